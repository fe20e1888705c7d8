/*
 * Feeds an auto-complete field with SKUD models, each shown and inserted by its address. Its
 * filter ignores whatever is typed.
 */
package ru.sybetra.smarthome.access.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.LayoutRes
import ru.sybetra.skudmodule.Models.SkudModel

/**
 * The drop-down of SKUD addresses for a temporary key. Every address is always offered, and a
 * picked one writes its address into the field.
 */
class TempAccessSkudAdapter(
    context: Context,
    @LayoutRes layoutResource: Int,
    private val addresses: List<SkudModel>
) : ArrayAdapter<SkudModel>(context, layoutResource, addresses) {

    /**
     * The layout's root must be a TextView, or the cast throws. Its text is set to the address
     * instead of the model's toString.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = addresses[position].address }

    override fun getFilter(): Filter = object : Filter() {
        // Any text, null included, yields the constructor's list, and publishResults only redraws
        // it, so typing never narrows the choices.
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            values = addresses
            count = addresses.size
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()

        override fun convertResultToString(resultValue: Any?): CharSequence = (resultValue as SkudModel).address
    }
}
