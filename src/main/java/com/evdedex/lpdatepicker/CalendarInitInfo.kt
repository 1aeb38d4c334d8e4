/*
 * Holds the picker's mode, title, allowed date bounds in milliseconds and date pattern, and passes
 * them between Android components as a Parcelable. The public constructor maps the type string and
 * repairs an inverted range. The Parcel constructor must read fields in the same order
 * writeToParcel writes them: type ordinal, title, min, max, format.
 */
package com.evdedex.lpdatepicker

import android.os.Parcel
import android.os.Parcelable

class CalendarInitInfo : Parcelable {
    enum class Type {
        SINGLE,
        RANGE
    }

    // Fallback range (150 years, in milliseconds) used when the max date is before the min date
    private val DEFAULT_RANGE = 4730400000000L

    val type: Type
    val title: String
    val minDate: Long
    val maxDate: Long
    val dateFormat: String

    constructor(
        type: String,
        title: String,
        minDateInMilliSeconds: Long,
        maxDateInMilliSeconds: Long,
        dateFormat: String
    ) {
        // Only the exact string "range" selects RANGE; any other value, including "Range", falls
        // back to SINGLE.
        this.type = when (type) {
            "range" -> Type.RANGE
            else -> Type.SINGLE
        }
        this.title = title
        minDate = minDateInMilliSeconds
        // Example: min 1000 and max 500 give maxDate = 1000 + DEFAULT_RANGE. Equal bounds are kept
        // unchanged.
        if (maxDateInMilliSeconds < minDateInMilliSeconds) {
            maxDate = minDateInMilliSeconds + DEFAULT_RANGE
        } else {
            maxDate = maxDateInMilliSeconds
        }
        this.dateFormat = dateFormat
    }

    private constructor(parcel: Parcel) {
        // Relies on the enum ordinal, so reordering Type values changes how existing parcels
        // decode.
        type = Type.values()[parcel.readInt()]
        // A null title becomes an empty string, whereas a null dateFormat throws.
        title = parcel.readString() ?: ""
        minDate = parcel.readLong()
        maxDate = parcel.readLong()
        dateFormat = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeString(title)
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
        parcel.writeString(dateFormat)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CalendarInitInfo> {
        override fun createFromParcel(parcel: Parcel): CalendarInitInfo {
            return CalendarInitInfo(parcel)
        }

        override fun newArray(size: Int): Array<CalendarInitInfo?> {
            return arrayOfNulls(size)
        }
    }
}
