/*
 * Shows a confirm/cancel dialog anchored to the bottom of the screen. Chained setters collect its
 * title, up to three content texts, a top icon, button labels, colours and gravities into fields.
 * onCreate reads these fields once through init: it inflates the layout, fills the views and hides
 * each view whose string is empty. After that, only the setters that null-check their view change
 * what is on screen. Taps on the two buttons go through onClick to whichever listener interface is
 * set, and that choice decides whether the dialog closes itself.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.LogUtil;

public class CommonBottomDialog extends Dialog implements View.OnClickListener{

    /**
     * Every view field stays null until init runs; the setters that touch views check for null
     * first, except the two ColorStateList setters.
     */
    private TextView tvTitle, tvCancel, tvConfirm, tvContent,tvContent2, tvContent3, tvContentNoTitle;
    private View viewTemp;
    private ImageView ivTopIcon;
    /**
     * An empty string means not set: init hides the matching title, content or button view for
     * each empty value.
     */
    private String title = "", content = "", content2 = "", content3 = "", cancel = "", confirm = "";
    /**
     * The colours are resource ids, resolved with getColor in init. A topIconId of 0 means no icon
     * is shown.
     */
    private int textColorCancel = R.color.color_666666, textColorConfirm = R.color.ColorBlue, topIconId = 0, contentGravity = Gravity.CENTER,
                contentGravity2 = Gravity.CENTER, contentGravity3 = Gravity.CENTER, titleGravity = Gravity.CENTER;
    /**
     * canCancelOutsize drives both setCanceledOnTouchOutside and setCancelable in init;
     * isCanReturn is read in onBackPressed.
     */
    private boolean canCancelOutsize = true, isCanReturn = true;
    private OnClickListener onClickListener;
    private OnClickListener2 onClickListener2;
    /**
     * Colour resource that init applies to tvContent3 whether or not content3 has text.
     */
    private int content3TextColorCancel = R.color.ColorGrayBlack;

    public CommonBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Stores only a resource id, which init resolves and applies, so it takes effect only when
     * called before the dialog is first created.
     */
    public CommonBottomDialog setConfirmTextColor(int textColorConfirm) {
        this.textColorConfirm = textColorConfirm;
        return this;
    }

    public CommonBottomDialog setCancelTextColor(int textColorCancel) {
        this.textColorCancel = textColorCancel;
        return this;
    }

    /**
     * Writes straight to the view, so the dialog must already be created, for example by show();
     * before that tvConfirm is null.
     */
    public CommonBottomDialog setConfirmTextColor(ColorStateList colorStateList){
        this.tvConfirm.setTextColor(colorStateList);
        return this;
    }

    public CommonBottomDialog setCancelTextColor(ColorStateList colorStateList){
        this.tvCancel.setTextColor(colorStateList);
        return this;
    }

    public CommonBottomDialog setTitleText(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    public CommonBottomDialog setContentText(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(content);
        }
        return this;
    }

    public CommonBottomDialog setContentText2(String content2) {
        this.content2 = content2;
        if (tvContent2 != null) {
            tvContent2.setText(content2);
        }
        return this;
    }

    /**
     * content3 is parsed with Html.fromHtml, so markup in the string styles the displayed text.
     */
    public CommonBottomDialog setContentTextWithColor(String content3) {
        this.content3 = content3;
        if (tvContent3 != null) {
            tvContent3.setText(Html.fromHtml(content3));
        }
        return this;
    }

    public CommonBottomDialog setContentTextGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        if (tvContent != null) {
            tvContent.setGravity(contentGravity);
        }
        return this;
    }

    public CommonBottomDialog setContentText2Gravity(int contentGravity2){
        this.contentGravity2 = contentGravity2;
        if (tvContent2 != null) {
            tvContent2.setGravity(contentGravity2);
        }
        return this;
    }

    public CommonBottomDialog setContentTextWithColorGravity(int contentGravity3){
        this.contentGravity3 = contentGravity3;
        if (tvContent3 != null){
            tvContent3.setGravity(contentGravity3);
        }
        return this;
    }

    public CommonBottomDialog setContent3TextColor(int content3TextColorCancel) {
        this.content3TextColorCancel = content3TextColorCancel;
        return this;
    }

    public CommonBottomDialog setTitleTextGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        if (tvTitle != null) {
            tvTitle.setGravity(titleGravity);
        }
        return this;
    }

    public CommonBottomDialog setCanCancelOutsize(boolean canCancelOutsize) {
        this.canCancelOutsize = canCancelOutsize;
        return this;
    }

    /**
     * Stores the label without touching tvCancel, so the button's text and visibility follow this
     * value only when init runs.
     */
    public CommonBottomDialog setCancelText(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public CommonBottomDialog setConfirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public CommonBottomDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommonBottomDialog setOnClickListener2(OnClickListener2 onClickListener2){
        this.onClickListener2 = onClickListener2;
        return this;
    }

    /**
     * Stores the resolved string without updating tvTitle, so calling it after creation leaves the
     * visible title unchanged.
     */
    public CommonBottomDialog setTitleText(int id) {
        if (getContext() != null) {
            this.title = getContext().getString(id);
        }
        return this;
    }

    public CommonBottomDialog setContentText(int id) {
        if (getContext() != null) {
            this.content = getContext().getString(id);
            if (tvContent != null) {
                tvContent.setText(content);
            }
        }
        return this;
    }

    public CommonBottomDialog setContentText2(int id) {
        if (getContext() != null) {
            this.content2 = getContext().getString(id);
            if(tvContent2 != null) {
                tvContent2.setText(content2);
            }
        }
        return this;
    }

    public CommonBottomDialog setContentTextWithColor(int id){
        if (getContext() != null){
            this.content3 = getContext().getString(id);
            if (tvContent3 != null){
                tvContent3.setText(Html.fromHtml(content3));
            }
        }
        return this;
    }

    /**
     * Once the views exist, this also sets tvCancel's text and makes it visible.
     */
    public CommonBottomDialog setCancelText(int id) {
        if (getContext() != null) {
            this.cancel = getContext().getString(id);
            if (this.cancel != null && tvCancel != null) {
                tvCancel.setText(this.cancel);
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public CommonBottomDialog setConfirmText(int id) {
        if (getContext() != null) {
            this.confirm = getContext().getString(id);
        }
        return this;
    }

    public CommonBottomDialog setTopIconId(int topIconId){
        this.topIconId = topIconId;
        return this;
    }

    public CommonBottomDialog setCanReturn(boolean canReturn) {
        this.isCanReturn = canReturn;
        return this;
    }

    //位置底部
    public void setLocation(Context context) {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);

        int dialogW = w > h ? h : w;
        LogUtil.i("xdt_test_20201207", "w = " + w + ",h = " + h + ",width = " + dialogW);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = dialogW; //设置宽度
        this.getWindow().setAttributes(lp);
    }

    /**
     * Runs on the first show() or create(), so every setter that only stores a field must be
     * called before then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        tvContent2 = findViewById(R.id.tv_content2);
        tvContent3 = findViewById(R.id.tv_content3);
        tvContentNoTitle = findViewById(R.id.tv_content_no_title);
        viewTemp = findViewById(R.id.view_temp);
        ivTopIcon = findViewById(R.id.iv_top_icon);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setTextColor(context.getResources().getColor(textColorCancel));
        tvConfirm.setTextColor(context.getResources().getColor(textColorConfirm));

        // With no title, the content moves to tvContentNoTitle. tvContent is hidden here and only
        // has its text set below.
        if (title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvContentNoTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setGravity(titleGravity);
            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContentNoTitle.setVisibility(View.GONE);
            tvTitle.setText(title);
        }

        if (topIconId != 0) {
            ivTopIcon.setImageResource(topIconId);
            ivTopIcon.setVisibility(View.VISIBLE);
        } else {
            ivTopIcon.setVisibility(View.GONE);
        }

        // This branch keeps the visibility chosen above. For example, title "" and content "Hi"
        // show "Hi" only in tvContentNoTitle.
        if (content.isEmpty()) {
            tvContent.setVisibility(View.GONE);
            tvContentNoTitle.setVisibility(View.GONE);
        } else {
            tvContent.setGravity(contentGravity);
            tvContent.setText(content);
            tvContentNoTitle.setText(content);
        }

        if(content2.isEmpty()){
            tvContent2.setVisibility(View.GONE);
        } else {
            tvContent2.setGravity(contentGravity2);
            tvContent2.setText(content2);
            tvContent2.setVisibility(View.VISIBLE);
        }

        tvContent3.setTextColor(context.getResources().getColor(content3TextColorCancel));
        // A non-empty content3 also hides tvContentNoTitle, overriding the untitled-content choice
        // made above.
        if (content3.isEmpty()){
            tvContent3.setVisibility(View.GONE);
        } else {
            tvContent3.setGravity(contentGravity3);
            tvContent3.setText(Html.fromHtml(content3));
            tvContent3.setVisibility(View.VISIBLE);
            tvContentNoTitle.setVisibility(View.GONE);
        }

        // viewTemp ends up visible only when both cancel and confirm are non-empty, because either
        // empty branch below hides it.
        viewTemp.setVisibility(View.VISIBLE);

        if (cancel.isEmpty()) {
            tvCancel.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(this.cancel);
        }

        if (confirm.isEmpty() && tvConfirm != null && viewTemp != null) {
            tvConfirm.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirm);
        }

        setLocation(context);

        // Both calls use canCancelOutsize, so false also stops the back key from cancelling the
        // dialog, whatever isCanReturn says.
        setCanceledOnTouchOutside(canCancelOutsize);
        setCancelable(canCancelOutsize);
    }

    @Override
    public void onBackPressed() {
        if (isCanReturn) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Each listener that is set gets onClickCancel followed by dismiss. With no listener
            // set, the tap does nothing and the dialog stays open.
            case R.id.tv_cancel :
                if (onClickListener != null) {
                    onClickListener.onClickCancel();
                    dismiss();
                }
                if (onClickListener2 != null){
                    onClickListener2.onClickCancel();
                    dismiss();
                }
                break;
            // OnClickListener's confirm leaves the dialog open. OnClickListener2 receives this
            // dialog, so the caller decides whether to close it. Only when neither listener is set
            // does the tap dismiss directly.
            case R.id.tv_confirm :
                if (onClickListener != null) {
                    onClickListener.onClickConfirm();
                } else if (onClickListener2 == null) {
                    dismiss();
                }
                if(onClickListener2 != null){
                    onClickListener2.onClickConfirm(this);
                }
                break;
        }
    }

    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm();
    }

    /**
     * Listener variant whose confirm callback is passed the dialog itself.
     */
    public interface OnClickListener2{
        void onClickCancel();
        void onClickConfirm(CommonBottomDialog commonDialog);
    }
}
