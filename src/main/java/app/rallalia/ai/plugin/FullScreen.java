/*
 * Lets the web layer hide and show the status and navigation bars through legacy system UI
 * visibility flags on the window's decor view. Entering full screen saves the current flags and
 * bar colors in instance fields, and exiting puts them back, so the two calls are meant to
 * alternate. Toggle picks one of them by reading the fullscreen flag. Enter, exit and toggle do
 * their window work in a runnable posted to the UI thread, and they resolve with value true after
 * an enter and false after an exit.
 */
package app.rallalia.ai.plugin;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "FullScreen")
public class FullScreen extends Plugin {

    /**
     * These fields are saved by the latest enterFullScreen made outside full screen and restored
     * by exitFullScreen. Until the first enter nothing is saved, so an early exit leaves the flags
     * and bar colors unchanged.
     */
    private int originalSystemUiVisibility;
    private int originalStatusBarColor;
    private int originalNavigationBarColor;
    /**
     * Set on the first enter made outside full screen and never cleared here, so every later exit
     * restores the most recently saved state.
     */
    private boolean hasOriginal;

    @PluginMethod
    public void enterFullScreen(PluginCall call) {
        // The try only covers posting the runnable, so an exception thrown inside run is not
        // caught or turned into a reject by this block.
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 使用传统的 System UI 可见性标志控制全屏
                        Window window = activity.getWindow();
                        View decorView = window.getDecorView();
                        // Captured on an enter made outside full screen, so exit restores whatever
                        // was in effect before it. Enter changes only the flags, not the colors.
                        int systemUiVisibility = decorView.getSystemUiVisibility();
                        // The save is skipped when the fullscreen flag is already set, so a second
                        // enter in a row does not overwrite the saved state with the immersive
                        // flags themselves.
                        if ((systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            originalSystemUiVisibility = systemUiVisibility;
                            originalStatusBarColor = window.getStatusBarColor();
                            originalNavigationBarColor = window.getNavigationBarColor();
                            hasOriginal = true;
                        }
                        
                        // 隐藏状态栏和导航栏，进入沉浸模式
                        decorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        
                        // The result is sent from the UI thread, after the new flags have been
                        // applied.
                        JSObject ret = new JSObject();
                        ret.put("value", true);
                        call.resolve(ret);
                    }
                });
            } else {
                call.reject("Activity is null");
            }
        } catch (Exception e) {
            call.reject("Error entering fullscreen: " + e.getMessage());
        }
    }

    @PluginMethod
    public void exitFullScreen(PluginCall call) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Window window = activity.getWindow();
                        View decorView = window.getDecorView();
                        
                        // With nothing saved yet, this branch is skipped and the call still
                        // resolves with false.
                        if (hasOriginal) {
                            // 恢复原始的可见性状态和系统栏颜色
                            decorView.setSystemUiVisibility(originalSystemUiVisibility);
                            // Puts back the colors read at enter, undoing any color change made
                            // while in full screen.
                            window.setStatusBarColor(originalStatusBarColor);
                            window.setNavigationBarColor(originalNavigationBarColor);
                        
                            // 按原始状态恢复浅色状态栏标志
                            int currentVisibility = decorView.getSystemUiVisibility();
                            // After the full restore, reads the flags back and forces the light
                            // status-bar bit to match its state in the saved value, so the status
                            // bar ends with the icon shade it had before entering.
                            if ((originalSystemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0) {
                                decorView.setSystemUiVisibility(currentVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            } else {
                                decorView.setSystemUiVisibility(currentVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        
                            // 按原始状态恢复浅色导航栏标志
                            currentVisibility = decorView.getSystemUiVisibility();
                            // Same check for the light navigation-bar bit, done on a fresh read so
                            // the status-bar bit just applied is kept.
                            if ((originalSystemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) == 0) {
                                decorView.setSystemUiVisibility(currentVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                            } else {
                                decorView.setSystemUiVisibility(currentVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                            }
                        }
                        
                        JSObject ret = new JSObject();
                        ret.put("value", false);
                        call.resolve(ret);
                    }
                });
            } else {
                call.reject("Activity is null");
            }
        } catch (Exception e) {
            call.reject("Error exiting fullscreen: " + e.getMessage());
        }
    }

    @PluginMethod
    public void isFullScreen(PluginCall call) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                // 使用传统的 System UI 可见性标志检查
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int systemUiVisibility = decorView.getSystemUiVisibility();
                // Only SYSTEM_UI_FLAG_FULLSCREEN decides the answer: flags with just
                // HIDE_NAVIGATION set report false. This method reads the view on the calling
                // thread and does not post to the UI thread.
                boolean isFullScreen = (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                
                JSObject ret = new JSObject();
                ret.put("value", isFullScreen);
                call.resolve(ret);
            } else {
                call.reject("Activity is null");
            }
        } catch (Exception e) {
            call.reject("Error checking fullscreen: " + e.getMessage());
        }
    }

    @PluginMethod
    public void toggleFullScreen(PluginCall call) {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 检查当前是否处于全屏状态
                        Window window = activity.getWindow();
                        View decorView = window.getDecorView();
                        
                        // 使用传统的 System UI 可见性标志检查
                        int systemUiVisibility = decorView.getSystemUiVisibility();
                        // Same test as isFullScreen. The chosen method receives this same call,
                        // posts its own runnable, and resolves the call one UI-thread turn later.
                        boolean isFullScreen = (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                        
                        // 根据当前状态执行相应操作
                        if (isFullScreen) {
                            // 当前是全屏状态，退出全屏
                            exitFullScreen(call);
                        } else {
                            // 当前不是全屏状态，进入全屏
                            enterFullScreen(call);
                        }
                    }
                });
            } else {
                call.reject("Activity is null");
            }
        } catch (Exception e) {
            call.reject("Error toggling fullscreen: " + e.getMessage());
        }
    }

}
