/*
 * Game activity that attaches the UC platform bridge when created and sends the back key to the
 * SDK exit flow.
 */
package com.belvirel.jifenghuoying.uc;

import android.os.Bundle;
import android.view.KeyEvent;

import com.belvirel.tools.XGameActivity;

public class XGame extends XGameActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XGamePlatform.OnCreatePlatform(new XGamePlatform(), this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back key hands over to the SDK exit dialog
        ((XGamePlatform) XGamePlatform.Instance()).xgameUcSdkExit();
        // super.onKeyDown is skipped, so the back key does not finish the activity here; leaving
        // is decided in the exit callback.
        return false;
    }
}
