/*
 * Carries the fragment's answer through a Parcel: the params written inline, then the start and
 * end. The parcel constructor reads them back in that order.
 */
package com.evdedex.lpdatepicker.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What DatePickerFragment posts on Confirm: the params it was started with and the picked start
 * and end, in epoch seconds.
 */
class DatePickerResult(
    val params: DatePickerParams,
    val startSeconds: Long,
    val endSeconds: Long
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        DatePickerParams.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        params.writeToParcel(parcel, flags)
        parcel.writeLong(startSeconds)
        parcel.writeLong(endSeconds)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DatePickerResult> {
        override fun createFromParcel(parcel: Parcel): DatePickerResult = DatePickerResult(parcel)

        override fun newArray(size: Int): Array<DatePickerResult?> = arrayOfNulls(size)
    }
}
