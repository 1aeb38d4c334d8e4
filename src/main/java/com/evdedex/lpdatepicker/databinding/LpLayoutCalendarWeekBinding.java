/*
 * Looks up the seven day cells of one week row by id and keeps them as fields, so the month
 * binding can walk a row in column order. bind either returns a binding with all seven cells or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.R;
import com.evdedex.lpdatepicker.calendar.views.LPCustomDateView;

/**
 * Binding for R.layout.lp_layout_calendar_week: one row of seven day cells, Sunday first. Rows
 * come in through the month layout's includes, so they are only bound.
 */
public final class LpLayoutCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LPCustomDateView dateView1;

  @NonNull
  public final LPCustomDateView dateView2;

  @NonNull
  public final LPCustomDateView dateView3;

  @NonNull
  public final LPCustomDateView dateView4;

  @NonNull
  public final LPCustomDateView dateView5;

  @NonNull
  public final LPCustomDateView dateView6;

  @NonNull
  public final LPCustomDateView dateView7;

  private LpLayoutCalendarWeekBinding(@NonNull LinearLayout rootView,
      @NonNull LPCustomDateView dateView1,
      @NonNull LPCustomDateView dateView2,
      @NonNull LPCustomDateView dateView3,
      @NonNull LPCustomDateView dateView4,
      @NonNull LPCustomDateView dateView5,
      @NonNull LPCustomDateView dateView6,
      @NonNull LPCustomDateView dateView7) {
    this.rootView = rootView;
    this.dateView1 = dateView1;
    this.dateView2 = dateView2;
    this.dateView3 = dateView3;
    this.dateView4 = dateView4;
    this.dateView5 = dateView5;
    this.dateView6 = dateView6;
    this.dateView7 = dateView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpLayoutCalendarWeekBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dateView1;
      LPCustomDateView dateView1 = rootView.findViewById(id);
      if (dateView1 == null) {
        break missingId;
      }

      id = R.id.dateView2;
      LPCustomDateView dateView2 = rootView.findViewById(id);
      if (dateView2 == null) {
        break missingId;
      }

      id = R.id.dateView3;
      LPCustomDateView dateView3 = rootView.findViewById(id);
      if (dateView3 == null) {
        break missingId;
      }

      id = R.id.dateView4;
      LPCustomDateView dateView4 = rootView.findViewById(id);
      if (dateView4 == null) {
        break missingId;
      }

      id = R.id.dateView5;
      LPCustomDateView dateView5 = rootView.findViewById(id);
      if (dateView5 == null) {
        break missingId;
      }

      id = R.id.dateView6;
      LPCustomDateView dateView6 = rootView.findViewById(id);
      if (dateView6 == null) {
        break missingId;
      }

      id = R.id.dateView7;
      LPCustomDateView dateView7 = rootView.findViewById(id);
      if (dateView7 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new LpLayoutCalendarWeekBinding((LinearLayout) rootView, dateView1, dateView2,
          dateView3, dateView4, dateView5, dateView6, dateView7);
    }
    // The resource name puts the package, type and entry of the missing id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
