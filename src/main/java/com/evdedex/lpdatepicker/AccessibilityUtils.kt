/*
 * Sets a calendar day cell's selected, enabled and accessibility flags from a
 * LPIDateView.DateState, builds the locale-aware formatter for spoken day descriptions, and marks
 * views as accessibility headings on every API level.
 */
package com.evdedex.lpdatepicker

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.calendar.views.LPIDateView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The pattern gives the full weekday name, the short month name, the day of month and a four-digit
 * year.
 */
private const val DATE_PICKER_DAY_DESCRIPTION_FORMAT: String = "EEEE MMM d, yyyy"

/**
 * Each call returns a new formatter, because SimpleDateFormat keeps mutable state and one instance
 * should not be shared across threads.
 */
internal fun createDayFormatter(
    locale: Locale
): SimpleDateFormat = SimpleDateFormat(DATE_PICKER_DAY_DESCRIPTION_FORMAT, locale)

internal fun LPCustomDateView.applyDateState(state: LPIDateView.DateState) {
    // Each state starts from an enabled, unselected, accessible cell, so a reused view keeps nothing of its earlier state.
    this.isSelected = false
    this.isEnabled = true
    this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    // All four range states (START, START_END_SAME, END, MIDDLE) only set selected; only DISABLE
    // and HIDDEN change the enabled flag.
    when (state) {
        LPIDateView.DateState.START -> this.isSelected = true
        LPIDateView.DateState.START_END_SAME -> this.isSelected = true
        LPIDateView.DateState.END -> this.isSelected = true
        LPIDateView.DateState.MIDDLE -> this.isSelected = true
        LPIDateView.DateState.SELECTABLE -> this.isSelected = false
        LPIDateView.DateState.DISABLE -> this.isEnabled = false
        LPIDateView.DateState.HIDDEN -> {
            this.isSelected = false
            this.isEnabled = false
            // A hidden cell is also removed from the accessibility tree, so services such as
            // screen readers skip it.
            this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}

internal fun View.markAsAccessibilityHeading(isHeading: Boolean = true) {
    // On API 28 and above the framework property is set directly; older versions go through
    // ViewCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        isAccessibilityHeading = isHeading
    } else {
        ViewCompat.setAccessibilityHeading(this, isHeading)
    }
}
