/*
 * Holds typed references to every view with an id in the date picker activity layout, so callers
 * reach the calendar, the month and year spinners, the confirm button and the date labels without
 * their own lookups. The inflate overloads build the view tree from R.layout.activity_date_picker
 * and pass its root to bind, which resolves each id under that root in a fixed order. Either a
 * binding holding all twenty-three views comes back, or bind throws on the first id it cannot
 * find, so no field of a returned binding is null. Each field points at the live view in the tree,
 * not a copy.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.R;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;
import com.evdedex.lpdatepicker.ui.CustomButton;
import com.evdedex.lpdatepicker.ui.CustomTextView;

public final class ActivityDatePickerBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot. bind casts the view it receives
   * to ConstraintLayout, so binding a tree whose root is another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomWrapper;

  @NonNull
  public final CustomButton btnConfirm;

  @NonNull
  public final LPDateRangeCalendarView calendar;

  @NonNull
  public final ConstraintLayout clMonth;

  @NonNull
  public final ConstraintLayout clYear;

  @NonNull
  public final ConstraintLayout datesWrapper;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout endDateLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMonthArrow;

  @NonNull
  public final ImageView imgYearArrow;

  @NonNull
  public final Spinner spMonth;

  @NonNull
  public final Spinner spYear;

  @NonNull
  public final LinearLayout startDateLayout;

  @NonNull
  public final CustomTextView tvEndDate;

  @NonNull
  public final CustomTextView tvEndDayOfWeek;

  @NonNull
  public final CustomTextView tvHeader;

  @NonNull
  public final CustomTextView tvStartDate;

  @NonNull
  public final CustomTextView tvStartDayOfWeek;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomWrapper, @NonNull CustomButton btnConfirm,
      @NonNull LPDateRangeCalendarView calendar, @NonNull ConstraintLayout clMonth,
      @NonNull ConstraintLayout clYear, @NonNull ConstraintLayout datesWrapper,
      @NonNull View divider, @NonNull View divider2, @NonNull LinearLayout endDateLayout,
      @NonNull Guideline guideline, @NonNull ImageView imgArrow, @NonNull ImageView imgClose,
      @NonNull ImageView imgMonthArrow, @NonNull ImageView imgYearArrow, @NonNull Spinner spMonth,
      @NonNull Spinner spYear, @NonNull LinearLayout startDateLayout,
      @NonNull CustomTextView tvEndDate, @NonNull CustomTextView tvEndDayOfWeek,
      @NonNull CustomTextView tvHeader, @NonNull CustomTextView tvStartDate,
      @NonNull CustomTextView tvStartDayOfWeek, @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.btnConfirm = btnConfirm;
    this.calendar = calendar;
    this.clMonth = clMonth;
    this.clYear = clYear;
    this.datesWrapper = datesWrapper;
    this.divider = divider;
    this.divider2 = divider2;
    this.endDateLayout = endDateLayout;
    this.guideline = guideline;
    this.imgArrow = imgArrow;
    this.imgClose = imgClose;
    this.imgMonthArrow = imgMonthArrow;
    this.imgYearArrow = imgYearArrow;
    this.spMonth = spMonth;
    this.spYear = spYear;
    this.startDateLayout = startDateLayout;
    this.tvEndDate = tvEndDate;
    this.tvEndDayOfWeek = tvEndDayOfWeek;
    this.tvHeader = tvHeader;
    this.tvStartDate = tvStartDate;
    this.tvStartDayOfWeek = tvStartDayOfWeek;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind resolved every field under, so showing this view shows
    // exactly the views these fields refer to.
    return rootView;
  }

  @NonNull
  public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false, even when attachToParent is true, so inflate returns
    // the layout's own root rather than the parent; passing the parent still lets the inflater
    // build layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_date_picker, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    // The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDatePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are checked in the order below, starting with bottomWrapper. When several views are
    // missing, only the first is reported, and the later lookups never run.
    missingId: {
      id = R.id.bottomWrapper;
      ConstraintLayout bottomWrapper = rootView.findViewById(id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      CustomButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.calendar;
      LPDateRangeCalendarView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.clMonth;
      ConstraintLayout clMonth = rootView.findViewById(id);
      if (clMonth == null) {
        break missingId;
      }

      id = R.id.clYear;
      ConstraintLayout clYear = rootView.findViewById(id);
      if (clYear == null) {
        break missingId;
      }

      id = R.id.datesWrapper;
      ConstraintLayout datesWrapper = rootView.findViewById(id);
      if (datesWrapper == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.endDateLayout;
      LinearLayout endDateLayout = rootView.findViewById(id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMonthArrow;
      ImageView imgMonthArrow = rootView.findViewById(id);
      if (imgMonthArrow == null) {
        break missingId;
      }

      id = R.id.imgYearArrow;
      ImageView imgYearArrow = rootView.findViewById(id);
      if (imgYearArrow == null) {
        break missingId;
      }

      id = R.id.spMonth;
      Spinner spMonth = rootView.findViewById(id);
      if (spMonth == null) {
        break missingId;
      }

      id = R.id.spYear;
      Spinner spYear = rootView.findViewById(id);
      if (spYear == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      LinearLayout startDateLayout = rootView.findViewById(id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      CustomTextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDayOfWeek;
      CustomTextView tvEndDayOfWeek = rootView.findViewById(id);
      if (tvEndDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      CustomTextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      CustomTextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDayOfWeek;
      CustomTextView tvStartDayOfWeek = rootView.findViewById(id);
      if (tvStartDayOfWeek == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups found a view. Each findViewById searches the
      // whole subtree under rootView, so a view at any depth is found the same way as a direct
      // child.
      return new ActivityDatePickerBinding((ConstraintLayout) rootView, bottomWrapper, btnConfirm,
          calendar, clMonth, clYear, datesWrapper, divider, divider2, endDateLayout, guideline,
          imgArrow, imgClose, imgMonthArrow, imgYearArrow, spMonth, spYear, startDateLayout,
          tvEndDate, tvEndDayOfWeek, tvHeader, tvStartDate, tvStartDayOfWeek, verticalGuideline);
    }
    // id still holds the value from the lookup that failed. For example, if bottomWrapper is found
    // but btnConfirm is absent, the block is left right after that second lookup, and the name
    // resolved here is that of R.id.btnConfirm, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks a required id fail at bind
    // time rather than later, at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
