package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.context
import support.startBackend
import support.texts
import java.io.File
import java.time.Duration

/**
 * The start command (README): launches the app as the launcher does, with the backend stand-in and
 * its seed data, follows each activity that starts, and writes the visible texts of each screen
 * it reaches to target/start/screens.txt (and prints them). No screenshots: they need Robolectric's
 * native graphics, which it does not have on every machine.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = startBackend()
        val report = StringBuilder()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var steps = 0
        while (intent != null && steps++ < 10) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            report.append("== ${type.simpleName}: ${texts(activity).joinToString(" | ")}\n")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            intent = shadowOf(activity).nextStartedActivity
        }
        server.stop()
        File("target/start").mkdirs()
        File("target/start/screens.txt").writeText(report.toString())
        print(report)
    }
}
