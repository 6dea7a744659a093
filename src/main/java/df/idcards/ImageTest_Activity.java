/*
 * Shows the imagetest_activity layout and keeps a reference to its textimage_iv ImageView, with no
 * further behaviour.
 */
package df.idcards;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ImageTest_Activity extends AppCompatActivity
{

    EditText mailid_et, password_et;
    Button login_bt;
    ImageView textimage_iv;

    Class_InternetDectector internetDectector;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagetest_activity);

        textimage_iv = findViewById(R.id.textimage_iv);



    }
}
