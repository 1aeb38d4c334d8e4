/*
 * Told by the calendar whenever its pager settles on another month.
 */
package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

interface LPICalendarPageChangedListener {
    /**
     * calendar falls in the month of the page now shown.
     */
    fun onCalendarChanged(calendar: Calendar)
}
