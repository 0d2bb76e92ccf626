package com.jalnevel.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.jalnevel.R;

/**
 * On-screen keypad for the four-digit login PIN: digit keys 0-9 and a delete key (layout
 * keyboard.xml). Keys type into the field whose InputConnection is set with setInputConnection;
 * until then they do nothing.
 */
public class MyKeyboard extends LinearLayout implements View.OnClickListener {

    private SparseArray<String> keyValues = new SparseArray<>();
    private InputConnection inputConnection;

    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.keyboard, this, true);

        int[] digitIds = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (int digit = 0; digit < digitIds.length; digit++) {
            findViewById(digitIds[digit]).setOnClickListener(this);
            keyValues.put(digitIds[digit], String.valueOf(digit));
        }
        findViewById(R.id.button_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (inputConnection == null) {
            return;
        }
        if (view.getId() == R.id.button_delete) {
            // deletes the selection if there is one, else the character before the cursor
            CharSequence selectedText = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else {
            inputConnection.commitText(keyValues.get(view.getId()), 1);
        }
    }

    // the field the keys type into
    public void setInputConnection(InputConnection ic) {
        this.inputConnection = ic;
    }
}
