package com.taltator.flitrack.vts.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose radio buttons may sit anywhere inside it: checking one unchecks the others
 * and tells the listener its id.
 */
class MyRadioGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnRadioSelectedListener {
        fun onRadioSelected(selectedId: Int)
    }

    private var listener: OnRadioSelectedListener? = null

    fun setOnCheckedChangeListener(listener: OnRadioSelectedListener) {
        this.listener = listener
    }

    private fun radios(group: ViewGroup = this): List<RadioButton> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is RadioButton -> listOf(child)
            is ViewGroup -> radios(child)
            else -> emptyList()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (radio in radios()) radio.setOnCheckedChangeListener { button, checked ->
            if (checked) {
                radios().filter { it !== button }.forEach { it.isChecked = false }
                listener?.onRadioSelected(button.id)
            }
        }
    }

    fun clearSelection() = radios().forEach { it.isChecked = false }
}
