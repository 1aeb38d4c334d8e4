/*
 * Handles a new year in the year spinner by moving the shared visible-month Calendar to that year
 * and clamping it into the min–max bounds. It then rebuilds the month spinner's entries for that
 * year and moves the calendar view to the result. The month spinner is set to the first or last
 * entry when clamping happened, and otherwise to the entry that matches the current month.
 */
package com.evdedex.lpdatepicker

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.utils.getMonthRange
import com.evdedex.lpdatepicker.utils.getMonthText
import java.util.Calendar

internal class YearSelectedListener(
    private val current: Calendar,
    private val yearList: List<Int>,
    private val binding: FragmentDatePickerBinding,
    private val fragment: DatePickerFragment,
    private val min: Calendar,
    private val max: Calendar,
    private val context: Context
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?, view: View?,
        position: Int, id: Long
    ) {
        current.set(Calendar.YEAR, yearList[position])
        binding.spYear.contentDescription =
            fragment.getString(R.string.lp_datepicker_year_spinner_description, yearList[position])

        // Records which bound the date was clamped to, if any, as one of the companion constants.
        var monthAction = NOT_CHANGE

        when {
            // For example, with min in March of a year and current moved to January of that same
            // year, current becomes min and the first month entry is selected.
            current.time.before(min.time) -> {
                current.time = min.time
                monthAction = MOVE_TO_FIRST
            }

            current.time.after(max.time) -> {
                current.time = max.time
                monthAction = MOVE_TO_END
            }
        }

        // The months depend on the new year, so the adapter's items are replaced in place rather
        // than the adapter being swapped.
        val months = getMonthRange(min, max, current, context)
        (binding.spMonth.adapter as? ArrayAdapter<String>)?.clear()
        (binding.spMonth.adapter as? ArrayAdapter<String>)?.addAll(months)
        binding.calendar.setCurrentMonth(current)


        when (monthAction) {
            MOVE_TO_FIRST -> {
                binding.spMonth.setSelection(0)
            }

            MOVE_TO_END -> {
                binding.spMonth.setSelection(months.lastIndex)
            }

            else -> {
                val monthIndex = months.indexOf(getMonthText(current, context))
                binding.spMonth.setSelection(monthIndex)
            }
        }

        (binding.spMonth.adapter as? ArrayAdapter<String>)?.notifyDataSetChanged()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }

    companion object {
        const val NOT_CHANGE = 0
        const val MOVE_TO_FIRST = 1
        const val MOVE_TO_END = 2
    }
}
