package base

import android.os.Bundle
import android.view.View
import databinding.FragmentPlainBinding

/**
 * The plainest screen fragment that opens: its title in the toolbar and in its body, then the
 * lines of what its caller handed it.
 */
open class PlainScreenFragment(private val titleRes: Int) : BaseFragment<FragmentPlainBinding>(FragmentPlainBinding::inflate) {

    /** The lines the screen shows under its title. */
    open fun lines(): List<String> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(titleRes))
        binding.tvBody.text = (listOf(getString(titleRes)) + lines()).joinToString("\n")
    }
}
