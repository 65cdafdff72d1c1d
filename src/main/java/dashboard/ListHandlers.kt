package dashboard

/** Handed to the vehicle status list's adapter with [LongClickHandler]; its rows need no handling of their own. */
class ClickHandler

/** See [ClickHandler]. */
class LongClickHandler

/** Handed to the device list's adapter with [ClearFilterAction]; the list reloads through its screen. */
class RefreshDevicesAction

/** See [RefreshDevicesAction]. */
class ClearFilterAction
