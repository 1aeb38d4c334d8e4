/*
 * Helpers for date-cell views: a locale-bound formatter for spoken day descriptions, a mapping
 * from DateState to the view's selected, enabled and accessibility flags, and a heading marker
 * that chooses the platform or compat call by SDK level.
 */
package com.evdedex.lpdatepicker.utils

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView
import com.evdedex.lpdatepicker.calendar.views.LPIDateView.DateState
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A new formatter is built for each locale passed in; with an English locale the pattern gives
 * text such as "Monday Jan 5, 2015".
 */
internal fun createDayFormatter(locale: Locale) =
    SimpleDateFormat(DATE_PICKER_DAY_DESCRIPTION_FORMAT, locale)

private const val DATE_PICKER_DAY_DESCRIPTION_FORMAT = "EEEE MMM d, yyyy"

/**
 * Each state starts from an enabled, unselected, accessible cell, so a reused view keeps nothing of its earlier state.
 */
internal fun LPCustomDateView.applyDateState(state: DateState){
    isSelected = false
    isEnabled = true
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    // The range states START, START_END_SAME, END and MIDDLE only turn selection on, SELECTABLE
    // keeps the reset values, DISABLE only clears enabled, and HIDDEN also takes the cell out of
    // accessibility.
    when(state){
        DateState.START -> isSelected = true
        DateState.START_END_SAME -> isSelected = true
        DateState.END -> isSelected = true
        DateState.MIDDLE -> isSelected = true
        DateState.SELECTABLE -> isSelected = false
        DateState.DISABLE -> isEnabled = false
        DateState.HIDDEN -> {
            isSelected = false
            isEnabled = false
            // With IMPORTANT_FOR_ACCESSIBILITY_NO, accessibility services skip this view.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}

internal fun View.markAsAccessibilityHeading(isHeading: Boolean = true) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // View.setAccessibilityHeading is only available from API 28.
        this.isAccessibilityHeading = isHeading
    } else {
        ViewCompat.setAccessibilityHeading(this, isHeading)
    }
}
