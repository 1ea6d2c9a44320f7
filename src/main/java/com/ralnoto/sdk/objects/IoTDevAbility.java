/*
 * Holds a device's capability report as a result code and seven integer lists, one per category,
 * each indexed by the ordinal of that category's ability-code enum. Most query methods first check
 * that their list is non-null and long enough for the needed ordinal. They then return the raw
 * entry, test flag bits with a mask, or compare the entry with a threshold, falling back to 0,
 * false or -1 when the entry is absent. As a Parcelable, the object is rebuilt from a Parcel
 * through CREATOR, so the writer and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.ralnoto.sdk.objects;

import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_cfg_bmpc32.ABL_ALERT_CFG_MANUALLY_ALERT;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_BABYCRY;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_EFENCE;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_LINE_CROSSING;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_object_bmcp32.ABL_ALERT_DETECT_OBJ_PERSON;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_alert_sound_bmpc32.ABL_ALERT_SOUND_CUSTOM;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_audio_bmpc32.ABL_AUDIO_CAPTURE;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_audio_bmpc32.ABL_AUDIO_PLAY;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_PINCODE;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_WPS;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_cam_rotate_bmpc32.ABL_CAM_ROTATE_FLIP_AND_MIRROR;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_light_ctrl_bmpc32.ABL_LIGHT_CTRL_SWITCH;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_maintenance_bmpc32.ABL_MAINT_AUTO_REBOOT;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_maintenance_bmpc32.ABL_MAINT_REBOOT;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_network_if_bmpc32.ABL_NETWORK_IF_WIFI_5_2G;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_network_if_bmpc32.ABL_NETWORK_IF_WIFI_5_8G;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_nightvision_bmpc32.ABL_NIGHTVISION_NORMAL;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_nightvision_bmpc32.ABL_NIGHTVISION_NORMAL_MANUAL;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_prompt_bmpc32.ABL_PROMPT_LANGUAGE;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_pt_ctrl_bmpc32.ABL_PT_CTRL_HORIZONTAL;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_pt_ctrl_bmpc32.ABL_PT_CTRL_OBJTRACK;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_pt_ctrl_bmpc32.ABL_PT_CTRL_RECAL;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_pt_ctrl_bmpc32.ABL_PT_CTRL_VERTICAL;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_schedule.ABL_SCHE_NOT_SUPPORT;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_video_bmpc32.ABL_VIDEO_DISPLAY;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_video_quality_bmpc32.ABL_VIDEO_QUAL_FHD;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_video_quality_bmpc32.ABL_VIDEO_QUAL_HD;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_video_quality_bmpc32.ABL_VIDEO_QUAL_SD;
import static com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_zoom_ctrl_bmpc32.ABL_ZOOM_CTRL_SUPPORT;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_alert_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_ctrl_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_image_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_light_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_misc_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_net_ability_code;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._dev_stream_ability_code;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come either from the no-argument constructor followed by setters or from a Parcel
 * through CREATOR. Nothing validates the lists, so every reader must tolerate null or short lists,
 * as the query methods below do.
 */
public class IoTDevAbility implements Parcelable {
    /**
     * The Android framework uses this to rebuild instances: createFromParcel delegates to the
     * protected Parcel constructor, and newArray supplies typed arrays of the requested size when
     * arrays of this class are parcelled.
     */
    public static final Parcelable.Creator<IoTDevAbility> CREATOR = new Parcelable.Creator<IoTDevAbility>() {
        @Override
        public IoTDevAbility createFromParcel(Parcel source) {
            return new IoTDevAbility(source);
        }

        @Override
        public IoTDevAbility[] newArray(int size) {
            return new IoTDevAbility[size];
        }
    };
    /**
     * Status code that travels with the report; parcelling and toString carry it, but none of the
     * capability queries reads it.
     */
    private int result;
    /**
     * Stream abilities indexed by _dev_stream_ability_code ordinals; the video and audio entries
     * are bit masks read by isSupportVideo, isSupportAudio and isSupportSpeak.
     */
    private List<Integer> stream;
    /**
     * Image abilities indexed by _dev_image_ability_code ordinals, holding the camera-rotation and
     * night-vision masks.
     */
    private List<Integer> image;
    /**
     * Control abilities indexed by _dev_ctrl_ability_code ordinals. They mix bit masks (pan/tilt,
     * zoom), plain numbers (presets, speed) and schedule levels (cruise).
     */
    private List<Integer> ctrl;
    /**
     * Light abilities indexed by _dev_light_ability_code ordinals: a switch mask and a schedule
     * level.
     */
    private List<Integer> light;
    /**
     * Network abilities indexed by _dev_net_ability_code ordinals; only the network-interface mask
     * is read here.
     */
    private List<Integer> net;
    /**
     * Alert abilities indexed by _dev_alert_ability_code ordinals: the common-config,
     * detection-event, detected-object and sound masks.
     */
    private List<Integer> alert;
    /**
     * Miscellaneous abilities indexed by _dev_misc_ability_code ordinals: lens type, maintenance,
     * binding, binding preference, prompt and recording-quality entries.
     */
    private List<Integer> misc;

