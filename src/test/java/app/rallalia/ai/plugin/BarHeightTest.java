/*
 * Asks the BarHeight plugin for the bar heights through a page on an activity started at xxhdpi
 * density, and checks both the answer and the stylesheet script evaluated during the call.
 */
package app.rallalia.ai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.rallalia.ai.Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BarHeightTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void getBarHeightsAnswersTheBarHeightsInDpAndSetsThemAsCssVariables() throws Exception {
        Page page = Page.open();
        JSONObject answer = page.call("BarHeight", "getBarHeights", "{}");

        // The framework's bars are 24dp and 48dp high: 72px and 144px at xxhdpi.
        JSONObject data = answer.getJSONObject("data");
        assertEquals(24, data.getInt("statusBarHeight"));
        assertEquals(48, data.getInt("navigationBarHeight"));
        // The test expects the CSS script to be the first one evaluated during the call, ahead of
        // the answer script.
        assertTrue(page.scripts.get(0).contains(
                "':root { --mobile-status-bar-height: 24px; --mobile-navigation-bar-height: 48px; }'"));
    }
}
