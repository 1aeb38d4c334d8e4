/*
 * Shows the months from firstMonth in a ViewPager, monthCount pages, each a grid of six rows of
 * seven day cells. bindMonth sets each cell's state from the selection and the selectable range,
 * and gives only pickable cells a click handler. A tap goes to onDateClicked, which updates
 * startDate and endDate, rebinds every built page through refreshPages and then tells the calendar
 * listener. Turning to another page tells each page listener the 1st of that month.
 * setVisibleMonthRange must come before setCurrentMonth, which clamps to the current page count.
 */
package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes.DateSelectionMode
import com.evdedex.lpdatepicker.calendar.views.LPIDateView.DateState
import com.evdedex.lpdatepicker.databinding.LpLayoutCalendarContainerBinding
import com.evdedex.lpdatepicker.databinding.LpLayoutCalendarMonthBinding
import com.evdedex.lpdatepicker.utils.getDayOfWeekNameList
import java.util.Calendar

/**
 * A month calendar, one ViewPager page a month, on which one day or a range of days is picked.
 */
class LPDateRangeCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = LpLayoutCalendarContainerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Pages that exist now, by position; added in instantiateItem, removed in destroyItem, and
     * rebound by refreshPages.
     */
    private val pages = HashMap<Int, LpLayoutCalendarMonthBinding>()
    private val pageChangeListeners = mutableListOf<LPICalendarPageChangedListener>()
    private var calendarListener: LPICalendarListener? = null
    private var selectMode = DateSelectionMode.SINGLE
    /**
     * Midnight on the 1st of the first page's month, in the default time zone.
     */
    private var firstMonth = firstDayOfMonth(Calendar.getInstance())
    private var monthCount = 1
    /**
     * Until setSelectableDateRange is called, every day can be picked.
     */
    private var selectableDays = Int.MIN_VALUE..Int.MAX_VALUE

    /** The picked start, null until a day is picked. */
    var startDate: Calendar? = null
        private set

    /** The picked end, null until the selection is complete. */
    var endDate: Calendar? = null
        private set

    init {
        binding.vpCalendar.adapter = MonthPagerAdapter()
        binding.vpCalendar.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // month is a fresh Calendar on the 1st of that page's month, so a listener may
                // keep it.
                val month = monthAt(position)
                pageChangeListeners.forEach { it.onCalendarChanged(month) }
            }
        })
    }

    /** One page is shown for each month from minMonth's to maxMonth's. */
    fun setVisibleMonthRange(minMonth: Calendar, maxMonth: Calendar) {
        firstMonth = firstDayOfMonth(minMonth)
        // Counts from the new firstMonth; from March 2020 to June 2021 gives (2021 - 2020) * 12 +
        // 5 - 2 = 15, plus 1 = 16 pages.
        monthCount = monthsFromFirst(maxMonth) + 1
        // With getItemPosition returning POSITION_NONE, this rebuilds every page for the new
        // range.
        binding.vpCalendar.adapter?.notifyDataSetChanged()
    }

    /** Days outside minDate..maxDate, whole days compared, can't be picked. */
    fun setSelectableDateRange(minDate: Calendar, maxDate: Calendar) {
        // Both ends are included, and the time of day is ignored.
        selectableDays = minDate.dayKey()..maxDate.dayKey()
        refreshPages()
    }

    /** Shows the page of calendar's month. */
    fun setCurrentMonth(calendar: Calendar) {
        // A month before the first page shows page 0, and one after the last shows the last page.
        binding.vpCalendar.setCurrentItem(monthsFromFirst(calendar).coerceIn(0, monthCount - 1), false)
    }

    fun setSelectMode(mode: DateSelectionMode) {
        // The current selection is kept, and pages are not rebound.
        selectMode = mode
    }

    fun setCalendarListener(listener: LPICalendarListener?) {
        calendarListener = listener
    }

    fun addOnPageChangeListener(listener: LPICalendarPageChangedListener) {
        pageChangeListeners.add(listener)
    }

    fun clearPageChangeListeners() {
        pageChangeListeners.clear()
    }

    /**
     * date is the clone captured by the tapped cell; it is stored as is and handed to the
     * listener, which therefore gets the same objects held in startDate and endDate.
     */
    private fun onDateClicked(date: Calendar) {
        val start = startDate
        when {
            // In single mode both ends become the tapped day, so the listener always gets a
            // complete selection.
            selectMode == DateSelectionMode.SINGLE -> {
                startDate = date
                endDate = date
            }
            // A tap before the start, or after a complete range, starts a new range.
            start == null || endDate != null || date.dayKey() < start.dayKey() -> {
                startDate = date
                endDate = null
            }
            else -> endDate = date
        }
        // Pages are rebound before the listener runs, so it sees the grid already showing the new
        // selection.
        refreshPages()
        val end = endDate
        if (end == null) {
            calendarListener?.onFirstDateSelected(date)
        } else {
            // endDate is set here, so startDate was set too in the same branch.
            calendarListener?.onDateRangeSelected(startDate!!, end)
        }
    }

    private fun refreshPages() {
        pages.forEach { (position, page) -> bindMonth(page, position) }
    }

    private fun bindMonth(page: LpLayoutCalendarMonthBinding, position: Int) {
        val month = monthAt(position)
        // The grid starts on the Sunday on or before the 1st, as the weekday titles do.
        val day = month.clone() as Calendar
        // DAY_OF_WEEK counts Sunday as 1. A month whose 1st is a Wednesday (4) steps back 3 days
        // to the Sunday before; a Sunday 1st steps back 0. At most 6 leading days plus 31 fit in
        // the 42 cells.
        day.add(Calendar.DAY_OF_MONTH, 1 - month.get(Calendar.DAY_OF_WEEK))
        listOf(
            page.rlDayContainer1, page.rlDayContainer2, page.rlDayContainer3,
            page.rlDayContainer4, page.rlDayContainer5, page.rlDayContainer6
        ).forEach { week ->
            listOf(
                week.dateView1, week.dateView2, week.dateView3, week.dateView4,
                week.dateView5, week.dateView6, week.dateView7
            ).forEach { cell ->
                val date = day.clone() as Calendar
                val state = stateOf(date, month)
                cell.setDate(date, state)
                // Hidden and disabled cells get no click handler, so tapping them does nothing.
                cell.setOnClickListener(
                    if (state == DateState.HIDDEN || state == DateState.DISABLE) null
                    else OnClickListener { onDateClicked(date) }
                )
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    private fun stateOf(date: Calendar, month: Calendar): DateState {
        val key = date.dayKey()
        val start = startDate?.dayKey()
        val end = endDate?.dayKey()
        return when {
            // Comparing months alone is enough, since a 42-day grid reaches only into the months
            // either side.
            date.get(Calendar.MONTH) != month.get(Calendar.MONTH) -> DateState.HIDDEN
            key !in selectableDays -> DateState.DISABLE
            key == start && key == end -> DateState.START_END_SAME
            key == start -> DateState.START
            key == end -> DateState.END
            // Both ends were matched above, so only days strictly between them are MIDDLE.
            start != null && end != null && key in start..end -> DateState.MIDDLE
            else -> DateState.SELECTABLE
        }
    }

    /**
     * Works on a clone so firstMonth itself never moves.
     */
    private fun monthAt(position: Int): Calendar =
        (firstMonth.clone() as Calendar).apply { add(Calendar.MONTH, position) }

    /**
     * From a first month of March 2020, January 2021 gives 12 + 0 - 2 = 10; months before the
     * first give negative values.
     */
    private fun monthsFromFirst(calendar: Calendar): Int =
        (calendar.get(Calendar.YEAR) - firstMonth.get(Calendar.YEAR)) * 12 +
            calendar.get(Calendar.MONTH) - firstMonth.get(Calendar.MONTH)

    private fun firstDayOfMonth(calendar: Calendar): Calendar = Calendar.getInstance().apply {
        clear()
        set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
    }

    /** Orders days by year, month and day, whatever their time. */
    private fun Calendar.dayKey(): Int = get(Calendar.YEAR) * 10000 + get(Calendar.MONTH) * 100 + get(Calendar.DAY_OF_MONTH)

    private inner class MonthPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = monthCount

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated and attached to the pager in one step.
            val page = LpLayoutCalendarMonthBinding.inflate(LayoutInflater.from(context), container, true)
            // The weekday titles fill the header's children in order, so the header must have a
            // TextView for each name.
            getDayOfWeekNameList(context).forEachIndexed { index, name ->
                (page.llDaysContainer.getChildAt(index) as TextView).text = name
            }
            bindMonth(page, position)
            // Registered so later selection or range changes rebind this page.
            pages[position] = page
            // The root view is the page key, matched by identity in isViewFromObject.
            return page.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
            pages.remove(position)
        }

        // Pages are rebuilt whenever the visible range changes.
        override fun getItemPosition(item: Any): Int = POSITION_NONE
    }
}
