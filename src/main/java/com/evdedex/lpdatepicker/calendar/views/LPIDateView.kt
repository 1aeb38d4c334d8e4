/*
 * Contract for a day cell that the calendar rebinds with a date and a display state.
 */
package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

interface LPIDateView {
    /**
     * Shows the day of date in the given state.
     */
    fun setDate(date: Calendar, state: DateState)

    enum class DateState {
        START,
        START_END_SAME,
        END,
        MIDDLE,
        SELECTABLE,
        DISABLE,
        HIDDEN
    }
}
