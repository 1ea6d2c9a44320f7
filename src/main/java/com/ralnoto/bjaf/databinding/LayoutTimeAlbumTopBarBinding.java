/*
 * Wraps the layout_time_album_top_bar tree, whose root is a RelativeLayout, and exposes its two
 * Buttons and three TextViews as typed fields. The inflate overloads create the views and pass the
 * root to bind. bind finds each child by ID in declaration order and throws naming the first one
 * that is missing. It casts the root only after every child has been found.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutTimeAlbumTopBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnLeftCommonTopBar;

    @NonNull
    public final Button btnRightCommonTopBar;

    @NonNull
    public final TextView tvTextCommonTopBar;

    @NonNull
    public final TextView tvTextLeftCommonTopBar;

    @NonNull
    public final TextView tvTextRightCommonTopBar;

    /**
     * Private; bind is the only caller and passes views it has already null-checked.
     */
    private LayoutTimeAlbumTopBarBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
            @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTextLeftCommonTopBar,
            @NonNull TextView tvTextRightCommonTopBar) {
        this.rootView = rootView;
        this.btnLeftCommonTopBar = btnLeftCommonTopBar;
        this.btnRightCommonTopBar = btnRightCommonTopBar;
        this.tvTextCommonTopBar = tvTextCommonTopBar;
        this.tvTextLeftCommonTopBar = tvTextLeftCommonTopBar;
        this.tvTextRightCommonTopBar = tvTextRightCommonTopBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTimeAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from one, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTimeAlbumTopBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView rather than by the inflater; a true attachToParent with a
        // null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.layout_time_album_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTimeAlbumTopBarBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        // Five lookups run in a fixed order, and the first one that returns null ends the block,
        // so at most one missing ID is reported even if several are absent.
        missingId: {
            // findViewById searches the root and its descendants; a view with this ID that is not
            // a Button throws ClassCastException at the assignment, not the missing-view error.
            id = R.id.btn_left_common_top_bar;
            Button btnLeftCommonTopBar = rootView.findViewById(id);
            if (btnLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.btn_right_common_top_bar;
            Button btnRightCommonTopBar = rootView.findViewById(id);
            if (btnRightCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tv_text_common_top_bar;
            TextView tvTextCommonTopBar = rootView.findViewById(id);
            if (tvTextCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tv_text_left_common_top_bar;
            TextView tvTextLeftCommonTopBar = rootView.findViewById(id);
            if (tvTextLeftCommonTopBar == null) {
                break missingId;
            }

            id = R.id.tv_text_right_common_top_bar;
            TextView tvTextRightCommonTopBar = rootView.findViewById(id);
            if (tvTextRightCommonTopBar == null) {
                break missingId;
            }

            // The RelativeLayout cast happens here, after the lookups, so a wrong root type is
            // reported only once all five children were found.
            return new LayoutTimeAlbumTopBarBinding((RelativeLayout) rootView, btnLeftCommonTopBar,
                    btnRightCommonTopBar, tvTextCommonTopBar, tvTextLeftCommonTopBar,
                    tvTextRightCommonTopBar);
        }
        // Only reached via a break; id still holds the last ID tried, which is the one whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
