/*
 * Checks with Robolectric that Intents.getDriverIntent builds a different intent for each driver
 * action when the driver is installed, and gives null when it is not. Both tests use the
 * Robolectric application's package manager, and only the first calls TestSupport.installDriver
 * beforehand.
 */
package df.magicarddriverexample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.PackageManager;

import df.idcards.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentsTest {
    /**
     * Any text serves as the application id, since each check only expects it back unchanged under
     * DRIVER_EXTRA_APPLICATION_ID.
     */
    private static final String APP = "hello world!";

    @Test
    public void driverIntentForEachAction() {
        TestSupport.installDriver();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();

        Intent print = Intents.getDriverIntent(Intents.DRIVER_INTENT_PRINT, APP, packages);
        assertEquals(Intents.DRIVER_INTENT_PRINT, print.getAction());
        assertEquals("com.magicard.driver.MainActivity", print.getComponent().getClassName());
        // assertEquals compares the whole flag set, so any flag beyond these two would fail the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, print.getFlags());
        assertEquals(APP, print.getStringExtra(Intents.DRIVER_EXTRA_APPLICATION_ID));

        Intent batch = Intents.getDriverIntent(Intents.DRIVER_INTENT_BATCH_PRINT, APP, packages);
        assertEquals(Intents.DRIVER_BATCH_RECIEVER_CLASS_NAME, batch.getComponent().getClassName());
        assertEquals(Intents.DRIVER_PACKAGE_NAME, batch.getComponent().getPackageName());
        // The batch intent is addressed by its component alone and has no action.
        assertNull(batch.getAction());
        assertEquals(APP, batch.getStringExtra(Intents.DRIVER_EXTRA_APPLICATION_ID));

        Intent settings = Intents.getDriverIntent(Intents.DRIVER_INTENT_SETTINGS, APP, packages);
        assertEquals(Intents.DRIVER_SETTINGS_RECEIVER_CLASS_NAME, settings.getComponent().getClassName());
        // Unlike the print intent, the settings intent carries no flags.
        assertEquals(0, settings.getFlags());
        assertEquals(APP, settings.getStringExtra(Intents.DRIVER_EXTRA_APPLICATION_ID));
    }

    @Test
    public void noDriverIntentWithoutTheDriver() {
        // Robolectric gives each test a fresh package manager, so without an install call no
        // driver is found.
        assertNull(Intents.getDriverIntent(Intents.DRIVER_INTENT_PRINT, APP, RuntimeEnvironment.getApplication().getPackageManager()));
    }
}
