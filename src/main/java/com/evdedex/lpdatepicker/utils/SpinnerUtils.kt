/*
 * Wraps a position callback in an OnItemSelectedListener, installs it on the spinner and returns
 * it so the caller can keep a reference.
 */
package com.evdedex.lpdatepicker.utils

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

internal inline fun Spinner.onItemSelected(crossinline block: (position: Int) -> Unit): AdapterView.OnItemSelectedListener {
    val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Clearing the selection never calls the block.
        override fun onNothingSelected(parent: AdapterView<*>?) { }

        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
            block(position)
        }
    }
    this.onItemSelectedListener = itemSelectedListener
    return itemSelectedListener
}
