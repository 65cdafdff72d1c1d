package base

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A themed, non-cancelable dialog holding only a spinner. */
class ProgressDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
