/*
 * Starts the app under Robolectric in three steps. The intent that the first MainActivity start
 * sends is read from the shadow application and used to build InitializationActivity. Once that
 * activity is finishing, the next started intent builds the main screen. Before drawing, save
 * idles the main looper, so work posted to the main thread shows in each PNG.
 */
package com.lorbevia.dictionary.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android starts it (launcher activity, first-start
 * initialization, main screen) and saves what the screen shows to target/screens/. Run it with
 * `mvn -q test -Dtest=StartApp`; `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        // Only the start request this activity sends is used; the activity itself is never drawn
        // or saved.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent initialization = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the captured intent passes the activity the same extras the launch gave
        // it.
        Activity activity = Robolectric.buildActivity(InitializationActivity.class, initialization).setup().get();
        save(activity, "initialization");
        // Waits for initialization to finish before reading the next started intent, which is
        // expected to lead to the main screen.
        DictionaryTestSupport.waitFor(activity::isFinishing);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        save(Robolectric.buildActivity(MainActivity.class, main).setup().get(), "main");
    }

    private static void save(Activity activity, String name) throws IOException {
        // Runs pending main-thread messages, including posted callbacks, so the screenshot shows
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // The result of mkdirs is ignored, since a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
