/*
 * Launches MainActivity through Page.open with the package's launch intent, then checks in one
 * test what its start leaves behind: three plugins on the bridge, the WebView's text zoom and
 * insets setting, and the window's keyboard mode, transparent bars with dark icons and a day night
 * mode.
 */
package app.rallalia.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsTheBridgeWithThePluginsAndSetsUpTheWindow() {
        // The night mode is static: another test's start may have set it already.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        MainActivity activity = Page.open().activity;
        // The launch intent from the package manager carries the launcher category, so this shows
        // the activity was started as from the home screen.
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));

        Bridge bridge = activity.getBridge();
        assertNotNull(bridge.getPlugin("RallaLia"));
        assertNotNull(bridge.getPlugin("BarHeight"));
        assertNotNull(bridge.getPlugin("FullScreen"));

        WebView webView = bridge.getWebView();
        // Text zoom is a percentage: 110 draws page text at 1.1 times the default size.
        assertEquals(110, webView.getSettings().getTextZoom());
        assertFalse(webView.getFitsSystemWindows());

        Window window = activity.getWindow();
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(Color.TRANSPARENT, window.getNavigationBarColor());
        WindowInsetsControllerCompat insets = WindowCompat.getInsetsController(window, window.getDecorView());
        assertFalse(insets.isAppearanceLightStatusBars());
        assertFalse(insets.isAppearanceLightNavigationBars());
        // The mode was set to follow the system before the start, so MODE_NIGHT_NO here can only
        // come from this start.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
