/*
 * Binds the view_time_table layout, whose root is a LinearLayout, to twenty-two typed children.
 * Per day name there are a ConstraintLayout, a TimeBar and an AppCompatTextView, plus one
 * TextTimeLine shared by the table. inflate creates the root and optionally attaches it. bind
 * resolves every child in a fixed order and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.TextTimeLine;
import com.ralnoto.bjaf.ui.TimeBar;

public final class ViewTimeTableBinding implements ViewBinding {
  /**
   * The root of the inflated layout; getRoot returns it. It is also the view that bind searches.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One ConstraintLayout per day name, Monday through Sunday; bind checks them in alphabetical id
   * order, not weekday order.
   */
  @NonNull
  public final ConstraintLayout clFriday;

  @NonNull
  public final ConstraintLayout clMonday;

  @NonNull
  public final ConstraintLayout clSaturday;

  @NonNull
  public final ConstraintLayout clSunday;

  @NonNull
  public final ConstraintLayout clThursday;

  @NonNull
  public final ConstraintLayout clTuesday;

  @NonNull
  public final ConstraintLayout clWednesday;

  /**
   * One TimeBar per day name. A view found under one of these ids but of another type fails with
   * ClassCastException at the assignment in bind, not with the missing-view error.
   */
  @NonNull
  public final TimeBar tbFriday;

  @NonNull
  public final TimeBar tbMonday;

  @NonNull
  public final TimeBar tbSaturday;

  @NonNull
  public final TimeBar tbSunday;

  @NonNull
  public final TimeBar tbThursday;

  @NonNull
  public final TimeBar tbTuesday;

  @NonNull
  public final TimeBar tbWednesday;

  /**
   * A single TextTimeLine for the whole table rather than one per day.
   */
  @NonNull
  public final TextTimeLine textTimeLine;

  /**
   * Day label views, typed as AppCompatTextView, so each view with these ids must be that class or
   * a subclass.
   */
  @NonNull
  public final AppCompatTextView tvFriDay;

  @NonNull
  public final AppCompatTextView tvMonDay;

  @NonNull
  public final AppCompatTextView tvSatDay;

  @NonNull
  public final AppCompatTextView tvSunDay;

  @NonNull
  public final AppCompatTextView tvThurDay;

  @NonNull
  public final AppCompatTextView tvTuesDay;

  @NonNull
  public final AppCompatTextView tvWedDay;

  /**
   * Private, so bind is the only way to build an instance, and every field is non-null once it
   * exists.
   */
  private ViewTimeTableBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFriday, @NonNull ConstraintLayout clMonday,
      @NonNull ConstraintLayout clSaturday, @NonNull ConstraintLayout clSunday,
      @NonNull ConstraintLayout clThursday, @NonNull ConstraintLayout clTuesday,
      @NonNull ConstraintLayout clWednesday, @NonNull TimeBar tbFriday, @NonNull TimeBar tbMonday,
      @NonNull TimeBar tbSaturday, @NonNull TimeBar tbSunday, @NonNull TimeBar tbThursday,
      @NonNull TimeBar tbTuesday, @NonNull TimeBar tbWednesday,
      @NonNull TextTimeLine textTimeLine, @NonNull AppCompatTextView tvFriDay,
      @NonNull AppCompatTextView tvMonDay, @NonNull AppCompatTextView tvSatDay,
      @NonNull AppCompatTextView tvSunDay, @NonNull AppCompatTextView tvThurDay,
      @NonNull AppCompatTextView tvTuesDay, @NonNull AppCompatTextView tvWedDay) {
    this.rootView = rootView;
    this.clFriday = clFriday;
    this.clMonday = clMonday;
    this.clSaturday = clSaturday;
    this.clSunday = clSunday;
    this.clThursday = clThursday;
    this.clTuesday = clTuesday;
    this.clWednesday = clWednesday;
    this.tbFriday = tbFriday;
    this.tbMonday = tbMonday;
    this.tbSaturday = tbSaturday;
    this.tbSunday = tbSunday;
    this.tbThursday = tbThursday;
    this.tbTuesday = tbTuesday;
    this.tbWednesday = tbWednesday;
    this.textTimeLine = textTimeLine;
    this.tvFriDay = tvFriDay;
    this.tvMonDay = tvMonDay;
    this.tvSatDay = tvSatDay;
    this.tvSunDay = tvSunDay;
    this.tvThurDay = tvThurDay;
    this.tvTuesDay = tvTuesDay;
    this.tvWedDay = tvWedDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the new root instead of the parent,
    // while parent still provides layout params; adding happens below. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_time_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go by group: all cl_ ids, then tb_, then text_time_line, then tv_. Only the first
    // absent id is reported. If both cl_sunday and tv_mon_day are missing, the message names
    // cl_sunday.
    missingId: {
      id = R.id.cl_friday;
      // findViewById searches the root and its descendants, so these views may sit at any depth in
      // the layout.
      ConstraintLayout clFriday = rootView.findViewById(id);
      if (clFriday == null) {
        break missingId;
      }

      id = R.id.cl_monday;
      ConstraintLayout clMonday = rootView.findViewById(id);
      if (clMonday == null) {
        break missingId;
      }

      id = R.id.cl_saturday;
      ConstraintLayout clSaturday = rootView.findViewById(id);
      if (clSaturday == null) {
        break missingId;
      }

      id = R.id.cl_sunday;
      ConstraintLayout clSunday = rootView.findViewById(id);
      if (clSunday == null) {
        break missingId;
      }

      id = R.id.cl_thursday;
      ConstraintLayout clThursday = rootView.findViewById(id);
      if (clThursday == null) {
        break missingId;
      }

      id = R.id.cl_tuesday;
      ConstraintLayout clTuesday = rootView.findViewById(id);
      if (clTuesday == null) {
        break missingId;
      }

      id = R.id.cl_wednesday;
      ConstraintLayout clWednesday = rootView.findViewById(id);
      if (clWednesday == null) {
        break missingId;
      }

      id = R.id.tb_friday;
      TimeBar tbFriday = rootView.findViewById(id);
      if (tbFriday == null) {
        break missingId;
      }

      id = R.id.tb_monday;
      TimeBar tbMonday = rootView.findViewById(id);
      if (tbMonday == null) {
        break missingId;
      }

      id = R.id.tb_saturday;
      TimeBar tbSaturday = rootView.findViewById(id);
      if (tbSaturday == null) {
        break missingId;
      }

      id = R.id.tb_sunday;
      TimeBar tbSunday = rootView.findViewById(id);
      if (tbSunday == null) {
        break missingId;
      }

      id = R.id.tb_thursday;
      TimeBar tbThursday = rootView.findViewById(id);
      if (tbThursday == null) {
        break missingId;
      }

      id = R.id.tb_tuesday;
      TimeBar tbTuesday = rootView.findViewById(id);
      if (tbTuesday == null) {
        break missingId;
      }

      id = R.id.tb_wednesday;
      TimeBar tbWednesday = rootView.findViewById(id);
      if (tbWednesday == null) {
        break missingId;
      }

      // The only non-per-day child, checked between the TimeBars and the day labels.
      id = R.id.text_time_line;
      TextTimeLine textTimeLine = rootView.findViewById(id);
      if (textTimeLine == null) {
        break missingId;
      }

      id = R.id.tv_fri_day;
      AppCompatTextView tvFriDay = rootView.findViewById(id);
      if (tvFriDay == null) {
        break missingId;
      }

      id = R.id.tv_mon_day;
      AppCompatTextView tvMonDay = rootView.findViewById(id);
      if (tvMonDay == null) {
        break missingId;
      }

      id = R.id.tv_sat_day;
      AppCompatTextView tvSatDay = rootView.findViewById(id);
      if (tvSatDay == null) {
        break missingId;
      }

      id = R.id.tv_sun_day;
      AppCompatTextView tvSunDay = rootView.findViewById(id);
      if (tvSunDay == null) {
        break missingId;
      }

      id = R.id.tv_thur_day;
      AppCompatTextView tvThurDay = rootView.findViewById(id);
      if (tvThurDay == null) {
        break missingId;
      }

      id = R.id.tv_tues_day;
      AppCompatTextView tvTuesDay = rootView.findViewById(id);
      if (tvTuesDay == null) {
        break missingId;
      }

      id = R.id.tv_wed_day;
      AppCompatTextView tvWedDay = rootView.findViewById(id);
      if (tvWedDay == null) {
        break missingId;
      }

      // The cast runs only after all twenty-two lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ViewTimeTableBinding((LinearLayout) rootView, clFriday, clMonday, clSaturday,
          clSunday, clThursday, clTuesday, clWednesday, tbFriday, tbMonday, tbSaturday, tbSunday,
          tbThursday, tbTuesday, tbWednesday, textTimeLine, tvFriDay, tvMonDay, tvSatDay, tvSunDay,
          tvThurDay, tvTuesDay, tvWedDay);
    }
    // The name comes from the id that was set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
