package network

/** The outcome of a sign-in step: its data, or the error that stopped it. */
sealed class DeviceModelAdapter {
    class Success(val data: Any?) : DeviceModelAdapter()
    class Error(val error: Throwable) : DeviceModelAdapter()
}
