/*
 * Binds the item_alarm_tips_voice_list layout, a LinearLayout holding a RecordButton and four
 * TextViews, to final fields. The one-argument inflate delegates with a null parent and the
 * three-argument inflate creates the layout. Both end in bind, which finds each view by id, stops
 * at the first one that is absent and otherwise constructs the binding. Calling bind on an already
 * inflated root skips inflation.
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
import com.ralnoto.bjaf.ui.RecordButton;

public final class ItemAlarmTipsVoiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RecordButton, so the layout must declare that class for this id or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecordFileName;

  @NonNull
  public final TextView tvRecordFileTime;

  private ItemAlarmTipsVoiceListBinding(@NonNull LinearLayout rootView,
      @NonNull RecordButton recordButton, @NonNull TextView tvApply, @NonNull TextView tvDelete,
      @NonNull TextView tvRecordFileName, @NonNull TextView tvRecordFileTime) {
    this.rootView = rootView;
    this.recordButton = recordButton;
    this.tvApply = tvApply;
    this.tvDelete = tvDelete;
    this.tvRecordFileName = tvRecordFileName;
    this.tvRecordFileTime = tvRecordFileTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmTipsVoiceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmTipsVoiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm_tips_voice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlarmTipsVoiceListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found,
    // and getResourceName turns it into the text of the exception.
    missingId: {
      id = R.id.record_button;
      RecordButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_record_file_name;
      TextView tvRecordFileName = rootView.findViewById(id);
      if (tvRecordFileName == null) {
        break missingId;
      }

      id = R.id.tv_record_file_time;
      TextView tvRecordFileTime = rootView.findViewById(id);
      if (tvRecordFileTime == null) {
        break missingId;
      }

      return new ItemAlarmTipsVoiceListBinding((LinearLayout) rootView, recordButton, tvApply,
          tvDelete, tvRecordFileName, tvRecordFileTime);
    }
    // getResourceName returns the full package:type/entry form, so the message is the fixed prefix
    // followed by that qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
