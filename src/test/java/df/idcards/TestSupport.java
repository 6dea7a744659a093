/*
 * Card tests build their screen from cardIntent, log in with logIn so that a token sits in shared
 * preferences, and add the driver with installDriver. They then check results through waitUntil,
 * which idles the main looper because Retrofit callbacks are posted there. The print checks
 * compare the files in the backend's store folder, the driver intent's extras and the
 * external-storage copies against the same photo bytes and APPLICATION_ID.
 */
package df.idcards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import df.magicarddriverexample.WorkingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the stand-in's user, the starting screen's extras, the device's parts. */
public final class TestSupport {
    public static final String USER = "frontdesk@brightacademy.in";
    public static final String PASSWORD = "Desk@2024";
    /**
     * The same ID is used in cardIntent and cardDetails and in the file names that the print
     * checks expect.
     */
    public static final String APPLICATION_ID = "APP-1042";

    private TestSupport() {}

    /** Runs the main looper until the condition holds: the app's threads post their results there. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 s from the first call; a condition that never holds ends in an
        // AssertionError rather than a hang.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idle() runs only the tasks already due; the 10 ms sleep gives background threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Logs in through the login screen and waits for the reply. */
    public static void logIn(String email, String password) throws InterruptedException {
        // Each call builds a new login screen; the token it stores goes to the application's
        // shared preferences, which later screens in the same test read.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mailid_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_bt).performClick();
        // Taken right after the click, the latest dialog is the login's progress dialog, and its
        // closing marks the reply as handled; if none was shown, this is null and the wait throws.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
    }

