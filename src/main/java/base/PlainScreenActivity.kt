package base

import android.os.Bundle
import databinding.ScreenPlainBinding

/**
 * The plainest screen that opens: the toolbar with its title and back arrow, and a few lines of
 * what its caller handed it.
 */
abstract class PlainScreenActivity : BaseActivity<ScreenPlainBinding>(ScreenPlainBinding::inflate) {

    /** The screen's title. */
    abstract fun screenTitle(): String

    /** The lines the screen shows. */
    abstract fun lines(): List<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        title = screenTitle()
        binding.toolbarLayout.toolbar.setNavigationOnClickListener { finish() }
        binding.tvBody.text = lines().joinToString("\n")
    }
}
