/*
 * Runs MainActivity under Robolectric with argument JSON read from a file. It checks that the
 * content view's first child is a LivePlayerView holding exactly one PlayerView, and that the
 * WebView was last told a playerInstance.setup call containing u_paln=.
 */
package com.graytv.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.player.LivePlayerView;
import app.player.PlayerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start: MainActivity launched with an argument file (-Dargs=FILE, by default the
 * README's example) shows the live player screen; what it shows and logs is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheLivePlayerScreenFromTheArgumentFile() throws Exception {
        // Sends Robolectric's log output to standard out, so the activity's logs print alongside
        // the results.
        ShadowLog.stream = System.out;
        // The path comes from the args system property. The file is read whole as UTF-8 and passed
        // unchanged as the args intent extra.
        String args = new String(Files.readAllBytes(Paths.get(System.getProperty("args", "examples/live-args.json"))), StandardCharsets.UTF_8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("args", args);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the main looper's queued tasks, so that the page call has been made before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        LivePlayerView screen = (LivePlayerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        PlayerView playerView = (PlayerView) screen.getChildAt(0);
        String page = shadowOf(playerView.webView).getLastEvaluatedJavascript();
        System.out.println("Shows: " + screen.getClass().getSimpleName() + " > " + playerView.getClass().getName() + " > WebView");
        System.out.println("Page was told: " + page);
        assertEquals(1, screen.getChildCount());
        // The page text is passed as the failure message, so a mismatch shows what the page was
        // actually told.
        assertTrue(page, page.startsWith("playerInstance.setup(") && page.contains("u_paln="));
    }
}
