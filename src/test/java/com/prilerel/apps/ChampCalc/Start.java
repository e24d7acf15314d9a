package com.prilerel.apps.ChampCalc;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app as the launcher does, accepts the welcome screen,
 * presses the keys given in -Dkeys (space-separated), prints the display's expression and result,
 * and saves a picture of the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class Start {
    @Test
    public void run() throws Exception {
        AppHost host = AppHost.launch(true);
        host.pressAll(System.getProperty("keys", ""));
        System.out.println("Expression: " + host.expression());
        System.out.println("Result:     " + host.result());
        File png = new File("target/screen.png").getAbsoluteFile();
        host.saveScreen(png);
        System.out.println("Screen:     " + png);
    }
}
