/*
 * Told of each tap's effect on the selection after the calendar grid has been redrawn.
 */
package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

interface LPICalendarListener {
    /**
     * A range selection was started on startDate; its end is not picked yet.
     */
    fun onFirstDateSelected(startDate: Calendar)

    /**
     * A selection is complete. In single mode both dates are the same day.
     */
    fun onDateRangeSelected(startDate: Calendar, endDate: Calendar)
}
