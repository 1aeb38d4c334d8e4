/*
 * Binds a month grid layout: a LinearLayout root with a days container and six row views, each row
 * wrapped in its own LpLayoutCalendarWeekBinding. inflate builds the layout and hands the root to
 * bind. bind looks up each row by id and then binds that row's own children by calling
 * LpLayoutCalendarWeekBinding.bind on it. A returned binding therefore gives typed access two
 * levels deep, from the month root down into every row, and exists only if every lookup at this
 * level found its view and every nested bind returned.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.R;

public final class LpLayoutCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDaysContainer;

  /**
   * Holds the binding of a row rather than the row view; the row view is that binding's root.
   */
  @NonNull
  public final LpLayoutCalendarWeekBinding rlDayContainer1;

  @NonNull
  public final LpLayoutCalendarWeekBinding rlDayContainer2;

  @NonNull
  public final LpLayoutCalendarWeekBinding rlDayContainer3;

  @NonNull
  public final LpLayoutCalendarWeekBinding rlDayContainer4;

  @NonNull
  public final LpLayoutCalendarWeekBinding rlDayContainer5;

  @NonNull
  public final LpLayoutCalendarWeekBinding rlDayContainer6;

  private LpLayoutCalendarMonthBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDaysContainer, @NonNull LpLayoutCalendarWeekBinding rlDayContainer1,
      @NonNull LpLayoutCalendarWeekBinding rlDayContainer2,
      @NonNull LpLayoutCalendarWeekBinding rlDayContainer3,
      @NonNull LpLayoutCalendarWeekBinding rlDayContainer4,
      @NonNull LpLayoutCalendarWeekBinding rlDayContainer5,
      @NonNull LpLayoutCalendarWeekBinding rlDayContainer6) {
    this.rootView = rootView;
    this.llDaysContainer = llDaysContainer;
    this.rlDayContainer1 = rlDayContainer1;
    this.rlDayContainer2 = rlDayContainer2;
    this.rlDayContainer3 = rlDayContainer3;
    this.rlDayContainer4 = rlDayContainer4;
    this.rlDayContainer5 = rlDayContainer5;
    this.rlDayContainer6 = rlDayContainer6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpLayoutCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpLayoutCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root is returned. With attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.lp_layout_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpLayoutCalendarMonthBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.llDaysContainer;
      LinearLayout llDaysContainer = rootView.findViewById(id);
      if (llDaysContainer == null) {
        break missingId;
      }

      id = R.id.rlDayContainer1;
      // Each row is first found as a plain View, and the row's child views are then resolved by
      // its own binding.
      View rlDayContainer1 = rootView.findViewById(id);
      if (rlDayContainer1 == null) {
        break missingId;
      }
      // The nested bind runs before the next row is looked up. If it throws, the exception leaves
      // bind from here unchanged, without passing through the missingId handler, so later rows are
      // never checked.
      LpLayoutCalendarWeekBinding binding_rlDayContainer1 = LpLayoutCalendarWeekBinding.bind(rlDayContainer1);

      id = R.id.rlDayContainer2;
      View rlDayContainer2 = rootView.findViewById(id);
      if (rlDayContainer2 == null) {
        break missingId;
      }
      LpLayoutCalendarWeekBinding binding_rlDayContainer2 = LpLayoutCalendarWeekBinding.bind(rlDayContainer2);

      id = R.id.rlDayContainer3;
      View rlDayContainer3 = rootView.findViewById(id);
      if (rlDayContainer3 == null) {
        break missingId;
      }
      LpLayoutCalendarWeekBinding binding_rlDayContainer3 = LpLayoutCalendarWeekBinding.bind(rlDayContainer3);

      id = R.id.rlDayContainer4;
      View rlDayContainer4 = rootView.findViewById(id);
      if (rlDayContainer4 == null) {
        break missingId;
      }
      LpLayoutCalendarWeekBinding binding_rlDayContainer4 = LpLayoutCalendarWeekBinding.bind(rlDayContainer4);

      id = R.id.rlDayContainer5;
      View rlDayContainer5 = rootView.findViewById(id);
      if (rlDayContainer5 == null) {
        break missingId;
      }
      LpLayoutCalendarWeekBinding binding_rlDayContainer5 = LpLayoutCalendarWeekBinding.bind(rlDayContainer5);

      id = R.id.rlDayContainer6;
      View rlDayContainer6 = rootView.findViewById(id);
      if (rlDayContainer6 == null) {
        break missingId;
      }
      // The sixth row is bound last. For example, with rows 1 to 5 present and row 6 absent, id
      // holds R.id.rlDayContainer6 when the block is left.
      LpLayoutCalendarWeekBinding binding_rlDayContainer6 = LpLayoutCalendarWeekBinding.bind(rlDayContainer6);

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown here.
      return new LpLayoutCalendarMonthBinding((LinearLayout) rootView, llDaysContainer,
          binding_rlDayContainer1, binding_rlDayContainer2, binding_rlDayContainer3,
          binding_rlDayContainer4, binding_rlDayContainer5, binding_rlDayContainer6);
    }
    // Only failures at this level reach this point, so id names either llDaysContainer or one of
    // the six row ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
