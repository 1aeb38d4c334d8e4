/*
 * Robolectric tests that drive LPDateRangeCalendarView directly in a plain Activity. The init
 * block shows all of 2024, allows picks from January 10 to December 20 and opens on May. It
 * records each listener callback as a string such as "first 7" or "range 7-11", so each test can
 * check the exact callback sequence along with the start and end dates and the selected or enabled
 * state of cells. JUnit builds a new instance for each test, so every test starts with a fresh
 * view and an empty events list.
 */
package com.evdedex.lpdatepicker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes.DateSelectionMode
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import com.evdedex.lpdatepicker.calendar.views.LPICalendarListener
import com.evdedex.lpdatepicker.calendar.views.LPICalendarPageChangedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LPDateRangeCalendarViewTest {
    /**
     * Callback log in call order; "first d" marks a start only, and "range a-b" marks a completed
     * pick.
     */
    private val events = mutableListOf<String>()
    private val calendar: LPDateRangeCalendarView

    init {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        calendar = LPDateRangeCalendarView(activity)
        activity.setContentView(calendar)
        // The visible months are set before the selectable range and the current month, so the
        // latter two fall inside pages that already exist.
        calendar.setVisibleMonthRange(day(2024, Calendar.JANUARY, 1), day(2024, Calendar.DECEMBER, 31))
        calendar.setSelectableDateRange(day(2024, Calendar.JANUARY, 10), day(2024, Calendar.DECEMBER, 20))
        calendar.setCurrentMonth(day(2024, Calendar.MAY, 1))
        calendar.setCalendarListener(object : LPICalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) {
                events += "first ${startDate.get(Calendar.DAY_OF_MONTH)}"
            }

            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                events += "range ${startDate.get(Calendar.DAY_OF_MONTH)}-${endDate.get(Calendar.DAY_OF_MONTH)}"
            }
        })
    }

    private fun may(dayOfMonth: Int) = day(2024, Calendar.MAY, dayOfMonth)

    @Test
    fun singleModePicksOneDay() {
        calendar.setSelectMode(DateSelectionMode.SINGLE)
        calendar.tap(may(7))
        // Single mode reports one completed range whose start and end are the same day.
        assertEquals(listOf("range 7-7"), events)
        assertEquals(may(7), calendar.startDate)
        assertEquals(may(7), calendar.endDate)
        assertTrue(calendar.dayCell(may(7))!!.isSelected)
    }

    @Test
    fun freeRangePicksStartThenEndAndMarksTheDaysBetween() {
        calendar.setSelectMode(DateSelectionMode.FREE_RANGE)
        calendar.tap(may(7))
        assertNull(calendar.endDate)
        calendar.tap(may(11))
        assertEquals(listOf("first 7", "range 7-11"), events)
        assertEquals(may(11), calendar.endDate)
        // The 9th lies between 7 and 11, so it is marked; the 12th lies past the end, so it is
        // not.
        assertTrue(calendar.dayCell(may(9))!!.isSelected)
        assertFalse(calendar.dayCell(may(12))!!.isSelected)
    }

    @Test
    fun freeRangeRestartsBeforeTheStartOrAfterARangeAndTheStartAloneIsOneDay() {
        calendar.setSelectMode(DateSelectionMode.FREE_RANGE)
        calendar.tap(may(7))
        // A tap before the start restarts the pick at the 3rd without completing a range.
        calendar.tap(may(3))
        // Tapping the start again closes a one-day range, 3-3.
        calendar.tap(may(3))
        // A tap after a completed range begins a new pick, so end is null again and the 3rd is
        // cleared.
        calendar.tap(may(20))
        assertEquals(listOf("first 7", "first 3", "range 3-3", "first 20"), events)
        assertEquals(may(20), calendar.startDate)
        assertNull(calendar.endDate)
        assertFalse(calendar.dayCell(may(3))!!.isSelected)
    }

    @Test
    fun daysOutsideTheSelectableRangeCannotBePicked() {
        calendar.setCurrentMonth(day(2024, Calendar.JANUARY, 1))
        // Settles so the January page is laid out before its cells are searched.
        val cell = calendar.apply { settle() }.dayCell(day(2024, Calendar.JANUARY, 9))!!
        // January 9 is one day before the selectable start, so the cell is disabled and the click
        // below records nothing.
        assertFalse(cell.isEnabled)
        cell.performClick()
        assertEquals(emptyList<String>(), events)
        assertNull(calendar.startDate)
        assertTrue(calendar.dayCell(day(2024, Calendar.JANUARY, 10))!!.isEnabled)
        // The same cell follows later ranges: enabled and picked, then disabled and no longer selected.
        calendar.setSelectableDateRange(day(2024, Calendar.JANUARY, 1), day(2024, Calendar.DECEMBER, 20))
        calendar.tap(day(2024, Calendar.JANUARY, 9))
        assertTrue(cell.isEnabled)
        assertTrue(cell.isSelected)
        calendar.setSelectableDateRange(day(2024, Calendar.JANUARY, 10), day(2024, Calendar.DECEMBER, 20))
        assertFalse(cell.isEnabled)
        assertFalse(cell.isSelected)
    }

    @Test
    fun pagingTellsEveryListenerTheShownMonth() {
        val months = mutableListOf<Int>()
        // Two listeners are registered, so each month change appears twice in months.
        repeat(2) {
            calendar.addOnPageChangeListener(object : LPICalendarPageChangedListener {
                override fun onCalendarChanged(calendar: Calendar) {
                    months += calendar.get(Calendar.MONTH)
                }
            })
        }
        val pager = calendar.findViewById<ViewPager>(R.id.vpCalendar)
        // Twelve pages, one for each month of 2024.
        assertEquals(12, pager.adapter!!.count)
        calendar.setCurrentMonth(day(2024, Calendar.AUGUST, 30))
        // Only the month counts; August, the 30th, lands on page 7.
        assertEquals(7, pager.currentItem)
        pager.currentItem = 8
        // setCurrentMonth notifies listeners too, giving August twice, then paging to 8 gives
        // September twice.
        assertEquals(listOf(Calendar.AUGUST, Calendar.AUGUST, Calendar.SEPTEMBER, Calendar.SEPTEMBER), months)
    }

    @Test
    fun cellsDescribeTheirFullDateAndOtherMonthsAreHidden() {
        settle()
        // This text matches what createDayFormatter produces in the default locale, which dayCell
        // relies on to find cells.
        assertEquals("Tuesday May 7, 2024", calendar.dayCell(may(7))!!.contentDescription)
        // May 2024 starts on a Wednesday: the grid's first three cells belong to April.
        val aprilCell = (calendar.dayCell(may(1))!!.parent as ViewGroup).getChildAt(0)
        assertEquals(View.INVISIBLE, aprilCell.visibility)
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, aprilCell.importantForAccessibility)
        assertNull(aprilCell.contentDescription)
    }
}
