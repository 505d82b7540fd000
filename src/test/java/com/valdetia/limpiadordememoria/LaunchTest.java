/*
 * Resolves the app's launcher entries the way the home screen does, expects exactly two, and
 * starts each one with the matching MAIN intent. For each start it prints the latest dialog's
 * title, message and button labels. It also checks that the buttons read "Aceptar" and "Rechazar",
 * which ties the test to the default Spanish strings.
 */
package com.valdetia.limpiadordememoria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as Android's launcher does and prints what each start shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherEntriesShowTheConsentDialog() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(2, entries.size());
        for (ResolveInfo entry : entries) {
            Class<? extends Activity> start = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // The intent is copied from the query and pointed at the resolved class, so the
            // activity sees the same action and category as in a real launch.
            Robolectric.buildActivity(start, new Intent(main).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println(start.getSimpleName() + ": [" + shadowOf(dialog).getTitle() + "] " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            assertEquals("Aceptar", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals("Rechazar", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            // Clears the recorded dialogs so that getLatestAlertDialog for the next entry cannot
            // return this one.
            ShadowAlertDialog.reset();
        }
    }
}
