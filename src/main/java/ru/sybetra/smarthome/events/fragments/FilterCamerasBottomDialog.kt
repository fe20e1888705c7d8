/*
 * Lets the user pick an event period and a set of cameras in a bottom sheet and sends the choice
 * back through the Fragment Result API. Callers store the starting period and cameras with
 * setDefaultArguments before showing it. onViewCreated reads them back, keeps working copies of
 * both dates that the date pickers change in place, and builds one checkbox per cached private
 * camera. Apply and reset each post their own result once and close the sheet.
 */
package ru.sybetra.smarthome.events.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.events.viewModel.CamerasEventViewModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The events' filter: a period from one day's start to another's end, and cameras among the
 * account's. Apply gives both as the result REQUEST_FILTER (CONSTANT_TIMES, CONSTANT_CAMERAS);
 * reset gives REQUEST_RESET_FILTER.
 */
class FilterCamerasBottomDialog : BottomSheetDialogFragment(R.layout.dialog_filter_cameras) {

    /** The period and cameras the dialog opens with; a missing date is that of the last STEP_MILLS. */
    fun setDefaultArguments(times: Array<Calendar?>, cameras: List<String?>) {
        // The cameras are copied into an ArrayList of non-null numbers so onViewCreated can read
        // them back with getStringArrayList; the times array may hold null for a missing bound.
        arguments = bundleOf(CONSTANT_TIMES to times, CONSTANT_CAMERAS to ArrayList(cameras.filterNotNull()))
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The array is taken to hold two slots, from at 0 and to at 1.
        val given = args.getSerializable(CONSTANT_TIMES) as Array<Calendar?>
        val now = System.currentTimeMillis()
        // Cloned so the pickers change only this dialog's copies, never the Calendars in the
        // arguments. A missing from is 24 hours before now and keeps the current clock time; only
        // picking a day snaps it to 00:00:00.
        val from = given[0]?.clone() as Calendar? ?: Calendar.getInstance().apply { timeInMillis = now - CamerasEventViewModel.STEP_MILLS }
        val to = given[1]?.clone() as Calendar? ?: Calendar.getInstance().apply { timeInMillis = now }
        val dateFrom = view.findViewById<TextView>(R.id.mbDateFrom)
        val dateTo = view.findViewById<TextView>(R.id.mbDateTo)
        // Both labels are redrawn from the shared from and to objects, which pickDay changes in
        // place, so apply later sends exactly what is shown.
        val showDates = {
            dateFrom.text = getString(R.string.filter_from, DateFormat.format("dd.MM.yyyy", from))
            dateTo.text = getString(R.string.filter_to, DateFormat.format("dd.MM.yyyy", to))
        }
        showDates()
        // from snaps to the day's first second and to to its last, so picking the same day for
        // both covers that whole day.
        dateFrom.setOnClickListener { pickDay(from, 0, 0, 0) { showDates() } }
        dateTo.setOnClickListener { pickDay(to, 23, 59, 59) { showDates() } }

        // Without a stored list, no box starts checked.
        val chosen = args.getStringArrayList(CONSTANT_CAMERAS).orEmpty()
        val boxes = UcamsManager.get().withCameras().getCachedPrivateCameras().map { camera ->
            CheckBox(requireContext()).apply {
                text = camera.title ?: camera.number
                // The tag carries the camera number that apply reads back.
                tag = camera.number
                isChecked = camera.number in chosen
            }
        }
        boxes.forEach { view.findViewById<LinearLayout>(R.id.llCameras).addView(it) }

        view.findViewById<View>(R.id.mbApply).setOnClickListener {
            // Boxes keep the order of the cached camera list; only checked ones are sent.
            val cameras = ArrayList(boxes.filter { it.isChecked }.map { it.tag as String })
            setFragmentResult(REQUEST_FILTER, bundleOf(CONSTANT_TIMES to arrayOf(from, to), CONSTANT_CAMERAS to cameras))
            dismiss()
        }
        view.findViewById<View>(R.id.mbReset).setOnClickListener {
            // An empty bundle: the listener decides what the reset period and camera set are.
            setFragmentResult(REQUEST_RESET_FILTER, Bundle())
            dismiss()
        }
    }

    /** Lets the user pick the day of [day], which then holds that day at [hour]:[minute]:[second]. */
    private fun pickDay(day: Calendar, hour: Int, minute: Int, second: Int, onPicked: () -> Unit) {
        // Calendar and DatePickerDialog both count months from 0, so the month passes through
        // unchanged both ways.
        DatePickerDialog(requireContext(), { _, year, month, dayOfMonth ->
            day.set(year, month, dayOfMonth, hour, minute, second)
            onPicked()
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Request keys for setFragmentResult, and the bundle keys shared by the arguments and the
     * apply result.
     */
    companion object {
        const val REQUEST_FILTER = "request_filter_cameras"
        const val REQUEST_RESET_FILTER = "request_reset_filter_cameras"
        const val CONSTANT_TIMES = "times"
        const val CONSTANT_CAMERAS = "cameras"
    }
}
