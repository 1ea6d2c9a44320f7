/*
 * Binds the activity_cloud_service_clause layout, whose LinearLayout root holds a top bar, a
 * progress bar and a WebView, to typed fields. Both inflate methods end in bind, which checks the
 * three required children in order and throws, naming the first one that is missing. The top bar
 * becomes a nested CommonTopBarBinding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class ActivityCloudServiceClauseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final ProgressBar pbCloudServiceClause;

    @NonNull
    public final WebView webCloudServiceClause;

    private ActivityCloudServiceClauseBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarBinding commonTopBar, @NonNull ProgressBar pbCloudServiceClause,
            @NonNull WebView webCloudServiceClause) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.pbCloudServiceClause = pbCloudServiceClause;
        this.webCloudServiceClause = webCloudServiceClause;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCloudServiceClauseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters during inflation, because attachToRoot is always
     * false. The root is added with addView only when attachToParent is true, and parent must then
     * be non-null.
     */
    @NonNull
    public static ActivityCloudServiceClauseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_cloud_service_clause, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCloudServiceClauseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The top bar is checked first. If it and the WebView are both absent, the error names
            // common_top_bar and the later lookups are skipped.
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(R.id.common_top_bar);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.pb_cloud_service_clause;
            ProgressBar pbCloudServiceClause = rootView.findViewById(R.id.pb_cloud_service_clause);
            if (pbCloudServiceClause == null) {
                break missingId;
            }

            id = R.id.web_cloud_service_clause;
            WebView webCloudServiceClause = rootView.findViewById(R.id.web_cloud_service_clause);
            if (webCloudServiceClause == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException instead of
            // the missing-view exception.
            return new ActivityCloudServiceClauseBinding((LinearLayout) rootView, binding_commonTopBar,
                    pbCloudServiceClause, webCloudServiceClause);
        }
        // Reached only through a break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
