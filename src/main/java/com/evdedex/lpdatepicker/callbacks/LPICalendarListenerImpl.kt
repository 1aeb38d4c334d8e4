/*
 * Fills the fragment's bottom bar only when a selection is complete. In range mode it shows both
 * ends and the arrow, and sets a description that joins both. Otherwise it centres the start date
 * across the bar with a ConstraintSet and hides the start layout from accessibility, so the bar's
 * own description carries the date.
 */
package com.evdedex.lpdatepicker.callbacks

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.calendar.views.LPICalendarListener
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.utils.getDateText
import com.evdedex.lpdatepicker.utils.getDayOfWeek
import java.util.Calendar

/**
 * Fills the fragment's bottom bar with the picked day, or the picked range, as the date picker
 * activity does.
 */
internal class LPICalendarListenerImpl(
    private val binding: FragmentDatePickerBinding,
    private val type: DatePickerParams.Type
) : LPICalendarListener {

    /**
     * Starting a new range leaves the bar showing the previous selection until the new end is
     * picked.
     */
    override fun onFirstDateSelected(startDate: Calendar) {}

    override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
        val context = binding.root.context
        // One format is used for both dates.
        val dateFormat = context.getString(R.string.lp_datepicker_date_text_format)
        binding.bottomWrapper.isVisible = true
        binding.tvStartDate.text = getDateText(startDate, dateFormat, context)
        binding.tvStartDayOfWeek.text = getDayOfWeek(startDate, context)
        // Every type other than RANGE takes the single-day branch.
        if (type == DatePickerParams.Type.RANGE) {
            binding.tvEndDate.isVisible = true
            binding.tvEndDayOfWeek.isVisible = true
            binding.imgArrow.isVisible = true
            binding.startDateLayout.contentDescription = context.getString(R.string.lp_datepicker_from,
                binding.tvStartDate.text, binding.tvStartDayOfWeek.text)
            binding.tvEndDate.text = getDateText(endDate, dateFormat, context)
            binding.tvEndDayOfWeek.text = getDayOfWeek(endDate, context)
            binding.endDateLayout.contentDescription = context.getString(R.string.lp_datepicker_to,
                binding.tvEndDate.text, binding.tvEndDayOfWeek.text)
            // Reads as one sentence, such as "From Jun 5, 2021, Saturday to Jun 12, 2021,
            // Saturday".
            binding.bottomWrapper.contentDescription =
                "${binding.startDateLayout.contentDescription} ${binding.endDateLayout.contentDescription}"
        } else {
            binding.tvStartDate.gravity = Gravity.CENTER_HORIZONTAL
            binding.tvStartDayOfWeek.gravity = Gravity.CENTER_HORIZONTAL
            // The start date spans the whole bar, so it shows centred.
            ConstraintSet().apply {
                clone(binding.datesWrapper)
                connect(binding.startDateLayout.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            }.applyTo(binding.datesWrapper)
            // Only the bar is read by accessibility, as in "Selected date: Jun 15, 2021, Tuesday".
            binding.startDateLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            binding.startDateLayout.contentDescription = context.getString(R.string.lp_datepicker_selected_date,
                binding.tvStartDate.text, binding.tvStartDayOfWeek.text)
            binding.bottomWrapper.contentDescription = binding.startDateLayout.contentDescription.toString()
        }
    }
}
