package com.prilerel.apps.ChampCalc.Handlers;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.prilerel.apps.ChampCalc.Interfaces.NotResizableActivity;
import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

/**
 * All members are static and shared process-wide. The display weights below stay {0, 0} until
 * setDisplayWeightsPortraitLandscape runs.
 */
public final class CurrentDisplayInfo {
    // Tracks display density and screen size information
    public static float density;
    public static float scaledDensity;
    public static int densityDpi;
    public static int actualHeightPixels;
    public static int actualWidthPixels;
    public static int fullHeightPixels;
    public static int fullWidthPixels;
    public static float widthHeightRatio;

    /**
     * Returns the share of the usable height left above the popup window, always clamped to
     * 0.225..0.400. At zoom 100 the base is 0.075 + 0.15 = 0.225, which is the floor, so with no
     * other terms any zoom of 100 or less yields 0.225.
     */
    private static float calcDisplayWeight(int usableWidth, int usableHeight, boolean landscape, boolean multiWindow, int zoomPercent) {
        float base = 0.075F;
        // Text size zoom slider raises the base weight
        float sliderBoost = 0.15F * (zoomPercent / 100.0F);
        base = base + sliderBoost;

        // A zero or negative side gives ratio 1.0, which skips the landscape penalty.
        float ratio = (usableWidth > 0 && usableHeight > 0)
                ? (float)Math.min(usableWidth, usableHeight) / (float)Math.max(usableWidth, usableHeight)
                : 1.0F;

        // Example: a 2400x1080 landscape window gives ratio 0.45 and penalty 0.55 * 0.3 = 0.165,
        // capped to 0.15. At zoom 100 the weight becomes 0.375.
        if (landscape && ratio < 0.95F) {
            float penalty = (1.0F - ratio) * 0.3F;
            if (penalty < 0.0F) penalty = 0.0F;
            if (penalty > 0.15F) penalty = 0.15F;
            base += penalty;
        }

        // Only windows shorter than 2000 px get this boost. A height of 1200 adds (1 - 0.6) * 0.5
        // = 0.2, which often reaches the 0.400 cap.
        if (multiWindow && usableHeight < 2000) {
            base += (1.0F - (float)usableHeight / 2000.0F) * 0.5F;
        }

        if (base < 0.225F) base = 0.225F;
        if (base > 0.400F) base = 0.400F;

        return base;
    }


    // Device's display weight used by
    // AUTO Popup Mode in percentage ready for multiplication
    private static final float[] displayWeight = new float[] {0, 0};    // Portrait, Landscape

    // Retrieves display weights (for AUTO mode popup positioning)
    public static float getDisplayWeight(boolean isLandscapeMode) {
        // Returns 0 until the weights are computed, so updateActiveWindow then uses the whole
        // usable height with no top offset.
        return displayWeight[isLandscapeMode ? 1 : 0];
    }

