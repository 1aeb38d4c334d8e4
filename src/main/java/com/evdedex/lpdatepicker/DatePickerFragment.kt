/*
 * Shows a date picker whose title, bounds and selection type come from the DatePickerParams in the
 * fragment arguments. It reports the outcome to the parent fragment manager under REQUEST_KEY.
 * onViewCreated binds the view and, only when parameters are present, wires the header, the month
 * and year spinners and the calendar. bindSelectionRange creates one Calendar for the visible
 * month and passes that same object to both spinner listeners and the page listener, and the
 * spinner listeners change it in place. onDestroyView detaches every listener before the binding
 * is dropped.
 */
package com.evdedex.lpdatepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.evdedex.lpdatepicker.calendar.models.LPICalendarStyleAttributes
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView
import com.evdedex.lpdatepicker.callbacks.LPICalendarListenerImpl
import com.evdedex.lpdatepicker.callbacks.LPICalendarPageChangedListener
import com.evdedex.lpdatepicker.databinding.FragmentDatePickerBinding
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult
import com.evdedex.lpdatepicker.utils.datePickerParams
import com.evdedex.lpdatepicker.utils.datePickerResult
import com.evdedex.lpdatepicker.utils.getCalendarDate
import com.evdedex.lpdatepicker.utils.getMonthNameList
import com.evdedex.lpdatepicker.utils.getMonthRange
import com.evdedex.lpdatepicker.utils.getYearRange
import com.evdedex.lpdatepicker.utils.markAsAccessibilityHeading
import java.util.Calendar

