/*
 * Binds the account tab layout to typed fields. inflate builds the tree from fragment_me,
 * optionally adds it to a parent, and passes the root to bind, which finds twenty-one required
 * views by id in the order the fields are declared. If all are found, they go to the private
 * constructor and stay in final fields. The first missing one stops the search, and bind throws a
 * NullPointerException carrying its resource name. getRoot returns the root as a LinearLayout.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * Holds the views of fragment_me, the account tab: the account header, album and message entries and
 * the rows for questions, linked accounts, LAN connection, feedback, settings and about.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts its argument to LinearLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Layouts are held as ConstraintLayout, so a view with this id but another type fails the
   * implicit cast in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout clCommonSettingAbout;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clIntegralEntrance;

  @NonNull
  public final ConstraintLayout clMeAccountInfo;

  @NonNull
  public final ConstraintLayout clMeBindAccount;

  @NonNull
  public final ConstraintLayout clMeBindWechat;

  @NonNull
  public final ConstraintLayout clMeLanConnect;

  @NonNull
  public final ConstraintLayout clMeQuestion;

  @NonNull
  public final ConstraintLayout clMeSetting;

  /**
   * Every field is required: a view that is present but hidden still satisfies bind, while an id
   * absent from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout;

  @NonNull
  public final ConstraintLayout clTheInternetCard;

  @NonNull
  public final ImageView ivHaveUpdata;

  @NonNull
  public final ImageView ivMeMyMessageNotice;

  @NonNull
  public final ImageView ivUcloudAd;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMeAccount;

  @NonNull
  public final TextView tvMeDeviceCountDesc;

  @NonNull
  public final TextView tvMeMyAlbum;

  @NonNull
  public final TextView tvMeMyMessage;

  @NonNull
  public final TextView tvTheInternetCard;

  @NonNull
  public final TextView tvWechatBinddingState;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCommonSettingAbout, @NonNull ConstraintLayout clFeedback,
      @NonNull ConstraintLayout clIntegralEntrance, @NonNull ConstraintLayout clMeAccountInfo,
      @NonNull ConstraintLayout clMeBindAccount, @NonNull ConstraintLayout clMeBindWechat,
      @NonNull ConstraintLayout clMeLanConnect, @NonNull ConstraintLayout clMeQuestion,
      @NonNull ConstraintLayout clMeSetting,
      @NonNull ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout,
      @NonNull ConstraintLayout clTheInternetCard, @NonNull ImageView ivHaveUpdata,
      @NonNull ImageView ivMeMyMessageNotice, @NonNull ImageView ivUcloudAd,
      @NonNull TextView tvFeedback, @NonNull TextView tvMeAccount,
      @NonNull TextView tvMeDeviceCountDesc, @NonNull TextView tvMeMyAlbum,
      @NonNull TextView tvMeMyMessage, @NonNull TextView tvTheInternetCard,
      @NonNull TextView tvWechatBinddingState) {
    this.rootView = rootView;
    this.clCommonSettingAbout = clCommonSettingAbout;
    this.clFeedback = clFeedback;
    this.clIntegralEntrance = clIntegralEntrance;
    this.clMeAccountInfo = clMeAccountInfo;
    this.clMeBindAccount = clMeBindAccount;
    this.clMeBindWechat = clMeBindWechat;
    this.clMeLanConnect = clMeLanConnect;
    this.clMeQuestion = clMeQuestion;
    this.clMeSetting = clMeSetting;
    this.clNormalPlayerSubscribeCloudServiceLayout = clNormalPlayerSubscribeCloudServiceLayout;
    this.clTheInternetCard = clTheInternetCard;
    this.ivHaveUpdata = ivHaveUpdata;
    this.ivMeMyMessageNotice = ivMeMyMessageNotice;
    this.ivUcloudAd = ivUcloudAd;
    this.tvFeedback = tvFeedback;
    this.tvMeAccount = tvMeAccount;
    this.tvMeDeviceCountDesc = tvMeDeviceCountDesc;
    this.tvMeMyAlbum = tvMeMyAlbum;
    this.tvMeMyMessage = tvMeMyMessage;
    this.tvTheInternetCard = tvTheInternetCard;
    this.tvWechatBinddingState = tvWechatBinddingState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes have nothing to build layout params from
   * until the root is added to a parent.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater fit the root's layout params to it. The
    // optional add follows, and bind receives the same root either way.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the whole tree under rootView, in field order, and if several views are
   * missing only the first is named. For example, if tv_me_account is the only absent id, the
   * fifteen lookups before it pass and id is set to tv_me_account. Its null result then leaves the
   * block, the five lookups after it are skipped, and the exception names tv_me_account.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // On leaving the block early, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.cl_common_setting_about;
      ConstraintLayout clCommonSettingAbout = rootView.findViewById(id);
      if (clCommonSettingAbout == null) {
        break missingId;
      }

      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = rootView.findViewById(id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_integral_entrance;
      ConstraintLayout clIntegralEntrance = rootView.findViewById(id);
      if (clIntegralEntrance == null) {
        break missingId;
      }

      id = R.id.cl_me_account_info;
      ConstraintLayout clMeAccountInfo = rootView.findViewById(id);
      if (clMeAccountInfo == null) {
        break missingId;
      }

      id = R.id.cl_me_bind_account;
      ConstraintLayout clMeBindAccount = rootView.findViewById(id);
      if (clMeBindAccount == null) {
        break missingId;
      }

      id = R.id.cl_me_bind_wechat;
      ConstraintLayout clMeBindWechat = rootView.findViewById(id);
      if (clMeBindWechat == null) {
        break missingId;
      }

      id = R.id.cl_me_lan_connect;
      ConstraintLayout clMeLanConnect = rootView.findViewById(id);
      if (clMeLanConnect == null) {
        break missingId;
      }

      id = R.id.cl_me_question;
      ConstraintLayout clMeQuestion = rootView.findViewById(id);
      if (clMeQuestion == null) {
        break missingId;
      }

      id = R.id.cl_me_setting;
      ConstraintLayout clMeSetting = rootView.findViewById(id);
      if (clMeSetting == null) {
        break missingId;
      }

      id = R.id.cl_normal_player_subscribe_cloud_service_layout;
      ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout = rootView.findViewById(id);
      if (clNormalPlayerSubscribeCloudServiceLayout == null) {
        break missingId;
      }

      id = R.id.cl_the_internet_card;
      ConstraintLayout clTheInternetCard = rootView.findViewById(id);
      if (clTheInternetCard == null) {
        break missingId;
      }

      // The image and text views are looked up after all eleven layouts, so a missing layout is
      // reported before any of them.
      id = R.id.iv_have_updata;
      ImageView ivHaveUpdata = rootView.findViewById(id);
      if (ivHaveUpdata == null) {
        break missingId;
      }

      id = R.id.iv_me_my_message_notice;
      ImageView ivMeMyMessageNotice = rootView.findViewById(id);
      if (ivMeMyMessageNotice == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_ad;
      ImageView ivUcloudAd = rootView.findViewById(id);
      if (ivUcloudAd == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_me_account;
      TextView tvMeAccount = rootView.findViewById(id);
      if (tvMeAccount == null) {
        break missingId;
      }

      id = R.id.tv_me_device_count_desc;
      TextView tvMeDeviceCountDesc = rootView.findViewById(id);
      if (tvMeDeviceCountDesc == null) {
        break missingId;
      }

      id = R.id.tv_me_my_album;
      TextView tvMeMyAlbum = rootView.findViewById(id);
      if (tvMeMyAlbum == null) {
        break missingId;
      }

      id = R.id.tv_me_my_message;
      TextView tvMeMyMessage = rootView.findViewById(id);
      if (tvMeMyMessage == null) {
        break missingId;
      }

      id = R.id.tv_the_internet_card;
      TextView tvTheInternetCard = rootView.findViewById(id);
      if (tvTheInternetCard == null) {
        break missingId;
      }

      id = R.id.tv_wechat_bindding_state;
      TextView tvWechatBinddingState = rootView.findViewById(id);
      if (tvWechatBinddingState == null) {
        break missingId;
      }

      // Reached only when all twenty-one ids were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMeBinding((LinearLayout) rootView, clCommonSettingAbout, clFeedback,
          clIntegralEntrance, clMeAccountInfo, clMeBindAccount, clMeBindWechat, clMeLanConnect,
          clMeQuestion, clMeSetting, clNormalPlayerSubscribeCloudServiceLayout, clTheInternetCard,
          ivHaveUpdata, ivMeMyMessageNotice, ivUcloudAd, tvFeedback, tvMeAccount,
          tvMeDeviceCountDesc, tvMeMyAlbum, tvMeMyMessage, tvTheInternetCard,
          tvWechatBinddingState);
    }
    // The numeric id becomes its full resource name, so the message points to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
