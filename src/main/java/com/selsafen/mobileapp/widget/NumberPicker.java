/*
 * Builds a quantity chooser from the numberpicker_dialog layout and keeps mQuantity in step with
 * its text field in both directions. Plus and minus clicks change the quantity and write it back
 * into the field, and typing into the field is parsed into the quantity on each change. Setting
 * the field from code fires onTextChanged as well, which parses back the same number. Only the
 * Context constructor inflates the views; the no-argument constructor leaves every view field
 * null.
 */
package com.selsafen.mobileapp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selsafen.biriyanihouse.R;

public final class NumberPicker implements View.OnClickListener, TextWatcher {
    private View mNumberDialog;
    private EditText mNumberView;
    private Button mPlusButton;
    private Button mMinusButton;
    /**
     * Starts at 1 until setQuantity, a click or a typed number changes it.
     */
    private Integer mQuantity = 1;

    public NumberPicker() {
    }

    public NumberPicker(Context context) {
        this.mNumberDialog = LayoutInflater.from(context).inflate(R.layout.numberpicker_dialog, null);
        this.mPlusButton = (Button) this.mNumberDialog.findViewById(R.id.np_plus_button);
        this.mPlusButton.setOnClickListener(this);
        this.mMinusButton = (Button) this.mNumberDialog.findViewById(R.id.np_minus_button);
        this.mMinusButton.setOnClickListener(this);
        this.mNumberView = (EditText) this.mNumberDialog.findViewById(R.id.np_number_view);
        this.mNumberView.addTextChangedListener(this);
    }

    public final View getView() {
        return this.mNumberDialog;
    }

    public final void setQuantity(Integer quantity) {
        this.mQuantity = quantity;
        this.mNumberView.setText(this.mQuantity.toString());
    }

    public final Integer getQuantity() {
        return this.mQuantity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Parses the whole text on each change, so typing 1 and then 2 sets the quantity to 1 and then
     * to 12.
     */
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            this.mQuantity = Integer.parseInt(charSequence.toString());
        } catch (NumberFormatException e) {
            // keep the previous quantity while the field is empty or not a number
        }
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.np_plus_button:
                mQuantity = mQuantity + 1;
                break;
            case R.id.np_minus_button:
                // Minus stops at 1: 3 becomes 2, but 1 stays 1.
                if (mQuantity != 1)
                    mQuantity = mQuantity - 1;
                break;
        }
        this.mNumberView.setText(mQuantity.toString());
    }
}
