/*
 * Checks the OAuth redirect handling of the web sign-in screen. The screen first loads an
 * authorize URL. When its WebViewClient sees the redirect address, it reads the fragment after it.
 * Without an access token it records the link as off, shows a failure toast and stays open. With
 * access_token and user_id it stores both through SPUtils, marks the link on and finishes.
 */
package com.dornenex.ximenli.ui.activity;

import android.app.Application;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dornenex.ximenli.R;
import com.dornenex.ximenli.TestSupport;
import com.dornenex.ximenli.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewFitBitActivityTest {
    /**
     * The redirect address the client watches for; the test uses it both bare and with a token
     * fragment appended.
     */
    private static final String REDIRECT = "http://www.scale-app.example/auth2/index.html";
    private Application app;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theRedirectStoresTheTokenOrMarksTheLinkFailed() {
        WebViewFitBitActivity screen = Robolectric.buildActivity(WebViewFitBitActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.fitbit.com/oauth2/authorize?"));

        // Returning false lets the WebView load the bare redirect itself.
        assertFalse(client.shouldOverrideUrlLoading(web, REDIRECT));
        // The default of true passed to get means a false result can only come from a stored
        // value.
        assertEquals(false, SPUtils.get(app, "fit_bit_isChecked", true));
        assertEquals(app.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(web, REDIRECT + "#access_token=abc&user_id=X1&token_type=Bearer"));
        assertEquals("abc", SPUtils.get(app, "fit_bit_access_token", ""));
        assertEquals("X1", SPUtils.get(app, "fit_bit_user_id", ""));
        // Here the default is false, so reading true proves the value was stored.
        assertEquals(true, SPUtils.get(app, "fit_bit_isChecked", false));
        assertTrue(screen.isFinishing());
    }
}
