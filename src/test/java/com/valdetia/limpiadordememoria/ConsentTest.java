/*
 * Robolectric tests for the consent gate on two entry screens. On a first run each screen shows
 * the dialog. Accepting stores isFirst=1 in the "loginUser" preferences, finishes the screen and
 * starts the next one; declining finishes the screen without storing or starting anything. With
 * isFirst already 1, each screen in the chain skips the dialog and forwards straight on.
 */
package com.valdetia.limpiadordememoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Same preferences file and key that the screens under test read and write.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", Context.MODE_PRIVATE);

    /**
     * Starts the screen and clicks the given button on the dialog it shows. It then idles the main
     * looper so the posted dismissal and click work run before the test checks that the dialog
     * closed.
     */
    private Activity answer(Class<? extends Activity> screen, int button) {
        Activity activity = Robolectric.setupActivity(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return activity;
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptStoresConsentAndOpensTheNextScreen() {
        Activity yozyq = answer(YozyqActivity.class, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, prefs.getInt("isFirst", 0));
        assertEquals(PiActivity.class.getName(), next(yozyq));
        assertTrue(yozyq.isFinishing());
    }

    @Test
    public void declineClosesAndStoresNothing() {
        Activity yozyq = answer(YozyqActivity.class, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(yozyq.isFinishing());
        assertFalse(prefs.contains("isFirst"));
        assertNull(shadowOf(yozyq).getNextStartedActivity());
    }

    @Test
    public void secondEntryAcceptOpensMcActivity() {
        assertEquals(McActivity.class.getName(), next(answer(MjiActivity.class, AlertDialog.BUTTON_POSITIVE)));
    }

    @Test
    public void returningUserGoesStraightOn() {
        prefs.edit().putInt("isFirst", 1).commit();
        // Each pair is a screen and the one it must forward to. For example, YozyqActivity leads
        // to PiActivity, which in turn leads to DwActivity.
        Class<?>[][] chain = {
                {YozyqActivity.class, PiActivity.class}, {PiActivity.class, DwActivity.class},
                {MjiActivity.class, McActivity.class}, {McActivity.class, Principal.class}};
        for (Class<?>[] step : chain) {
            Activity activity = Robolectric.setupActivity(step[0].asSubclass(Activity.class));
            // No dialog is shown at all, since the stored flag skips the consent step.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(step[1].getName(), next(activity));
            assertTrue(activity.isFinishing());
        }
    }
}
