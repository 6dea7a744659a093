/*
 * Collects the action strings, extra keys and component class names that the driver package
 * understands, and turns a chosen action into an Intent aimed at that package. getDriverIntent
 * first asks the PackageManager for the package's launch intent, and that lookup doubles as the
 * check that the package is installed. Batch print and settings then get a fresh explicit intent
 * for a named class. Every other action reuses the launch intent with its action and flags
 * replaced. Each returned intent carries the caller's application ID, and the caller adds any
 * further extras and dispatches it.
 */
package df.magicarddriverexample;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class Intents
{
    /**
     * Log tag for the failed-lookup message written by getDriverIntent.
     */
    private static String TAG = "Intents";

    /**
     * The intent used to launch the drivers print service.
     * Taking the below URI as an EXTRA as "APPLICATION_ID".
     * com.magicard.driver.PRINT_CARD.APPLICATION_ID
     */
    public static final String DRIVER_INTENT_PRINT = "com.magicard.driver.PRINT_CARD";
    /**
     * getDriverIntent never sets this value as an action; it only selects the branch that targets
     * the settings receiver class.
     */
    public static final String DRIVER_INTENT_SETTINGS = "com.magicard.driver.SETTINGS";
    /**
     * The three OPEN_* actions, like PRINT, fall to the default branch and are set verbatim as the
     * launch intent's action.
     */
    public static final String DRIVER_INTENT_OPEN_PRINTER_SETTINGS = "com.magicard.driver.OPEN_PRINTER_SETTINGS";
    public static final String DRIVER_INTENT_OPEN_DRIVER_SETTINGS = "com.magicard.driver.OPEN_DRIVER_SETTINGS";
    public static final String DRIVER_INTENT_OPEN_PRINTER_SPOOLER = "com.magicard.driver.OPEN_PRINTER_SPOOLER";
    /**
     * Like SETTINGS, this value only selects a branch: the returned intent names the batch
     * receiver class and carries no action.
     */
    public static final String DRIVER_INTENT_BATCH_PRINT = "com.magicard.driver.BATCH_PRINT";

    /**
     * An APPLICATION_ID is implemented to identify the requesting application
     */
    public static final String DRIVER_EXTRA_APPLICATION_ID = DRIVER_INTENT_PRINT + ".APPLICATION_ID";


    /**
     * Driver package name
     */
    public static final String DRIVER_PACKAGE_NAME = "com.magicard.driver";

    /**
     * Additional extras
     */
    public static final String DRIVER_EXTRA_FILEPATH = DRIVER_INTENT_PRINT + ".filepath";
    /**
     * Each filepath key appends a dotted suffix to the print action, so the back and resin
     * variants differ from the front key only in the tail, for example PRINT plus
     * ".filepath.back.resin".
     */
    public static final String DRIVER_EXTRA_FILEPATH_BACK = DRIVER_INTENT_PRINT + ".filepath.back";
    public static final String DRIVER_EXTRA_FILEPATH_RESIN = DRIVER_INTENT_PRINT + ".filepath.resin";
    public static final String DRIVER_EXTRA_FILEPATH_BACK_RESIN = DRIVER_INTENT_PRINT + ".filepath.back.resin";
    public static final String DRIVER_EXTRA_ENCODING_ENABLED = DRIVER_INTENT_PRINT + ".encodingenabled";
    public static final String DRIVER_EXTRA_ENCODING_TRACK1 = DRIVER_INTENT_PRINT + ".track1";
    public static final String DRIVER_EXTRA_ENCODING_TRACK2 = DRIVER_INTENT_PRINT + ".track2";
    public static final String DRIVER_EXTRA_ENCODING_TRACK3 = DRIVER_INTENT_PRINT + ".track3";
    /**
     * The .bpi and .mpc keys repeat the per-track pattern of track1 to track3, giving one key per
     * track for each.
     */
    public static final String DRIVER_EXTRA_ENCODING_TRACK1_BPI = DRIVER_INTENT_PRINT + ".track1.bpi";
    public static final String DRIVER_EXTRA_ENCODING_TRACK2_BPI = DRIVER_INTENT_PRINT + ".track2.bpi";
    public static final String DRIVER_EXTRA_ENCODING_TRACK3_BPI = DRIVER_INTENT_PRINT + ".track3.bpi";
    public static final String DRIVER_EXTRA_ENCODING_TRACK1_MPC = DRIVER_INTENT_PRINT + ".track1.mpc";
    public static final String DRIVER_EXTRA_ENCODING_TRACK2_MPC = DRIVER_INTENT_PRINT + ".track2.mpc";
    public static final String DRIVER_EXTRA_ENCODING_TRACK3_MPC = DRIVER_INTENT_PRINT + ".track3.mpc";
    /**
     * COERC and VERIFY join their suffix with an underscore rather than a dot, so these keys have
     * to be copied exactly when matching.
     */
    public static final String DRIVER_EXTRA_ENCODING_COERC = DRIVER_INTENT_PRINT + "_coerc";
    public static final String DRIVER_EXTRA_ENCODING_VERIFY = DRIVER_INTENT_PRINT + "_verify";
    /**
     * These two keys use their own literal prefix and are not built from DRIVER_INTENT_PRINT, so
     * changing the print action leaves them as they are.
     */
    public static final String DRIVER_EXTRA_EXTENDED_PRINT = "com.magicard.PRINT_XTD_CARD";
    public static final String DRIVER_EXTRA_EXTENDED_SIZE = "com.magicard.PRINT_XTD_SIZE";


    /**
     * Class name for batch print receiver
     */
    public static final String DRIVER_BATCH_RECIEVER_CLASS_NAME = "com.magicard.settings.printservice.BatchRecieverService";

    /**
     * Class name for settings receiver
     */
    public static final String DRIVER_SETTINGS_RECEIVER_CLASS_NAME = "com.magicard.settings.printservice.SettingsRecieverService";

    /**
     * Settings extras
     */
    public static final String DRIVER_EXTRA_SETTING_FRONT_COLOUR_FORMAT = "com.magicard.driver.SETTING.colourformat.front";
    /**
     * Setting keys are full literals sharing a SETTING. segment and are not derived from any
     * constant, so renaming the prefix means editing each string.
     */
    public static final String DRIVER_EXTRA_SETTING_BACK_COLOUR_FORMAT = "com.magicard.driver.SETTING.colourformat.back";
    public static final String DRIVER_EXTRA_SETTING_OVERCOAT_FRONT_ENABLED = "com.magicard.driver.SETTING.frontovercoat";
    public static final String DRIVER_EXTRA_SETTING_OVERCOAT_BACK_ENABLED = "com.magicard.driver.SETTING.backovercoat";
    public static final String DRIVER_EXTRA_SETTING_RESIN_THRESHOLD = "com.magicard.driver.SETTING.resin.threshold";
    public static final String DRIVER_EXTRA_SETTING_CPW = "com.magicard.driver.SETTING.cpw";
    public static final String DRIVER_EXTRA_SETTING_RPW = "com.magicard.driver.SETTING.rpw";
    public static final String DRIVER_EXTRA_SETTING_OPW = "com.magicard.driver.SETTING.opw";
    public static final String DRIVER_EXTRA_SETTING_NOC = "com.magicard.driver.SETTING.noc";
    public static final String DRIVER_EXTRA_SETTING_INCLUDE_COMPOSITE = "com.magicard.driver.SETTING.includecomposite";

    /**
     * HolopatchPosition
     */
    public static final String DRIVER_EXTRA_SETTING_HOLOPATCH_POSITION = "com.magicard.driver.SETTING.holopatch.position";

    /**
     * Image position extras
     */
    public static final String DRIVER_EXTRA_SETTING_IMAGE_YAXIS = "com.magicard.driver.SETTING.yax";
    /**
     * Image position keys stand as given: yax, imgend and imgstrt.
     */
    public static final String DRIVER_EXTRA_SETTING_IMAGE_END = "com.magicard.driver.SETTING.imgend";
    public static final String DRIVER_EXTRA_SETTING_IMAGE_START = "com.magicard.driver.SETTING.imgstrt";

    /**
     * Holokote map details
     */
    public static final String DRIVER_EXTRA_SETTING_HOLOKOTE_MAP_FRONT = "com.magicard.driver.SETTING.holokote.frontmap";
    /**
     * Front and back keys come in pairs here and in the rotation and id groups below, differing
     * only in the front or back segment.
     */
    public static final String DRIVER_EXTRA_SETTING_HOLOKOTE_MAP_BACK = "com.magicard.driver.SETTING.holokote.backmap";

    /**
     * Holokote rotation details
     */
    public static final String DRIVER_EXTRA_SETTING_HOLOKOTE_ROTATION_FRONT = "com.magicard.driver.SETTING.holokote.front.rotation";
    public static final String DRIVER_EXTRA_SETTING_HOLOKOTE_ROTATION_BACK = "com.magicard.driver.SETTING.holokote.back.rotation";


    /**
     * Holokote type details
     */
    public static final String DRIVER_EXTRA_SETTING_HOLOKOTE_ID_FRONT = "com.magicard.driver.SETTING.holokote.frontid";
    public static final String DRIVER_EXTRA_SETTING_HOLOKOTE_ID_BACK = "com.magicard.driver.SETTING.holokote.backid";

    /**
     * Settings intent extras
     */
    public static final String DRIVER_EXTRA_SETTING_GET_CARD_SETTINGS_FRONT = "com.magicard.driver.SETTING.cardsettings.front.get";
    /**
     * Each GET_* key names one settings group; there are nine, and each matches one broadcast name
     * below by topic.
     */
    public static final String DRIVER_EXTRA_SETTING_GET_CARD_SETTINGS_BACK = "com.magicard.driver.SETTING.cardsettings.back.get";
    public static final String DRIVER_EXTRA_SETTING_GET_HOLOPATCH = "com.magicard.driver.SETTING.holopatch.get";
    public static final String DRIVER_EXTRA_SETTING_GET_HOLOKOTE_FRONT = "com.magicard.driver.SETTING.holokote.front.get";
    public static final String DRIVER_EXTRA_SETTING_GET_HOLOKOTE_BACK = "com.magicard.driver.SETTING.holokote.back.get";
    public static final String DRIVER_EXTRA_SETTING_GET_POWER_LEVELS = "com.magicard.driver.SETTING.powerlevels.get";
    public static final String DRIVER_EXTRA_SETTING_GET_IMAGE_POSITIONING = "com.magicard.driver.SETTING.imagepos.get";
    public static final String DRIVER_EXTRA_SETTING_GET_PRINT_SETTINGS = "com.magicard.driver.SETTING.printsettings.get";
    public static final String DRIVER_EXTRA_SETTING_GET_RESIN_VALUES = "com.magicard.driver.SETTING.resin.get";

    /**
     * Plain literals with no shared prefix with the action constants; each one pairs by topic with
     * a GET_* key above, for example GET_POWER_LEVELS with BROADCAST_RECEIVER_POWER_LEVELS.
     */
    public static final String DRIVER_BROADCAST_RECEIVER_CARD_SETTINGS_FRONT = "MagicardPrinter-CardSettingsFront";
    public static final String DRIVER_BROADCAST_RECEIVER_CARD_SETTINGS_BACK = "MagicardPrinter-CardSettingsBack";
    public static final String DRIVER_BROADCAST_RECEIVER_HOLOPATCH = "MagicardPrinter-Holopatch";
    public static final String DRIVER_BROADCAST_RECEIVER_HOLOKOTE_FRONT = "MagicardPrinter-HolokoteFront";
    public static final String DRIVER_BROADCAST_RECEIVER_HOLOKOTE_BACK = "MagicardPrinter-HolokoteBack";
    public static final String DRIVER_BROADCAST_RECEIVER_IMAGE_POSITIONING = "MagicardPrinter-ImagePositioning";
    public static final String DRIVER_BROADCAST_RECEIVER_PRINT_SETTINGS = "MagicardPrinter-PrintSettings";
    public static final String DRIVER_BROADCAST_RECEIVER_POWER_LEVELS = "MagicardPrinter-PowerLevel";
    public static final String DRIVER_BROADCAST_RECEIVER_RESIN_VALUES = "MagicardPrinter-ResinValues";

    /**
     * Return the relevant intent for the given request
     * @param action - A DRIVER_INTENT_* constant
     * @param applicationID - applicationID
     * @param packageManager - The apps package manager
     * @return An intent for the request, or null if the driver is not installed
     */
    public static Intent getDriverIntent(String action, String applicationID, PackageManager packageManager)
    {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, and that null is returned to the caller unchanged.
        Intent intent = packageManager.getLaunchIntentForPackage(DRIVER_PACKAGE_NAME);
        if (intent == null) {
            Log.e(TAG, "Unable to resolve intent, is the driver installed?");
        } else {
            // A switch on a String calls hashCode on it, so a null action throws
            // NullPointerException, but only after the driver package has been found.
            switch (action)
            {
                // The launch intent is discarded here; the new explicit intent names the batch
                // receiver class directly, with no action and no flags, so the caller decides how
                // to deliver it.
                case DRIVER_INTENT_BATCH_PRINT:
                    intent = new Intent();
                    intent.setClassName(DRIVER_PACKAGE_NAME, DRIVER_BATCH_RECIEVER_CLASS_NAME);
                    intent.putExtra(DRIVER_EXTRA_APPLICATION_ID, applicationID);
                    break;
                // Same shape as the batch branch, pointing at the settings receiver class instead.
                case DRIVER_INTENT_SETTINGS:
                    intent = new Intent();
                    intent.setClassName(DRIVER_PACKAGE_NAME, DRIVER_SETTINGS_RECEIVER_CLASS_NAME);
                    intent.putExtra(DRIVER_EXTRA_APPLICATION_ID, applicationID);
                    break;
                default:
                    // Reuses the launch intent, which already names the driver package; setAction
                    // replaces its launcher action, so OPEN_PRINTER_SPOOLER yields an intent for
                    // that package carrying that action.
                    intent.setAction(action);
                    // setFlags replaces every flag the launch intent carried rather than adding to
                    // them; NEW_TASK allows a start from a non-activity context, and CLEAR_TOP
                    // closes activities stacked above an existing instance of the target.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // All three branches add the application ID, so every non-null result carries
                    // it under DRIVER_EXTRA_APPLICATION_ID.
                    intent.putExtra(DRIVER_EXTRA_APPLICATION_ID, applicationID);
                    break;

            }
        }

        // Null only when the launch lookup failed; every other path returns a fully built intent.
        return intent;
    }

}