    // WindowManager/WindowMetrics based usable height sampling when available (API30+).
    // [Rect bounds] device metrics, by WindowMetrics
    // [Insets]      device insets, by WindowInsets.Type, Math.max
    // Math.max      doesn't double subtract any overlaps, uses higher value inset for the display edge
    // return        usable height in pixels, zero (0) for a null activity
    public static int getUsableWindowHeight(Activity activity) {
        // activity is non-null from here on, which the final fallback relies on.
        if (activity == null) return 0;
        // Any Throwable in any stage skips the remaining stages and goes straight to the
        // display-metrics fallback.
        try {
            if (Build.VERSION.SDK_INT >= 30) {   // API30/Android 11+
                WindowManager wm = activity.getSystemService(WindowManager.class);
                if (wm != null) {
                    WindowMetrics wmm = wm.getCurrentWindowMetrics();
                    Rect bounds = wmm.getBounds();  // device metrics
                    WindowInsets wi = wmm.getWindowInsets();
                    Insets insStatusNav = wi.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    Insets insCutout = wi.getInsets(WindowInsets.Type.displayCutout());
                    int top = Math.max(insStatusNav.top, insCutout.top);
                    int bot = Math.max(insStatusNav.bottom, insCutout.bottom);
                    // Long arithmetic avoids int overflow. A result of 0 is not returned but falls
                    // through to the legacy stages.
                    int usable = (int)Math.max(0L, (long) bounds.height() - (long)top - (long)bot);
                    if (usable > 0) return usable;
                }
            }

            // Legacy, API23..API29
            Window w = activity.getWindow();
            View decor = (w != null) ? w.getDecorView() : null;

            // Window insets, API23/Android 6.0+
            Display d = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics realDm = new DisplayMetrics();
            // Real metrics cover the whole display including system bars, which is why the insets
            // are subtracted from them below.
            d.getRealMetrics(realDm);

            if (decor != null && Build.VERSION.SDK_INT >= 23) {
                WindowInsets wi = decor.getRootWindowInsets();
                if (wi != null) {
                    int stableTop = wi.getStableInsetTop();
                    int stableBot = wi.getStableInsetBottom();
                    // Fallback: if stable insets are zero, use system window insets
                    if (stableTop == 0 && stableBot == 0) {
                        stableTop = wi.getSystemWindowInsetTop();     // padding approximation
                        stableBot = wi.getSystemWindowInsetBottom();
                    }
                    int cutTop = 0, cutBot = 0;
                    if (Build.VERSION.SDK_INT >= 28) {
                        DisplayCutout dc = wi.getDisplayCutout();
                        if (dc != null) {
                            cutTop = dc.getSafeInsetTop();
                            cutBot = dc.getSafeInsetBottom();
                        }
                    }
                    // Bar and cutout insets that overlap are counted once by taking the larger
                    // value per edge, matching the API30 path.
                    cutTop = Math.max(stableTop, cutTop);
                    cutBot = Math.max(stableBot, cutBot);
                    int usable = Math.max(0, realDm.heightPixels - cutTop - cutBot);
                    if (usable > 0) return usable;
                }
            }

            // Legacy fallback, Window visible frame height/content view height
            if (decor != null) {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                // Used only when the visible frame is empty. The content view height that follows
                // is 0 before layout, which also falls through.
                if (r.height() > 0) return r.height();
                View content = decor.findViewById(android.R.id.content);
                if (content != null) {
                    int h = content.getHeight();
                    if (h > 0) return h;
                }
            }
        } catch (Throwable ignored) {
            // continue to deepest fallback
        }

        // Deepest fallback device display metrics heightPixels, which already match the current orientation
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
    // Determines the usable width of the current window.
    // It tries to calculate this by subtracting system insets (like status and navigation bars)
    // from the total display width.
    // It also handles different Android versions (API 30+ and legacy versions).
    public static int getUsableWindowWidth(Activity activity) {
        // If the activity is null, return 0
        if (activity == null) return 0;
        // Mirrors getUsableWindowHeight on the left and right edges, with the same stage order.
        // Any Throwable goes straight to the final fallback.
        try {
            // For Android 11 (API 30) and above
            if (Build.VERSION.SDK_INT >= 30) {
                // Get the window manager to retrieve window metrics
                WindowManager wm = activity.getSystemService(WindowManager.class);
                if (wm != null) { // Ensure WindowManager is not null
                    WindowMetrics wmm = wm.getCurrentWindowMetrics();
                    Rect bounds = wmm.getBounds(); // Get the total bounds of the window
                    WindowInsets wi = wmm.getWindowInsets();
                    // Get insets for status bars, navigation bars, and display cutouts
                    Insets insStatusNav = wi.getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    Insets insCutout = wi.getInsets(WindowInsets.Type.displayCutout());
                    // Determine the maximum left and right insets
                    int left = Math.max(insStatusNav.left, insCutout.left);
                    int right = Math.max(insStatusNav.right, insCutout.right);
                    // Calculate usable width
                    int usable = (int) Math.max(0L, (long) bounds.width() - (long) left - (long) right);
                    if (usable > 0) return usable; // Return usable width if valid
                }
            }

            // Fallback for older Android versions (API 23 to API 29)
            Window w = activity.getWindow();
            // Get the root view of the window (decor view)
            View decor = (w != null) ? w.getDecorView() : null;
            Display d = activity.getWindowManager().getDefaultDisplay();
            // Get real display metrics
            DisplayMetrics realDm = new DisplayMetrics();
            d.getRealMetrics(realDm);

            if (decor != null && Build.VERSION.SDK_INT >= 23) {
                WindowInsets wi = decor.getRootWindowInsets(); // Get root window insets
                if (wi != null) { // Ensure WindowInsets are not null
                    int stableLeft = wi.getStableInsetLeft();
                    int stableRight = wi.getStableInsetRight();
                    // If stable insets are zero, try to get system window insets as an approximation
                    if (stableLeft == 0 && stableRight == 0) {
                        stableLeft = wi.getSystemWindowInsetLeft();
                        stableRight = wi.getSystemWindowInsetRight();
                    }
                    int cutLeft = 0, cutRight = 0;
                    // For API 28 (Android 9) and above, consider display cutouts
                    if (Build.VERSION.SDK_INT >= 28) {
                        DisplayCutout dc = wi.getDisplayCutout();
                        if (dc != null) {
                            cutLeft = dc.getSafeInsetLeft();
                            cutRight = dc.getSafeInsetRight();
                        }
                    }
                    // Take the maximum of stable insets and display cutout insets
                    cutLeft = Math.max(stableLeft, cutLeft);
                    cutRight = Math.max(stableRight, cutRight);
                    // Calculate usable width
                    int usable = Math.max(0, realDm.widthPixels - cutLeft - cutRight);
                    if (usable > 0) return usable; // Return usable width if valid
                }
            }
            // If all else fails, try to get dimensions from the view or content view
            if (decor != null) {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r); // Get visible frame of the decor view
                if (r.width() > 0) return r.width(); // Return width if valid

                View content = decor.findViewById(android.R.id.content); // Find the main content view
                if (content != null) {
                    int wdt = content.getWidth(); // Get width of the content view
                    if (wdt > 0) return wdt; // Return width if valid
                }
            }
        } catch (Throwable ignored) {
            // Ignore any errors and continue to the last resort
        }
        // As a last resort, the display metrics width, which already matches the current orientation
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * The API30 path is outside the try. Its exceptions, and a null activity, propagate to
     * setDisplayWeightsPortraitLandscape, which catches them.
     */
    private static Rect getWindowBoundsCompat(Activity activity) {
        // Use WindowMetrics on API 30+ (Android 11+)
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics wm = activity.getWindowManager().getCurrentWindowMetrics();
            return wm.getBounds();
        }
        // Fallback for older APIs
        Point size = new Point();
        try {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        } catch (Throwable ignored) {
            // Fallback to display metrics if getSize fails
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            size.x = dm.widthPixels;
            size.y = dm.heightPixels;
        }
        return new Rect(0, 0, size.x, size.y);
    }

