// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.ui.phone): the confirmation-code field, a plain text field here.
package com.firebase.ui.auth.ui.phone;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class SpacedEditText extends TextInputEditText {
    public SpacedEditText(Context context) {
        super(context);
    }

    public SpacedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
