/*
 * Runs the date picker twice under Robolectric: first as DatePickerActivity started by an intent,
 * then as DatePickerFragment added to a plain FragmentActivity. It prints what each one shows and
 * returns. Both runs go through drive, which settles the main looper, taps the days in pick,
 * prints the bottom bar, writes a PNG of the screen and presses Confirm. The activity hands its
 * answer back as a result intent, read through its shadow. The fragment posts a bundle under
 * DatePickerFragment.REQUEST_KEY, so its listener must be registered before the fragment is added.
 * Each input comes from a system property with a default.
 */
package com.evdedex.lpdatepicker.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.evdedex.lpdatepicker.CalendarInitInfo
import com.evdedex.lpdatepicker.DatePickerActivity
import com.evdedex.lpdatepicker.DatePickerFragment
import com.evdedex.lpdatepicker.R
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.utils.datePickerResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * The host app's part: launch the Activity, then show the Fragment, tap days, confirm, print.
 * mvn -B test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false [-Dtype= -Dtitle= -Dmin= -Dmax= -Dpick=]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class HostExample {
    /**
     * Parses the property dates and formats every printed date; a parsed day is midnight in the
     * default time zone.
     */
    private val ymd = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val type = System.getProperty("type") ?: "range"
    private val title = System.getProperty("title") ?: "Pick your dates"
    /**
     * min and max are epoch milliseconds; a value the pattern can't parse throws and ends the run.
     */
    private val min = ymd.parse(System.getProperty("min") ?: "2024-01-10")!!.time
    private val max = ymd.parse(System.getProperty("max") ?: "2025-03-20")!!.time
    /**
     * pick is a comma-separated list and each item is trimmed, so "2025-03-05, 2025-03-12" gives
     * two days, tapped in that order.
     */
    private val pick = (System.getProperty("pick") ?: "2025-03-05,2025-03-12").split(",").map { ymd.parse(it.trim())!! }

    @Test
    fun start() {
        println("type=$type title=\"$title\" min=${ymd.format(min)} max=${ymd.format(max)} pick=${pick.map(ymd::format)}")

        // The last CalendarInitInfo argument is the date format, here the same pattern as ymd.
        val intent = Intent(RuntimeEnvironment.getApplication(), DatePickerActivity::class.java)
            .putExtra(DatePickerActivity.CALENDAR_INIT_INFO, CalendarInitInfo(type, title, min, max, "yyyy-MM-dd"))
        // setup takes the activity through create, start and resume, so its views exist before
        // drive looks them up.
        val activity = Robolectric.buildActivity(DatePickerActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        drive("Activity", root, "target/start-activity.png")
        val shadow = shadowOf(activity)
        // resultIntent is null when the activity cancels, and then start and end print as null; -1
        // is returned for an absent extra, and asDate prints any negative value as null.
        val start = shadow.resultIntent?.getLongExtra(DatePickerActivity.RESULT_START_DATE_IN_SECONDS, -1)
        val end = shadow.resultIntent?.getLongExtra(DatePickerActivity.RESULT_END_DATE_IN_SECONDS, -1)
        println("Activity result: resultCode=${shadow.resultCode} (-1 = RESULT_OK, 0 = RESULT_CANCELED) start=$start (${asDate(start)}) end=$end (${asDate(end)})")

        // A host app gives its activity an AppCompat theme (the library's CustomButton needs one).
        val host = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        // With the host as lifecycle owner, the listener gets the bundle only while the host is
        // started; setup has already resumed it.
        host.supportFragmentManager.setFragmentResultListener(DatePickerFragment.REQUEST_KEY, host) { _, bundle ->
            // datePickerResult is internal: this file, built with the module's tests, may use it.
            // A Java host calls BundleUtils.getDatePickerResult(bundle) instead.
            val r = bundle.datePickerResult
            println("Fragment result: keys=${bundle.keySet().toList()} title=\"${r?.params?.title}\" " +
                "startSeconds=${r?.startSeconds} (${asDate(r?.startSeconds)}) endSeconds=${r?.endSeconds} (${asDate(r?.endSeconds)})")
        }
        // Any type but "range" is passed to the fragment as SINGLE.
        val params = DatePickerParams(if (type == "range") DatePickerParams.Type.RANGE else DatePickerParams.Type.SINGLE, title, min, max)
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, DatePickerFragment.newInstance(params)).commitNow()
        drive("Fragment", host.window.decorView, "target/start-fragment.png")
    }

    /** Prints the screen, taps the days, prints the bottom bar, writes the PNG, presses Confirm. */
    private fun drive(label: String, root: View, png: String) {
        idle()
        // A view that is invisible or gone prints as "-".
        fun text(id: Int) = root.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text else "-" }
        println("$label shows: title=\"${text(R.id.tvHeader)}\" month=${root.findViewById<Spinner>(R.id.spMonth).selectedItem} " +
            "year=${root.findViewById<Spinner>(R.id.spYear).selectedItem}")
        // This pattern must give the same text the day cells set as their content description, or
        // no cell matches.
        val cellText = SimpleDateFormat("EEEE MMM d, yyyy", Locale.getDefault())
        for (day in pick) {
            // Cells of other months on a page carry no content description, so only a day of the
            // page's own month can match. The search covers every page the pager has built, not
            // only the one shown.
            val cell = cells(root).firstOrNull { it.contentDescription == cellText.format(day) }
            // performClick gives false for disabled days, whose cells have no click listener.
            println("$label tap ${ymd.format(day)}: " + if (cell == null) "no such cell shown" else "clicked=${cell.performClick()}")
            // Each tap is settled before the next, so the calendar's rebinding and listeners have
            // run.
            idle()
        }
        val bar = root.findViewById<View>(R.id.bottomWrapper)
        println("$label bottom bar: visible=${bar.visibility == View.VISIBLE} start=\"${text(R.id.tvStartDate)}\" " +
            "\"${text(R.id.tvStartDayOfWeek)}\" end=\"${text(R.id.tvEndDate)}\" \"${text(R.id.tvEndDayOfWeek)}\"")
        // A root that was never laid out has width 0, and createBitmap rejects a zero size, so the
        // root is measured and laid out at 1080 by 1920 pixels.
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and its folder must already exist; PNG is
        // lossless, so the quality of 100 has no effect.
        File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$label wrote $png (${root.width}x${root.height})")
        // Confirm comes after the screenshot so the PNG shows the picked days; the idle that
        // follows lets the result be delivered.
        root.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
    }

    /**
     * Walks the tree depth-first and returns every day cell under v, in child order.
     */
    private fun cells(v: View): List<LPCustomDateView> = when (v) {
        is LPCustomDateView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { cells(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs the main-looper tasks that fall due within the next second of the paused clock, such as
     * posted layouts and result deliveries.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Turns epoch seconds into yyyy-MM-dd text; null and negative values give null.
     */
    private fun asDate(seconds: Long?) = seconds?.takeIf { it >= 0 }?.let { ymd.format(Date(it * 1000)) }
}
