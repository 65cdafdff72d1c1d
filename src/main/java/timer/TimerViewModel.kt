package timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A repeating tick on the main thread: timerLiveData receives a new value every interval. */
class TimerViewModel : ViewModel() {
    val timerLiveData = MutableLiveData<Long?>()

    private val handler = Handler(Looper.getMainLooper())
    private var intervalMs = 0L
    private var ticks = 0L
    private val tick = object : Runnable {
        override fun run() {
            timerLiveData.value = ++ticks
            handler.postDelayed(this, intervalMs)
        }
    }

    /** (Re)starts the ticks: the first after [delayMs], then one every [intervalMs]. */
    fun start(delayMs: Long, intervalMs: Long) {
        this.intervalMs = intervalMs
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, delayMs)
    }

    override fun onCleared() {
        handler.removeCallbacks(tick)
    }
}
