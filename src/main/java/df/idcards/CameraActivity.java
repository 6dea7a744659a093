/*
 * Shows the camera screen, asks for any permissions that PermissionHelper reports as missing, and
 * wires the camera image button to a small choice dialog. Tapping the button builds an
 * image-capture intent and hands it to selectImage, which launches it only when the user picks
 * "Take Photo". The intent is started with startActivity, so no captured image comes back to this
 * activity.
 */
package df.idcards;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class CameraActivity extends AppCompatActivity
{
    ImageView photo_iv;
    ImageButton camera_ib;
    Button cropImage_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Check permissions
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // The permission request does not block, so the button below is wired whether or not the
        // user grants anything.
        if (! permissionHelper.hasAllPermissions()) {
            permissionHelper.requestPermissions();
        }

        camera_ib = findViewById(R.id.img_camera);
        camera_ib.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                selectImage(intent);
            }
        });
    }

    private void selectImage(Intent intent)
    {
        final String[] options = {"Take Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image");

        builder.setItems(options, (dialog, which) ->
        {
            // The chosen option is matched by its label text, so these strings must match the
            // options array exactly; "Cancel" falls through to the dismiss branch.
            if (options[which].equals("Take Photo"))
            {
                startActivity(intent);
            } else if (options[which].equals("Choose from Gallery"))
            {
            } else
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
