/*
 * Binds one calendar day cell, made of a text view for the day number and a strip view, inside an
 * existing parent. There is no standalone inflate: the layout is inflated straight into the
 * parent, and the parent itself becomes the binding's root, so getRoot returns the container
 * passed in.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.R;
import com.evdedex.lpdatepicker.ui.CustomTextView;

public final class LpLayoutCalendarDayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomTextView dayOfMonthText;

  @NonNull
  public final View viewStrip;

  private LpLayoutCalendarDayBinding(@NonNull View rootView,
      @NonNull CustomTextView dayOfMonthText, @NonNull View viewStrip) {
    this.rootView = rootView;
    this.dayOfMonthText = dayOfMonthText;
    this.viewStrip = viewStrip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LpLayoutCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check turns a null parent, despite the @NonNull annotation, into a
    // NullPointerException with the message "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root without an attach flag attaches the inflated views to parent. The
    // lookups in bind succeed only because they run on parent after this step.
    inflater.inflate(R.layout.lp_layout_calendar_day, parent);
    return bind(parent);
  }

  @NonNull
  public static LpLayoutCalendarDayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dayOfMonthText;
      CustomTextView dayOfMonthText = rootView.findViewById(id);
      if (dayOfMonthText == null) {
        break missingId;
      }

      id = R.id.viewStrip;
      View viewStrip = rootView.findViewById(id);
      if (viewStrip == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, because the root here is whatever parent
      // the caller supplied.
      return new LpLayoutCalendarDayBinding(rootView, dayOfMonthText, viewStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
