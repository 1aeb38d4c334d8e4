/*
 * Writes a calendar Type as its ordinal and reads it back, so enum order must match on both sides.
 */
package com.evdedex.lpdatepicker.utils

import android.os.Parcel
import com.evdedex.lpdatepicker.model.DatePickerParams.Type

internal fun Parcel.writeCalendarType(type: Type) {
    writeInt(type.ordinal)
}

internal fun Parcel.readCalendarType(): Type {
    val ordinal = readInt()
    // An unknown ordinal falls back to SINGLE.
    return Type.values().getOrNull(ordinal) ?: Type.SINGLE
}
