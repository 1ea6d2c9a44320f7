/*
 * Binds the dialog_common_calendar layout, a CalendarPager plus previous and next controls and a
 * title TextView under a LinearLayout root. inflate creates the tree and calls bind, which finds
 * the four children by ID in order. bind only builds the binding when all four are present;
 * otherwise a NullPointerException names the first missing ID. Callers reach the pager and
 * controls through final fields and the root through getRoot.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.calendar.CalendarPager;

/*
 * A class used to access variables and views in the dialog_common_calendar layout file. 
 * A reference to the root view(The LinearLayout in this example) will be retained to facilitate caller access. 
 */
public final class DialogCommonCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CalendarPager view, so calendar methods are reachable without a cast at the
   * call site.
   */
  @NonNull
  public final CalendarPager cpCalendarView;

  @NonNull
  public final LinearLayout llCalendarDateNext;

  @NonNull
  public final LinearLayout llCalendarDatePre;

  @NonNull
  public final TextView tvCalendarTitle;

  private DialogCommonCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPager cpCalendarView, @NonNull LinearLayout llCalendarDateNext,
      @NonNull LinearLayout llCalendarDatePre, @NonNull TextView tvCalendarTitle) {
    this.rootView = rootView;
    this.cpCalendarView = cpCalendarView;
    this.llCalendarDateNext = llCalendarDateNext;
    this.llCalendarDatePre = llCalendarDatePre;
    this.tvCalendarTitle = tvCalendarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, producing a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so addView needs a non-null parent when
    // it is true.
    View root = inflater.inflate(R.layout.dialog_common_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonCalendarBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required view that is missing.
    int id;
    // If cp_calendar_view is absent the block exits at once with id holding it, and the date
    // controls and title are never looked up.
    missingId: {
      id = R.id.cp_calendar_view;
      // findViewById is generic, so assigning the result to CalendarPager casts it; a view of
      // another class under this ID throws ClassCastException here, not a NullPointerException.
      CalendarPager cpCalendarView = rootView.findViewById(id);
      if (cpCalendarView == null) {
        break missingId;
      }

      id = R.id.ll_calendar_date_next;
      LinearLayout llCalendarDateNext = rootView.findViewById(id);
      if (llCalendarDateNext == null) {
        break missingId;
      }

      id = R.id.ll_calendar_date_pre;
      LinearLayout llCalendarDatePre = rootView.findViewById(id);
      if (llCalendarDatePre == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      TextView tvCalendarTitle = rootView.findViewById(id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      // All four children exist; the root must be a LinearLayout or this cast throws.
      return new DialogCommonCalendarBinding((LinearLayout) rootView, cpCalendarView,
          llCalendarDateNext, llCalendarDatePre, tvCalendarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
