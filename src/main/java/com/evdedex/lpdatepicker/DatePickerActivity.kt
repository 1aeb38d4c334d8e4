/*
 * Shows a month calendar with linked month and year spinners so the user can pick one date or a
 * date range, then returns the choice to the caller in seconds. The launching intent must carry a
 * CalendarInitInfo under CALENDAR_INIT_INFO, or the screen closes at once with RESULT_CANCELED.
 * currentDate is shared by three listeners: the month spinner, the year spinner and the calendar's
 * page listener each write it and then move the other views to match. The selection callback
 * stores the picked dates, and the confirm button writes them onto the activity's own intent as
 * the result.
 */
package com.evdedex.lpdatepicker

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.evdedex.lpdatepicker.CalendarInitInfo.Type
import com.evdedex.lpdatepicker.CalendarUtils.getCalendarDate
import com.evdedex.lpdatepicker.CalendarUtils.getDateText
import com.evdedex.lpdatepicker.CalendarUtils.getDayOfWeek
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes
import com.evdedex.lpdatepicker.calendar.views.LPICalendarListener
import com.evdedex.lpdatepicker.calendar.views.LPICalendarPageChangedListener
import com.evdedex.lpdatepicker.databinding.ActivityDatePickerBinding
import java.util.Calendar

class DatePickerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDatePickerBinding
    /**
     * Years offered by the year spinner, filled once in initViews and never changed afterwards.
     */
    private val yearList = mutableListOf<Int>()
    /**
     * Month names backing the month spinner. The list is refilled in place from getMonthRange
     * whenever the year changes, so monthAdapter must be notified after each refill.
     */
    private val monthList = mutableListOf<String>()
    /**
     * Month shown by the calendar, kept within minDate..maxDate; assigned in initViews before any
     * listener that reads it is attached.
     */
    private lateinit var currentDate: Calendar

    /**
     * Seconds since the epoch, or null until onDateRangeSelected has fired at least once.
     */
    private var selectedStartDate: Long? = null
    private var selectedEndDate: Long? = null

    private var dateFormat:String = ""

    companion object {
        const val CALENDAR_INIT_INFO = "CALENDAR_INIT_INFO"
        /**
         * Both result extras hold whole seconds, made by dividing the calendar's milliseconds by
         * 1000.
         */
        const val RESULT_START_DATE_IN_SECONDS = "RESULT_START_DATE_IN_SECONDS"
        const val RESULT_END_DATE_IN_SECONDS = "RESULT_END_DATE_IN_SECONDS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra and an extra that reads back as null both end the screen as cancelled;
        // the return keeps initViews from running with no data.
        if (intent.hasExtra(CALENDAR_INIT_INFO)) {
            val initInfo = intent.getParcelableExtra<CalendarInitInfo>(CALENDAR_INIT_INFO)
            if (initInfo == null) {
                closeDatePicker()
                return
            }
            initViews(initInfo)
        } else {
            closeDatePicker()
        }
    }

    /**
     * Wires the header, spinners, calendar and buttons from initInfo; it runs once, so the lists
     * it fills start empty.
     */
    private fun initViews(initInfo: CalendarInitInfo) {
        // initialize date format
        dateFormat = initInfo.dateFormat

        // Header label
        binding.tvHeader.markAsAccessibilityHeading(true)
        binding.tvHeader.text = initInfo.title

        // Date range
        val minDate = getCalendarDate(initInfo.minDate)
        val maxDate = getCalendarDate(initInfo.maxDate)

        // Current date
        val today = Calendar.getInstance().timeInMillis
        // Today is clamped into the allowed range. For example, if minDate is next month, the
        // picker opens on minDate rather than on today.
        currentDate =
            if (today >= initInfo.minDate && today <= initInfo.maxDate) {
                getCalendarDate(today)
            } else if (today < initInfo.minDate) {
                getCalendarDate(initInfo.minDate)
            } else if (today > initInfo.maxDate) {
                getCalendarDate(initInfo.maxDate)
            } else {
                getCalendarDate(today)
            }

        // Setup Month spinner
        val allMonthNames = CalendarUtils.getMonthNameList(this)
        // The month list is filled before the adapter is built, so the spinner has rows when the
        // initial selection is set.
        monthList.addAll(CalendarUtils.getMonthRange(minDate, maxDate, currentDate, this))
        val monthAdapter =
            ArrayAdapter(this, R.layout.lp_spinner_item, monthList)
        binding.spMonth.adapter = monthAdapter
        binding.spMonth.isSelected = false

        //set the initial position of the spinner to the current month selected, and set the contentDescription
        val monthName = allMonthNames[currentDate.get(Calendar.MONTH)]
        // The position comes from matching the month name text, so it depends on monthList holding
        // the same strings as getMonthNameList.
        val currentMonthPosition = monthList.indexOf(monthName)
        binding.spMonth.setSelection(currentMonthPosition, true)
        binding.spMonth.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The spinner holds month names. Looking the name up in the full list turns it
                    // back into a Calendar.MONTH index, where January is 0.
                    // The day goes to the 1st first, or the 31st with a shorter month would roll over.
                    val selectedMonth = allMonthNames.indexOf(monthList[position])
                    currentDate.set(Calendar.DAY_OF_MONTH, 1)
                    currentDate.set(Calendar.MONTH, selectedMonth)
                    binding.calendar.setCurrentMonth(currentDate)

                    // The spoken description follows the chosen row so screen readers announce the
                    // new month.
                    binding.spMonth.contentDescription =
                        getString(R.string.lp_datepicker_month_spinner_description,
                            monthList[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        binding.spMonth.contentDescription =
            getString(R.string.lp_datepicker_month_spinner_description,
                monthName)

        //Setup Year spinner
        yearList.addAll(CalendarUtils.getYearRange(minDate, maxDate))
        val yearAdapter = ArrayAdapter(this, R.layout.lp_spinner_item, yearList)
        binding.spYear.adapter = yearAdapter
        binding.spYear.isSelected = false

        //set the initial value
        val yearPos = yearList.indexOf(currentDate.get(Calendar.YEAR))
        binding.spYear.setSelection(yearPos, true)
        binding.spYear.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Only the year changes; month and day stay. Example: currentDate 15 Mar 2024
                    // with minDate 1 Jun 2023, choosing 2023 gives 15 Mar 2023, which is before
                    // minDate and is clamped below.
                    currentDate.set(Calendar.YEAR, yearList[position])
                    binding.spYear.contentDescription =
                        getString(R.string.lp_datepicker_year_spinner_description, yearList[position])

                    //Date is out of range, we need to show the prev/next month
                    var scrollTo = YearSelectedListener.NOT_CHANGE
                    if (currentDate.before(minDate)) {
                        // A clone is stored so later set calls on currentDate cannot change
                        // minDate or maxDate themselves.
                        currentDate = minDate.clone() as Calendar
                        scrollTo = YearSelectedListener.MOVE_TO_FIRST
                    } else if (currentDate.after(maxDate)) {
                        currentDate = maxDate.clone() as Calendar
                        scrollTo = YearSelectedListener.MOVE_TO_END
                    }

                    // The month list is rebuilt for the new year before any selection is made, so
                    // the positions used below refer to the new list.
                    monthList.clear()
                    monthList.addAll(CalendarUtils.getMonthRange(minDate, maxDate, currentDate, this@DatePickerActivity))
                    binding.calendar.setCurrentMonth(currentDate)
                    // MOVE_TO_FIRST selects the first month (clamped to minDate) and MOVE_TO_END
                    // selects the last month (clamped to maxDate). Otherwise the month of
                    // currentDate is looked up by its text.
                    when (scrollTo) {
                        YearSelectedListener.MOVE_TO_FIRST -> {
                            binding.spMonth.setSelection(0)
                        }
                        YearSelectedListener.MOVE_TO_END -> {
                            binding.spMonth.setSelection(monthList.lastIndex)
                        }
                        else -> {
                            binding.spMonth.setSelection(
                                monthList.indexOf(CalendarUtils.getMonthText(currentDate, this@DatePickerActivity))
                            )
                        }
                    }

                    // The adapter holds the same list object that was cleared and refilled, so it
                    // has to be told its data changed.
                    monthAdapter.notifyDataSetChanged()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        // The initial year description is read from the spinner's current row, which was set just
        // above.
        binding.spYear.contentDescription =
            getString(R.string.lp_datepicker_year_spinner_description, yearList[binding.spYear.selectedItemPosition])

        //Calendar
        binding.calendar.setVisibleMonthRange(minDate, maxDate)
        binding.calendar.setSelectableDateRange(minDate, maxDate)
        binding.calendar.setCurrentMonth(currentDate)
        binding.calendar.setSelectMode(LPICalendarStyleAttributes.DateSelectionMode.FREE_RANGE)
        // RANGE lets the user pick a start and an end; any other type gives single-date mode.
        binding.calendar.setSelectMode(
            if (initInfo.type == Type.RANGE)
                LPICalendarStyleAttributes.DateSelectionMode.FREE_RANGE
            else
                LPICalendarStyleAttributes.DateSelectionMode.SINGLE
        )

        binding.calendar.setCalendarListener(object : LPICalendarListener {
            override fun onFirstDateSelected(startDate: Calendar) {}

            // Integer division by 1000 drops the milliseconds, so the stored seconds are
            // truncated, not rounded.
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
                binding.bottomWrapper.isVisible = true
                selectedStartDate = startDate.timeInMillis / 1000
                selectedEndDate = endDate.timeInMillis / 1000
                // Range mode shows the end date, arrow and end weekday, which are visible only
                // from this branch onward.
                if (initInfo.type == Type.RANGE) {
                    binding.tvEndDate.isVisible = true
                    binding.tvEndDayOfWeek.isVisible = true
                    binding.imgArrow.isVisible = true

                    binding.tvStartDate.text = getDateText(startDate, getString(R.string.lp_datepicker_date_text_format),
                        this@DatePickerActivity
                    )
                    binding.tvStartDayOfWeek.text = getDayOfWeek(startDate, this@DatePickerActivity)
                    binding.startDateLayout.contentDescription = getString(R.string.lp_datepicker_from,
                        binding.tvStartDate.text,
                        binding.tvStartDayOfWeek.text)
                    binding.tvEndDate.text = getDateText(endDate, getString(R.string.lp_datepicker_date_text_format),
                        this@DatePickerActivity
                    )
                    binding.tvEndDayOfWeek.text = getDayOfWeek(endDate, this@DatePickerActivity)
                    binding.endDateLayout.contentDescription = getString(R.string.lp_datepicker_to,
                        binding.tvEndDate.text,
                        binding.tvEndDayOfWeek.text)
                    // The whole bottom bar gets one combined description, so both dates are read
                    // together.
                    binding.bottomWrapper.contentDescription = "${binding.startDateLayout.contentDescription} "+
                                                               "${binding.endDateLayout.contentDescription}"
                } else {
                    // In single mode the end date views are not made visible here, and the start
                    // date is centred instead.
                    binding.tvStartDate.gravity = Gravity.CENTER_HORIZONTAL
                    binding.tvStartDayOfWeek.gravity = Gravity.CENTER_HORIZONTAL
                    binding.tvStartDate.text = getDateText(startDate, getString(R.string.lp_datepicker_date_text_format),
                        this@DatePickerActivity
                    )
                    binding.tvStartDayOfWeek.text = getDayOfWeek(startDate, this@DatePickerActivity)
                    // Center the start date
                    ConstraintSet().apply {
                        // Cloning copies every existing constraint of datesWrapper, so applyTo
                        // changes only the new end anchor of the start date layout.
                        clone(binding.datesWrapper)
                        connect(
                            binding.startDateLayout.id, ConstraintSet.END,
                            ConstraintSet.PARENT_ID, ConstraintSet.END
                        )
                    }.applyTo(binding.datesWrapper)
                    // The inner layout is hidden from accessibility so its text is read once,
                    // through bottomWrapper's description.
                    binding.startDateLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    binding.startDateLayout.contentDescription = getString(R.string.lp_datepicker_selected_date,
                        binding.tvStartDate.text,
                        binding.tvStartDayOfWeek.text)
                    binding.bottomWrapper.contentDescription = binding.startDateLayout.contentDescription.toString()
                }

            }

        })

        binding.calendar.addOnPageChangeListener(object : LPICalendarPageChangedListener {
            override fun onCalendarChanged(calendar: Calendar) {
                // The year comparison must happen before currentDate is overwritten, since it
                // needs the old year.
                val isYearChanged = (calendar.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR))

                // A clone is kept so later changes to currentDate do not alter the calendar's own
                // object.
                currentDate = calendar.clone() as Calendar
                if (isYearChanged) {
                    // The month list is rebuilt only on a year change, because its contents are
                    // derived for currentDate's year.
                    monthList.clear()
                    monthList.addAll(CalendarUtils.getMonthRange(minDate, maxDate, currentDate, this@DatePickerActivity))
                }

                // The spinner row is found by month text, the same way the year listener finds it.
                binding.spMonth.setSelection(
                    monthList.indexOf(
                        CalendarUtils.getMonthText(
                            currentDate,
                            this@DatePickerActivity
                        )
                    )
                )
                monthAdapter.notifyDataSetChanged()
                // The year spinner is moved to match pages that cross a year boundary, such as
                // paging from December to January.
                binding.spYear.setSelection(yearList.indexOf(currentDate.get(Calendar.YEAR)))
                yearAdapter.notifyDataSetChanged()
            }

        })

        // Closing by the icon ends the screen as cancelled and returns no dates.
        binding.imgClose.setOnClickListener {
            closeDatePicker()
        }

        binding.btnConfirm.setOnClickListener {
            // The check uses the calendar's own start and end dates, not the stored seconds. In
            // single mode, the calendar must still report both a start and an end date for
            // RESULT_OK.
            if (binding.calendar.startDate == null || binding.calendar.endDate == null) {
                setResult(RESULT_CANCELED)
            } else {
                // The results go on the intent that launched this screen, so its original extras
                // are returned along with the dates.
                intent.putExtra(RESULT_START_DATE_IN_SECONDS, selectedStartDate)
                intent.putExtra(RESULT_END_DATE_IN_SECONDS, selectedEndDate)
                setResult(RESULT_OK, intent)
            }
            // finish runs on both paths, so the screen always closes after confirm.
            finish()
        }
    }

    private fun closeDatePicker() {
        // The result is set before finish so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        finish()
    }

}
