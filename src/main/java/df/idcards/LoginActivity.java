/*
 * Login screen that, when the button is pressed, checks connectivity through
 * Class_InternetDectector and, if connected, saves the typed email and password to the shared
 * user-details preferences before asking Class_UserDetails to log in. The order matters because
 * Get_loginpass reads its credentials from those preferences rather than from this screen.
 */
package df.idcards;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity
{

    EditText mailid_et, password_et;
    Button login_bt;

    Class_InternetDectector internetDectector;
    Boolean isInternetPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginlayout);

        mailid_et = findViewById(R.id.mailid_et);
        password_et = findViewById(R.id.password_et);

        login_bt = findViewById(R.id.login_bt);

        login_bt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // check internet
                internetDectector = new Class_InternetDectector(getApplicationContext());
                isInternetPresent = internetDectector.isConnectingToInternet();

                // When offline, only a toast is shown and nothing is stored or sent.
                if (!isInternetPresent)
                {
                    Toast.makeText(LoginActivity.this, "Kindly connect to internet", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // commit writes synchronously, so the values are stored before Get_loginpass
                    // reads them on the next line; they are saved untrimmed and are trimmed only
                    // when read.
                    getSharedPreferences(Class_UserDetails.sharedpreferencebook_userdetails, MODE_PRIVATE).edit()
                            .putString(Class_UserDetails.KeyValue_username, mailid_et.getText().toString())
                            .putString(Class_UserDetails.KeyValue_userp, password_et.getText().toString())
                            .commit();
                    new Class_UserDetails(LoginActivity.this).Get_loginpass();
                }

            }
        });
    }
}
