package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's message dialogs. */
object DialogUtils {

    /** Tells the user a permission is refused; the positive button leads where it can be granted. */
    fun showPermissionDialog(
        context: Context, title: String, message: String, positive: String, negative: String,
        cancelable: Boolean, onPositive: () -> Unit
    ) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(positive) { _, _ -> onPositive() }
            .setNegativeButton(negative, null)
            .show()
    }

    /** Tells the user why something must be enabled; its one button goes on to enable it. */
    fun showEnableDialog(
        context: Context, title: String, message: String, button: String, cancelable: Boolean,
        onEnable: () -> Unit
    ) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(button) { _, _ -> onEnable() }
            .show()
    }
}
