package com.prilerel.apps.ChampCalc.Handlers;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;
import com.prilerel.apps.ChampCalc.R;

/**
 * Static helpers for orientation, configuration changes, window sizing and insets.
 */
public class ActivityHandler {

    /**
     * Screen Orientation Lock Status.
     *
     * @param Status 0: disable orientation locking, 1: enable portrait mode only, 2: enable landscape mode only
     */
    public static void LockOrientation(Activity activity, int Status) {
        // Any status other than 1 or 2 unlocks orientation.
        if (Status == 1)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        else if (Status == 2)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Pass the night-mode state captured before the change. Display info is refreshed now and
     * again after the new layout via post.
     */
    public static void OnConfigurationChanged(final Activity activity, boolean wasNightModeActive) {
        PreferencesKeeper.isLandscapeMode = AppHandler.isLandscapeMode(activity);
        AppHandler.StatusAndNavigationBarVisibility(activity);
        AppHandler.UpdateCurrentDisplayInfo(activity);

        Window window = activity.getWindow();
        if (window != null) {
            // Refresh the display info once the new layout has been applied
            window.getDecorView().post(() -> {
                // The posted task can run after the activity has ended, so it is skipped then.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    CurrentDisplayInfo.updateActiveWindow(activity);
            });
        }

        // Recreate the activity when the night mode has been switched
        boolean nightModeActive = AppHandler.isNightModeActive(activity);
        // The flag and colour variables are updated before recreate so the rebuilt activity uses
        // the new palette.
        if (nightModeActive != wasNightModeActive) {
            PreferencesKeeper.isNightModeActive = nightModeActive;
            PreferencesKeeper.initialize_color_variables(activity);
            activity.recreate();
        }
    }

    /**
     * Unlike expandWindowToFullScreen, this fills the parent without checking the usable size.
     */
    public static void __expandWindowToFullScreen(Window window) {
        if (window == null) return;
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sizes the window to the usable area from CurrentDisplayInfo. If either dimension is not
     * positive, it returns unchanged. All failures are swallowed, so the window keeps its previous
     * layout.
     */
    public static void expandWindowToFullScreen(Activity activity, Window window) {
        if (activity == null) return;
        if (window == null) return;

        try {
            int usableWidth = CurrentDisplayInfo.getUsableWindowWidth(activity);
            int usableHeight = CurrentDisplayInfo.getUsableWindowHeight(activity);

            if (usableWidth <= 0 || usableHeight <= 0) return; // nothing to do

            try {
                // Clears these flags so the window is bounded by the explicit size set below
                // instead of extending beyond the screen limits.
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                );
            } catch (Throwable ignored) {
            }

            try {
                View decor = window.getDecorView();
                // Zero decor padding lets content fill the explicit size.
                if (decor != null) decor.setPadding(0, 0, 0, 0);
            } catch (Throwable ignored) {
            }

            window.setLayout(usableWidth, usableHeight);

            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Installs, once per root view, a listener that pads the root by system bar, cutout and IME
     * insets.
     */
    public static void handleEdgeToEdge(final Window window, final int rootViewId) {
        try {
            // Draw behind the system bars on API 30+
            if (Build.VERSION.SDK_INT >= 30) {
                // Use a try/catch because setDecorFitsSystemWindows may not exist for some ROMs/OEMs
                try {
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                } catch (Throwable ignored) {
                }
            }

            View root = window.getDecorView().findViewById(rootViewId);
            if (root == null) return;

            // Avoid re-applying the insets listener multiple times
            try {
                // The tag marks an installed listener; a second call returns before re-posting.
                if (root.getTag(R.id.inset_applied) != null) return;
                root.setTag(R.id.inset_applied, Boolean.TRUE);
            } catch (Throwable ignored) {
            }

            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                try {
                    Insets sb = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    Insets nb = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    Insets dc = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                    Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());

                    boolean portrait = (v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);

                    // Top: always include cutout+status in portrait, otherwise only when the status bar is visible or a cutout exists
                    int top;
                    if (portrait) {
                        top = Math.max(sb.top, dc.top);
                    } else {
                        // In landscape with a hidden status bar and no cutout, top is 0, so
                        // content uses the full height.
                        top = insets.isVisible(WindowInsetsCompat.Type.statusBars()) || dc.top > 0 ? Math.max(sb.top, dc.top) : 0;
                    }

                    // Bottom: in portrait prefer navigation bar and fall back to display cutout; in landscape take the larger one
                    int bottom;
                    // Example: portrait with nb.bottom 48 and dc.bottom 0 gives 48. With the
                    // keyboard open, ime.bottom 800 raises it to 800.
                    if (portrait) {
                        bottom = nb.bottom > 0 ? nb.bottom : dc.bottom; // portrait: prefer nav bar, fallback to cutout
                    } else {
                        bottom = Math.max(nb.bottom, dc.bottom);
                    }

                    // Respect max bottom from IME (keyboard) to avoid covering inputs
                    bottom = Math.max(bottom, ime.bottom);

                    // Horizontal insets: use larger of nav/cutout for landscape, cutout-only for portrait
                    int hLeft = portrait ? dc.left : Math.max(nb.left, dc.left);
                    int hRight = portrait ? dc.right : Math.max(nb.right, dc.right);

                    v.setPadding(hLeft, top, hRight, bottom);
                } catch (Throwable ignored) {
                }
                // Insets are returned unconsumed, so child views still receive them.
                return insets;
            });

            // Force an insets re-dispatch so listener runs even if no insets change occurred
            root.post(() -> {
                try {
                    // Posted so the request runs after the listener is attached.
                    ViewCompat.requestApplyInsets(root);
                } catch (Throwable ignored) {
                }
            });

        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true when the given activity is currently in multi-window (split-screen / freeform)
     * or picture-in-picture mode.
     * Safe on devices < API 24 (will return false).
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        // A null activity, or API below 24, always gives false.
        if (activity == null) return false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For PiP on O+, treat as multi-window
                if (activity.isInPictureInPictureMode()) return true;
            }

            return activity.isInMultiWindowMode();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Fixed portrait that ignores the sensor, unlike LockOrientation with status 1.
     */
    public static void lockOrientationPortrait(Activity activity) {
        if (activity != null)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Move window child out of display cutout area.
     */
    public static void preventDisplayCutout(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = activity.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();

                    // NEVER keeps the window out of the cutout in both orientations. This is set
                    // only on API 28+.
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;

                    window.setAttributes(layoutParams);
                }
            }
        } catch (Exception ignored) {
            // Ignore errors; this is best-effort and should not crash on older devices.
        }
    }

}
