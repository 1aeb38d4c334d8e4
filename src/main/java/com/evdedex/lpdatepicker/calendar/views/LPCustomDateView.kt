/*
 * Draws one day cell from the date and DateState the calendar view passes each time it rebinds a
 * page. Every call sets the number, content description, visibility, strip, text colour and
 * background. As a result, a cell that is rebound keeps nothing from its earlier state.
 */
package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.calendar.views.LPIDateView.DateState
import com.evdedex.lpdatepicker.databinding.LpLayoutCalendarDayBinding
import com.evdedex.lpdatepicker.utils.applyDateState
import com.evdedex.lpdatepicker.utils.createDayFormatter
import com.evdedex.lpdatepicker.utils.getLocale
import java.util.Calendar

/**
 * One day cell of the calendar grid.
 */
class LPCustomDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LPIDateView {

    /**
     * The day layout is inflated straight into this FrameLayout.
     */
    private val binding = LpLayoutCalendarDayBinding.inflate(LayoutInflater.from(context), this)

    override fun setDate(date: Calendar, state: DateState) {
        binding.dayOfMonthText.text = date.get(Calendar.DAY_OF_MONTH).toString()
        // Hidden cells get no content description, so they can't be found by the text of their
        // day.
        contentDescription =
            if (state == DateState.HIDDEN) null else createDayFormatter(getLocale(context)).format(date.time)
        applyDateState(state)
        // Invisible rather than gone, a hidden cell keeps its space, so every row stays seven
        // columns wide.
        isInvisible = state == DateState.HIDDEN
        binding.viewStrip.isVisible = state == DateState.MIDDLE
        // True for either end of a range and for a single picked day; these alone get the selected
        // background.
        val isEnd = state == DateState.START || state == DateState.START_END_SAME || state == DateState.END
        val textColor = when {
            isEnd -> R.color.lp_selected_date_text
            state == DateState.MIDDLE -> R.color.lp_range_date_text
            state == DateState.DISABLE -> R.color.lp_disabled_date_text
            else -> R.color.lp_date_text
        }
        binding.dayOfMonthText.setTextColor(ContextCompat.getColor(context, textColor))
        // The transparent branch clears a highlight left from an earlier binding of the same cell.
        binding.dayOfMonthText.setBackgroundColor(
            if (isEnd) ContextCompat.getColor(context, R.color.lp_selected_date_background) else Color.TRANSPARENT
        )
    }
}