class DatePickerFragment : Fragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment keeps no views after they
     * are destroyed.
     */
    private var binding : FragmentDatePickerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_date_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentDatePickerBinding.bind(view)

        binding?.let { fragmentDatePickerBinding ->
            arguments?.let {
                // When the arguments hold no parameters, nothing is bound and the layout has no
                // listeners or spinner data.
                it.datePickerParams?.let { pickerInfo ->
                    bind(fragmentDatePickerBinding,pickerInfo)
                }
            }
        }
    }

    private fun bind(binding : FragmentDatePickerBinding, pickerInfo : DatePickerParams) {

        binding.tvHeader.markAsAccessibilityHeading(true)
        binding.tvHeader.text = pickerInfo.title

        bindSelectionRange(binding, pickerInfo)

        binding.imgClose.setOnClickListener {
            // Closing sends an empty Bundle under the same key as confirming, so a receiver tells
            // the two apart only by the missing result.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
        }

        binding.btnConfirm.setOnClickListener {
            val startDate = binding.calendar.startDate?.timeInMillis
            val endDate = binding.calendar.endDate?.timeInMillis

            // The result stays null when either end of the selection is missing.
            val result = arguments?.datePickerParams?.let { params ->
                if (startDate == null || endDate == null) {
                    return@let null
                }

                // Integer division turns milliseconds into whole seconds, for example 90_500 ms
                // becomes 90.
                DatePickerResult(params, startDate / 1000, endDate / 1000)
            }

            val bundle = Bundle()
            bundle.datePickerResult = result

            // The bundle is sent even when the result is null.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
        }

    }

    private fun bindSelectionRange(binding : FragmentDatePickerBinding, pickerInfo : DatePickerParams) {
        val now = Calendar.getInstance()
        val min = getCalendarDate(pickerInfo.minDate)
        val max = getCalendarDate(pickerInfo.maxDate)
        // Today is used only when it lies strictly between the bounds; otherwise the view opens on
        // the nearer bound. The bounds are cloned because the spinner listeners mutate this
        // Calendar in place, and sharing the object would move min or max.
        val currentDate = when {
            now.after(min) && now.before(max) -> now
            now.timeInMillis < pickerInfo.minDate -> min.clone() as Calendar
            else -> max.clone() as Calendar
        }

        setupMonthSpinner(binding, currentDate, min, max)

        setupYearSelection(binding, currentDate, min, max)

        binding.calendar.setup(currentDate, min, max)

        // Any type other than SINGLE or RANGE falls back to a fixed-length range.
        val mode = when (pickerInfo.type) {
            DatePickerParams.Type.SINGLE -> LPICalendarStyleAttributes.DateSelectionMode.SINGLE
            DatePickerParams.Type.RANGE -> LPICalendarStyleAttributes.DateSelectionMode.FREE_RANGE
            else -> LPICalendarStyleAttributes.DateSelectionMode.FIXED_RANGE
        }

        // Start listening to calendar events

        binding.calendar.setSelectMode(mode)

        binding.calendar.setCalendarListener(LPICalendarListenerImpl(binding, pickerInfo.type))

        binding.calendar.addOnPageChangeListener(LPICalendarPageChangedListener(currentDate, min, max, binding))

    }

    private fun setupMonthSpinner(
        binding: FragmentDatePickerBinding, current: Calendar, min: Calendar, max: Calendar
    ) {
        val context = binding.root.context
        val allMonthNames = getMonthNameList(context)
        val months = getMonthRange(min, max, current, context)
        // The name comes from the full name list indexed by Calendar.MONTH and is then looked up
        // in the range list, so both lists must hold identical strings.
        val monthName = allMonthNames[current.get(Calendar.MONTH)]
        binding.spMonth.isSelected = false

        binding.spMonth.adapter = ArrayAdapter(context, R.layout.lp_spinner_item, months)

        val monthIndex = months.indexOf(monthName)

        binding.spMonth.setSelection(monthIndex, true)
        binding.spMonth.contentDescription = getString(R.string.lp_datepicker_month_spinner_description, monthName)
        binding.spMonth.onItemSelectedListener = MonthSelectedListener(
            allMonthNames, months, current, binding, this
        )
    }

    private fun setupYearSelection(
        binding: FragmentDatePickerBinding,
        current: Calendar,
        min: Calendar,
        max: Calendar
    ) {

        val context = binding.root.context

        val yearList = getYearRange(min, max)

        binding.spYear.adapter = ArrayAdapter(context, R.layout.lp_spinner_item, yearList)

        binding.spYear.isSelected = false

        val currentYearIndex = yearList.indexOf(current.get(Calendar.YEAR))

        binding.spYear.setSelection(currentYearIndex, true)
        // The description reads the year back through selectedItemPosition, so it names the year
        // the spinner actually shows.
        binding.spYear.contentDescription = getString(R.string.lp_datepicker_year_spinner_description, yearList[binding.spYear.selectedItemPosition])
        binding.spYear.onItemSelectedListener = YearSelectedListener(current, yearList, binding, this, min, max, context)
    }

    /**
     * Applies min and max both as the scrollable months and as the selectable dates, then shows
     * the month of current.
     */
    private fun LPDateRangeCalendarView.setup(
        current: Calendar,
        min: Calendar,
        max: Calendar
    ) {
        setVisibleMonthRange(min, max)
        setSelectableDateRange(min, max)
        setCurrentMonth(current)
    }

    override fun onDestroyView() {
        binding?.let { fragmentDatePickerBinding ->
            fragmentDatePickerBinding.release()
        }

        binding = null

        super.onDestroyView()
    }

    /**
     * Detaches every listener that holds the binding or this fragment, so none of them fires on,
     * or keeps alive, the destroyed views.
     */
    private fun FragmentDatePickerBinding.release() {
        spMonth.onItemSelectedListener = null
        spYear.onItemSelectedListener = null
        calendar.setCalendarListener(null)
        calendar.clearPageChangeListeners()
        imgClose.setOnClickListener(null)
        btnConfirm.setOnClickListener(null)
    }

    companion object {
        const val TAG = "DatePickerFragment"

        const val REQUEST_KEY = "DatePickerKey"

        @JvmStatic
        fun newInstance(args: DatePickerParams): Fragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    datePickerParams = args
                }
            }
        }
    }
}
