package com.dorralia.tdgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralia.tdgame.manager.GameManager;
import com.dorralia.tdgame.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part for the app under Robolectric: the server stand-in on this machine, activities
 * launched as Android launches them, the main looper run while the app waits on the network, and
 * what a screen shows.
 */
public final class AppHost {

    private static StubServer sServer;

    private AppHost() {
    }

    /** Starts the server stand-in once per test JVM and points ApiServiceFactory's host at it. */
    public static synchronized StubServer server() throws Exception {
        if (sServer == null) {
            sServer = new StubServer(new File("stubs/server"), new File("src/main/assets"));
            sServer.start(0);
            System.setProperty("tdgame.api.host", sServer.baseUrl());
        }
        return sServer;
    }

    /** Puts the sample game of src/main/assets into the app's game folder, where a download unzips. */
    public static void installSampleGame() throws Exception {
        copy(new File("src/main/assets"), new File(GameManager.getAbsoluteGameScriptPath()));
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) {
                copy(child, new File(to, child.getName()));
            }
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Launches the activity of the next intent the app started (as Android would). */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(activityClass, intent);
    }

    /** ButterKnife takes no click until a post it made runs; a test that ended before it ran leaves clicks off. */
    public static void takeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next activity the app started, waited for. */
    public static Intent nextStartedActivity() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the TextViews (buttons and edits too) on screen under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file; returns false where the machine can't render. */
    public static boolean screenshot(Activity activity, File file) {
        try {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            return false;
        }
    }
}
