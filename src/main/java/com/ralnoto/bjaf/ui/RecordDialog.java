/*
 * Shows a full-width dialog at the bottom of the screen for listening to, renaming and saving one
 * recorded audio file in the directory from GlobalDefines. Its RecordButton works in toggle mode
 * as a play or pause control, with a full-circle duration derived from the file size. The button's
 * onClick starts or pauses playback through RecordUtils and swaps the icon and tip text. Every
 * button click first pauses playback, then opens a rename dialog, cancels, or refreshes the media
 * store and passes the current recordName to the listener for save or save-and-apply. recordName
 * changes on a rename only after the file rename succeeds.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.utils.AudioFileFunc;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.RecordUtils;

import java.io.File;

public class RecordDialog extends Dialog implements View.OnClickListener {
    /**
     * Created on first rename click and reused afterwards.
     */
    private InputDialog inputDialog = null;
    private OnRecordDialogClickListening onRecordDialogClickListening;
    private TextView tvRecordFileName;
    private TextView tvSave;
    private TextView tvSaveAndApply;
    private TextView tvCancel;
    private ImageView ivRechristen;
    private TextView tvClickTips;
    private RecordButton recordButton;
    private String recordName = "";

    private BaseActivity baseActivity = null;

    public RecordDialog(BaseActivity baseActivity, String recordName, OnRecordDialogClickListening onRecordDialogClickListening) {
        super(baseActivity, R.style.DialogTheme);
        this.onRecordDialogClickListening = onRecordDialogClickListening;
        this.recordName = recordName;
        this.baseActivity = baseActivity;
        init(baseActivity);
        initView();
    }

    /**
     * Stretches the window to the default display width and anchors it at the bottom; touching
     * outside does not cancel it.
     */
    private void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_record);
        tvRecordFileName = (TextView) findViewById(R.id.tv_record_file_name);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSaveAndApply = (TextView) findViewById(R.id.tv_save_and_apply);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ivRechristen = (ImageView) findViewById(R.id.iv_rechristen);
        tvClickTips = (TextView) findViewById(R.id.tv_click_tips);
        tvSave.setOnClickListener(this);
        tvSaveAndApply.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivRechristen.setOnClickListener(this);
        recordButton = (RecordButton) findViewById(R.id.record_button);
        recordButton.setLongClick(false);
        initRecordButton();
    }

    /**
     * Resets the name label, play icon and tip, and replaces the button listener. setRecordName
     * calls it again for a new file.
     */
    private void initRecordButton() {
        tvRecordFileName.setText(recordName);
        recordButton.setBitmap(R.drawable.set_alarmset_play);
        tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
        // The file size from AudioFileFunc is divided by 4, plus 1, and used as the full-circle
        // duration in ms. For example, a size of 40000 gives 10001 ms, which is above 10000, so
        // the arc moves 1 degree every 27 ms.
        long temp = AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(baseActivity) + "/" + recordName) / 4 + 1;
        recordButton.setProgressTime(temp);
        recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onClick(boolean isPlay) {
                // isPlay is the button's state after the press, so true means playback just
                // started.
                if (isPlay) {
                    RecordUtils.getInstance().play(baseActivity, recordName);
                    recordButton.setBitmap(R.drawable.set_alarmset_stop);
                    tvClickTips.setText(getContext().getString(R.string.click_on_the_pause));
                } else {
                    RecordUtils.getInstance().pause(recordName);
                    recordButton.setBitmap(R.drawable.set_alarmset_play);
                    tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
                }
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onRecordTime(int time) {

            }

            // Runs when the arc completes or the dialog dismisses, putting the play icon and tip
            // back.
            @Override
            public void onStopRecord(int progress) {
                recordButton.setBitmap(R.drawable.set_alarmset_play);
                tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that CanClickUtil.isCanClick(500) rejects are ignored before anything else
        // happens.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        // Playback is paused before any action so a rename, save or cancel does not happen
        // mid-play.
        RecordUtils.getInstance().pause(recordName);
        switch (v.getId()) {
            case R.id.iv_rechristen:
                if (inputDialog == null) {
                    inputDialog = new InputDialog(getContext());
                    inputDialog.getTvTitle().setText(getContext().getText(R.string.custom_naming));
                    inputDialog.getEtInput().setHint("");
                    inputDialog.setOnClickListener2(new InputDialog.OnClickListener2() {
                        @Override
                        public void onClickConfirm(String inputText) {
                            // Null, empty or unchanged names just close the input dialog. A name
                            // whose file already exists shows a toast and returns before dismiss,
                            // leaving the input dialog open.
                            if (inputText != null && !inputText.equals("") && !inputText.equals(recordName)) {
                                File file;
                                file = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + inputText);
                                if (file.exists()) {
                                    if (baseActivity != null) {
                                        baseActivity.showToast(baseActivity.getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                                    }
                                    return;
                                }
                                // The label shows the new name at once, while the rename runs on a
                                // background thread. recordName changes only on success, a failure
                                // puts the old file name back on the label through post, and the
                                // media store is refreshed in both cases.
                                tvRecordFileName.setText(inputText);
                                final String temp = inputText;
                                file = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + recordName);
                                final File oleFile = file;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File newFile = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + temp);
                                        if (oleFile.renameTo(newFile)) {
                                            recordName = temp;
                                        } else {
                                            tvRecordFileName.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tvRecordFileName.setText(oleFile.getName());
                                                }
                                            });
                                        }
                                        RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
                                    }
                                }).start();
                            }
                            inputDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel(String inputText) {

                        }
                    });
                }
                // Prefills the input with the label text, which matches the current file name
                // unless a rename is still running.
                inputDialog.getEtInput().setText(tvRecordFileName.getText().toString().trim());
                inputDialog.show();
                break;
            case R.id.tv_cancel:
                // Goes through onBackPressed so the listener also receives onCancel.
                onBackPressed();
                break;
            case R.id.tv_save:
                if (onRecordDialogClickListening != null) {
                    // The media store is refreshed before the listener gets the name, and the same
                    // happens for save-and-apply.
                    RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
                    onRecordDialogClickListening.onSave(recordName);
                }
                break;
            case R.id.tv_save_and_apply:
                if (onRecordDialogClickListening != null) {
                    RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
                    onRecordDialogClickListening.onSaveAndApply(recordName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Stopping the animation also fires onStopRecord, which restores the play icon before the
        // dialog closes.
        if (recordButton != null) {
            recordButton.stopAnimation();
        }
        super.dismiss();
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
        initRecordButton();
    }

    public OnRecordDialogClickListening getOnRecordDialogClickListening() {
        return onRecordDialogClickListening;
    }

    @Override
    public void onBackPressed() {
        // The listener hears about the cancel before the default back handling runs.
        if (onRecordDialogClickListening != null) {
            onRecordDialogClickListening.onCancel(recordName);
        }
        super.onBackPressed();
    }

    /**
     * Each callback receives the recordName current at the time of the click, including any
     * successful rename.
     */
    public interface OnRecordDialogClickListening {
        void onSave(String recordName);

        void onSaveAndApply(String recordName);

        void onCancel(String recordName);
    }
}
