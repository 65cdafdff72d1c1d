package adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem

/** The device model field's suggestions: the models' names, filtered by what is typed. */
class DeviceModelAdapter(context: Context) : ArrayAdapter<AddDeviceSpinnerItem>(context, android.R.layout.simple_list_item_1) {

    override fun getItem(position: Int): AddDeviceSpinnerItem = super.getItem(position)!!

    fun clearItems() = clear()

    fun setItems(models: ArrayList<AddDeviceSpinnerItem>) {
        clear()
        addAll(models)
    }
}
