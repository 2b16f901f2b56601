/*
 * Runs the app's startup in a JVM under Robolectric with native graphics and saves a picture of
 * the first screen. The startup provider is set up first, as at process start. AppActivity is then
 * created and resumed, and the main looper is drained. Finally the window's decor view is drawn
 * into a bitmap and written out as PNG.
 */
package jp.syderix.kurunku;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.startup.InitializationProvider;

/**
 * Starts the app as the phone does: the startup provider at process start, then AppActivity; and
 * saves a picture of its screen to target/screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This comes before the activity so that whatever the provider sets up already exists when
        // AppActivity starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the work posted during creation; without it the screen could be drawn before that
        // work changes the views.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only once setup has laid it out; a width or height of zero
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
