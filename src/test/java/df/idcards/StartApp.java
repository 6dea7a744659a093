/*
 * Resolves the launcher intent through the package manager and loads its component class by name,
 * so the test starts whatever the manifest currently names. The backend keeps its files in
 * target/backend-store and is stopped in finally, even when a step fails.
 */
package df.idcards;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import df.backend.InstituteBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -B test -Dtest=StartApp` launches what the manifest's launcher intent names, with
 * the backend stand-in beside it, and writes a picture of that screen to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        InstituteBackend backend = new InstituteBackend(new File("target/backend-store"));
        try {
            // Null when no activity in the manifest has the launcher filter, hence the assertion.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("df.idcards");
            assertNotNull("the manifest names no launcher", launcher);
            // asSubclass fails at once if the named class is not an Activity.
            Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
            View root = activity.getWindow().getDecorView();
            // Sized from the decor view after setup, so the screen must already be laid out; a
            // zero width or height makes createBitmap throw.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/" + screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 is ignored for PNG, which is lossless.
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("started " + screen.getName() + ", picture: " + file.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
