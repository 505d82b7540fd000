/*
 * Robolectric tests for the two hub screens and the three WebView screens they lead to. They check
 * that hub buttons pass flg to the right web screen, and that flg 1 or 2 picks a page under a
 * common base address while any other value loads nothing. They also cover how link clicks and the
 * back key are handled, and that destroying a screen clears cookies and detaches the WebView
 * client. A custom WebView shadow records the remote-debugging switch, which each web screen is
 * expected to turn off in a build that is not debuggable.
 */
package com.valdetia.limpiadordememoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

    /**
     * Base address. Each expected page is this prefix plus a per-screen path from the table in the
     * page test.
     */
    private static final String PAGES = "https://short.goldenad.net/";

    /** Records the last remote-debugging setting, which Robolectric's WebView drops. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * Null means the setter was not called. It is reset before each open, so a value left over
         * from an earlier screen cannot satisfy the assertion.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen, Intent intent) {
        // setup runs the full create, start and resume sequence, so the WebView exists and its
        // first load has happened before the test reads it.
        return Robolectric.buildActivity(screen, intent.setClassName("com.valdetia.limpiadordememoria", screen.getName())).setup();
    }

    private static WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the web screen's layout to be a container under the content frame whose first
        // child is the WebView.
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void hubButtonsOpenTheirWebScreen() {
        Class<?>[][] hubs = {{Principal.class, MActivity.class}, {DwActivity.class, VActivity.class}};
        for (Class<?>[] hub : hubs) {
            Activity activity = Robolectric.setupActivity(hub[0].asSubclass(Activity.class));
            for (int flg = 1; flg <= 2; flg++) {
                activity.findViewById(flg).performClick();
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(hub[1].getName(), started.getComponent().getClassName());
                assertEquals(flg, started.getIntExtra("flg", 0));
            }
        }
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void flgPicksThePageAndAnyOtherLoadsNothing() {
        // Each row holds a screen, the path for flg 1 and the path for flg 2, and screen[flg]
        // picks the column. For example, flg=2 on VActivity expects the base plus the third entry
        // of its row.
        Object[][] screens = {
                {MActivity.class, "0a1bbf3de1a9", "92f0bf2d1075"},
                {VActivity.class, "05c4374257ca", "40ee8f8013c0"},
                {WActivity.class, "05c4374257ca", "40ee8f8013c0"}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            for (int flg = 1; flg <= 2; flg++) {
                DebuggingShadow.enabled = null;
                Activity activity = open(type, new Intent().putExtra("flg", flg)).get();
                assertEquals(PAGES + screen[flg], shadowOf(webView(activity)).getLastLoadedUrl());
                assertEquals("a build that is not debuggable keeps remote debugging off", Boolean.FALSE, DebuggingShadow.enabled);
            }
            // An intent without flg leads to no load at all.
            assertNull(shadowOf(webView(open(type, new Intent()).get())).getLastLoadedUrl());
        }
    }

    @Test
    public void linksStayInTheViewGoOutOrClose() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(MActivity.class, VActivity.class, WActivity.class)) {
            Activity activity = open(type, new Intent()).get();
            WebView view = webView(activity);
            android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

            // Three cases are checked. An http(s) link loads in the same view and returns true. A
            // link with another scheme, here market, goes to an ACTION_VIEW intent with
            // FLAG_ACTIVITY_NEW_TASK. A string with no scheme is not handled and closes the
            // screen.
            assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/a"));
            assertEquals("https://example.org/a", shadowOf(view).getLastLoadedUrl());
            assertNull(shadowOf(activity).getNextStartedActivity());

            assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=x"));
            Intent out = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals("market://details?id=x", out.getDataString());
            assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertFalse(activity.isFinishing());

            assertFalse(client.shouldOverrideUrlLoading(view, "sin-esquema"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void backGoesBackInHistoryThenCloses() {
        for (Class<? extends Activity> type : java.util.Arrays.asList(MActivity.class, VActivity.class, WActivity.class)) {
            Activity other = open(type, new Intent().putExtra("flg", 1)).get();
            // Keys other than back must not close any web screen.
            other.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertFalse(other.isFinishing());
        }
        Activity activity = open(MActivity.class, new Intent().putExtra("flg", 1)).get();
        WebView view = webView(activity);
        // Two history entries let the first back press step back one page. With no earlier page
        // left, the second press finishes the screen.
        shadowOf(view).pushEntryToHistory(PAGES + "0a1bbf3de1a9");
        shadowOf(view).pushEntryToHistory("https://example.org/b");

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PAGES + "0a1bbf3de1a9", view.getUrl());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingRemovesCookiesAndDetachesClients() {
        // Keeps the controller so the test can drive the destroy step itself.
        ActivityController<? extends Activity> controller = open(VActivity.class, new Intent().putExtra("flg", 1));
        WebView view = webView(controller.get());
        CookieManager.getInstance().setCookie("https://example.org", "a=b");
        // Destroy is where the screen is expected to remove all cookies and clear the client, so
        // both are checked after it.
        controller.destroy();
        assertNull(CookieManager.getInstance().getCookie("https://example.org"));
        assertNull(shadowOf(view).getWebViewClient());
    }
}
