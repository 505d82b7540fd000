/*
 * Gatekeeper for DwActivity: a consent dialog is shown while "isFirst" in the private "loginUser"
 * preferences is 0, and the next screen opens only after acceptance or when the flag is already 1.
 * Accepting stores 1 with a synchronous commit; declining finishes the activity and keeps the flag
 * at 0, so the dialog comes back next time. Acceptance in any launcher sharing this preference
 * also skips the dialog here.
 */
package com.valdetia.limpiadordememoria;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class PiActivity extends Activity {

    private SharedPreferences prefs;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout cl = new RelativeLayout(this);
        cl.setBackgroundColor(Color.WHITE);
        cl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(cl);

        prefs = getSharedPreferences("loginUser", MODE_PRIVATE);
        int isFirst = prefs.getInt("isFirst", 0);

        if (isFirst == 0) {
            ConsentDialog dialog = new ConsentDialog(this);
            dialog.setListener(new ConsentDialog.Listener() {
                @Override
                public final void onDecline() {
                    finish();
                }

                @Override
                public final void onAccept() {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("isFirst", 1);
                    // commit blocks until the value is written, so DwActivity never starts before
                    // the flag is saved.
                    editor.commit();
                    openDwActivity();
                }
            });
            dialog.show();
        } else {
            openDwActivity();
        }
    }

    private void openDwActivity() {
        Intent openActivity = new Intent();
        // The destination is given as a class name string, so renaming DwActivity requires
        // changing it here; finishing afterwards keeps this blank screen out of the back stack.
        openActivity.setClassName(getApplicationContext(), "com.valdetia.limpiadordememoria.DwActivity");
        startActivity(openActivity);
        finish();
    }
}
