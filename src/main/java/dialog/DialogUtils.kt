package dialog

import android.app.Activity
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

    /** What a one-button dialog's button does. */
    interface Callback {
        fun onConfirm()
    }

    /** What a two-button dialog's buttons do. */
    interface ActionCallback {
        fun onConfirm()
        fun onCancel()
    }

    /** A message with one button. */
    fun showDialog(activity: Activity, title: String, message: String, button: String, cancelable: Boolean, callback: Callback) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(button) { _, _ -> callback.onConfirm() }
            .show()
    }

    /** A message with two buttons: the first dismisses (onCancel), the second confirms (onConfirm). */
    fun showActionDialog(
        activity: Activity, title: String, message: String, dismissButton: String, confirmButton: String,
        cancelable: Boolean, callback: ActionCallback
    ) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setNegativeButton(dismissButton) { _, _ -> callback.onCancel() }
            .setPositiveButton(confirmButton) { _, _ -> callback.onConfirm() }
            .show()
    }
}
