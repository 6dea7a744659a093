/*
 * Robolectric tests for the camera, crop and image-test screens, run with native graphics so that
 * bitmaps hold real pixels. They answer the camera screen's permission request by hand, drive its
 * photo-source dialog, give the crop screen a PNG file through the IMAGE_URI extra, and read the
 * pixels that the crop frame draws.
 */
package df.idcards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Checks that the last request asked for exactly media images and phone state, in that order,
     * then answers both with the same result, as the system would after its dialog.
     */
    private static void answerPermissions(CameraActivity camera, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
        // Robolectric does not answer permission requests by itself, so the result callback is
        // called directly, with one result for each permission.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    @Test
    public void cameraScreenAsksForPermissionsAndTellsTheAnswer() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        answerPermissions(camera, PackageManager.PERMISSION_GRANTED);
        assertEquals("All permissions granted", ShadowToast.getTextOfLatestToast());

        // A new screen makes a new request to answer, this time with a denial.
        CameraActivity denied = Robolectric.buildActivity(CameraActivity.class).setup().get();
        answerPermissions(denied, PackageManager.PERMISSION_DENIED);
        assertEquals("Some permissions denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraButtonOffersThePhotoSourceAndTakePhotoStartsTheCamera() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Drops the activities started during setup, so the next started activity is the one that
        // the dialog item triggers.
        shadowOf(camera).clearNextStartedActivities();
        camera.findViewById(R.id.img_camera).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Image", shadowOf(dialog).getTitle().toString());
        // Item 0 is expected to start the image capture intent.
        shadowOf(dialog).clickOnItem(0);
        Intent started = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());

        camera.findViewById(R.id.img_camera).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 only closes the dialog and starts nothing.
        shadowOf(again).clickOnItem(1);
        assertFalse(again.isShowing());
        assertEquals(null, shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void cropScreenShowsThePhotoAndCropsUnderTheSquare() throws Exception {
        // A 600×800 blue photo; the shown bitmap must keep its 600 px width.
        File photo = TestSupport.write(folder.newFile("photo.png"), TestSupport.png(600, 800, Color.BLUE));
        Intent intent = new Intent().putExtra("IMAGE_URI", Uri.fromFile(photo).toString());
        CameraCrop_Activity crop = Robolectric.buildActivity(CameraCrop_Activity.class, intent).setup().get();
        CropLayout cropLayout = crop.findViewById(R.id.cropLayout);
        BitmapDrawable shown = (BitmapDrawable) cropLayout.getImageView().getDrawable();
        assertEquals(600, shown.getBitmap().getWidth());
        // A crop square with a non-zero width must be laid out over the photo.
        assertTrue(cropLayout.getCropRect().width() > 0);

        // the frame darkens the photo around the square and leaves the photo clear inside it
        Bitmap drawn = Bitmap.createBitmap(cropLayout.getWidth(), cropLayout.getHeight(), Bitmap.Config.ARGB_8888);
        cropLayout.draw(new Canvas(drawn));
        RectF square = cropLayout.getCropRect();
        // Samples the square's centre and a point 10 px above its top edge, which lies outside the
        // square.
        assertEquals(Color.BLUE, drawn.getPixel((int) square.centerX(), (int) square.centerY()));
        assertTrue(Color.blue(drawn.getPixel((int) square.centerX(), (int) square.top - 10)) < 255);

        crop.findViewById(R.id.btnCrop).performClick();
        assertEquals("Cropped successfully!", ShadowToast.getTextOfLatestToast());
        Bitmap cropped = ((BitmapDrawable) cropLayout.getImageView().getDrawable()).getBitmap();
        // Cropping keeps only the square: narrower than the 600 px photo and as high as it is
        // wide.
        assertTrue(cropped.getWidth() < 600);
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void cropScreenToastsAnUnreadablePhoto() {
        // The URI names a file that was never written, so loading fails and the screen toasts.
        Intent intent = new Intent().putExtra("IMAGE_URI", Uri.fromFile(new File(folder.getRoot(), "missing.png")).toString());
        Robolectric.buildActivity(CameraCrop_Activity.class, intent).setup();
        assertEquals("Failed to load image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageTestScreenOpensWithItsImageView() {
        ImageTest_Activity screen = Robolectric.buildActivity(ImageTest_Activity.class).setup().get();
        // The cast throws if the id names another kind of view, and assertNotNull fails if the
        // view is absent.
        assertNotNull((ImageView) screen.findViewById(R.id.textimage_iv));
    }
}
