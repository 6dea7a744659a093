/*
 * Robolectric tests for LoginActivity against an InstituteBackend that is started over a temporary
 * folder for each test. They check the screen's fields, that a login stores a token in shared
 * preferences that the backend says it issued, that a wrong password stores none, and that with no
 * active network the screen toasts and sends nothing.
 */
package df.idcards;

import static df.idcards.TestSupport.PASSWORD;
import static df.idcards.TestSupport.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import df.backend.InstituteBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private InstituteBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new InstituteBackend(folder.newFolder("store"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void loginScreenOpensWithItsThreeViews() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.mailid_et) instanceof EditText);
        assertTrue(login.findViewById(R.id.password_et) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_bt) instanceof Button);
    }

    @Test
    public void loginStoresTheTokenThatTheBackendIssued() throws Exception {
        TestSupport.logIn(USER, PASSWORD);
        assertNotNull(TestSupport.storedToken());
        // hasIssued ties the stored token to this backend rather than accepting any non-null
        // string.
        assertTrue(backend.hasIssued(TestSupport.storedToken()));
    }

    @Test
    public void refusedLoginStoresNoToken() throws Exception {
        // Robolectric gives each test a fresh application with empty preferences, so null shows
        // that the refused login wrote nothing.
        TestSupport.logIn(USER, "wrong" + PASSWORD);
        assertNull(TestSupport.storedToken());
    }

    @Test
    public void withoutNetworkTheLoginAsksForItAndSendsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, a check through getActiveNetworkInfo reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mailid_et)).setText(USER);
        ((EditText) login.findViewById(R.id.password_et)).setText(PASSWORD);
        login.findViewById(R.id.login_bt).performClick();
        assertEquals("Kindly connect to internet", ShadowToast.getTextOfLatestToast());
        // No dialog at all: logIn relies on the progress dialog that a started request shows.
        assertNull("no login request started", ShadowDialog.getLatestDialog());
    }
}
