package com.ralnoto.bjaf.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeveloperOptionActivity;
import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * 开发者选项 (beta builds only): the pages have no layout file and list their options in code, one
 * row each: an entry to another page, an on/off switch, or a switch with a value (a server, an
 * interval ...) that is applied while the switch is on. The developer option pages extend this
 * class; on its own it offers the way into the developer option screen.
 */
public class DeveloperOptionFragment extends Fragment {
    /**
     * Created in onCreateView before buildOptions runs; every add method appends to it, so none
     * may be called before the view exists.
     */
    protected LinearLayout mContainer;

    public interface OnValueOptionChangeListener {
        /**
         * Called when the switch or, while it is on, the value changes.
         */
        void onChange(boolean enable, String value);
    }

    public static DeveloperOptionFragment newInstance() {
        return new DeveloperOptionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page has no layout file: a vertical list inside a ScrollView, so that pages with
        // many rows can scroll.
        ScrollView scrollView = new ScrollView(requireContext());
        mContainer = new LinearLayout(requireContext());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = DimenUtil.dp2px(requireContext(), 16);
        // 16dp on the left, right and bottom, with no top padding.
        mContainer.setPadding(padding, 0, padding, padding);
        scrollView.addView(mContainer, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
        // Must run after mContainer is set up, since the rows are appended to it.
        buildOptions();
        return scrollView;
    }

    /**
     * Adds this page's rows to mContainer.
     */
    protected void buildOptions() {
        // The base page has this single row, an entry into DeveloperOptionActivity; subclasses
        // replace the whole list.
        addEntry(getString(R.string.developer_option_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeveloperOptionActivity.actionStart(requireContext());
            }
        });
    }

    protected TextView addEntry(String title, View.OnClickListener listener) {
        TextView textView = newRowText(title);
        textView.setOnClickListener(listener);
        mContainer.addView(textView);
        return textView;
    }

    protected TextView addInfo(String title, String value) {
        TextView textView = newRowText(title + ": " + value);
        // Selectable so that the value can be copied into a report.
        textView.setTextIsSelectable(true);
        mContainer.addView(textView);
        return textView;
    }

    protected Switch addSwitch(String title, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        Switch switchView = new Switch(requireContext());
        switchView.setText(title);
        switchView.setTextColor(getResources().getColor(R.color.ColorGrayBlack));
        int padding = DimenUtil.dp2px(requireContext(), 12);
        switchView.setPadding(0, padding, 0, padding);
        // The checked state is set before the listener is attached, so building the row never
        // fires the listener or writes the value back.
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
        mContainer.addView(switchView);
        return switchView;
    }

    /**
     * A switch with an input below it. numeric restricts the input to digits.
     */
    protected void addValueOption(String title, boolean enable, String value, boolean numeric,
                                  final OnValueOptionChangeListener listener) {
        // Created before the switch because the switch's listener reads its text when it toggles.
        final EditText editText = new EditText(requireContext());
        final Switch switchView = addSwitch(title, enable, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on or off reports the current text, trimmed; turning it off
                // still sends the text along with enable false.
                listener.onChange(isChecked, editText.getText().toString().trim());
            }
        });
        // The initial text is set before the watcher is attached, so loading the value is not
        // reported as a change.
        editText.setText(value);
        editText.setSingleLine(true);
        if (numeric) {
            // Digits only; an empty field can still occur, and parseInt turns it into 0.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the switch is off are not reported; they take effect when the
                // switch is turned on.
                if (switchView.isChecked()) {
                    listener.onChange(true, s.toString().trim());
                }
            }
        });
        mContainer.addView(editText);
    }

    /**
     * The digits of value, or 0 when it holds none.
     */
    protected static int parseInt(String value) {
        // Integer.parseInt also throws NumberFormatException for null and for values out of int
        // range, so "3000000000" gives 0, just as "" does.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private TextView newRowText(String text) {
        TextView textView = new TextView(requireContext());
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.ColorGrayBlack));
        int padding = DimenUtil.dp2px(requireContext(), 14);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
