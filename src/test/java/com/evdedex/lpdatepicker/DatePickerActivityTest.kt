package com.evdedex.lpdatepicker

import android.app.Activity
import android.content.Intent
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
    private val min = day(2020, Calendar.MARCH, 10)
    private val max = day(2021, Calendar.JUNE, 20)

    private fun launch(type: String): DatePickerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DatePickerActivity::class.java)
            .putExtra(DatePickerActivity.CALENDAR_INIT_INFO,
                CalendarInitInfo(type, "Pick", min.timeInMillis, max.timeInMillis, "yyyy-MM-dd"))
        return Robolectric.buildActivity(DatePickerActivity::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun singlePickShowsTheDayAndConfirmReturnsItInSeconds() {
        val activity = launch("single")
        val root = activity.window.decorView
        assertEquals("Pick", activity.text(R.id.tvHeader))
        // Today is after max, so the screen opens on max's month.
        assertEquals("June", activity.findViewById<Spinner>(R.id.spMonth).selectedItem)
        assertEquals(2021, activity.findViewById<Spinner>(R.id.spYear).selectedItem)

        root.tap(day(2021, Calendar.JUNE, 15))
        assertTrue(activity.findViewById<View>(R.id.bottomWrapper).isVisible)
        assertEquals("Jun 15, 2021", activity.text(R.id.tvStartDate))
        assertEquals("Tuesday", activity.text(R.id.tvStartDayOfWeek))
        assertFalse(activity.findViewById<View>(R.id.imgArrow).isVisible)

        activity.findViewById<View>(R.id.btnConfirm).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val seconds = day(2021, Calendar.JUNE, 15).timeInMillis / 1000
        assertEquals(seconds, result.resultIntent.getLongExtra(DatePickerActivity.RESULT_START_DATE_IN_SECONDS, 0))
        assertEquals(seconds, result.resultIntent.getLongExtra(DatePickerActivity.RESULT_END_DATE_IN_SECONDS, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pagingMovesSpinners() {
        val activity = launch("single")
        settle()
        activity.findViewById<ViewPager>(R.id.vpCalendar).currentItem = 9
        settle()
        assertEquals("December", activity.findViewById<Spinner>(R.id.spMonth).selectedItem)
        assertEquals(2020, activity.findViewById<Spinner>(R.id.spYear).selectedItem)
    }
}
