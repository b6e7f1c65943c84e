/*
 * Shows one button labelled from StringValues by SdkLanguage.INDEX. A click starts a guest login
 * on the SDK instance and closes the screen.
 */
package com.lorravel.skylinesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorravel.skylinesdk.R;
import com.lorravel.skylinesdk.SkyGameSDK;
import com.lorravel.skylinesdk.util.SdkLanguage;
import com.lorravel.skylinesdk.util.StringValues;

/**
 * The manual login screen: a guest login, then it closes.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Button btn_guest = findViewById(R.id.btn_guest);
        btn_guest.setText(StringValues.UIGUESTLOGIN[SdkLanguage.INDEX]);
        btn_guest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SkyGameSDK.getInstance(SkyGameSDK.context, SkyGameSDK.TESTMODE).guestLogin();
        // Finishes right away without waiting; the login's outcome arrives later through the SDK,
        // not through this activity.
        this.finish();
    }
}
