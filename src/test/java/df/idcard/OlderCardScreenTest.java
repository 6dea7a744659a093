/*
 * Robolectric tests for df.idcard.TempImageGenration, a card screen that gets the person's photo
 * as a byte array extra. Each test starts an InstituteBackend over a fresh store folder and stops
 * it afterwards. The screen is driven through TestSupport: the shown extras, the gallery save,
 * printing with a login, a refused print without one, and the SOAP save with and without a running
 * backend.
 */
package df.idcard;

import static df.idcards.TestSupport.APPLICATION_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import df.backend.InstituteBackend;
import df.idcards.R;
import df.idcards.TestSupport;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The card screen of the other version, which takes the photo as bytes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderCardScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private InstituteBackend backend;
    private File store;
    /**
     * One blue 120×150 PNG; it goes in the intent, and the print check expects the same bytes back
     * in the store.
     */
    private final byte[] photo = TestSupport.png(120, 150, Color.BLUE);

    @Before
    public void startBackend() throws Exception {
        store = folder.newFolder("store");
        backend = new InstituteBackend(store);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Adds the photo bytes under the txtPersonPhoto string key to cardIntent's extras; setup()
     * takes the activity through create, start, resume and visible, so the views can be measured.
     */
    private TempImageGenration openCard() {
        Intent intent = TestSupport.cardIntent(TempImageGenration.class, photo)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.txtPersonPhoto), photo);
        return Robolectric.buildActivity(TempImageGenration.class, intent).setup().get();
    }

    @Test
    public void cardShowsEachExtra() {
        TempImageGenration card = openCard();
        // Empty prefix: this screen is expected to show the values with no leading space.
        TestSupport.checkCardShowsEachExtra(card, "");
    }

    @Test
    public void saveWritesTheCardToTheGallery() throws Exception {
        TempImageGenration card = openCard();
        card.findViewById(R.id.save).performClick();
        // Runs the main-looper tasks due within one second, so the save's picture and toast exist
        // before the checks; the picture is expected at the layout's own size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View layout = card.findViewById(R.id.idForSaving);
        Bitmap saved = TestSupport.newestGalleryPicture(card);
        assertEquals(layout.getWidth(), saved.getWidth());
        assertEquals(layout.getHeight(), saved.getHeight());
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printUploadsCardAndPhotoThenHandsTheCardToTheDriver() throws Exception {
        // Printing needs a token from logIn, the driver package, and storage permission granted
        // before the screen opens.
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.installDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TempImageGenration card = openCard();
        TestSupport.printAndCheckTheDriverGotTheCard(card, store, photo);
    }

    @Test
    public void soapSaveOfASuccessStartsPrinting() throws Exception {
        TempImageGenration card = openCard();
        card.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // SaveIdDetails is an inner class, so it is created on the card instance; with no driver
        // installed, a successful save ends at the not-installed toast, and the details land in
        // the store as a properties file named by the application ID.
        card.new SaveIdDetails(card).execute(TestSupport.cardDetails(APPLICATION_ID));
        String notInstalled = card.getString(R.string.txtDriverNotInstalled);
        TestSupport.waitUntil(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(store, "UpdateStudentId_" + APPLICATION_ID + ".properties").exists());
        // The working dialog must be gone once printing stops for the missing driver.
        assertFalse(TestSupport.workingDialogShows(card));

        // With the backend stopped, the same save must fail and toast the saving error.
        backend.stop();
        card.new SaveIdDetails(card).execute(TestSupport.cardDetails(APPLICATION_ID));
        String error = card.getString(R.string.txtErrorWhileSaving);
        TestSupport.waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printRefusedByTheServerSaysTheSaveFailed() throws Exception {
        // No logIn here, so the uploads carry no token and the server refuses them.
        TestSupport.printAndCheckTheServerRefusedIt(openCard(), store);
    }
}
