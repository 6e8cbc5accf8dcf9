// Stand-in for the device's WebView provider, which Robolectric lacks: a ServiceWorkerController
// that takes the bridge's client, and an installed WebView package for Capacitor's version check.
package app.rallalia.ai.stubs;

import android.content.pm.PackageInfo;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {

    private static final ServiceWorkerController CONTROLLER = new ServiceWorkerController() {
        private ServiceWorkerClient client;

        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
            return null;
        }

        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {
            this.client = client;
        }
    };

    @Implementation
    protected static ServiceWorkerController getInstance() {
        return CONTROLLER;
    }

    /** Names an installed WebView as the current provider, as a device does. */
    public static void installWebView() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "131.0.6778.135";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }
}
