/*
 * Drives DatePickerActivity under Robolectric with a CalendarInitInfo spanning 10 March 2020 to 20
 * June 2021. It checks what the screen shows after launch and after each tap, and the result code
 * and second-based extras set on Confirm. It covers each way the screen closes with
 * RESULT_CANCELED and how the month and year spinners and the pager follow each other. It also
 * tests CalendarInitInfo's type and maxDate rules and its parcel round trip.
 */
package com.evdedex.lpdatepicker

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DatePickerActivityTest {
    /**
     * With max, these give 16 month pages, March 2020 as page 0 and June 2021 as page 15.
     */
    private val min = day(2020, Calendar.MARCH, 10)
    private val max = day(2021, Calendar.JUNE, 20)

    private fun intent() = Intent(RuntimeEnvironment.getApplication(), DatePickerActivity::class.java)

    /**
     * The default intent carries the info; a bare intent tests launching without it.
     */
    private fun launch(type: String, intent: Intent = intent().putExtra(DatePickerActivity.CALENDAR_INIT_INFO,
        CalendarInitInfo(type, "Pick", min.timeInMillis, max.timeInMillis, "yyyy-MM-dd"))): DatePickerActivity =
        Robolectric.buildActivity(DatePickerActivity::class.java, intent).setup().get().also { settle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.spinner(id: Int) = findViewById<Spinner>(id)
    private fun Activity.confirm() = findViewById<View>(R.id.btnConfirm).performClick()
    /**
     * An absent extra reads as 0; resultIntent must be non-null here.
     */
    private fun Activity.resultSeconds(key: String) = shadowOf(this).resultIntent.getLongExtra(key, 0)

    @Test
    fun singlePickShowsTheDayAndConfirmReturnsItInSeconds() {
        val activity = launch("single")
        assertEquals("Pick", activity.text(R.id.tvHeader))
        // Today is after max, so the screen opens on max's month.
        assertEquals("June", activity.spinner(R.id.spMonth).selectedItem)
        assertEquals(2021, activity.spinner(R.id.spYear).selectedItem)

        activity.window.decorView.tap(day(2021, Calendar.JUNE, 15))
        assertTrue(activity.findViewById<View>(R.id.bottomWrapper).isVisible)
        assertEquals("Jun 15, 2021", activity.text(R.id.tvStartDate))
        assertEquals("Tuesday", activity.text(R.id.tvStartDayOfWeek))
        // The arrow is shown only in range mode.
        assertFalse(activity.findViewById<View>(R.id.imgArrow).isVisible)
        assertEquals("Selected date: Jun 15, 2021, Tuesday",
            activity.findViewById<View>(R.id.bottomWrapper).contentDescription)

        activity.confirm()
        // The extras hold epoch seconds, the day's milliseconds divided by 1000; in single mode
        // start and end are equal.
        val seconds = day(2021, Calendar.JUNE, 15).timeInMillis / 1000
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(seconds, activity.resultSeconds(DatePickerActivity.RESULT_START_DATE_IN_SECONDS))
        assertEquals(seconds, activity.resultSeconds(DatePickerActivity.RESULT_END_DATE_IN_SECONDS))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rangePickShowsBothEndsAndConfirmReturnsThem() {
        val activity = launch("range")
        activity.window.decorView.tap(day(2021, Calendar.JUNE, 5))
        // The second tap, later than the start, completes the range.
        activity.window.decorView.tap(day(2021, Calendar.JUNE, 12))
        assertEquals("Jun 5, 2021", activity.text(R.id.tvStartDate))
        assertEquals("Jun 12, 2021", activity.text(R.id.tvEndDate))
        assertEquals("Saturday", activity.text(R.id.tvEndDayOfWeek))
        assertTrue(activity.findViewById<View>(R.id.imgArrow).isVisible)
        assertEquals("From Jun 5, 2021, Saturday to Jun 12, 2021, Saturday",
            activity.findViewById<View>(R.id.bottomWrapper).contentDescription)

        activity.confirm()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(day(2021, Calendar.JUNE, 5).timeInMillis / 1000,
            activity.resultSeconds(DatePickerActivity.RESULT_START_DATE_IN_SECONDS))
        assertEquals(day(2021, Calendar.JUNE, 12).timeInMillis / 1000,
            activity.resultSeconds(DatePickerActivity.RESULT_END_DATE_IN_SECONDS))
    }

    @Test
    fun closeIncompletePickAndMissingInfoCancel() {
        val closed = launch("single")
        closed.findViewById<View>(R.id.imgClose).performClick()
        val nothingPicked = launch("single").apply { confirm() }
        val startOnly = launch("range").apply {
            window.decorView.tap(day(2021, Calendar.JUNE, 5))
            confirm()
        }
        // Without CalendarInitInfo the activity finishes on its own.
        val noInfo = launch("single", intent())
        for (activity in listOf(closed, nothingPicked, startOnly, noInfo)) {
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
            assertNull(shadowOf(activity).resultIntent)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun yearSpinnerClampsIntoRangeAndPagingMovesBothSpinners() {
        val activity = launch("single")
        val spMonth = activity.spinner(R.id.spMonth)
        val pager = activity.findViewById<ViewPager>(R.id.vpCalendar)
        // January 2021, then 2020: January 2020 is before min, so March 2020 is shown.
        spMonth.setSelection(0)
        settle()
        assertEquals(10, pager.currentItem)
        // Year index 0 is 2020; January 2020 is before min, so the pager clamps to page 0, March
        // 2020.
        activity.spinner(R.id.spYear).setSelection(0)
        settle()
        assertEquals(0, pager.currentItem)
        // 2020 offers March to December, 10 months.
        assertEquals(10, spMonth.adapter.count)
        assertEquals("March", spMonth.selectedItem)
        assertEquals("Month: March", spMonth.contentDescription)
        assertEquals("Year: 2020", activity.spinner(R.id.spYear).contentDescription)

        // Paging to January 2021 moves the year spinner and rebuilds the months to January through
        // June, 6 entries.
        pager.currentItem = 10
        settle()
        assertEquals(2021, activity.spinner(R.id.spYear).selectedItem)
        assertEquals(6, spMonth.adapter.count)
        assertEquals("January", spMonth.selectedItem)
    }

    @Test
    fun monthSpinnerOnThe31stShowsAShorterMonth() {
        // Today is after max, so the screen opens on max, the 31st of May.
        val activity = launch("single", intent().putExtra(DatePickerActivity.CALENDAR_INIT_INFO, CalendarInitInfo(
            "single", "Pick", day(2021, Calendar.JANUARY, 1).timeInMillis, day(2021, Calendar.MAY, 31).timeInMillis, "")))
        val spMonth = activity.spinner(R.id.spMonth)
        // From the 31st, picking February must land on February's page rather than roll into
        // March.
        spMonth.setSelection(1)
        settle()
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vpCalendar).currentItem)
        assertEquals("February", spMonth.selectedItem)
    }

    @Test
    fun headerIsAnAccessibilityHeading() {
        assertTrue(launch("single").findViewById<View>(R.id.tvHeader).isAccessibilityHeading)
    }

    @Test
    fun initInfoRulesAndParcelRoundTrip() {
        // Only the exact text "range" selects RANGE; "Range" gives SINGLE.
        assertEquals(CalendarInitInfo.Type.RANGE, CalendarInitInfo("range", "", 0, 1, "").type)
        assertEquals(CalendarInitInfo.Type.SINGLE, CalendarInitInfo("Range", "", 0, 1, "").type)
        // A maxDate below minDate is replaced by minDate plus a fixed span, while an equal one is
        // kept.
        assertEquals(1000 + 4730400000000L, CalendarInitInfo("single", "", 1000, 999, "").maxDate)
        assertEquals(1000L, CalendarInitInfo("single", "", 1000, 1000, "").maxDate)

        val parcel = Parcel.obtain()
        // The info goes through a whole Intent parcel, so all five fields must survive writing and
        // reading.
        intent().putExtra(DatePickerActivity.CALENDAR_INIT_INFO, CalendarInitInfo("range", "T", 5, 9, "d/M"))
            .writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the first written byte.
        parcel.setDataPosition(0)
        val info = Intent.CREATOR.createFromParcel(parcel)
            .getParcelableExtra<CalendarInitInfo>(DatePickerActivity.CALENDAR_INIT_INFO)!!
        assertEquals(listOf(CalendarInitInfo.Type.RANGE, "T", 5L, 9L, "d/M"),
            listOf(info.type, info.title, info.minDate, info.maxDate, info.dateFormat))
    }
}
