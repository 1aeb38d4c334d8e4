/*
 * On each page change, copies the shown month into current, the Calendar shared with the spinner
 * listeners. It rebuilds the month entries when the year changed, then selects the matching month
 * and year entries. current must hold the previous page's month when this runs, since the year
 * test compares against it.
 */
package com.evdedex.lpdatepicker.callbacks

import android.widget.ArrayAdapter
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.utils.getMonthRange
import com.evdedex.lpdatepicker.utils.getMonthText
import com.evdedex.lpdatepicker.utils.getYearRange
import java.util.Calendar
import com.evdedex.lpdatepicker.calendar.views.LPICalendarPageChangedListener as PageChangedListener

/**
 * Keeps the fragment's month and year spinners on the page the calendar shows. current is the
 * Calendar the fragment shares with its spinner listeners: its time changes, the object stays.
 */
internal class LPICalendarPageChangedListener(
    private val current: Calendar,
    private val min: Calendar,
    private val max: Calendar,
    private val binding: FragmentDatePickerBinding
) : PageChangedListener {

    override fun onCalendarChanged(calendar: Calendar) {
        val context = binding.root.context
        // Read before current changes, or a change of year would never be seen.
        val isYearChanged = calendar.get(Calendar.YEAR) != current.get(Calendar.YEAR)
        current.timeInMillis = calendar.timeInMillis

        @Suppress("UNCHECKED_CAST")
        val monthAdapter = binding.spMonth.adapter as? ArrayAdapter<String>
        val months = getMonthRange(min, max, current, context)
        // The months shown depend on the year, so they are rebuilt only when it changes.
        if (isYearChanged) {
            monthAdapter?.clear()
            monthAdapter?.addAll(months)
        }
        // The month is found by its displayed text in the list for current's year.
        binding.spMonth.setSelection(months.indexOf(getMonthText(current, context)))
        monthAdapter?.notifyDataSetChanged()
        // The year entry is found by the year's index in the min-to-max year list.
        binding.spYear.setSelection(getYearRange(min, max).indexOf(current.get(Calendar.YEAR)))
    }
}