    /**
     * Null when no login has stored a token, for example after a refused one.
     */
    public static String storedToken() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Class_UserDetails.sharedpreferencebook_token, Context.MODE_PRIVATE)
                .getString(Class_UserDetails.KeyValue_token, null);
    }

    /**
     * A solid-colour bitmap compressed as PNG, so the bytes decode back to the same size and
     * colour.
     */
    public static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /**
     * Overwrites the file and returns it, so the call can sit inside Uri.fromFile.
     */
    public static File write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The extras that the starting screen hands a card screen. */
    public static Intent cardIntent(Class<? extends Activity> screen, byte[] photo) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(app, screen)
                .putExtra(app.getString(R.string.txtstudentName), "Asha Rao")
                .putExtra(app.getString(R.string.txtregisterNumber), "REG-1042")
                .putExtra(app.getString(R.string.txtmobileNumber), "9876543210")
                .putExtra(app.getString(R.string.txtbloodGrp), "O+")
                .putExtra(app.getString(R.string.txtcohortName), "Cohort 7")
                .putExtra(app.getString(R.string.txtcohortDurationFromTo), "01/06/2026 To 30/11/2026")
                .putExtra(app.getString(R.string.txtstudentAddress), "12 Lake Road, Pune")
                .putExtra(app.getString(R.string.txtfellowshipLog), png(40, 40, 0xFF10944C))
                .putExtra(app.getString(R.string.txtbarcode), png(160, 32, 0xFF000000))
                .putExtra("applicationId", APPLICATION_ID)
                .putExtra("student_photo", Base64.encodeToString(photo, Base64.DEFAULT))
                .putExtra("encodedStringBarcode", Base64.encodeToString(png(160, 32, 0xFF000000), Base64.DEFAULT));
    }

    /** Checks that a card screen shows each extra of cardIntent, some of them after the screen's prefix. */
    public static void checkCardShowsEachExtra(Activity card, String prefix) {
        assertEquals("Asha Rao", text(card, R.id.txt_studentName));
        assertEquals(prefix + "REG-1042", text(card, R.id.txt_regNo));
        assertEquals(prefix + "9876543210", text(card, R.id.txt_mobileNo));
        assertEquals(prefix + "O+", text(card, R.id.txt_bloodGroup));
        assertEquals(prefix + "Cohort 7", text(card, R.id.txt_cohortName));
        // The duration extra is split at " To ": the start date takes the prefix, the separator
        // keeps its spaces, and the end date has none.
        assertEquals(prefix + "01/06/2026", text(card, R.id.txt_fromDuration));
        assertEquals(" To ", text(card, R.id.txt_To));
        assertEquals("30/11/2026", text(card, R.id.txt_ToDuration));
        assertEquals("12 Lake Road, Pune", text(card, R.id.txt_address));
        assertNotNull(((ImageView) card.findViewById(R.id.img_personPhoto)).getDrawable());
        assertNotNull(((ImageView) card.findViewById(R.id.img_fellowshipLogo)).getDrawable());
        assertNotNull(((ImageView) card.findViewById(R.id.img_barcode)).getDrawable());
    }

    /** The newest PNG that the gallery shows (written, no longer pending), or null while there is none. */
    public static Bitmap newestGalleryPicture(Context screen) {
        // Rows are sorted by ascending _ID, so moveToLast picks the latest insert; IS_PENDING is
        // matched as the string "0" through the selection args.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor rows = screen.getContentResolver().query(images, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.MIME_TYPE + " = ? AND " + MediaStore.MediaColumns.IS_PENDING + " = ?",
                new String[]{"image/png", "0"}, MediaStore.MediaColumns._ID)) {
            if (!rows.moveToLast()) {
                return null;
            }
            // Reads the image back through the row's content URI; BitmapFactory returns null if
            // the bytes do not decode.
            try (InputStream in = screen.getContentResolver().openInputStream(ContentUris.withAppendedId(images, rows.getLong(0)))) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            // IO failures become test failures rather than checked exceptions, so the method fits
            // inside waitUntil lambdas.
            throw new AssertionError(e);
        }
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The four card details that the SOAP save takes. */
    public static HashMap<String, Object> cardDetails(String applicationId) {
        // The same Base64 strings on each call; only the application ID varies, and an empty one
        // is used to get a refused save.
        HashMap<String, Object> details = new HashMap<>();
        details.put("applicationId", applicationId);
        details.put("student_photo", "cGhvdG8=");
        details.put("idCardImage", "Y2FyZA==");
        details.put("encodedStringBarcode", "YmFyY29kZQ==");
        return details;
    }

    /**
     * Taps Print on a card screen after a login, and checks that the card and the photo reached the
     * backend's store and that the driver was started with a copy of the card, turned a quarter.
     */
    public static void printAndCheckTheDriverGotTheCard(Activity card, File store, byte[] photo) throws Exception {
        card.findViewById(R.id.btn_print_single).performClick();
        // Waits for two signs: a started activity and IDCard.png in the store.
        waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null && new File(store, "IDCard.png").exists());

        // Prof.png must hold exactly the photo bytes given to the screen.
        assertArrayEquals(photo, Files.readAllBytes(new File(store, "Prof.png").toPath()));
        View layout = card.findViewById(R.id.idForSaving);
        // The uploaded card is as wide as the on-screen layout.
        assertEquals(layout.getWidth(), BitmapFactory.decodeFile(new File(store, "IDCard.png").getPath()).getWidth());

        Intent driver = shadowOf(card).getNextStartedActivity();
        assertEquals("com.magicard.driver.PRINT_CARD", driver.getAction());
        // Both driver extras point to one copy in external storage, named by the txtFileName
        // string.
        String copy = new File(Environment.getExternalStorageDirectory(), card.getString(R.string.txtFileName)).getPath();
        assertEquals(copy, driver.getStringExtra("com.magicard.driver.PRINT_CARD.filepath"));
        assertEquals(copy, driver.getStringExtra("com.magicard.driver.PRINT_CARD.filepath.resin"));
        // The copy's height equals the layout's width: the quarter turn swaps the sides, so a
        // layout W wide and H high becomes H wide and W high.
        assertEquals(layout.getWidth(), BitmapFactory.decodeFile(copy).getHeight());
        // A JPEG named from APPLICATION_ID and the student name must also be kept under
        // IdCardImaged.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "IdCardImaged/" + APPLICATION_ID + "_Asha Rao.jpg").exists());
    }

    /** Taps Print on a card screen with no login: the backend refuses the uploads and the screen says so. */
    public static void printAndCheckTheServerRefusedIt(Activity card, File store) throws Exception {
        // Waits for the saving-error toast, then checks that the store got no card.
        card.findViewById(R.id.btn_print_single).performClick();
        String error = card.getString(R.string.txtErrorWhileSaving);
        waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(store, "IDCard.png").exists());
    }

    /** Whether the working dialog that PrintCard shows is still up. */
    public static boolean workingDialogShows(Activity card) {
        // Runs pending fragment transactions, so a dialog that was just dismissed is no longer
        // listed.
        card.getFragmentManager().executePendingTransactions();
        return card.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WorkingDialog);
    }

    /** Installs the card-printer driver app: a package with a launcher activity. */
    public static void installDriver() {
        // Tests that skip this call expect the not-installed toast; the launcher filter below
        // gives the package a main activity that a launch-intent lookup can find.
        ComponentName main = new ComponentName("com.magicard.driver", "com.magicard.driver.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent keeps a repeated call from adding the activity twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // addIntentFilterForActivity declares a checked NameNotFoundException; here it becomes a
        // test failure.
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
