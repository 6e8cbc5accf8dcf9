/*
 * Drives the FullScreen plugin's enter, exit, toggle and isFullScreen calls through a page and
 * checks the decor view's system UI flags and the bar colours they leave. Each call answers a
 * boolean that the value helper reads. The tests pin down the save rule: an enter made while the
 * flags are already full screen keeps the earlier save, one made after the flags changed saves
 * again, and exit restores the latest save.
 */
package app.rallalia.ai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.rallalia.ai.Page;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    /**
     * The exact flag set an enter must leave: the tests compare with equals, so any extra or
     * missing bit fails.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private Page page;
    private Window window;
    private View decorView;

    @Before
    public void openPage() {
        page = Page.open();
        window = page.activity.getWindow();
        decorView = window.getDecorView();
    }

    /**
     * Every FullScreen method is called with no options and answers its state in data.value; enter
     * and toggle into full screen answer true, exit answers false.
     */
    private boolean value(String methodName) throws Exception {
        return page.call("FullScreen", methodName, "{}").getJSONObject("data").getBoolean("value");
    }

    @Test
    public void enterFullScreenHidesTheBars() throws Exception {
        assertFalse(value("isFullScreen"));

        assertTrue(value("enterFullScreen"));
        assertEquals(FULL_SCREEN, decorView.getSystemUiVisibility());
        assertTrue(value("isFullScreen"));
    }

    @Test
    public void exitFullScreenRestoresWhatTheLatestEnterSaved() throws Exception {
        int saved = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        value("enterFullScreen");
        // Changing the flags and colours after the first enter takes the window out of full
        // screen, so the next enter saves these values in place of the first enter's.
        decorView.setSystemUiVisibility(saved);
        window.setStatusBarColor(Color.RED);
        window.setNavigationBarColor(Color.BLUE);
        value("enterFullScreen");
        // These black colours must be replaced by exit, which shows it restores the colours as
        // well as the flags.
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);

        assertFalse(value("exitFullScreen"));
        assertEquals(saved, decorView.getSystemUiVisibility());
        assertEquals(Color.RED, window.getStatusBarColor());
        assertEquals(Color.BLUE, window.getNavigationBarColor());
        assertFalse(value("isFullScreen"));
    }

    @Test
    public void enterFullScreenTwiceKeepsWhatTheFirstEnterSaved() throws Exception {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        value("enterFullScreen");
        // The window is already full screen here, so this enter must leave the light status bar
        // flag saved by the first one.
        value("enterFullScreen");

        assertFalse(value("exitFullScreen"));
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decorView.getSystemUiVisibility());
        assertFalse(value("isFullScreen"));
    }

    @Test
    public void toggleFullScreenEntersFromNormalAndLeavesFromFullScreen() throws Exception {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        assertTrue(value("toggleFullScreen"));
        assertEquals(FULL_SCREEN, decorView.getSystemUiVisibility());

        // From full screen, toggle exits and answers false, restoring the flags saved when it
        // entered.
        assertFalse(value("toggleFullScreen"));
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decorView.getSystemUiVisibility());
    }
}
