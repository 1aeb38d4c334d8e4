/*
 * Robolectric tests that run DatePickerFragment inside a bare FragmentActivity, tap day cells and
 * click buttons, then check the shown views and the Bundles posted under REQUEST_KEY. Each show
 * call builds a new host and registers a result listener before the fragment is added, so every
 * posted bundle lands in results in posting order. The text and click helpers read from host, so
 * show must run before them. The last test skips the UI and checks that the newInstance arguments
 * survive a Parcel round trip.
 */
package com.evdedex.lpdatepicker

import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.utils.datePickerParams
import com.evdedex.lpdatepicker.utils.datePickerResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DatePickerFragmentTest {
    /**
     * Selectable bounds for most tests. The pager spans March 2020 to June 2021, 16 months, so
     * page 10 is January 2021.
     */
    private val min = day(2020, Calendar.MARCH, 10)
    private val max = day(2021, Calendar.JUNE, 20)
    /**
     * Every bundle posted under REQUEST_KEY, in order, across one test.
     */
    private val results = mutableListOf<Bundle>()
    /**
     * Set only by show; calling text or click before it throws because the property is still
     * uninitialized.
     */
    private lateinit var host: FragmentActivity

    /**
     * The listener uses host as its lifecycle owner, and setup has already moved host to resumed,
     * so results are delivered as soon as they are posted.
     */
    private fun show(type: DatePickerParams.Type, min: Calendar = this.min, max: Calendar = this.max): View {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.setFragmentResultListener(DatePickerFragment.REQUEST_KEY, host) { _, bundle ->
            results += bundle
        }
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DatePickerFragment.newInstance(
                DatePickerParams(type, "Pick", min.timeInMillis, max.timeInMillis)))
            .commitNow()
        // Lets pending layout passes run so the pager pages and day cells exist before a test
        // searches for them.
        settle()
        // Returned so tap searches the whole window for day cells.
        return host.window.decorView
    }

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = host.findViewById<View>(id).performClick()

    @Test
    fun singlePickPostsTheDayInSeconds() {
        val root = show(DatePickerParams.Type.SINGLE)
        assertEquals("Pick", text(R.id.tvHeader))
        // The screen opens on max's month, which holds while today is after max.
        assertEquals("June", host.findViewById<Spinner>(R.id.spMonth).selectedItem)
        root.tap(day(2021, Calendar.JUNE, 15))
        assertEquals("Jun 15, 2021", text(R.id.tvStartDate))
        assertEquals("Selected date: Jun 15, 2021, Tuesday",
            host.findViewById<View>(R.id.bottomWrapper).contentDescription)

        click(R.id.btnConfirm)
        // single fails if zero bundles or more than one were posted, and the !! fails if the
        // bundle carries no parsed result.
        val result = results.single().datePickerResult!!
        assertEquals("Pick", result.params.title)
        // Start is posted in whole seconds, the chosen local midnight in millis divided by 1000.
        assertEquals(day(2021, Calendar.JUNE, 15).timeInMillis / 1000, result.startSeconds)
        // A single pick posts the same day as both ends.
        assertEquals(result.startSeconds, result.endSeconds)
    }

    @Test
    fun rangePickPostsBothEnds() {
        val root = show(DatePickerParams.Type.RANGE)
        root.tap(day(2021, Calendar.JUNE, 5))
        root.tap(day(2021, Calendar.JUNE, 12))
        // The arrow shows only once the range has both ends.
        assertTrue(host.findViewById<View>(R.id.imgArrow).isVisible)
        assertEquals("Jun 12, 2021", text(R.id.tvEndDate))

        click(R.id.btnConfirm)
        val result = results.single().datePickerResult!!
        assertEquals(day(2021, Calendar.JUNE, 5).timeInMillis / 1000, result.startSeconds)
        assertEquals(day(2021, Calendar.JUNE, 12).timeInMillis / 1000, result.endSeconds)
    }

    @Test
    fun closePostsAnEmptyBundleAndConfirmWithoutAPickPostsNoResult() {
        show(DatePickerParams.Type.RANGE)
        click(R.id.imgClose)
        click(R.id.btnConfirm)
        // Close is clicked first, so index 0 is its empty bundle, and index 1 is from confirm.
        assertTrue(results[0].isEmpty)
        assertTrue(results[1].containsKey("date_picker_result"))
        // Confirm with no pick still posts the key, but its parsed value is null.
        assertNull(results[1].datePickerResult)
    }

    @Test
    fun spinnersAndPagingAcrossAYearMoveTogether() {
        show(DatePickerParams.Type.SINGLE)
        val spMonth = host.findViewById<Spinner>(R.id.spMonth)
        val spYear = host.findViewById<Spinner>(R.id.spYear)
        val pager = host.findViewById<ViewPager>(R.id.vpCalendar)
        spMonth.setSelection(0)
        // Settles after each selection so the pager and the other spinner react before the next
        // change.
        settle()
        spYear.setSelection(0)
        settle()
        // January 2020 is before min, so the shown month is clamped to March 2020.
        assertEquals(0, pager.currentItem)
        assertEquals("March", spMonth.selectedItem)
        // Ten months are listed for 2020, March through December.
        assertEquals(10, spMonth.adapter.count)

        // Page 10 is January 2021, counting March 2020 as page 0.
        pager.currentItem = 10
        settle()
        assertEquals(2021, spYear.selectedItem)
        // 2021 lists January through June, the month of max.
        assertEquals(6, spMonth.adapter.count)
        assertEquals("January", spMonth.selectedItem)
    }

    @Test
    fun monthSpinnerOnThe31stShowsAShorterMonth() {
        // Today is after max, so the screen opens on max, the 31st of May.
        show(DatePickerParams.Type.RANGE, day(2021, Calendar.JANUARY, 1), day(2021, Calendar.MAY, 31))
        val spMonth = host.findViewById<Spinner>(R.id.spMonth)
        // Index 1 is February, because this range starts in January 2021, which is index 0.
        spMonth.setSelection(1)
        settle()
        // February 2021 has no 31st, yet the pager still moves to page 1 rather than failing or
        // skipping a month.
        assertEquals(1, host.findViewById<ViewPager>(R.id.vpCalendar).currentItem)
        assertEquals("February", spMonth.selectedItem)
    }

    @Test
    fun paramsSurviveTheParcelOfNewInstanceArguments() {
        val arguments = DatePickerFragment.newInstance(
            DatePickerParams(DatePickerParams.Type.RANGE, "T", 5, 9)).requireArguments()
        val parcel = Parcel.obtain()
        parcel.writeBundle(arguments)
        // Rewinds to the start so readBundle reads what was just written.
        parcel.setDataPosition(0)
        // The class loader is passed so the bundle can unparcel the DatePickerParams stored in it.
        val params = parcel.readBundle(DatePickerParams::class.java.classLoader)!!.datePickerParams!!
        // 5L and 9L are Longs because list equality would fail if Int literals were compared with
        // the Long dates.
        assertEquals(listOf(DatePickerParams.Type.RANGE, "T", 5L, 9L),
            listOf(params.type, params.title, params.minDate, params.maxDate))
    }
}
