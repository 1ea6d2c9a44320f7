/*
 * A dialog pinned to the bottom of the screen at full display width lets the user pick Celsius or
 * Fahrenheit, with a check image marking the current choice. Each constructor calls init, which
 * inflates the layout, binds the views and sizes the window, so setData and setListener can be
 * chained straight after construction. Tapping a row moves the check mark, dismisses the dialog
 * and then passes the chosen unit constant to the listener.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

public class TemperatureUnitDialog extends Dialog {

    private static final String TAG = "TemperatureUnitDialog";

    ImageView ivCelsius;
    ImageView ivFahrenheit;
    RelativeLayout rlCelsius;
    TextView tvCelsius;
    View viewDividing;
    TextView tvFahrenheit;
    RelativeLayout rlFahrenheit;
    private Context mContext;

    /**
     * Unit codes shared by setData and the listener callback: 1 means Celsius and 2 means
     * Fahrenheit.
     */
    public static final int TEMPERATURE_UNIT_CELSIUS = 1;

    public static final int TEMPERATURE_UNIT_FAHRENHEIT = 2;

    public TemperatureUnitDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        init();
    }

    public TemperatureUnitDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected TemperatureUnitDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private IViewClickListener mViewClickListener;

    public TemperatureUnitDialog setListener(IViewClickListener mViewClickListener) {
        this.mViewClickListener = mViewClickListener;
        return this;
    }

    /**
     * Only the image for the matching unit is shown. A value other than 1 or 2 hides both check
     * marks, so nothing looks selected.
     */
    public TemperatureUnitDialog setData(int temperatureUnit) {
        ivCelsius.setVisibility(temperatureUnit == TEMPERATURE_UNIT_CELSIUS ? View.VISIBLE : View.GONE);
        ivFahrenheit.setVisibility(temperatureUnit == TEMPERATURE_UNIT_FAHRENHEIT ? View.VISIBLE : View.GONE);
        return this;
    }
    private void init() {
        setContentView(R.layout.dialog_temperature_unit);
        tvCelsius = findViewById(R.id.tv_celsius);
        ivCelsius = findViewById(R.id.iv_celsius);
        rlCelsius = findViewById(R.id.rl_celsius);
        viewDividing = findViewById(R.id.view_dividing);
        tvFahrenheit = findViewById(R.id.tv_fahrenheit);
        ivFahrenheit = findViewById(R.id.iv_fahrenheit);
        rlFahrenheit = findViewById(R.id.rl_fahrenheit);
        // On a tap the mark is updated, the dialog is dismissed, and only then is the listener
        // told. With no listener set, the tap just closes the dialog.
        rlCelsius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCelsius.setVisibility(View.VISIBLE);
                ivFahrenheit.setVisibility(View.GONE);
                dismiss();
                if (mViewClickListener != null) {
                    mViewClickListener.onSelected(TEMPERATURE_UNIT_CELSIUS);
                }
            }
        });
        rlFahrenheit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivFahrenheit.setVisibility(View.VISIBLE);
                ivCelsius.setVisibility(View.GONE);
                dismiss();
                if (mViewClickListener != null) {
                    mViewClickListener.onSelected(TEMPERATURE_UNIT_FAHRENHEIT);
                }
            }
        });

        // The dialog width is set to the display width in pixels, and bottom gravity with a zero y
        // offset keeps it flush with the screen's bottom edge. This runs after setContentView, so
        // the window attributes are in place before show.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = 0;
        attributes.width = width;
        getWindow().setAttributes(attributes);
    }

    /**
     * The int passed to onSelected is TEMPERATURE_UNIT_CELSIUS or TEMPERATURE_UNIT_FAHRENHEIT, not
     * a row position.
     */
    public interface IViewClickListener {
        void onSelected(int position);
    }

}
