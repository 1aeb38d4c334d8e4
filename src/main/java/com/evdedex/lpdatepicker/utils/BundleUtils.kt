/*
 * Typed Bundle and Intent accessors that store the picker params and result as Parcelables under
 * fixed private keys. The Bundle result setter and the Intent getter share one key, so a result
 * bundle attached as an intent's extras can be read back through the Intent getter.
 */
@file:JvmName("BundleUtils")

package com.evdedex.lpdatepicker.utils

import android.content.Intent
import android.os.Bundle
import com.evdedex.lpdatepicker.model.DatePickerParams
import com.evdedex.lpdatepicker.model.DatePickerResult

private const val KEY_DATE_PICKER_INFO = "info.date_picker"
private const val KEY_DATE_PICKER_RESULT = "date_picker_result"

/**
 * The getter returns null when nothing is stored under the key.
 */
internal var Bundle.datePickerParams: DatePickerParams?
    get() = getParcelable(KEY_DATE_PICKER_INFO)
    set(value) {
        putParcelable(KEY_DATE_PICKER_INFO, value)
    }

internal var Bundle.datePickerResult: DatePickerResult?
    get() = getParcelable(KEY_DATE_PICKER_RESULT)
    set(value) {
        putParcelable(KEY_DATE_PICKER_RESULT, value)
    }

internal val Intent.datePickerResult: DatePickerResult?
    get() = getParcelableExtra(KEY_DATE_PICKER_RESULT)
