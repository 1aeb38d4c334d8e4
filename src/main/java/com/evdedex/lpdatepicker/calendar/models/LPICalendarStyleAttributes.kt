/*
 * Selection modes for the calendar view, which treats every mode other than SINGLE as a range.
 */
package com.evdedex.lpdatepicker.calendar.models

interface LPICalendarStyleAttributes {
    /**
     * SINGLE picks one day; FREE_RANGE picks a start and a later end.
     */
    enum class DateSelectionMode {
        SINGLE,
        FREE_RANGE,
        FIXED_RANGE
    }
}
