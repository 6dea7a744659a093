package df.idcard;

import static df.idcards.TestSupport.APPLICATION_ID;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import df.backend.InstituteBackend;
import df.idcards.R;
import df.idcards.TestSupport;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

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

    private TempImageGenration openCard() {
        Intent intent = TestSupport.cardIntent(TempImageGenration.class, photo)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.txtPersonPhoto), photo);
        return Robolectric.buildActivity(TempImageGenration.class, intent).setup().get();
    }

    private static String text(TempImageGenration card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsEachExtra() {
        TempImageGenration card = openCard();
        assertEquals("Asha Rao", text(card, R.id.txt_studentName));
        assertEquals("REG-1042", text(card, R.id.txt_regNo));
        assertEquals("9876543210", text(card, R.id.txt_mobileNo));
        assertEquals("O+", text(card, R.id.txt_bloodGroup));
        assertEquals("Cohort 7", text(card, R.id.txt_cohortName));
        assertEquals("01/06/2026", text(card, R.id.txt_fromDuration));
        assertEquals(" To ", text(card, R.id.txt_To));
        assertEquals("30/11/2026", text(card, R.id.txt_ToDuration));
        assertEquals("12 Lake Road, Pune", text(card, R.id.txt_address));
        assertNotNull(((ImageView) card.findViewById(R.id.img_personPhoto)).getDrawable());
        assertNotNull(((ImageView) card.findViewById(R.id.img_fellowshipLogo)).getDrawable());
        assertNotNull(((ImageView) card.findViewById(R.id.img_barcode)).getDrawable());
    }

    @Test
    public void saveWritesTheCardToTheGallery() throws Exception {
        TempImageGenration card = openCard();
        card.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View layout = card.findViewById(R.id.idForSaving);
        Bitmap saved = TestSupport.newestGalleryPicture(card);
        assertEquals(layout.getWidth(), saved.getWidth());
        assertEquals(layout.getHeight(), saved.getHeight());
        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printUploadsCardAndPhotoThenHandsTheCardToTheDriver() throws Exception {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.installDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TempImageGenration card = openCard();
        card.findViewById(R.id.btn_print_single).performClick();
        TestSupport.waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null && new File(store, "IDCard.png").exists());

        assertArrayEquals(photo, Files.readAllBytes(new File(store, "Prof.png").toPath()));
        View layout = card.findViewById(R.id.idForSaving);
        assertEquals(layout.getWidth(), BitmapFactory.decodeFile(new File(store, "IDCard.png").getPath()).getWidth());

        Intent driver = shadowOf(card).getNextStartedActivity();
        assertEquals("com.magicard.driver.PRINT_CARD", driver.getAction());
        String copy = new File(Environment.getExternalStorageDirectory(), card.getString(R.string.txtFileName)).getPath();
        assertEquals(copy, driver.getStringExtra("com.magicard.driver.PRINT_CARD.filepath"));
        assertEquals(copy, driver.getStringExtra("com.magicard.driver.PRINT_CARD.filepath.resin"));
        assertEquals(layout.getWidth(), BitmapFactory.decodeFile(copy).getHeight());
    }

    @Test
    public void soapSaveOfASuccessStartsPrinting() throws Exception {
        TempImageGenration card = openCard();
        card.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        HashMap<String, Object> details = new HashMap<>();
        details.put("applicationId", APPLICATION_ID);
        details.put("student_photo", "cGhvdG8=");
        details.put("idCardImage", "Y2FyZA==");
        details.put("encodedStringBarcode", "YmFyY29kZQ==");
        card.new SaveIdDetails(card).execute(details);
        String notInstalled = card.getString(R.string.txtDriverNotInstalled);
        TestSupport.waitUntil(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(store, "UpdateStudentId_" + APPLICATION_ID + ".properties").exists());
    }
}
