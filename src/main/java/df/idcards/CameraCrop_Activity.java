/*
 * Loads the image named by the IMAGE_URI extra into a CropLayout and crops it in place when the
 * crop button is pressed. The decoded bitmap is kept in originalBitmap, and each successful crop
 * replaces both that field and the displayed image with the smaller result, so repeated presses
 * crop the previous crop. cropBitmap maps the on-screen square from CropLayout back to bitmap
 * pixels using the ImageView's image matrix.
 */
package df.idcards;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

public class CameraCrop_Activity extends AppCompatActivity {

    ImageView photo_iv;
    ImageButton camera_ib;
    Button cropImage_btn;

    private CropLayout cropLayout;

    // Store the original selected/captured bitmap
    private Bitmap originalBitmap;
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        cropLayout = findViewById(R.id.cropLayout);
        Button btnCrop = findViewById(R.id.btnCrop);

        // Image URI passed in by the caller
        String uriString = getIntent().getStringExtra("IMAGE_URI");
        // Without the extra nothing is loaded, originalBitmap stays null, and the crop button does
        // nothing.
        if (uriString != null) {
            imageUri = Uri.parse(uriString);
            loadImageFromUri(imageUri);
        }

        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (originalBitmap != null) {
                    Bitmap cropped = cropBitmap();
                    if (cropped != null) {
                        // Replacing the stored bitmap makes the next crop work on this result
                        // rather than on the first image.
                        originalBitmap = cropped;
                        cropLayout.getImageView().setImageBitmap(cropped);
                        Toast.makeText(CameraCrop_Activity.this, "Cropped successfully!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void loadImageFromUri(Uri uri) {
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode without throwing, so
            // originalBitmap may end up null and later crop presses are then ignored.
            originalBitmap = BitmapFactory.decodeStream(inputStream);

            ImageView imageView = cropLayout.getImageView();
            imageView.setImageBitmap(originalBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to load image", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap cropBitmap() {
        ImageView imageView = cropLayout.getImageView();

        if (imageView.getDrawable() == null || originalBitmap == null) {
            return null;
        }

        // Get image matrix
        Matrix matrix = imageView.getImageMatrix();
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        // FIT_CENTER, set by CropLayout, yields a matrix of uniform scale plus translation, so
        // only these four entries are needed.
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        // Crop area on screen
        RectF cropRect = cropLayout.getCropRect();

        // Calculate the crop rectangle relative to the original bitmap pixels
        int left = Math.round((cropRect.left - transX) / scaleX);
        int top = Math.round((cropRect.top - transY) / scaleY);
        int width = Math.round(cropRect.width() / scaleX);
        int height = Math.round(cropRect.height() / scaleY);

        // Clamp values to be within bitmap bounds
        left = Math.max(0, left);
        top = Math.max(0, top);
        // If the square lies wholly outside the image, the width or height can reach zero or
        // below, and createBitmap then throws the IllegalArgumentException caught below, which
        // returns null.
        if (left + width > originalBitmap.getWidth()) {
            width = originalBitmap.getWidth() - left;
        }
        if (top + height > originalBitmap.getHeight()) {
            height = originalBitmap.getHeight() - top;
        }

        try {
            return Bitmap.createBitmap(originalBitmap, left, top, width, height);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
