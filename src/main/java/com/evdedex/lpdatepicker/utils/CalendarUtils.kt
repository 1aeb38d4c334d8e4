/*
 * Locale-aware calendar text helpers. Every formatting call resolves the locale through getLocale
 * and builds a new SimpleDateFormat. getMonthRange and getYearRange turn min and max dates into
 * lists of month names and years, and month names are looked up by index in getMonthNameList.
 */
package com.evdedex.lpdatepicker.utils

import android.content.Context
import android.os.Build
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.FRIDAY
import java.util.Calendar.MONDAY
import java.util.Calendar.MONTH
import java.util.Calendar.SATURDAY
import java.util.Calendar.SUNDAY
import java.util.Calendar.THURSDAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEDNESDAY
import java.util.Calendar.YEAR
import java.util.Locale

private const val MONTH_NAME_FORMAT = "MMMM"
private const val DAY_OF_WEEK_FORMAT = "EEEE"
/**
 * Five E letters give the narrow weekday form, such as "M" for Monday in English.
 */
private const val DAY_OF_WEEK_TITLE_FORMAT = "EEEEE"

internal fun getDayOfWeek(calendar: Calendar, context: Context): String =
    SimpleDateFormat(DAY_OF_WEEK_FORMAT, getLocale(context)).format(calendar.time)

internal fun getDateText(calendar: Calendar, format: String, context: Context): String =
    SimpleDateFormat(format, getLocale(context)).format(calendar.time)

internal fun getMonthText(calendar: Calendar, context: Context): String =
    SimpleDateFormat(MONTH_NAME_FORMAT, getLocale(context)).format(calendar.time)

/**
 * Calendar.getInstance uses the default time zone, so the same millis can fall on another day in a
 * different zone.
 */
internal fun getCalendarDate(time: Long): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    return calendar
}

/**
 * With min March 2020 and max June 2020 (same year), months 2..5 give March to June. If only min's
 * year is the current year, the list runs from min's month to December. If only max's year is, it
 * runs January to max's month. In any other case all twelve names are returned. Within a single
 * year, a max month before the min month yields an empty list.
 */
internal fun getMonthRange(minDate: Calendar, maxDate: Calendar, currentDate: Calendar, context: Context): List<String>{
    val monthRange = mutableListOf<Int>()
    val monthNameRange = mutableListOf<String>()
    when{
        minDate.get(YEAR) == maxDate.get(YEAR) -> {
            for (month in minDate.get(MONTH)..maxDate.get(MONTH)){
                monthRange.add(month)
            }
        }
        minDate.get(YEAR) == currentDate.get(YEAR) -> {
            for (month in minDate.get(MONTH)..Calendar.DECEMBER){
                monthRange.add(month)
            }
        }
        maxDate.get(YEAR) == currentDate.get(YEAR) -> {
            for (month in 0..maxDate.get(MONTH)){
                monthRange.add(month)
            }
        }
        else -> {
            return getMonthNameList(context)
        }
    }
    val monthNames = getMonthNameList(context)
    monthRange.forEach {
        monthNameRange.add(monthNames[it])
    }
    return monthNameRange
}

/**
 * The range includes both ends, so 2019..2021 gives three years, and a min year after the max year
 * gives an empty list.
 */
internal fun getYearRange(minDate: Calendar, maxDate: Calendar): List<Int>{
    val yearRange = mutableListOf<Int>()
    (minDate.get(YEAR)..maxDate.get(YEAR)).forEach {
            yearRange.add(it)
    }
    return  yearRange
}

internal fun getMonthNameList(context: Context): List<String>{
    val monthNames = mutableListOf<String>()
    val calendar = Calendar.getInstance()
    // Calendar.add(MONTH, 1) clamps the day of month, so starting on the 31st still lands in each
    // following month, and the twelve names come out in order.
    calendar.set(MONTH, Calendar.JANUARY)
    (0..11).forEach { _ ->
        monthNames.add(getMonthText(calendar, context))
        calendar.add(MONTH, 1)
    }
    return monthNames
}

internal fun getDayOfWeekNameList(context: Context): MutableList<String> {
    val dayOfWeekNameList = mutableListOf<String>()
    val sdf = SimpleDateFormat(DAY_OF_WEEK_TITLE_FORMAT, getLocale(context))
    // The order is always Sunday first, whatever the locale's first day of the week.
    val dayOfWeeks = arrayOf(SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY)
    val calendar = Calendar.getInstance()
    dayOfWeeks.forEach {
        // Setting DAY_OF_WEEK moves the date within the current week, so only the weekday changes.
        calendar[DAY_OF_WEEK] = it
        val name = sdf.format(calendar.time)
        dayOfWeekNameList.add(name)
    }
    return dayOfWeekNameList
}

internal fun getDayOfWeekFullNameList(context: Context): Array<String> {
    // The weekdays array is indexed by Calendar.SUNDAY (1) through SATURDAY (7), so element 0 is
    // not a day name.
    return DateFormatSymbols.getInstance(getLocale(context)).weekdays
}

internal fun getLocale(context: Context): Locale =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From API 24 the first locale in the user's preference list is used.
        context.resources.configuration.locales.get(0)
    } else {
        context.resources.configuration.locale
    }
