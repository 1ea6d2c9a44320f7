/*
 * Gives typed references to the views of the activity_group_management layout, so callers use
 * fields instead of repeated ID lookups. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up 24 required IDs under that root in a fixed order and builds an instance
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first ID
 * it could not find. Every field is final, so an instance stays tied to the one view hierarchy it
 * was bound to, and getRoot returns the root of that hierarchy.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Final, with a private constructor, so bind is the only way to obtain an instance, and every
 * instance comes from a root that passed all of the lookups.
 */
public final class ActivityGroupManagementBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; bind casts the supplied root to this type, so a
     * root of any other class fails with ClassCastException after all lookups have already
     * succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Unlike the other fields, this holds a nested binding rather than a view: bind finds the
     * common_top_bar view and hands it to CommonTopBarBinding.bind, so the top bar's own children
     * are reached through this object.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final EditText etGroupName;

    @NonNull
    public final ImageView ivDeleteGroupName;

    @NonNull
    public final ImageView ivEditGroup;

    @NonNull
    public final ImageView ivGroupIcon2;

    @NonNull
    public final LinearLayout llAddDeviceList;

    @NonNull
    public final LinearLayout llAddDeviceListHaveDevice;

    /**
     * Typed as ConstraintLayout, unlike the LinearLayout fields that share its prefix; bind
     * assigns the lookup to a ConstraintLayout local, so the layout must declare this ID on that
     * class.
     */
    @NonNull
    public final ConstraintLayout llAddDeviceListNoDevice;

    @NonNull
    public final LinearLayout llAddGroupLayout;

    @NonNull
    public final LinearLayout llGroupLayout;

    @NonNull
    public final LinearLayout llItemLayout;

    @NonNull
    public final LinearLayout llItemListNoDevice;

    /**
     * The four RecyclerView fields are plain references; this class sets no adapter or layout
     * manager on any of them, so the caller must set those before the lists can show rows.
     */
    @NonNull
    public final RecyclerView rvAddDeviceList;

    @NonNull
    public final RecyclerView rvGroupIconList;

    @NonNull
    public final RecyclerView rvGroupList;

    @NonNull
    public final RecyclerView rvItemList;

    @NonNull
    public final TextView tvAddGroup;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvDeleteGroup;

    @NonNull
    public final TextView tvGroupAmount;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvSaveGroup;

    @NonNull
    public final TextView tvSkip;

    /**
     * Private and called only from bind, after every argument has passed a non-null check. The
     * parameter order must stay in step with the argument list in bind: many neighbours share a
     * type, so a swap would still compile but wire the wrong view to a field.
     */
    private ActivityGroupManagementBinding(
            @NonNull LinearLayout rootView,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull EditText etGroupName,
            @NonNull ImageView ivDeleteGroupName,
            @NonNull ImageView ivEditGroup,
            @NonNull ImageView ivGroupIcon2,
            @NonNull LinearLayout llAddDeviceList,
            @NonNull LinearLayout llAddDeviceListHaveDevice,
            @NonNull ConstraintLayout llAddDeviceListNoDevice,
            @NonNull LinearLayout llAddGroupLayout,
            @NonNull LinearLayout llGroupLayout,
            @NonNull LinearLayout llItemLayout,
            @NonNull LinearLayout llItemListNoDevice,
            @NonNull RecyclerView rvAddDeviceList,
            @NonNull RecyclerView rvGroupIconList,
            @NonNull RecyclerView rvGroupList,
            @NonNull RecyclerView rvItemList,
            @NonNull TextView tvAddGroup,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvDeleteGroup,
            @NonNull TextView tvGroupAmount,
            @NonNull TextView tvGroupName,
            @NonNull TextView tvNext,
            @NonNull TextView tvSaveGroup,
            @NonNull TextView tvSkip
    ) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.etGroupName = etGroupName;
        this.ivDeleteGroupName = ivDeleteGroupName;
        this.ivEditGroup = ivEditGroup;
        this.ivGroupIcon2 = ivGroupIcon2;
        this.llAddDeviceList = llAddDeviceList;
        this.llAddDeviceListHaveDevice = llAddDeviceListHaveDevice;
        this.llAddDeviceListNoDevice = llAddDeviceListNoDevice;
        this.llAddGroupLayout = llAddGroupLayout;
        this.llGroupLayout = llGroupLayout;
        this.llItemLayout = llItemLayout;
        this.llItemListNoDevice = llItemListNoDevice;
        this.rvAddDeviceList = rvAddDeviceList;
        this.rvGroupIconList = rvGroupIconList;
        this.rvGroupList = rvGroupList;
        this.rvItemList = rvItemList;
        this.tvAddGroup = tvAddGroup;
        this.tvConfirm = tvConfirm;
        this.tvDeleteGroup = tvDeleteGroup;
        this.tvGroupAmount = tvGroupAmount;
        this.tvGroupName = tvGroupName;
        this.tvNext = tvNext;
        this.tvSaveGroup = tvSaveGroup;
        this.tvSkip = tvSkip;
    }

    /**
     * Meets the ViewBinding contract with a narrowed return type, so callers get the LinearLayout
     * root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for when there is no parent: the root is inflated without a parent's layout params
     * and left detached, so the caller must add getRoot() to the screen itself.
     */
    @NonNull
    public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes false because a null parent has nothing to attach to; calling the other overload
        // with a null parent and true would fail at addView.
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, goes to the inflater only so the root's layout attributes are resolved
     * against it; attaching happens separately below. If attachToParent is true, parent must be
     * non-null, because addView is called on it without a check.
     */
    @NonNull
    public static ActivityGroupManagementBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attach always false so the inflater returns the layout's own root rather
        // than parent; bind needs that root, and casts it to LinearLayout.
        View root = inflater.inflate(R.layout.activity_group_management, parent, false);
        // Attaching only after inflation keeps root as the returned view while still honouring the
        // request; addView with one argument appends root after parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the fresh root right away means a layout that lacks any required ID fails here
        // rather than at the first use of a field.
        return bind(root);
    }

    /**
     * Accepts any view that is itself a LinearLayout and whose subtree holds all 24 required IDs.
     * findViewById also checks rootView itself, and if an ID occurs more than once, the first
     * match the search reaches is the one kept.
     */
    @NonNull
    public static ActivityGroupManagementBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when control leaves the nested checks, it holds the ID of the
        // first view that was not found; the throw at the end reads it to build the message.
        int id;
        // Every lookup sits inside this labelled block. A null result skips all deeper checks,
        // leaves the block and reaches the throw. The path on which everything is found returns
        // from the innermost level and never reaches it.
        missingId: {
            id = R.id.common_top_bar;
            // Fetched as a plain View because only the binding built from it is stored, not the
            // view itself.
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar != null) {
                // Built as soon as the top bar is found, before the remaining 23 lookups; if a
                // later lookup fails, this nested binding is discarded along with everything else.
                CommonTopBarBinding commonTopBarBinding = CommonTopBarBinding.bind(commonTopBar);
                id = R.id.et_group_name;
                // The lookup's generic result is checked against the local's declared type on
                // assignment, so a view of an unrelated class under this ID throws
                // ClassCastException here instead of the missing-view exception.
                EditText etGroupName = rootView.findViewById(id);
                if (etGroupName != null) {
                    id = R.id.iv_delete_group_name;
                    ImageView ivDeleteGroupName = rootView.findViewById(id);
                    if (ivDeleteGroupName != null) {
                        id = R.id.iv_edit_group;
                        ImageView ivEditGroup = rootView.findViewById(id);
                        if (ivEditGroup != null) {
                            id = R.id.iv_group_icon_2;
                            ImageView ivGroupIcon2 = rootView.findViewById(id);
                            if (ivGroupIcon2 != null) {
                                id = R.id.ll_add_device_list;
                                LinearLayout llAddDeviceList = rootView.findViewById(id);
                                if (llAddDeviceList != null) {
                                    id = R.id.ll_add_device_list_have_device;
                                    LinearLayout llAddDeviceListHaveDevice = rootView.findViewById(id);
                                    if (llAddDeviceListHaveDevice != null) {
                                        id = R.id.ll_add_device_list_no_device;
                                        ConstraintLayout llAddDeviceListNoDevice = rootView.findViewById(id);
                                        if (llAddDeviceListNoDevice != null) {
                                            id = R.id.ll_add_group_layout;
                                            LinearLayout llAddGroupLayout = rootView.findViewById(id);
                                            if (llAddGroupLayout != null) {
                                                id = R.id.ll_group_layout;
                                                LinearLayout llGroupLayout = rootView.findViewById(id);
                                                if (llGroupLayout != null) {
                                                    id = R.id.ll_item_layout;
                                                    LinearLayout llItemLayout = rootView.findViewById(id);
                                                    if (llItemLayout != null) {
                                                        id = R.id.ll_item_list_no_device;
                                                        LinearLayout llItemListNoDevice = rootView.findViewById(id);
                                                        if (llItemListNoDevice != null) {
                                                            id = R.id.rv_add_device_list;
                                                            RecyclerView rvAddDeviceList = rootView.findViewById(id);
                                                            if (rvAddDeviceList != null) {
                                                                id = R.id.rv_group_icon_list;
                                                                RecyclerView rvGroupIconList = rootView.findViewById(id);
                                                                if (rvGroupIconList != null) {
                                                                    id = R.id.rv_group_list;
                                                                    // Lookup order decides only which ID is reported
                                                                    // when several are missing. The chain is sorted by
                                                                    // ID name, so if rv_group_list and tv_skip are both
                                                                    // absent, the message names rv_group_list.
                                                                    RecyclerView rvGroupList = rootView.findViewById(id);
                                                                    if (rvGroupList != null) {
                                                                        id = R.id.rv_item_list;
                                                                        RecyclerView rvItemList = rootView.findViewById(id);
                                                                        if (rvItemList != null) {
                                                                            id = R.id.tv_add_group;
                                                                            TextView tvAddGroup = rootView.findViewById(id);
                                                                            if (tvAddGroup != null) {
                                                                                id = R.id.tv_confirm;
                                                                                TextView tvConfirm = rootView.findViewById(id);
                                                                                if (tvConfirm != null) {
                                                                                    id = R.id.tv_delete_group;
                                                                                    TextView tvDeleteGroup = rootView.findViewById(id);
                                                                                    if (tvDeleteGroup != null) {
                                                                                        id = R.id.tv_group_amount;
                                                                                        TextView tvGroupAmount = rootView.findViewById(id);
                                                                                        if (tvGroupAmount != null) {
                                                                                            id = R.id.tv_group_name;
                                                                                            TextView tvGroupName = rootView.findViewById(id);
                                                                                            if (tvGroupName != null) {
                                                                                                id = R.id.tv_next;
                                                                                                TextView tvNext = rootView.findViewById(id);
                                                                                                if (tvNext != null) {
                                                                                                    id = R.id.tv_save_group;
                                                                                                    TextView tvSaveGroup = rootView.findViewById(id);
                                                                                                    if (tvSaveGroup != null) {
                                                                                                        id = R.id.tv_skip;
                                                                                                        TextView tvSkip = rootView.findViewById(id);
                                                                                                        if (tvSkip != null) {
                                                                                                            // Reached only when all 24 lookups returned
                                                                                                            // non-null. The cast of rootView is the last check,
                                                                                                            // and if it fails, the result is ClassCastException,
                                                                                                            // not the missing-view message.
                                                                                                            return new ActivityGroupManagementBinding(
                                                                                                                    (LinearLayout) rootView,
                                                                                                                    commonTopBarBinding,
                                                                                                                    etGroupName,
                                                                                                                    ivDeleteGroupName,
                                                                                                                    ivEditGroup,
                                                                                                                    ivGroupIcon2,
                                                                                                                    llAddDeviceList,
                                                                                                                    llAddDeviceListHaveDevice,
                                                                                                                    llAddDeviceListNoDevice,
                                                                                                                    llAddGroupLayout,
                                                                                                                    llGroupLayout,
                                                                                                                    llItemLayout,
                                                                                                                    llItemListNoDevice,
                                                                                                                    rvAddDeviceList,
                                                                                                                    rvGroupIconList,
                                                                                                                    rvGroupList,
                                                                                                                    rvItemList,
                                                                                                                    tvAddGroup,
                                                                                                                    tvConfirm,
                                                                                                                    tvDeleteGroup,
                                                                                                                    tvGroupAmount,
                                                                                                                    tvGroupName,
                                                                                                                    tvNext,
                                                                                                                    tvSaveGroup,
                                                                                                                    tvSkip
                                                                                                            );
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every ID up to tv_group_name exists but tv_next is absent, id still equals
        // R.id.tv_next, and getResourceName turns it into the full package:id/tv_next name, which
        // is appended to the message. The name is resolved through rootView's own resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
