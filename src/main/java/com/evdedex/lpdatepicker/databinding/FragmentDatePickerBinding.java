/*
 * Binds the date picker layout to typed fields so callers can reach its views without repeated
 * lookups. Either inflate path produces the view tree and then calls bind. bind searches that tree
 * once for each required child, in a fixed order, and builds the holder only if every child is
 * found. If one is absent, it throws an exception that names the first missing id. The fields are
 * final and are set once in the private constructor, so the holder reflects the tree as it was
 * when bind ran.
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
import androidx.viewbinding.ViewBindings;

import com.evdedex.lpdatepicker.R;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;
import com.evdedex.lpdatepicker.ui.CustomButton;
import com.evdedex.lpdatepicker.ui.CustomTextView;

/**
 * Holds the root and twenty-three child views of one inflated date picker layout. Instances come
 * only from bind, so every field refers to a view that was present in that tree when bind ran.
 */
public final class FragmentDatePickerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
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
   * Private so that only bind can build an instance, and only after every lookup has succeeded.
   * Arguments are stored as given, with no further checks.
   */
  private FragmentDatePickerBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Returns the same view that was passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent container, so the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. With true, LayoutInflater.inflate would
    // return the parent instead of the layout root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_date_picker, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The Nullable annotation only allows null when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding is the same whether or not the root was attached, because bind only
    // looks at the root and its descendants.
    return bind(root);
  }

  /**
   * Fails at the first absent view rather than collecting every missing one, so a layout with
   * several missing ids reports only the earliest in this order.
   */
  @NonNull
  public static FragmentDatePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path,
    // with id still holding the failing lookup. For example, if spMonth is missing, id equals
    // R.id.spMonth at the break, and the seven lookups after it never run. Only completing all
    // twenty-three lookups reaches the return inside the block.
    missingId: {
      id = R.id.bottomWrapper;
      ConstraintLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      CustomButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.calendar;
      LPDateRangeCalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.clMonth;
      ConstraintLayout clMonth = ViewBindings.findChildViewById(rootView, id);
      if (clMonth == null) {
        break missingId;
      }

      id = R.id.clYear;
      ConstraintLayout clYear = ViewBindings.findChildViewById(rootView, id);
      if (clYear == null) {
        break missingId;
      }

      id = R.id.datesWrapper;
      ConstraintLayout datesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (datesWrapper == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.endDateLayout;
      LinearLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgMonthArrow;
      ImageView imgMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgMonthArrow == null) {
        break missingId;
      }

      id = R.id.imgYearArrow;
      ImageView imgYearArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgYearArrow == null) {
        break missingId;
      }

      id = R.id.spMonth;
      Spinner spMonth = ViewBindings.findChildViewById(rootView, id);
      if (spMonth == null) {
        break missingId;
      }

      id = R.id.spYear;
      Spinner spYear = ViewBindings.findChildViewById(rootView, id);
      if (spYear == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      LinearLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      CustomTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDayOfWeek;
      CustomTextView tvEndDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      CustomTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      CustomTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDayOfWeek;
      CustomTextView tvStartDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDayOfWeek == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other view type throws
      // ClassCastException here, even though all children were found.
      return new FragmentDatePickerBinding((ConstraintLayout) rootView, bottomWrapper, btnConfirm,
          calendar, clMonth, clYear, datesWrapper, divider, divider2, endDateLayout, guideline,
          imgArrow, imgClose, imgMonthArrow, imgYearArrow, spMonth, spYear, startDateLayout,
          tvEndDate, tvEndDayOfWeek, tvHeader, tvStartDate, tvStartDayOfWeek, verticalGuideline);
    }
    // getResourceName turns the int id into its full package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block, and a missing view surfaces at bind time instead of
    // as a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
