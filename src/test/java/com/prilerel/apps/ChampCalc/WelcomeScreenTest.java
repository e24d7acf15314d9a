package com.prilerel.apps.ChampCalc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prilerel.apps.ChampCalc.Activities.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen: it covers the calculator until it is accepted. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    /** Runs the calculator's main thread past the welcome screen's delay; true if it was opened then. */
    private static boolean welcomeOpened(AppHost host) {
        startedSince(host);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return startedSince(host);
    }

    /** True if the welcome screen was started since the last call (the records are emptied). */
    private static boolean startedSince(AppHost host) {
        boolean opened = false;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            opened |= i.getComponent().getClassName().equals(WelcomeActivity.class.getName());
        while (shadowOf(host.activity).getNextStartedActivityForResult() != null) ;
        return opened;
    }

    @Test
    public void welcomeIsShownUntilAccepted() {
        AppHost host = AppHost.launch(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppHost.Screen<WelcomeActivity> welcome = host.openWelcome();
        assertNotNull(welcome);
        // Back does not close it
        welcome.activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(welcome.activity.isFinishing());
        // left without accepting: it comes back when the calculator resumes
        welcome.controller.pause().stop().destroy();
        host.controller.resume();
        assertTrue(welcomeOpened(host));

        host.controller.pause();
        host.controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        welcome = host.openWelcome();
        welcome.activity.findViewById(R.id.button).performClick();
        assertTrue(welcome.activity.isFinishing());
        welcome.close();
        assertFalse(welcomeOpened(host));

        // accepted once: a new start shows the calculator alone
        host.controller.pause().stop().destroy();
        assertFalse(welcomeOpened(AppHost.launch(false)));
    }
}
