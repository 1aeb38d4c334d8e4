/*
 * Helpers shared by both test classes: they build dates, drain the main looper and find or tap day
 * cells by the accessibility description they carry.
 */
package com.evdedex.lpdatepicker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.utils.createDayFormatter
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** Midnight of the given day, as the calendar's cells hold it. */
fun day(year: Int, month: Int, dayOfMonth: Int): Calendar =
    Calendar.getInstance().apply { clear(); set(year, month, dayOfMonth) }

/** Runs what the main looper has pending, layout passes included. */
fun settle() {
    // Advances the paused main looper's clock by one second and runs everything due in that time,
    // delayed tasks included.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** The shown day cell whose description is date's, as a screen reader finds it. */
fun View.dayCell(date: Calendar): LPCustomDateView? {
    // The formatter is built on every call and uses the default locale.
    val description = createDayFormatter(Locale.getDefault()).format(date.time)
    // A day cell matches only itself, so a non-matching cell returns null without searching
    // further.
    if (this is LPCustomDateView) return takeIf { contentDescription == description }
    if (this !is ViewGroup) return null
    // The search is depth-first and returns the first match in child order; hidden cells with a
    // null description never match.
    return (0 until childCount).firstNotNullOfOrNull { getChildAt(it).dayCell(date) }
}

/** Taps the day's cell. */
fun View.tap(date: Calendar) {
    // Settles before the tap so cells exist, and after it so the click's effects are applied.
    settle()
    dayCell(date)!!.performClick()
    settle()
}
