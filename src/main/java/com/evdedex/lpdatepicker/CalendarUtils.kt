/*
 * Turns Calendar values into localized text (weekday, month name or any pattern) and builds the
 * month, year and weekday label lists a picker shows. Every formatter takes the primary locale of
 * the context's current configuration through getLocale and creates a new SimpleDateFormat per
 * call. getMonthRange narrows the twelve names from getMonthNameList to the selectable span by
 * comparing the min, max and current years.
 */
package com.evdedex.lpdatepicker

import android.content.Context
import android.os.Build
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal object CalendarUtils {
    private const val DAY_OF_WEEK_FORMAT = "EEEE"
    private const val DAY_OF_WEEK_TITLE_FORMAT = "EEEEE"
    private const val MONTH_NAME_FORMAT = "MMMM"

    fun getDayOfWeek(calendar: Calendar, context: Context): String {
        val instance = SimpleDateFormat(DAY_OF_WEEK_FORMAT, getLocale(context))
        return instance.format(calendar.time)
    }

    fun getDateText(calendar: Calendar, format: String, context: Context): String {
        val instance = SimpleDateFormat(format, getLocale(context))
        return instance.format(calendar.time)
    }

    fun getMonthText(calendar: Calendar, context: Context): String {
        val instance = SimpleDateFormat(MONTH_NAME_FORMAT, getLocale(context))
        return instance.format(calendar.time)
    }

    /**
     * Returns a new Calendar in the default time zone, set to the given epoch milliseconds.
     */
    fun getCalendarDate(time: Long): Calendar {
        return with(Calendar.getInstance()) {
            timeInMillis = time
            this
        }
    }

    /**
     * Example: min March 2023, max August 2025 and current 2023 give months 2..11, so "March"
     * through "December". With min and max in the same year, currentDate is ignored. When the
     * current year equals the max year, the list runs from January to the max month. In any other
     * year, all twelve names are returned.
     */
    fun getMonthRange(
        minDate: Calendar,
        maxDate: Calendar,
        currentDate: Calendar,
        context: Context
    ): List<String> {
        val monthRange = ArrayList<Int>()
        // Branch order matters: the same-year check must come first, or a single-year range would
        // be widened to December or back to January.
        if (minDate.get(Calendar.YEAR) == maxDate.get(Calendar.YEAR)) {
            for (month in minDate.get(Calendar.MONTH)..maxDate.get(Calendar.MONTH)) {
                monthRange.add(month)
            }
        } else if (minDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            for (month in minDate.get(Calendar.MONTH)..Calendar.DECEMBER) {
                monthRange.add(month)
            }
        } else if (maxDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)) {
            for (month in 0..maxDate.get(Calendar.MONTH)) {
                monthRange.add(month)
            }
        } else {
            return getMonthNameList(context)
        }

        val monthNameRange = ArrayList<String>()
        val monthNames = getMonthNameList(context)
        monthRange.forEach {
            monthNameRange.add(monthNames[it])
        }
        return monthNameRange
    }

    /**
     * Inclusive on both ends, e.g. 2023 and 2025 give [2023, 2024, 2025]. The result is empty when
     * the max year is before the min year.
     */
    fun getYearRange(minDate: Calendar, maxDate: Calendar): List<Int> {
        val yearRange = ArrayList<Int>()
        for (year in minDate.get(Calendar.YEAR)..maxDate.get(Calendar.YEAR)) {
            yearRange.add(year)
        }
        return yearRange
    }

    fun getMonthNameList(context: Context): List<String> {
        val monthNames = ArrayList<String>()
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        // add() moves to the next month and clamps the day (31 January becomes the last day of
        // February), so the list indices 0..11 match Calendar.JANUARY..DECEMBER.
        for (month in 0..11) {
            monthNames.add(getMonthText(calendar, context))
            calendar.add(Calendar.MONTH, 1)
        }
        return monthNames
    }

    fun getDayOfWeekNameList(context: Context): List<String> {
        val dayOfWeekNameList = ArrayList<String>()
        val dateFormat = SimpleDateFormat(DAY_OF_WEEK_TITLE_FORMAT, getLocale(context))
        // The list always starts on Sunday, whatever the locale's first day of week.
        val dayOfWeeks =
            arrayOf(Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY)
        with(Calendar.getInstance()) {
            dayOfWeeks.forEach { day ->
                set(Calendar.DAY_OF_WEEK, day)
                dayOfWeekNameList.add(dateFormat.format(this.time))
            }
        }
        return dayOfWeekNameList
    }

    fun getDayOfWeekFullNameList(context: Context): Array<String> {
        val symbolsInstance = DateFormatSymbols.getInstance(getLocale(context))
        // The weekdays array is indexed by the Calendar constants SUNDAY (1) through SATURDAY (7),
        // so index 0 holds no day name.
        return symbolsInstance.weekdays
    }

    @Suppress("DEPRECATION")
    fun getLocale(context: Context): Locale {
        // From API 24 the configuration holds a locale list, and its first entry is the primary
        // locale. Older versions read the deprecated single locale field, which is why the
        // deprecation warning is suppressed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }
}
