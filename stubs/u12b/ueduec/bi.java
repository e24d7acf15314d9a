/*
 * Stand-in for an outside class that MainActivity.onCreate calls first (u12b.ueduec.bi.b(Activity)).
 * It is part of neither the app, Android, AndroidX nor apfloat, and no package registry serves it,
 * so this build has no real copy: the stand-in does nothing and lets the activity start.
 */
package u12b.ueduec;

import android.app.Activity;

public final class bi {
    private bi() {
    }

    public static void b(Activity activity) {
    }
}
