/*
 * Gives the web layer two lookups: the app's own string resources by name, returned as one object
 * keyed by name, and whether a package with a given name is installed on the device.
 */
package app.rallalia.ai.plugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@CapacitorPlugin(name = "RallaLia")
public class RallaLia extends Plugin {

    @PluginMethod
    public void getString(PluginCall call) {
        // name may be one string or an array of strings; an absent name makes opt return null and
        // falls through to the reject, as does any other type.
        Object nameObj = call.getData().opt("name");
        List<String> keys = new ArrayList<>();
        if (nameObj instanceof String) {
            keys.add((String) nameObj);
        } else if (nameObj instanceof JSONArray) {
            JSONArray arr = (JSONArray) nameObj;
            for (int i = 0; i < arr.length(); i++) {
                // optString turns entries that are not strings into their text form, so an array
                // such as [1] looks up the resource named "1".
                keys.add(arr.optString(i));
            }
        } else {
            call.reject("name must be a String or an array of Strings");
            return;
        }
        Context context = getContext();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        JSObject result = new JSObject();

        for (String key : keys) {
            int resId = resources.getIdentifier(key, "string", packageName);
            // Any missing name rejects the whole call, so no partial result is returned; an empty
            // array resolves with an empty object.
            if (resId == 0) {
                call.reject("String resource not found: " + key);
                return;
            }
            String value = context.getString(resId);
            Object finalValue = value;
            String trimmed = value.trim();
            // Text that starts with a brace or bracket after trimming is tried as a JSON object;
            // anything that fails to parse is returned as the raw string.
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                try {
                    finalValue = new JSObject(value);
                } catch (JSONException e) {
                    // Not valid JSON, keep as string
                }
            }
            result.put(key, finalValue);
        }
        call.resolve(result);
    }

    @PluginMethod
    public void isAppInstalled(PluginCall call) {
        String packageName = call.getString("packageName");
        if (packageName == null) {
            call.reject("packageName is required");
            return;
        }

        boolean installed;
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception is what maps to installed false; the returned PackageInfo is not used.
            packageManager.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException exception) {
            installed = false;
        }

        JSObject result = new JSObject();
        result.put("installed", installed);
        call.resolve(result);
    }

}
