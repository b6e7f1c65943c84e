/*
 * onCreate fills the field and button labels from StringValues by SdkLanguage.INDEX. The bind
 * button sends the typed email through CmdBind, and the cancel button reports a cancel straight
 * away. The SDK instance is fetched from its static context and TESTMODE on each click, so both
 * must already be set.
 */
package com.lorravel.skylinesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorravel.skylinesdk.R;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.protocol.command.CmdListener;
import com.lorravel.skylinesdk.protocol.command.impl.CmdBind;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

import org.json.JSONObject;

/**
 * Binds an email to the logged-in guest account. The SDK instance hears the outcome, and the screen
 * closes after each.
 */
public class BindActivity extends Activity implements View.OnClickListener {
    private EditText et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        et_email = findViewById(R.id.et_email);
        et_email.setHint(StringValues.UIEMAIL[SdkLanguage.INDEX]);
        Button btn_bind = findViewById(R.id.btn_bind);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_bind.setText(StringValues.UIBIND[SdkLanguage.INDEX]);
        btn_cancel.setText(StringValues.UICANCEL[SdkLanguage.INDEX]);
        btn_bind.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Looked up on every click rather than kept, so the instance current at click time is the
        // one that hears the outcome.
        final SkyGameSDK sdk = SkyGameSDK.getInstance(SkyGameSDK.context, SkyGameSDK.TESTMODE);
        // The ids differ, so only one of the two branches runs per click.
        if (v.getId() == R.id.btn_bind) {
            // The callbacks run later, on the main thread, so the screen stays open while the
            // request is pending.
            new CmdBind(new CmdListener() {
                @Override
                public void onSuccess(JSONObject data, String msg) {
                    // Success is reported with false.
                    sdk.OnSuccess(false);
                    finish();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    sdk.OnError(errMsg);
                    finish();
                }
            }).doBind(et_email.getText().toString());
        }
        if (v.getId() == R.id.btn_cancel) {
            sdk.OnCancel();
            this.finish();
        }
    }
}
