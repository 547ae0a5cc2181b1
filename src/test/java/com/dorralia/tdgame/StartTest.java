package com.dorralia.tdgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.main.SplashActivity;
import com.dorralia.tgengine.app.GameApplication;
import com.dorralia.tgengine.modules.functional.activity.GameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the manifest's launcher activity, the init call to the server stand-in, then the home
 * screen with the game list. With -Dapphost.activity=<class> (and -Dapphost.extras=k=v,...) it
 * opens that screen instead; ./run uses it to show a screen to a person. The engine's own program
 * (./run engine) starts as its host would: GameApplication, then its game list of the sample games.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void launcherOpensHomeWithTheGameList() throws Exception {
        String name = System.getProperty("apphost.activity", "");
        Activity shown;
        if (name.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
            AppHost.follow(launcher);
            // The splash screen starts the next activity itself; nextStartedActivity pumps the
            // main looper until that intent is recorded, and follow launches it, since Robolectric
            // only records started intents.
            shown = AppHost.follow(AppHost.nextStartedActivity());
            assertTrue(shown instanceof MainActivity);
            final RecyclerView list = (RecyclerView) shown.findViewById(R.id.recyclerViewGame);
            assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        } else {
            shown = open(name);
            // A condition that never holds makes waitFor run the main looper for its full ten
            // seconds, letting the chosen screen load before its texts are printed; the false
            // result is ignored.
            AppHost.waitFor(() -> false);
        }
        show(shown);
    }

    @Test
    @Config(application = GameApplication.class)
    public void engineOpensItsListOfTheSampleGames() throws Exception {
        String name = System.getProperty("apphost.activity", "");
        Activity shown = open(name.isEmpty() ? GameActivity.class.getName() : name);
        if (name.isEmpty()) {
            // Two rows are expected, one per sample game; getChildCount counts the row views laid
            // out in the ListView, not adapter items.
            assertEquals(2, ((ListView) shown.findViewById(com.dorralia.tgengine.R.id.lv_games)).getChildCount());
        } else {
            AppHost.waitFor(() -> false);
        }
        show(shown);
    }

    private static Activity open(String name) throws Exception {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Each comma-separated k=v pair becomes a String extra split at its first '=', so "a=b=c"
        // gives key a and value b=c; entries without '=' are skipped, which includes the lone
        // empty entry from the default "".
        for (String extra : System.getProperty("apphost.extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        return AppHost.follow(intent);
    }

    private static void show(Activity shown) {
        System.out.println("Screen " + shown.getClass().getName() + " shows:");
        for (String text : AppHost.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        // Rendering may be unavailable, in which case screenshot returns false and only the texts
        // are printed.
        if (AppHost.screenshot(shown, png)) {
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }
}
