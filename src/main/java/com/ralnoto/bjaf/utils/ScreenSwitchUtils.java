/*
 * Switches an activity between portrait and landscape, both from the accelerometer and from
 * explicit calls. Sensor readings are turned into an angle and posted through a handler that holds
 * the instance weakly, and handleMessage maps the angle to an orientation request. isFull records
 * whether landscape was last requested, and isSensor whether the last switch came from the sensor.
 * A manual switch therefore suppresses sensor switching until the device reports the orientation
 * the user chose. start must run before sensor messages can flow, because it creates the handler;
 * stop unregisters the listener.
 */
package com.ralnoto.bjaf.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.lang.ref.WeakReference;

/**
 * 利用重力感应横竖屏切换
 */

public class ScreenSwitchUtils {
    private Activity mActivity;
    private boolean isFull = false;// 是否横屏 默认为关闭
    private boolean isStart = false;// 是否开始
    /**
     * False after a manual switch. While it is false, sensor requests that would change the
     * orientation are ignored.
     */
    private boolean isSensor = true;// 是否传感器触发
    private SensorManager mSensorManager;
    private OnSensorListener onSensorListener;
    private Sensor mSensor;
    private WrapHandler mHandler;
    private static final String TAG = "ScreenSwitchUtils";

    public ScreenSwitchUtils(Activity activity){
        mActivity = activity;
        // If the activity is in landscape at construction, portrait is requested and isFull set to
        // false; in portrait nothing is requested.
        changeScreen(false);
    }

    private static class WrapHandler extends Handler {
        /**
         * A weak reference means a queued message does not keep the instance alive; once the
         * instance is collected, messages are dropped.
         */
        private WeakReference<ScreenSwitchUtils> mTarget;
        WrapHandler(ScreenSwitchUtils target){
            mTarget = new WeakReference<>(target);
        }
        @Override
        public void handleMessage(Message msg) {
            ScreenSwitchUtils target = mTarget.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }

    /** 开始 **/
    public void start(){
        if (isStart)return;
        isStart = true;

        // The manager, sensor, listener and handler are each created only once and kept across
        // stop and start; only registering the listener is repeated.
        if (mSensorManager == null){
            mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        }

        if (mSensorManager != null && mSensor == null){
            //加速度传感器
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mSensorManager != null && onSensorListener == null){
            onSensorListener = new OnSensorListener();
        }
        if (mSensorManager != null){
            //注册listener，第三个参数是检测的精确度
            mSensorManager.registerListener(onSensorListener,mSensor,SensorManager.SENSOR_DELAY_UI);
        }

        if (mHandler == null){
            // The no-argument Handler binds to the calling thread's looper, so start has to be
            // called on a thread that has one.
            mHandler = new WrapHandler(this);
        }
    }

    /** 重置状态 切换到竖屏 **/
    public void resume(){
        // isFull is forced to true first so that cutScreenPortrait does not return early and
        // really requests portrait, from landscape as well as from portrait.
        if (!isFull){
            isFull = true;
        }
        cutScreenPortrait(false);
    }

    /** 停止 **/
    public void stop(){
        if (!isStart)return;
        isStart = false;
        if (mSensorManager != null && onSensorListener != null){
            mSensorManager.unregisterListener(onSensorListener);
        }
    }

    /** 切换横竖屏 **/
    public void toggleScreen(){
        // Passes isSensor false, so the switch happens whatever triggered the previous one, and
        // sensor switching is then held back.
        if (isFull)
            cutScreenPortrait(false );
        else cutScreenLandscape(false);
    }

    /** 是否全屏 **/
    public boolean isFull(){
        return isFull;
    }

