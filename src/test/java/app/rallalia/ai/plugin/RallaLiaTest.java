/*
 * Calls the RallaLia plugin's getString and isAppInstalled methods through a page on a started
 * activity and checks each answer's success flag, data object and error message. Each test opens
 * its own page before it runs.
 */
package app.rallalia.ai.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.rallalia.ai.Page;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RallaLiaTest {
    private Page page;

    @Before
    public void openPage() {
        page = Page.open();
    }

    @Test
    public void getStringAnswersTheValuesOfOneOrSeveralNames() throws Exception {
        // name may be an array, and each string resource is answered under its own name as a key
        // in data.
        JSONObject answer = page.call("RallaLia", "getString", "{\"name\": [\"app_name\", \"package_name\"]}");
        assertTrue(answer.getBoolean("success"));
        JSONObject data = answer.getJSONObject("data");
        assertEquals("RallaLia", data.getString("app_name"));
        assertEquals("app.rallalia.ai", data.getString("package_name"));
        // Exactly two keys show that nothing is answered beyond the names asked for.
        assertEquals(2, data.length());

        // A single string name is accepted too and comes back as a one-key object.
        data = page.call("RallaLia", "getString", "{\"name\": \"custom_url_scheme\"}").getJSONObject("data");
        assertEquals("app.rallalia.ai", data.getString("custom_url_scheme"));
    }

    @Test
    public void getStringRejectsAMissingNameAndANameOfAnotherType() throws Exception {
        // One missing name fails the whole call: no data is sent for the name that was found, and
        // the error names the missing one.
        JSONObject answer = page.call("RallaLia", "getString", "{\"name\": [\"app_name\", \"no_such_name\"]}");
        assertFalse(answer.getBoolean("success"));
        assertFalse(answer.has("data"));
        assertEquals("String resource not found: no_such_name", answer.getJSONObject("error").getString("message"));

        // A number is neither a string nor an array, so the call is refused with the type message.
        answer = page.call("RallaLia", "getString", "{\"name\": 5}");
        assertFalse(answer.getBoolean("success"));
        assertEquals("name must be a String or an array of Strings",
                answer.getJSONObject("error").getString("message"));
    }

    @Test
    public void isAppInstalledAnswersWhetherThePackageIsInstalled() throws Exception {
        JSONObject answer = page.call("RallaLia", "isAppInstalled", "{\"packageName\": \"app.rallalia.ai\"}");
        assertTrue(answer.getJSONObject("data").getBoolean("installed"));

        // An absent package is answered with installed false, not with an error.
        answer = page.call("RallaLia", "isAppInstalled", "{\"packageName\": \"com.example.absent\"}");
        assertFalse(answer.getJSONObject("data").getBoolean("installed"));

        // Leaving packageName out fails the call, unlike naming a package that is not installed.
        answer = page.call("RallaLia", "isAppInstalled", "{}");
        assertFalse(answer.getBoolean("success"));
        assertEquals("packageName is required", answer.getJSONObject("error").getString("message"));
    }
}
