/*
 * Shows a modal alert with accept and decline buttons that cannot be cancelled, and reports the
 * user's choice to a registered listener. The object itself handles clicks for both buttons, so
 * setListener must be called before a button is tapped.
 */
package com.valdetia.limpiadordememoria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentDialog implements DialogInterface.OnClickListener {

    public interface Listener {
        void onAccept();

        void onDecline();
    }

    private final Activity activity;
    /**
     * Must be set before the user taps a button, since onClick calls it directly.
     */
    private Listener listener;

    public ConsentDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
        // the only way out is one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, this)
                .setNegativeButton(R.string.decline, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than the positive one counts as a decline. Only two buttons are set, so
        // that is the negative button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onAccept();
        } else {
            listener.onDecline();
        }
    }
}