    private void handleMessage(Message msg) {
        int orientation = msg.arg1;
        // The bands are open intervals, so angles of exactly 0, 45, 135, 225 or 315 request
        // nothing. Both side bands request sensor landscape, and both upright bands request sensor
        // portrait. Example: 100 and 270 request landscape; 10 and 200 request portrait.
        if (orientation > 45 && orientation < 135){
            //旋转到了横屏
            cutScreenLandscape(true);
        }else if (orientation > 135 && orientation < 225){
            //反向竖屏
            cutScreenPortrait(true);
        }else if (orientation > 225 && orientation < 315){
            //反向横屏
            cutScreenLandscape(true);
        }else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45 )){
            //恢复成竖屏
            cutScreenPortrait(true);
        }
    }


    /** 传感器开始工作 **/
    private class OnSensorListener implements SensorEventListener {
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[_DATA_X];
            float y = -values[_DATA_Y];
            float z = -values[_DATA_Z];
            float magniture = x * x + y * y;
            float tmp = z * z;
            // Skips readings where x² + y² is under a quarter of z², as when the device lies
            // nearly flat.
            if (magniture * 4 >= tmp){

                // atan2 in radians is multiplied by degrees per radian and offset from 90.
                // Example: after negation, x = 9.8 and y = 0 give atan2(0, 9.8) = 0 and an angle
                // of 90, which counts as landscape.
                int angle = 90 -Math.round(((float) Math.atan2(-y, x) * 57.29578f));
                int sensor = 0 ;
                // 角度归一化到[0,360)
                while (angle >= 360){
                    angle -= 360;
                }

                while (angle < 0) {
                    angle += 360;
                }

                try {
                    // Posts only when the system auto-rotate setting reads 1 and start has created
                    // the handler. If the setting is missing, sensor stays 0 and nothing is
                    // posted.
                    sensor = Settings.System.getInt(mActivity.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION);

                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                if(mHandler != null && sensor == 1){
                    mHandler.obtainMessage(100,angle,0).sendToTarget();
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * 旋转到横屏
     * @param isSensor 是否传感器触发
     */
    private void cutScreenLandscape(boolean isSensor){// 重力感应为横屏
        if(mActivity != null){
            // When already in landscape, only the trigger is stored, so a sensor reading that
            // agrees with the current state sets isSensor back to true. Example: after a manual
            // switch to landscape, portrait tilts are ignored until the device is turned to
            // landscape; the next portrait tilt then switches back.
            if(isFull){ // 当前为横屏
                this.isSensor = isSensor;
                return;
            }

            //                上次是否重力感应        这次是重力感应
            if(!this.isSensor && isSensor){//上次是按钮切换,这次是重力感应时不切换
                return;
            }

            this.isSensor = isSensor;
            isFull = true;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * 旋转到竖屏
     * @param isSensor 是否传感器触发
     */
    private void cutScreenPortrait(boolean isSensor){
        if(mActivity != null) {
            // Same rules as cutScreenLandscape, with the states reversed: an agreeing portrait
            // reading re-enables sensor switching.
            if(!isFull){// 当前为竖屏
                this.isSensor = isSensor;
                return;
            }

            //                上次是否重力感应        这次是重力感应
            if(!this.isSensor && isSensor){//上次是按钮切换,这次是重力感应时不切换
                return;
            }

            this.isSensor = isSensor;
            isFull = false;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * 跟随手机的旋转状态changeScreen
     * @param start
     */
    private void changeScreen(boolean start){
        if(mActivity == null){
            return;
        }
        // 获取当前手机的屏幕状态
        int ori = mActivity.getResources().getConfiguration().orientation;
        //涉及到遥感器切换屏幕的处理，会和重力感应的逻辑部分有重叠，所以这里以屏幕现在的状态改变屏幕显示
        LogUtil.i(TAG, "changeScreen: ori = " + ori);
        //当前为旋转状态——横屏，或者是旋转之后又将屏幕转回去的状态
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            // Acts only when the current configuration differs from start: it stores start in
            // isFull and requests that orientation. When they already agree, isFull is left
            // unchanged.
            if(start){ // 当前已是横屏
                return;
            }
        }else if(!start){ // 如果当前为竖屏
            return;
        }

        this.isFull = start;

        if(isFull){ // 固定为横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