    /**
     * Leaves every list null, so each query returns its fallback value until the matching setter
     * is called.
     */
    public IoTDevAbility() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResult() {
        return this.result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<Integer> getStream() {
        return this.stream;
    }

    /**
     * Stores the list reference as passed, without copying, so later changes the caller makes to
     * that list change what the query methods see. The other list setters behave the same way.
     */
    public void setStream(List<Integer> stream) {
        this.stream = stream;
    }

    public List<Integer> getImage() {
        return this.image;
    }

    public void setImage(List<Integer> image) {
        this.image = image;
    }

    public List<Integer> getCtrl() {
        return this.ctrl;
    }

    public void setCtrl(List<Integer> ctrl) {
        this.ctrl = ctrl;
    }

    public List<Integer> getLight() {
        return this.light;
    }

    public void setLight(List<Integer> light) {
        this.light = light;
    }

    public List<Integer> getNet() {
        return this.net;
    }

    public void setNet(List<Integer> net) {
        this.net = net;
    }

    public List<Integer> getAlert() {
        return this.alert;
    }

    public void setAlert(List<Integer> alert) {
        this.alert = alert;
    }

    public List<Integer> getMisc() {
        return this.misc;
    }

    public void setMisc(List<Integer> misc) {
        this.misc = misc;
    }

    /**
     * @return lens type reported by the device, 0 if unknown
     */
    public int getCamType() {
        // The ordinal-below-size check keeps get from throwing IndexOutOfBoundsException when the
        // device sent a shorter list than this enum expects. Every accessor below repeats this
        // guard for its own entry. The entry here is returned unmasked.
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_LENS.ordinal() < misc.size()) {
            return misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_LENS.ordinal());
        }

