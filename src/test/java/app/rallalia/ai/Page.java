package app.rallalia.ai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.rallalia.ai.stubs.ShadowServiceWorkerController;

import com.getcapacitor.JSObject;
import com.getcapacitor.MessageHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The web page's side of the bridge: posts messages as native-bridge.js does and reads the answers. */
public final class Page {
    private static final String ANSWER = "window.Capacitor.fromNative(";

    public final MainActivity activity;
    /** Every script the bridge and the plugins evaluated in the WebView, in order. */
    public final List<String> scripts = new ArrayList<>();
    private final ShadowWebView webView;
    private int callbackId;

    private Page(MainActivity activity) {
        this.activity = activity;
        this.webView = shadowOf(activity.getBridge().getWebView());
    }

    /** Starts MainActivity as Android does and the page it hosts. */
    public static Page open() {
        ShadowServiceWorkerController.installWebView();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("app.rallalia.ai");
        return new Page(Robolectric.buildActivity(MainActivity.class, launch).setup().get());
    }

    /** Posts one call to the bridge and returns the answer that the bridge sends back to the page. */
    public JSONObject call(String pluginId, String methodName, String options) throws Exception {
        String id = String.valueOf(++callbackId);
        JSObject message = new JSObject();
        message.put("callbackId", id);
        message.put("pluginId", pluginId);
        message.put("methodName", methodName);
        message.put("options", new JSObject(options));
        message.put("type", "message");
        ((MessageHandler) webView.getJavascriptInterface("androidBridge")).postMessage(message.toString());

        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        String last = webView.getLastEvaluatedJavascript();
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; ) {
            if (mainLooper.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            mainLooper.runOneTask();
            String script = webView.getLastEvaluatedJavascript();
            if (script == last) {
                continue;
            }
            last = script;
            scripts.add(script);
            if (script.startsWith(ANSWER)) {
                JSONObject answer = new JSONObject(script.substring(ANSWER.length(), script.length() - 1));
                if (id.equals(answer.getString("callbackId"))) {
                    return answer;
                }
            }
        }
        throw new AssertionError("no answer to " + pluginId + "." + methodName);
    }
}
