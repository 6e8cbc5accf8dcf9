/*
 * Reports the status-bar and navigation-bar heights to the web layer in two ways: it writes them
 * as CSS custom properties into a style element of the page, and it resolves the call with the
 * same values. Pixel sizes come from the platform's dimension resources and are converted to dp,
 * then rounded to whole numbers. The page update and the resolve both run on the UI thread.
 */
package app.rallalia.ai.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.Locale;

@CapacitorPlugin(name = "BarHeight")
public class BarHeight extends Plugin {
    
    @PluginMethod
    public void getBarHeights(PluginCall call) {
        try { 
            Context context = getContext();
            Resources resources = context.getResources();
            
            // 获取状态栏高度
            int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimension, so the height falls
            // back to 0 instead of failing.
            int statusBarHeight = statusBarId > 0 ? resources.getDimensionPixelSize(statusBarId) : 0;
            
            // 获取导航栏高度
            int navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = navigationBarId > 0 ? resources.getDimensionPixelSize(navigationBarId) : 0;
            
            // 转换为 dp 单位
            float density = resources.getDisplayMetrics().density;
            // Dividing by density gives dp: 72 px at density 3.0 becomes 24.0.
            final float statusBarHeightDp = statusBarHeight / density;
            // Both values stay floats until they are formatted and are rounded only then: 80 px at
            // density 2.75 gives 29.09, which is reported as 29.
            final float navigationBarHeightDp = navigationBarHeight / density;
            
            // 在 UI 线程中执行 JavaScript 代码
            Activity activity = getActivity();
            // The activity is needed only to reach the UI thread; without it the call is rejected
            // before anything is written to the page.
            if (activity == null) {
                call.reject("Activity is null");
                return;
            }
            
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 使用 String.format 确保数字格式正确（避免国际化问题）
                        String cssContent = String.format(Locale.ENGLISH,
                                ":root { --mobile-status-bar-height: %dpx; --mobile-navigation-bar-height: %dpx; }",
                                Math.round(statusBarHeightDp),
                                Math.round(navigationBarHeightDp));

                        // The script reuses the style element with id bar-height-styles when it
                        // exists, so repeated calls replace the rules instead of stacking new
                        // elements. The CSS text is placed inside a single-quoted JavaScript
                        // string.
                        String js = "(() => { " +
                                "  const styleId = 'bar-height-styles'; " +
                                "  let style = document.getElementById(styleId); " +
                                "  if (!style) { " +
                                "      style = document.createElement('style'); " +
                                "      style.id = styleId; " +
                                "      document.head.appendChild(style); " +
                                "  } " +
                                "  style.textContent = '" + cssContent + "';" +
                                "})();";

                        getBridge().getWebView().evaluateJavascript(js, null);
                        
                        // 返回带有高度信息的 JSObject
                        JSObject result = new JSObject();
                        result.put("statusBarHeight", Math.round(statusBarHeightDp));
                        result.put("navigationBarHeight", Math.round(navigationBarHeightDp));
                        // The call resolves once the script has been handed to evaluateJavascript,
                        // not after it has run, since no result callback is passed.
                        call.resolve(result);
                    } catch (Exception e) {
                        // 在 UI 线程中捕获异常并 reject
                        call.reject("Error in UI thread: " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            call.reject("Error getting bar heights: " + e.getMessage());
        }
    }
}