        return 0;
    }

    /**
     * @return horizontal and vertical pan/tilt bits of the PT control ability, 0 if unknown
     */
    public int getPtzType() {
        int type = 0;
        if (ctrl != null && _dev_ctrl_ability_code
                .MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
            // Since & binds tighter than |, this is (entry & HORIZONTAL) | (entry & VERTICAL),
            // which keeps only those two bits and drops others such as tracking or recalibration.
            // For example, an entry whose only set bits are HORIZONTAL and OBJTRACK gives
            // HORIZONTAL alone. An entry with neither axis bit gives 0, the same as an absent
            // entry.
            type = ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & ABL_PT_CTRL_HORIZONTAL
                    | ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & ABL_PT_CTRL_VERTICAL;
        }
        return type;
    }

    public int getPresetCount() {
        // Returns the presets entry as a plain number without masking, and 0 when the list is
        // missing or too short, so callers cannot tell a reported zero from an unreported entry.
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal() < ctrl.size()) {
            return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_PRESETS.ordinal());
        }
        return 0;
    }

    public boolean isSupportVideo() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal() < stream.size()) {
            // The masked value is compared with the flag itself rather than with zero, so every
            // bit of the flag must be set; for a one-bit flag the two tests agree. Every isSupport
            // check that masks an entry uses this same pattern.
            return (stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_VIDEO.ordinal()) & ABL_VIDEO_DISPLAY) == ABL_VIDEO_DISPLAY;
        }
        return false;
    }

    public boolean isSupportAudio() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal() < stream.size()) {
            return (stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal()) & ABL_AUDIO_CAPTURE) == ABL_AUDIO_CAPTURE;
        }
        return false;
    }

    public boolean isSupportSpeak() {
        if (stream != null && _dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal() < stream.size()) {
            // Reads the same audio entry as isSupportAudio but tests the playback bit instead of
            // the capture bit, so a device can report one without the other.
            return (stream.get(_dev_stream_ability_code.MVS_DSTREAM_ABLC_AUDIO.ordinal()) & ABL_AUDIO_PLAY) == ABL_AUDIO_PLAY;
        }
        return false;
    }

    public boolean isSupportReverse() {
        if (image != null && _dev_image_ability_code.MVS_DIMAGE_ABLC_CAM_ROTATE.ordinal() < image.size()) {
            return (image.get(_dev_image_ability_code.MVS_DIMAGE_ABLC_CAM_ROTATE.ordinal())
                    & ABL_CAM_ROTATE_FLIP_AND_MIRROR) == ABL_CAM_ROTATE_FLIP_AND_MIRROR;
        }
        return false;
    }

    public boolean isSupportFocusSwitch() {
        return false;
    }

    public boolean isSupportLight() {
        if (light != null && _dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT.ordinal() < light.size()) {
            return (light.get(_dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT.ordinal()) & ABL_LIGHT_CTRL_SWITCH) == ABL_LIGHT_CTRL_SWITCH;
        }
        return false;
    }

    public boolean isSupportLightTimer() {
        if (light != null && _dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT_SCHE.ordinal() < light.size()) {
            // This entry is compared, not masked: any value strictly greater than
            // ABL_SCHE_NOT_SUPPORT counts as support. The result therefore depends on how the
            // schedule values are ordered rather than on single bits.
            return light.get(_dev_light_ability_code.MVS_DLIGHT_ABLC_WLIGHT_SCHE.ordinal()) > ABL_SCHE_NOT_SUPPORT;
        }
        return false;
    }

    public boolean isSupportZoom() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal() < ctrl.size()) {
            return (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_ZOOM.ordinal()) & ABL_ZOOM_CTRL_SUPPORT) == ABL_ZOOM_CTRL_SUPPORT;
        }
        return false;
    }

    public boolean isSupportTouchAlarm() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_COMMON_CFG.ordinal() < alert.size()) {
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_COMMON_CFG.ordinal())
                    & ABL_ALERT_CFG_MANUALLY_ALERT) == ABL_ALERT_CFG_MANUALLY_ALERT;
        }
        return false;
    }

    public boolean isSupportMotionDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            // The motion, line-crossing, baby-cry and e-fence checks all read this one
            // detection-event entry, each testing its own flag. Person detection reads a separate
            // detected-object entry instead.
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal())
                    & ABL_ALERT_DETECT_MOTION) == ABL_ALERT_DETECT_MOTION;
        }
        return false;
    }

    public boolean isSupportHumanDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_OBJECT.ordinal() < alert.size()) {
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_OBJECT.ordinal())
                    & ABL_ALERT_DETECT_OBJ_PERSON) == ABL_ALERT_DETECT_OBJ_PERSON;
        }
        return false;
    }

    public boolean isSupportLineCrossingDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal()) & ABL_ALERT_DETECT_LINE_CROSSING) == ABL_ALERT_DETECT_LINE_CROSSING;
        }

        return false;
    }

    public boolean isSupportCryDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal())
                    & ABL_ALERT_DETECT_BABYCRY) == ABL_ALERT_DETECT_BABYCRY;
        }
        return false;
    }

    public boolean isSupportAreaDetect() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal() < alert.size()) {
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_DETECT_EVENT.ordinal())
                    & ABL_ALERT_DETECT_EFENCE) == ABL_ALERT_DETECT_EFENCE;
        }
        return false;
    }

    /**
     * @return whether both normal and manual night vision are supported
     */
    public boolean isSupportIsp() {
        if (image != null && _dev_image_ability_code.MVS_DIMAGE_ABLC_NIGHTVISION.ordinal() < image.size()) {
            return (image.get(_dev_image_ability_code.MVS_DIMAGE_ABLC_NIGHTVISION.ordinal())
                    & ABL_NIGHTVISION_NORMAL) == ABL_NIGHTVISION_NORMAL
                    && (image.get(_dev_image_ability_code.MVS_DIMAGE_ABLC_NIGHTVISION.ordinal()) & ABL_NIGHTVISION_NORMAL_MANUAL) == ABL_NIGHTVISION_NORMAL_MANUAL;
        }
        return false;
    }


    public boolean isSupportPIRDetect() {
        return false;
    }

    public boolean isSupportMotionTrack() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
            return (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & ABL_PT_CTRL_OBJTRACK) == ABL_PT_CTRL_OBJTRACK;
        }
        return false;
    }

    public boolean isSupportPtzCalibrate() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
            return (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & ABL_PT_CTRL_RECAL) == ABL_PT_CTRL_RECAL;
        }
        return false;
    }

    public boolean isSupportPtzCalibrateTimer() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal() < ctrl.size()) {
            return (ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CTRL.ordinal()) & ABL_PT_CTRL_RECAL) == ABL_PT_CTRL_RECAL;
        }
        return false;
    }

    public boolean isSupportZoomMultiple() {
        return false;
    }

    public boolean isSupportReset() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal()) & ABL_MAINT_AUTO_REBOOT) == ABL_MAINT_AUTO_REBOOT;
        }
        return false;
    }

    public boolean isSupportRestart() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_MAINT.ordinal()) & ABL_MAINT_REBOOT) == ABL_MAINT_REBOOT;
        }
        return false;
    }

    public boolean isSupportCustomAlarmVoice() {
        if (alert != null && _dev_alert_ability_code.MVS_DALERT_ABLC_SOUND.ordinal() < alert.size()) {
            return (alert.get(_dev_alert_ability_code.MVS_DALERT_ABLC_SOUND.ordinal())
                    & ABL_ALERT_SOUND_CUSTOM) == ABL_ALERT_SOUND_CUSTOM;
        }
        return false;
    }

    public boolean isSupportPTZXAutoCruise() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal() < ctrl.size()) {
            // Like isSupportLightTimer, the auto-cruise and cruise-schedule entries are compared
            // as levels against ABL_SCHE_NOT_SUPPORT rather than masked.
            return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_AUTO_CRUISE.ordinal()) > ABL_SCHE_NOT_SUPPORT;
        }
        return false;
    }

    public boolean isSupportPTZXTimerCruise() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal() < ctrl.size()) {
            return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_CRUISE_SCHE.ordinal()) > ABL_SCHE_NOT_SUPPORT;
        }
        return false;
    }

    /**
     * @return network interface bit mask, 0 if unknown
     */
    public int getNetInterface() {
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal() < net.size()) {
            return net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal());
        }
        return 0;
    }

    /**
     * @return whether a 5.2G or 5.8G WiFi interface is supported
     */
    public boolean isSupport5GNetFreq() {
        if (net != null && _dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal() < net.size()) {
            // Either 5 GHz band bit is enough. The || short-circuits, so the second get and mask
            // run only when the first band bit is absent.
            return ((net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal()) & ABL_NETWORK_IF_WIFI_5_2G) == ABL_NETWORK_IF_WIFI_5_2G) ||
                    ((net.get(_dev_net_ability_code.MVS_DNET_ABLC_NETWORK_IF.ordinal()) & ABL_NETWORK_IF_WIFI_5_8G) == ABL_NETWORK_IF_WIFI_5_8G);

        }
        return false;
    }

    /**
     * @return bit mask of the supported binding methods, 0 if unknown
     */
    public int getBindWayList() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            return misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal());
        }
        return 0;
    }

    /**
     * @return preferred binding method, 0 if unknown
     */
    public int getBindFirstWay() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING_PREFS.ordinal() < misc.size()) {
            // Returned as stored, without masking; nothing here checks that it agrees with the
            // bits that getBindWayList returns.
            return misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING_PREFS.ordinal());
        }
        return 0;
    }

    public boolean isSupportConfigNetByQRCode() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            // The QR code, PIN code and WPS checks share the binding entry that getBindWayList
            // returns whole, and each tests one flag.
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal()) & ABL_BINDING_QRCODE) == ABL_BINDING_QRCODE;
        }
        return false;
    }

    public boolean isSupportConfigNetByPinCode() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal()) & ABL_BINDING_PINCODE) == ABL_BINDING_PINCODE;
        }
        return false;
    }

    public boolean isSupportConfigNetByWPS() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_BINDING.ordinal()) & ABL_BINDING_WPS) == ABL_BINDING_WPS;
        }
        return false;
    }

    public boolean isSupportChangePromptLanguage() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_PROMPT.ordinal()) & ABL_PROMPT_LANGUAGE) == ABL_PROMPT_LANGUAGE;
        }
        return false;
    }

    public boolean isSupportRecordSD() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal() < misc.size()) {
            // The SD, HD and FHD recording checks share the record-quality entry, each testing its
            // own flag, so a device can report several qualities at once.
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal()) & ABL_VIDEO_QUAL_SD) == ABL_VIDEO_QUAL_SD;
        }
        return false;
    }

    public boolean isSupportRecordHD() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal()) & ABL_VIDEO_QUAL_HD) == ABL_VIDEO_QUAL_HD;
        }
        return false;
    }

    public boolean isSupportRecordFHD() {
        if (misc != null && _dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal() < misc.size()) {
            return (misc.get(_dev_misc_ability_code.MVS_DMISC_ABLC_RECORD_VQUALITY.ordinal()) & ABL_VIDEO_QUAL_FHD) == ABL_VIDEO_QUAL_FHD;
        }
        return false;
    }

    /**
     * @return maximum pan/tilt speed, -1 if unknown
     */
    public int getPTZMaxSpeed() {
        if (ctrl != null && _dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal() < ctrl.size()) {
            return ctrl.get(_dev_ctrl_ability_code.MVS_DCTRL_ABLC_PT_SPEED.ordinal());
        }
        // The fallback is -1 rather than 0, so a reported speed of 0 stays distinguishable from a
        // missing entry.
        return -1;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int first, then stream,
     * image, ctrl, light, net, alert and misc. Reordering either side would put each list's data
     * into the wrong field or misread the following ones.
     */
    protected IoTDevAbility(Parcel in) {
        this.result = in.readInt();
        // readList appends into the list it is given rather than creating one, so an ArrayList
        // must exist before each call.
        if (this.stream == null) {
            this.stream = new ArrayList<>();
        }
        in.readList(this.stream, List.class.getClassLoader());
        if (this.image == null) {
            this.image = new ArrayList<>();
        }
        in.readList(this.image, List.class.getClassLoader());
        if (this.ctrl == null) {
            this.ctrl = new ArrayList<>();
        }
        in.readList(this.ctrl, List.class.getClassLoader());
        if (this.light == null) {
            this.light = new ArrayList<>();
        }
        in.readList(this.light, List.class.getClassLoader());
        if (this.net == null) {
            this.net = new ArrayList<>();
        }
        in.readList(this.net, List.class.getClassLoader());
        if (this.alert == null) {
            this.alert = new ArrayList<>();
        }
        in.readList(this.alert, List.class.getClassLoader());
        if (this.misc == null) {
            this.misc = new ArrayList<>();
        }
        in.readList(this.misc, List.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, one int followed by
        // the seven lists.
        dest.writeInt(this.result);
        dest.writeList(this.stream);
        dest.writeList(this.image);
        dest.writeList(this.ctrl);
        dest.writeList(this.light);
        dest.writeList(this.net);
        dest.writeList(this.alert);
        dest.writeList(this.misc);
    }

    @Override
    public String toString() {
        // Prints each list through its own toString, so a null list shows as "null" and entries
        // appear as raw integers without decoding their bits.
        return "IoTDevAbility{" +
                "result=" + result +
                ", stream=" + stream +
                ", image=" + image +
                ", ctrl=" + ctrl +
                ", light=" + light +
                ", net=" + net +
                ", alert=" + alert +
                ", misc=" + misc +
                '}';
    }
}
