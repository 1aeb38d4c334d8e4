package com.evdedex.lpdatepicker

import android.view.View
import android.widget.AdapterView
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import java.util.Calendar

internal class MonthSelectedListener(private val allMonthNames: List<String>, private val months: List<String>, private val current: Calendar, private val binding: FragmentDatePickerBinding, private val fragment: DatePickerFragment): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The position indexes the shown range, not the year. Looking up the name recovers the
        // 0-based calendar month, e.g. with a range starting at March, position 0 gives 2.
        val selectedMonth = allMonthNames.indexOf(months[position])
        // This mutates the Calendar shared with the fragment and the other listeners.
        // The day goes to the 1st first, or the 31st with a shorter month would roll over into the next.
        current.set(Calendar.DAY_OF_MONTH, 1)
        current.set(Calendar.MONTH, selectedMonth)
        binding.calendar.setCurrentMonth(current)
        binding.spMonth.contentDescription =
            fragment.getString(R.string.lp_datepicker_month_spinner_description, months[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
