// Stand-in for FirebaseUI Auth (com.firebase.ui.auth.ui.email): the screen that explains a failed e-mail link sign-in
// (115: enter the e-mail again, 116: the link belongs to a sign-in started elsewhere); a tap closes it, cancelled.
package com.firebase.ui.auth.ui.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.data.model.FlowParameters;

public class EmailLinkErrorRecoveryActivity extends Activity {
    private static final String EXTRA_FLOW = "flow";
    private static final String EXTRA_PARAMS = "flow_params";

    public static Intent createIntent(Context context, FlowParameters flowParams, int flow) {
        return new Intent(context, EmailLinkErrorRecoveryActivity.class)
                .putExtra(EXTRA_PARAMS, flowParams)
                .putExtra(EXTRA_FLOW, flow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flow = getIntent().getIntExtra(EXTRA_FLOW, 115);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setText(ErrorCodes.toFriendlyMessage(flow == 116
                ? ErrorCodes.EMAIL_LINK_CROSS_DEVICE_LINKING_ERROR : ErrorCodes.EMAIL_LINK_PROMPT_FOR_EMAIL_ERROR));
        text.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        setContentView(text);
    }
}
