/*
 * Runs the app's launch path under Robolectric, at a 360x640dp xhdpi screen with native graphics.
 * The course API server is started before MainActivity so its requests reach it. Since nothing is
 * stored in SpUtils, MainActivity's first started intent leads to FirstSelectSubjectActivity,
 * which is built from that intent. The test waits until that screen shows either its no-data view
 * or its form, then draws the window into a PNG.
 */
package com.zenreria.app.highwork;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenreria.app.highwork.ui.act.FirstSelectSubjectActivity;
import com.zenreria.app.highwork.ui.act.MainActivity;

import courseapi.CourseApiServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the host's part of starting the app. It starts the course API stand-in, starts the
 * launcher, follows a first run to FirstSelectSubjectActivity and writes that screen to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CourseApiServer server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is never driven further; only the intent it started is used.
        Intent next = shadowOf(main).getNextStartedActivity();
        FirstSelectSubjectActivity screen = Robolectric.buildActivity(FirstSelectSubjectActivity.class, next).setup().get();
        View form = screen.findViewById(R.id.layout_first_select_subject);
        // Either a failed or empty reply (ll_no_data) or a loaded form ends the wait.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE
                || form.getVisibility() == View.VISIBLE);
        View decor = screen.getWindow().getDecorView();
        // The size comes from the decor view as laid out by setup(); with NATIVE graphics, draw
        // produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        // Creates target/screens when it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; screen written to " + png.getAbsolutePath());
        server.stop();
    }
}
