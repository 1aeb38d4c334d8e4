/*
 * Carries the picker's settings through a Parcel. writeToParcel and the private parcel constructor
 * must keep the same field order: type, title, minDate, maxDate. A title read back as null becomes
 * "".
 */
package com.evdedex.lpdatepicker.model

import android.os.Parcel
import android.os.Parcelable
import com.evdedex.lpdatepicker.utils.readCalendarType
import com.evdedex.lpdatepicker.utils.writeCalendarType

/**
 * What a host hands to DatePickerFragment.newInstance: the selection type, the header title and
 * the selectable bounds in epoch milliseconds.
 */
class DatePickerParams(
    val type: Type,
    val title: String,
    val minDate: Long,
    val maxDate: Long
) : Parcelable {
    enum class Type {
        SINGLE,
        RANGE
    }

    private constructor(parcel: Parcel) : this(
        parcel.readCalendarType(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeCalendarType(type)
        parcel.writeString(title)
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<DatePickerParams> {
        override fun createFromParcel(parcel: Parcel): DatePickerParams = DatePickerParams(parcel)

        override fun newArray(size: Int): Array<DatePickerParams?> = arrayOfNulls(size)
    }
}
