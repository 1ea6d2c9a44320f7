/*
 * Shows a two-part catalogue of demo videos, split into courses (type 2) and points (any other
 * type), and opens a player activity when a tile is tapped. On view creation it first fills both
 * lists from the local database and draws them, then asks the server for newer data tagged with
 * the stored version id and language. The network callback only posts a message; handleMessage
 * stores the new version, rewrites the database, rebuilds and re-sorts both lists and redraws. The
 * same two lists feed the main tiles, the "more" grid and the list handed to the player, so every
 * path that refills them clears both first.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CourseActivity;
import com.ralnoto.bjaf.activities.DemoCoursePlayerActivity;
import com.ralnoto.bjaf.activities.DemoPointPlayerActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.adapters.VideoSquareGridViewAdapter;
import com.ralnoto.bjaf.databinding.FragmentVideoSquareBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.entities.network.VideoSquareDataRequest;
import com.ralnoto.bjaf.entities.network.VideoSquareDataResponse;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VideoSquareFragment extends BaseFragment<FragmentVideoSquareBinding> {

    /**
     * OkHttp request tag for the catalogue call, so both the loading dialog's cancel action and
     * onDestroyView can cancel it by tag.
     */
    private static final String TAG_LOAD_MAIN = "LOAD_MAIN";
    /**
     * Bundle key under which the parsed server response travels from the network callback to
     * handleMessage.
     */
    private static final String KEY_RESPONSE = "KEY_RESPONSE";
    /**
     * Argument key read by initTopBar; when absent, isShowTitle keeps its default of true.
     */
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    /**
     * Values passed to updateGridView and CourseActivity.actionStart to pick the point list (1) or
     * the course list (2).
     */
    private static final int TYPE_POINT_MORE = 1;
    private static final int TYPE_COURSE_MORE = 2;

    private static final String TAG = "VideoSquareFragment";

    /**
     * Extras keys under which play puts the full list and the tapped index for the player
     * activity.
     */
    public static final String KEY_SELECTED_LIST_DATA = "SELECTED_LIST_DATA";
    public static final String KEY_SELECTED_INDEX = "SELECTED_INDEX";

    /**
     * Set in onAttach; every dialog, toast, bottom-bar and animation call in this class goes
     * through it.
     */
    private HomePageActivity mActivity;
    /**
     * These lists are created once and only cleared and refilled, never reassigned, so the
     * ArrayList cast in play holds and the grid adapter keeps seeing the same instance.
     */
    private List<DemoVideoInfo> mCourseList = new ArrayList<>();
    private List<DemoVideoInfo> mPointList = new ArrayList<>();
    private VideoSquareGridViewAdapter mGridViewAdapter;
    /**
     * Both are created in initViews, so loadDataFromNetwork and handleMessage must not run before
     * that.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    /**
     * True: the "more" arrows swap this fragment to its own grid; false: the top bar is hidden and
     * the arrows launch CourseActivity instead.
     */
    private boolean isShowTitle = true;
    /**
     * Set by loadDataFromDB; loadDataFromNetwork and handleMessage use it to decide whether to
     * show a blocking loading dialog and whether a failure shows the reload layout.
     */
    private boolean isWithoutDataFromDB = false;

    /**
     * Creates the fragment without arguments, so the title bar is shown.
     */
    public static VideoSquareFragment newInstance() {
        return new VideoSquareFragment();
    }

    /**
     * The flag is read back in initTopBar when the views are built.
     */
    public static VideoSquareFragment newInstance(boolean isShowTitle) {
        VideoSquareFragment fragment = new VideoSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TITLE, isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host must be a HomePageActivity; any other host throws ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (HomePageActivity) context;
    }

    /**
     * Views whose taps are routed to onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_video_square_main_course_more,
                R.id.ll_video_square_main_course_1, R.id.ll_video_square_main_course_2,
                R.id.iv_video_square_main_point_more,
                R.id.ll_video_square_main_point_1, R.id.ll_video_square_main_point_2,
                R.id.ll_video_square_main_point_3, R.id.ll_video_square_main_point_4,
                R.id.btn_reload};
    }

    /**
     * Each tile checks the list size before calling play, so a tile only opens a video that
     * exists; for example, with three points, tapping the fourth point tile does nothing.
     */
    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            // The left top-bar button is made visible only by showMoreCourse and showMorePoint, so
            // it serves as the back button from the grid to the main view.
            case R.id.btn_left_common_top_bar:
                showMain();
                break;
            case R.id.btn_reload:
                loadDataFromNetwork();
                break;
            // With the title shown, the grid opens inside this fragment; without it,
            // CourseActivity gets the type constant instead.
            case R.id.iv_video_square_main_course_more:
                if (isShowTitle) {
                    showMoreCourse();
                } else {
                    CourseActivity.actionStart(mActivity, TYPE_COURSE_MORE);
                }
                break;
            case R.id.ll_video_square_main_course_1:
                if (mCourseList != null && mCourseList.size() > 0) {
                    play(2, 0);
                }
                break;
            case R.id.ll_video_square_main_course_2:
                if (mCourseList != null && mCourseList.size() > 1) {
                    play(2, 1);
                }
                break;
            case R.id.iv_video_square_main_point_more:
                if (isShowTitle) {
                    showMorePoint();
                } else {
                    CourseActivity.actionStart(mActivity, TYPE_POINT_MORE);
                }
                break;
            case R.id.ll_video_square_main_point_1:
                if (mPointList != null && mPointList.size() > 0) {
                    play(1, 0);
                }
                break;
            case R.id.ll_video_square_main_point_2:
                if (mPointList != null && mPointList.size() > 1) {
                    play(1, 1);
                }
                break;
            case R.id.ll_video_square_main_point_3:
                if (mPointList != null && mPointList.size() > 2) {
                    play(1, 2);
                }
                break;
            case R.id.ll_video_square_main_point_4:
                if (mPointList != null && mPointList.size() > 3) {
                    play(1, 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: VideoSquareFragment -> onResume");
    }

    /**
     * mSP and mEditor must exist before initData, because loadDataFromNetwork reads the stored
     * version id and language.
     */
    @Override
    public void initViews(View view) {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
        initTopBar();
        initData();
    }

    /**
     * The database is read first because it sets isWithoutDataFromDB, which the network request
     * uses; the cached lists are drawn at once, so the screen shows stored data while the request
     * runs. Empty lists simply hide both sections.
     */
    private void initData() {
        loadDataFromDB();
        updateMainUI(mCourseList, mPointList);
        loadDataFromNetwork();
    }

    /**
     * Cancelling by tag stops a pending request from posting a result after the view is gone; the
     * dialog is dismissed in case the request had shown it.
     */
    @Override
    public void onDestroyView() {
        OkHttpUtil.cancel(TAG_LOAD_MAIN);
        mActivity.dismissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * Replaces both lists only when the database returns at least one row; with no rows, the lists
     * keep their current contents and the flag makes a later network failure show the reload
     * layout.
     */
    private void loadDataFromDB() {
        DemoVideoInfo[] demoVideoInfoArray = DatabaseManager.getAllDemoInfo();
        if (demoVideoInfoArray != null && demoVideoInfoArray.length > 0) {
            isWithoutDataFromDB = false;
            mPointList.clear();
            mCourseList.clear();
            for (int i = 0; i < demoVideoInfoArray.length; i++) {
                DemoVideoInfo demoVideoInfo = demoVideoInfoArray[i];
                // type 2 is a course, anything else a point
                if(demoVideoInfo.getType() == 2){
                    mCourseList.add(demoVideoInfo);
                }else {
                    mPointList.add(demoVideoInfo);
                }
            }
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo COURSE -> " + mCourseList.toString());
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo POINT -> " + mPointList.toString());
            // Each list is sorted on its own, so tile order follows the order field within courses
            // and within points.
            sortList(mPointList);
            sortList(mCourseList);
            binding.svVideoSquareMain.setVisibility(View.VISIBLE);
            binding.clLoadFailLayout.setVisibility(View.GONE);
        } else {
            LogUtil.e(TAG, "loadDataFromDB getAllDemoInfo no data!!");
            isWithoutDataFromDB = true;
        }
    }

    /**
     * Sorts in place in ascending order of getOrder; for example, orders 3, 1, 2 become 1, 2, 3.
     * Collections.sort is stable, so items with equal order keep their input order.
     */
    private void sortList(List<DemoVideoInfo> list){
        Collections.sort(list, new Comparator<DemoVideoInfo>() {
            @Override
            public int compare(DemoVideoInfo demoVideoInfo1, DemoVideoInfo demoVideoInfo2) {
                return demoVideoInfo1.getOrder() - demoVideoInfo2.getOrder();
            }
        });
    }

    private void initTopBar() {
        // Without arguments, as from newInstance(), isShowTitle stays true.
        Bundle bundle = getArguments();
        if(bundle != null){
            isShowTitle = bundle.getBoolean(KEY_SHOW_TITLE, true);
        }
        binding.viewPlaceholder.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        binding.rlCommonTopBar.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // Both side buttons start hidden; only the grid views make the left one visible.
        binding.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square);
    }

    /**
     * Sends the stored version id and language as Base64 JSON in a GET query and posts the outcome
     * as a MSG_WHAT_GET_DEMO_INFO message, either success with the parsed response in a bundle or
     * failure with a result code. With no network it only reacts when there is no cached data.
     */
    private void loadDataFromNetwork() {
        LogUtil.d(TAG, "loadDataFromNetwork");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // The blocking dialog is shown only when there is no cached data to display; its
            // cancel action cancels the request by tag.
            if (isWithoutDataFromDB) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancel(TAG_LOAD_MAIN);
                    }
                });
            }
            // Defaults of 0 and "en" apply before any successful response has been stored.
            int id = mSP.getInt("video_square_main_ver_id", 0);
            String language = mSP.getString("video_square_main_language", "en");
            String currentLanguage = mActivity.getResources().getString(R.string.common_language_code);
            // If the UI language differs from the stored one, id 0 is sent, so data for the old
            // language is not treated as current.
            if (!language.equals(currentLanguage)) {
                id = 0;
            }
            VideoSquareDataRequest dataRequest = new VideoSquareDataRequest(GlobalDefines.APP_ID_VIDEO_SQUARE, id, currentLanguage);
            Gson gson = new Gson();
            String strRequest = gson.toJson(dataRequest);
            LogUtil.i(TAG, "run: loadDataFromNetwork strRequest: " + strRequest);
            // Base64.DEFAULT may insert line breaks and uses '+', '/' and '=', so the result is
            // then percent-encoded with Uri.encode; for example, the bytes of "ab" encode to
            // "YWI=", which becomes "YWI%3D".
            int flags = Base64.DEFAULT;
            byte[] subInput = strRequest.getBytes();
            String strSub = Uri.encode(Base64.encodeToString(subInput, flags));
            Request request = new Request.Builder().url("http://demosite.example/point?param=" + strSub)
                    .tag(TAG_LOAD_MAIN)
                    .build();
            // OkHttp runs these callbacks off the calling thread, so they touch no views and only
            // post messages to handleMessage.
            OkHttpUtil.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "run: onFialure -> exception: " + e.toString());
                    // A cancelled call also ends up in onFailure; it posts nothing, so a cancel
                    // does not show the failure layout.
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status is a failure with code -1, unless the call was cancelled.
                    if (!response.isSuccessful()) {
                        if (call.isCanceled()) {
                            return;
                        }
                        sendFailureMsg(-1);
                        return;
                    }
                    String data = null;
                    ResponseBody responseBody = response.body();
                    // string() reads the whole body; a missing body leaves data null and is
                    // reported as a failure.
                    if (responseBody != null) {
                        data = responseBody.string();
                    }
                    if (data == null || call.isCanceled()) {
                        if (call.isCanceled()) {
                            return;
                        }
                        sendFailureMsg(-1);
                        return;
                    }
                    LogUtil.i(TAG, "run: loadDataFromNetwork -> onResponse -> data: " + data);
                    VideoSquareDataResponse response2;
                    try {
                        // The Gson instance from the outer scope is reused; malformed JSON becomes
                        // a failure with code -1.
                        response2 = gson.fromJson(data, VideoSquareDataResponse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run: loadDataFromNetwork -> exception: " + e.toString());
                        sendFailureMsg(-1);
                        return;
                    }
                    if (response2 != null) {
                        int result = response2.getResult();
                        // Only result 0 counts as success; any other server result is passed on as
                        // msg.arg2, which handleMessage compares with -1002.
                        if (result == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(KEY_RESPONSE, response2);
                            sendMsgWithBundle(Constants.MSG_WHAT_GET_DEMO_INFO, Constants.MSG_CODE_COMMON_SUCCESSFUL, result, bundle);
                        } else {
                            sendFailureMsg(result);
                        }
                    } else {
                        sendFailureMsg(-1);
                    }
                }

                // Failures use MSG_CODE_COMMON_FAILURE in arg1 and the code in arg2.
                private void sendFailureMsg(int code) {
                    sendMsg(Constants.MSG_WHAT_GET_DEMO_INFO, Constants.MSG_CODE_COMMON_FAILURE, code);
                }
            });
        } else {
            LogUtil.e(TAG, "网络不通");
            // Without network, nothing changes when cached data is already shown; otherwise a
            // toast appears and the reload layout replaces the main view.
            if (isWithoutDataFromDB) {
                LogUtil.e(TAG, "网络不通，且本地数据库没有数据");
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                binding.svVideoSquareMain.setVisibility(View.GONE);
                binding.clLoadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns from the grid to the main tiles: the scroll view slides in, the grid and back button
     * slide out, and the bottom bar comes back. updateMainUI runs again so the tiles match the
     * current lists.
     */
    public void showMain() {
        binding.svVideoSquareMain.setVisibility(View.VISIBLE);
        binding.gridViewVideoSquare.setVisibility(View.GONE);
        binding.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square);
        // setAnimation only attaches the animation; it plays when the view is next drawn, which
        // the visibility changes above cause.
        binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        updateMainUI(mCourseList, mPointList);
        mActivity.showOrHideBottomBar(true);
    }

    /**
     * Switches to the full course grid, the mirror of showMain, and hides the bottom bar while the
     * grid is open.
     */
    private void showMoreCourse() {
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square_course_all);
        binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        updateGridView(TYPE_COURSE_MORE);
        mActivity.showOrHideBottomBar(false);
    }

    /**
     * Same as showMoreCourse but fills the grid from the point list and uses the point title.
     */
    private void showMorePoint() {
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square_point_all);
        binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        updateGridView(TYPE_POINT_MORE);
        mActivity.showOrHideBottomBar(false);
    }

    /**
     * The loading dialog is dismissed for every message, so both success and failure close it.
     */
    @Override
    protected void handleMessage(Message msg) {
        mActivity.dismissLoadingDialog();
        LogUtil.i(TAG, "run: handleMessage -> msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        if (msg.what == Constants.MSG_WHAT_GET_DEMO_INFO) {
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    VideoSquareDataResponse response = (VideoSquareDataResponse) bundle.getSerializable(KEY_RESPONSE);
                    if (response != null) {
                        // Version and language are saved before the device list is checked, so
                        // even a response with no devices updates the stored version.
                        int verId = response.getNow_ver_id();
                        String language = response.getLanguage();
                        mEditor.putInt("video_square_main_ver_id", verId);
                        mEditor.putString("video_square_main_language", language);
                        mEditor.apply();
                        List<DemoVideoInfo> list = response.getDevices();
                        // An empty or null device list leaves the lists, the database and the UI
                        // unchanged.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                DemoVideoInfo demoVideoInfo = list.get(i);
                                // Adds the version id to each image URL as a query; for example,
                                // "pic.png" with version 7 becomes "pic.png?7", so the URL changes
                                // whenever the version does.
                                demoVideoInfo.setImage(demoVideoInfo.getImage() + "?" + verId);
                            }
                            // The database gets the rewritten URLs, so a later loadDataFromDB
                            // shows the same image URLs.
                            updateDatabase(list);
                            mPointList.clear();
                            mCourseList.clear();

                            // Same split and sort as loadDataFromDB, so cached and fresh data give
                            // the same tile order.
                            for (int i = 0; i < list.size(); i++) {
                                DemoVideoInfo demoVideoInfo = list.get(i);
                                if (demoVideoInfo.getType() == 2) {
                                    mCourseList.add(demoVideoInfo);
                                } else {
                                    mPointList.add(demoVideoInfo);
                                }
                            }
                            sortList(mPointList);
                            sortList(mCourseList);
                            // The grid adapter is not refreshed here; the grid shows the new lists
                            // only when updateGridView runs again on the next "more" tap.
                            updateMainUI(mCourseList, mPointList);
                            binding.svVideoSquareMain.setVisibility(View.VISIBLE);
                            binding.clLoadFailLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // A failure whose server result is -1002 is only logged and leaves the screen as
                // it is.
                if (msg.arg2 == -1002) {
                    LogUtil.i(TAG, "没有更新的数据");
                } else {
                    LogUtil.e(TAG, "获取数据失败");
                    // Other failures replace the main view with the reload layout only when there
                    // is no cached data; otherwise the cached tiles stay.
                    if (isWithoutDataFromDB) {
                        LogUtil.e(TAG, "获取数据失败且本地数据库没有数据");
                        binding.svVideoSquareMain.setVisibility(View.GONE);
                        binding.clLoadFailLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The adapter is created on the first call with whichever list was requested and attached
     * once; later calls pass the requested list to updateData. Item taps call play with the type
     * and position the adapter reports.
     */
    private void updateGridView(int type) {
        if (mGridViewAdapter == null) {
            if (type == TYPE_COURSE_MORE) {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mCourseList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, int position) {
                        play(type, position);
                    }
                });
            } else {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mPointList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, int position) {
                        play(type, position);
                    }
                });
            }
            binding.gridViewVideoSquare.setAdapter(mGridViewAdapter);
        } else {
            if (type == TYPE_COURSE_MORE) {
                mGridViewAdapter.updateData(mCourseList);
            } else {
                mGridViewAdapter.updateData(mPointList);
            }
        }
    }

    /**
     * Writes the fresh list through DatabaseManager; loadDataFromDB reads the same data back on
     * the next start.
     */
    private void updateDatabase(List<DemoVideoInfo> list) {
        DatabaseManager.updateDemoInfos(list);
    }

    /**
     * Fills the fixed tiles: up to two course tiles and four point tiles. A section with no items
     * is hidden, and any item past the last tile appears only in the grid; for example, six points
     * take the default branch and show the first four.
     */
    private void updateMainUI(List<DemoVideoInfo> courseList, List<DemoVideoInfo> pointList) {
        // RGB_565 decoding uses two bytes per pixel instead of four, and hardware bitmaps are
        // disabled; the same options are used for every tile.
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_RGB_565);
        options.disallowHardwareConfig();

        // Case 1 hides the second tile; the default branch (two or more) shows both. A hidden
        // section keeps its old tile contents until it is shown again.
        switch (courseList.size()) {
            case 0: {
                binding.clVideoSquareMainCourse.setVisibility(View.GONE);
            }
            break;
            case 1: {
                binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse2.setVisibility(View.GONE);
                Glide.with(this)
                        .load(Uri.parse(courseList.get(0).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainCourse1);
                binding.tvVideoSquareMainCourse1.setText(courseList.get(0).getName());
            }
            break;
            default: {
                binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse2.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(Uri.parse(courseList.get(0).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainCourse1);
                binding.tvVideoSquareMainCourse1.setText(courseList.get(0).getName());
                Glide.with(this)
                        .load(Uri.parse(courseList.get(1).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainCourse2);
                binding.tvVideoSquareMainCourse2.setText(courseList.get(1).getName());
            }
            break;
        }

        // Each case shows exactly as many tiles as items and hides the rest, so a shorter list
        // never leaves a stale tile visible.
        switch (pointList.size()) {
            case 0: {
                binding.clVideoSquareMainPoint.setVisibility(View.GONE);
            }
            break;
            case 1: {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);
                Glide.with(this)
                        .load(Uri.parse(pointList.get(0).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
            }
            break;
            case 2: {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);
                Glide.with(this)
                        .load(Uri.parse(pointList.get(0).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
                Glide.with(this)
                        .load(Uri.parse(pointList.get(1).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
            }
            break;
            case 3: {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);
                Glide.with(this)
                        .load(Uri.parse(pointList.get(0).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
                Glide.with(this)
                        .load(Uri.parse(pointList.get(1).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
                Glide.with(this)
                        .load(Uri.parse(pointList.get(2).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint3);
                binding.tvVideoSquareMainPoint3.setText(pointList.get(2).getName());
            }
            break;
            // Four or more points fill all four tiles.
            default: {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint4.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(Uri.parse(pointList.get(0).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
                Glide.with(this)
                        .load(Uri.parse(pointList.get(1).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
                Glide.with(this)
                        .load(Uri.parse(pointList.get(2).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint3);
                binding.tvVideoSquareMainPoint3.setText(pointList.get(2).getName());
                Glide.with(this)
                        .load(Uri.parse(pointList.get(3).getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint4);
                binding.tvVideoSquareMainPoint4.setText(pointList.get(3).getName());
            }
            break;
        }
    }

    // type 1 plays a point video, type 2 a course video
    public void play(int type, int index) throws IllegalArgumentException{
        // Taps within the interval checked by CanClickUtil.isCanClick(500) are ignored, so a
        // double tap does not open two players.
        if(!CanClickUtil.isCanClick(500)){
            return;
        }
        // Videos are only opened when the network check passes; otherwise a toast is shown.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        if(type == 1){
            if (mPointList != null && mPointList.size() > 0) {
                Intent intent = new Intent(mActivity, DemoPointPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECTED_INDEX, index);
                // The whole list is passed with the index, so the player gets every item of this
                // type, in sorted order, and the index of the tapped one.
                bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) mPointList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if(type == 2){
            if (mCourseList != null && mCourseList.size() > 0) {
                Intent intent = new Intent(mActivity, DemoCoursePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECTED_INDEX, index);
                bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) mCourseList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else{
            // Any type other than 1 or 2 throws; the callers in this class pass only 1 or 2.
            throw new IllegalArgumentException("play type error!!!");
        }
    }

    /**
     * Gives the host direct access to the main scroll view.
     */
    public ScrollView getVideoSquareMain() {
        return binding.svVideoSquareMain;
    }
}
