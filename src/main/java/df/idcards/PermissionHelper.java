/*
 * Requests media-read and phone-state runtime permissions from a host activity and records whether
 * the last request came back fully granted. The constructor registers a result launcher whose
 * callback updates the shared allGranted flag. requestPermissions builds a permission list that
 * depends on the API level and launches it. hasAllPermissions reads the flag, which stays false
 * until the first result arrives.
 */
package df.idcards;

import android.Manifest;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Map;

public class PermissionHelper {

    private final AppCompatActivity activity;
    private ActivityResultLauncher<String[]> permissionLauncher;
    boolean allGranted=false;
    /**
     * AndroidX requires registerForActivityResult to be called before the activity is started, so
     * create this helper while the activity is being created, not from a later click.
     */
    public PermissionHelper(AppCompatActivity activity) {
        this.activity = activity;
        // Initialize the launcher
        permissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Starts out true and is cleared by any denied entry, so an empty result map
                    // leaves it true.
                    allGranted = true;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        Log.d("Permission", entry.getKey() + " : " + entry.getValue());
                        if(Boolean.FALSE.equals(entry.getValue())){
                            allGranted = false;
                        }
                    }
                    if (allGranted) {
                        Toast.makeText(activity, "All permissions granted", Toast.LENGTH_SHORT).show();
                        hasAllPermissions();
                    } else {
                        Toast.makeText(activity, "Some permissions denied", Toast.LENGTH_SHORT).show();
                        hasAllPermissions();
                    }
                });
    }

    /**
     * Launches a permission request for the permissions needed on the current API level
     */
    public void requestPermissions() {
        // Determine which permissions to request based on API level
        ArrayList<String> permissions = new ArrayList<>();
        // Example: API 33 asks for READ_MEDIA_IMAGES and READ_PHONE_STATE, API 23–32 asks for
        // READ_EXTERNAL_STORAGE and READ_PHONE_STATE, and below 23 the array is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android < 13
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        permissionLauncher.launch(permissions.toArray(new String[0]));
    }
    public boolean hasAllPermissions(){
        return allGranted;
    }
}