    /**
     * Reports false below API24 and when the call throws, so the multi-window boost in
     * calcDisplayWeight is then never applied.
     */
    private static boolean isInMultiWindowModeCompat(Activity activity) {
        // Multi-window support on API 24+ (Android 7+)
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                return activity.isInMultiWindowMode();
            } catch (Throwable ignored) {
                // Fallback if isInMultiWindowMode fails
                return false;
            }
        }
        return false; // Assume false on older versions
    }

    // Device display weight calculations at start required to calculate
    // values as correctly as possible - P/L modes and multi-window mode
    public static void setDisplayWeightsPortraitLandscape(Activity activity) {
        try {
            // Both orientations are derived from one bounds sample by swapping the shorter and
            // longer side, so the orientation at call time does not matter. For example, 1080x2400
            // gives portrait (1080, 2400) and landscape (2400, 1080).
            Rect bounds = getWindowBoundsCompat(activity);
            int widthPx = Math.max(0, bounds.width());
            int heightPx = Math.max(0, bounds.height());
            boolean multiWindow = isInMultiWindowModeCompat(activity);
            // The zoom preference is sampled only here, so the weights reflect the value at the
            // time of this call.
            int zoom = PreferencesKeeper.appearance_textsize_display_zoom;

            // Portrait uses shorter as width, longer as height
            float wPortrait = calcDisplayWeight(Math.min(widthPx, heightPx), Math.max(widthPx, heightPx), /*landscape*/ false, multiWindow, zoom);
            // Landscape uses longer as width, shorter as height
            float wLandscape = calcDisplayWeight(Math.max(widthPx, heightPx), Math.min(widthPx, heightPx), /*landscape*/ true, multiWindow, zoom);

            // Fill current array
            displayWeight[0] = wPortrait;   // Portrait
            displayWeight[1] = wLandscape;  // Landscape
        } catch (Throwable ex) {
            // Safe default
            displayWeight[0] = 0.225F;  // Portrait
            displayWeight[1] = 0.225F;  // Landscape
        }
    }

    public static void updateActiveWindow(Activity activity) {
        try {
            // Finishing activities and NotResizableActivity instances are left untouched. Every
            // exception below is swallowed.
            if (activity == null || activity.isFinishing() || activity instanceof NotResizableActivity) return;

            Window window = activity.getWindow();
            if (window == null) return;

            boolean isCurrentlyMaximized = PreferencesKeeper.isPopupMaximized;
            if (isCurrentlyMaximized) {
                ActivityHandler.expandWindowToFullScreen(activity, window);
            } else {
                float currWeight = getDisplayWeight(com.prilerel.apps.ChampCalc.Handlers.AppHandler.isLandscapeMode(activity));
                // Use usable height (excludes bars/cutouts appropriately)
                float target = getUsableWindowHeight(activity);
                // Height and offset split the same target, so they add up to it. For example,
                // target 2000 with weight 0.3 gives a 1400 px window at y 600.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)(target * (1.0F - currWeight)));
                WindowManager.LayoutParams wattrs = window.getAttributes();
                wattrs.gravity = Gravity.TOP;
                wattrs.y = (int)(target * currWeight);
                window.setAttributes(wattrs);
            }
        } catch (Exception ignored) {}
    }
}
