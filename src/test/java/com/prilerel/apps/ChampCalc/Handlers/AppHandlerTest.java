package com.prilerel.apps.ChampCalc.Handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prilerel.apps.ChampCalc.Preferences.PreferencesKeeper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared rules the screens rest on: favorites keys, recent lists, parentheses, the EULA gate. */
@RunWith(RobolectricTestRunner.class)
public class AppHandlerTest {

    @Test
    public void favoriteKeysReadBackOnlyWithTheExpectedCount() {
        String key = AppHandler.parseIntArrayToString(new int[]{3, 3046, 3062});
        assertArrayEquals(new int[]{3, 3046, 3062}, AppHandler.parseStringToIntArray(key, 3));
        assertNull(AppHandler.parseStringToIntArray(key, 2));
        assertNull(AppHandler.parseStringToIntArray("3,x,1", 3));
    }

    @Test
    public void recentListKeepsTheNewestFirstWithinItsCap() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("c", "b", "a"));
        AppHandler.AddToRecentList(list, "a", 3);
        assertEquals(Arrays.asList("a", "c", "b"), list);
        AppHandler.AddToRecentList(list, "d", 3);
        assertEquals(Arrays.asList("d", "a", "c"), list);
    }

    @Test
    public void missingRightParenthesesCloseWhatIsOpen() {
        assertEquals("))", AppHandler.getMissingRightParentheses("((2+3"));
        assertEquals("", AppHandler.getMissingRightParentheses("(2)+3"));
    }

    @Test
    public void welcomeScreenStaysUntilAccepted() {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesKeeper.welcome_screen_key = "eula_test";
        assertFalse(AppHandler.isWelcomeScreenAccepted(context));
        AppHandler.acceptWelcomeScreen(context);
        assertTrue(AppHandler.isWelcomeScreenAccepted(context));
    }
}
