/*
 * Starts the Capacitor web app, registers three native plugins for its web code, then sets up
 * edge-to-edge system bars, the WebView's text scale and keyboard resizing. Plugin registration
 * comes before super.onCreate, which builds the bridge, and the WebView setup comes after it
 * because it reads the bridge's WebView.
 */
package app.rallalia.ai;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.rallalia.ai.plugin.BarHeight;
import app.rallalia.ai.plugin.FullScreen;
import app.rallalia.ai.plugin.RallaLia;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.registerPlugin(RallaLia.class);
        this.registerPlugin(BarHeight.class);
        this.registerPlugin(FullScreen.class);
        super.onCreate(savedInstanceState);
        setupSystemBars();
        setupWebView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setupSystemBars() {
        // 强制使用浅色模式主题
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        
        // 启用边缘到边缘支持
        EdgeToEdge.enable(this);
        
        // 设置透明状态栏和导航栏
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        
        // 使用 WindowInsetsController 控制状态栏和导航栏样式
        View decorView = window.getDecorView();
        WindowInsetsControllerCompat insetsController = 
                WindowCompat.getInsetsController(window, decorView);
        // Passing false gives light icons on both bars, which are now transparent.
        insetsController.setAppearanceLightStatusBars(false);  // 状态栏使用浅色图标
        insetsController.setAppearanceLightNavigationBars(false);  // 导航栏使用浅色图标
    }

    private void setupWebView() {
        WebView webView = this.getBridge().getWebView();
        if (webView != null) {
            // Text zoom is a percentage, so 110 renders web text ten percent larger than the
            // default of 100.
            webView.getSettings().setTextZoom(110);
            // Lets the page draw under the transparent bars; the web code can get the bar sizes
            // from the BarHeight plugin.
            webView.setFitsSystemWindows(false);
        }
    }

}
