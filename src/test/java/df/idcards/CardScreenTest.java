/*
 * Robolectric tests for df.idcards.TempImageGenration, a card screen that reads the person's photo
 * from a file URI in the image_uri extra. A fresh InstituteBackend over a temporary store folder
 * runs around each test. The tests check the shown extras and the gallery save at eight times the
 * layout size. They also cover printing with and without login, driver or storage permission, the
 * SOAP save and the properties it stores, and the helpers that render a 400 dpi card, draw a
 * border and decode a URI.
 */
package df.idcards;

import static df.idcards.TestSupport.APPLICATION_ID;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import df.backend.InstituteBackend;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private InstituteBackend backend;
    private File store;
    /**
     * A blue 120×150 PNG, rebuilt before each test.
     */
    private byte[] photo;

    @Before
    public void startBackend() throws Exception {
        store = folder.newFolder("store");
        backend = new InstituteBackend(store);
        photo = TestSupport.png(120, 150, Color.BLUE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Writes the photo to a file in the temporary folder and passes its file URI; the Base64 photo
     * extra from cardIntent goes along too.
     */
    private TempImageGenration openCard() throws Exception {
        File photoFile = TestSupport.write(folder.newFile("photo.png"), photo);
        Intent intent = TestSupport.cardIntent(TempImageGenration.class, photo).putExtra("image_uri", Uri.fromFile(photoFile).toString());
        return Robolectric.buildActivity(TempImageGenration.class, intent).setup().get();
    }

    @Test
    public void cardShowsEachExtra() throws Exception {
        TempImageGenration card = openCard();
        // this screen puts a space before the register number, mobile, blood group, cohort and start date
        TestSupport.checkCardShowsEachExtra(card, " ");
    }

    @Test
    public void saveWritesTheCardToTheGallery() throws Exception {
        TempImageGenration card = openCard();
        card.findViewById(R.id.save).performClick();
        // Runs the main-looper tasks due within four seconds, so the save can finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        View layout = card.findViewById(R.id.idForSaving);
        Bitmap saved = TestSupport.newestGalleryPicture(card);
        // The saved picture is expected at eight times the on-screen layout in each direction; for
        // example, a 300 px wide layout gives a 2400 px wide picture.
        assertEquals(layout.getWidth() * 8, saved.getWidth());
        assertEquals(layout.getHeight() * 8, saved.getHeight());
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printUploadsCardAndPhotoThenHandsTheCardToTheDriver() throws Exception {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.installDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TempImageGenration card = openCard();
        TestSupport.printAndCheckTheDriverGotTheCard(card, store, photo);
    }

    @Test
    public void printWithoutTheDriverSaysItIsNotInstalled() throws Exception {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TempImageGenration card = openCard();
        card.findViewById(R.id.btn_print_single).performClick();
        String notInstalled = card.getString(R.string.txtDriverNotInstalled);
        TestSupport.waitUntil(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.workingDialogShows(card));
    }

    @Test
    public void printRefusedByTheServerSaysTheSaveFailed() throws Exception {
        // No logIn before printing, so the uploads carry no token.
        TestSupport.printAndCheckTheServerRefusedIt(openCard(), store);
    }

    @Test
    public void printWithoutStoragePermissionAsksForIt() throws Exception {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.installDriver();
        TempImageGenration card = openCard();
        card.findViewById(R.id.btn_print_single).performClick();
        // Idles the looper until the screen has asked for a permission.
        TestSupport.waitUntil(() -> shadowOf(card).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(card).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records a permission request as a started activity with this action; nothing
        // may follow it, so the driver has not been started before the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(card).getNextStartedActivity().getAction());
        assertNull("printing waits for the permission", shadowOf(card).getNextStartedActivity());

        // Granting the permission must show the granted toast.
        card.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(card.getString(R.string.txtPermissionGranted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soapSaveStoresTheDetailsAndASuccessStartsPrinting() throws Exception {
        TempImageGenration card = openCard();
        // Calls the SOAP save directly on the test thread; the first property of the reply is
        // expected to carry Status Success.
        SoapObject reply = card.setAllStudentDetails(TestSupport.cardDetails(APPLICATION_ID));
        assertEquals("Success", ((SoapObject) reply.getProperty(0)).getProperty("Status").toString());
        Properties stored = new Properties();
        // The store holds one properties file for each application ID.
        try (FileInputStream in = new FileInputStream(new File(store, "UpdateStudentId_" + APPLICATION_ID + ".properties"))) {
            stored.load(in);
        }
        // Each Base64 value from cardDetails is kept under its own key: idCardImage as
        // StudentIdCard, student_photo as StudentPhoto, encodedStringBarcode as StudentBarcode.
        assertEquals("Y2FyZA==", stored.getProperty("StudentIdCard"));
        assertEquals("cGhvdG8=", stored.getProperty("StudentPhoto"));
        assertEquals("YmFyY29kZQ==", stored.getProperty("StudentBarcode"));

        // The save and the permission come first; with no driver, the successful SOAP save then
        // ends at the not-installed toast with the progress bar hidden.
        card.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.new SaveIdDetails(card).execute(TestSupport.cardDetails(APPLICATION_ID));
        String notInstalled = card.getString(R.string.txtDriverNotInstalled);
        TestSupport.waitUntil(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, card.findViewById(R.id.progressBar).getVisibility());

        // An empty application ID makes the save fail and toast the saving error.
        card.new SaveIdDetails(card).execute(TestSupport.cardDetails(""));
        String error = card.getString(R.string.txtErrorWhileSaving);
        TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));

        backend.stop();
        // Reset so that the wait sees a new error toast rather than the one just shown, which has
        // the same text.
        ShadowToast.reset();
        card.new SaveIdDetails(card).execute(TestSupport.cardDetails(APPLICATION_ID));
        TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printSizeCardIs400DpiWithThePhotoAndGoesToTheGallery() throws Exception {
        TempImageGenration card = openCard();
        Uri photoUri = Uri.fromFile(TestSupport.write(folder.newFile("print-photo.png"), photo));
        AtomicReference<Object> result = new AtomicReference<>();
        // Renders off the main thread while waitUntil idles the main looper; an exception is
        // stored in place of the bitmap, so the wait ends either way and the cast below then
        // fails.
        Thread render = new Thread(() -> {
            try {
                result.set(card.renderIdCard(card, photoUri, "Asha Rao", "REG-1042"));
            } catch (Exception e) {
                result.set(e);
            }
        });
        render.start();
        TestSupport.waitUntil(() -> result.get() != null);
        Bitmap printed = (Bitmap) result.get();
        // 598 × 1071 px is a 3.8 × 6.8 cm card at 400 dpi, as cardHelpers checks.
        assertEquals(598, printed.getWidth());
        assertEquals(1071, printed.getHeight());
        // the photo box sits under the 120 px logo, centred: 16 px padding + 120 + half of 268
        assertEquals(Color.BLUE, printed.getPixel(299, 16 + 120 + 134));

        // callmethod must put a picture of the same 598 px width into the gallery.
        card.callmethod();
        TestSupport.waitUntil(() -> TestSupport.newestGalleryPicture(card) != null);
        assertEquals(598, TestSupport.newestGalleryPicture(card).getWidth());
    }

    @Test
    public void cardHelpers() throws Exception {
        // 3.8 / 2.54 × 400 ≈ 598.4 and 6.8 / 2.54 × 400 ≈ 1070.9, so both expectations are the
        // nearest whole pixel.
        assertEquals(598, TempImageGenration.cmToPx(3.8f, 400));
        assertEquals(1071, TempImageGenration.cmToPx(6.8f, 400));

        TempImageGenration card = openCard();
        ImageView view = new ImageView(card);
        // A 100 px bitmap comes back 112 px wide, which is a 6 px border on each side, and x = 2
        // falls inside the black left border.
        card.drawborder(card, view, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        Bitmap bordered = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(112, bordered.getWidth());
        assertEquals(Color.BLACK, bordered.getPixel(2, 50));

        Bitmap decoded = card.uriToBitmap(card, Uri.fromFile(TestSupport.write(folder.newFile("p.png"), photo)));
        assertEquals(120, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
        // A file that cannot be read gives null rather than an exception.
        assertTrue(card.uriToBitmap(card, Uri.fromFile(new File(folder.getRoot(), "none.png"))) == null);
    }
}
