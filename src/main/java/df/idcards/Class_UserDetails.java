/*
 * Replays a login using the username and password already stored in the user-details
 * SharedPreferences file and, on an HTTP success, saves the returned pass token in a separate
 * token file. Callers must write both credential keys before calling Get_loginpass, as
 * LoginActivity does. The call runs asynchronously through Retrofit's enqueue while a spinner
 * ProgressDialog is shown, and each callback path dismisses that dialog. The Context must be able
 * to host a dialog, since the ProgressDialog is built on it.
 */
package df.idcards;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import df.module.Class_userlogin;
import df.module.Class_userresponse;
import df.networking.Apis;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Class_UserDetails
{
    private Context mContext;

    String str_token;
    /**
     * Two preference files are used, one holding the token and one holding the credentials; these
     * key constants are also used by LoginActivity when it writes the credentials.
     */
    public static final String sharedpreferencebook_token = "sharedpreferencebook_token";
    public static final String KeyValue_token = "KeyValue_token";

    SharedPreferences.Editor editor_token;
    SharedPreferences sharedpreferencebook_token_Obj;
    public static final String sharedpreferencebook_userdetails = "sharedpreferencebook_userdetails";
    public static final String KeyValue_username = "KeyValue_name";
    public static final String KeyValue_userp = "KeyValue_userp";

    SharedPreferences.Editor editor_userdetails;
    SharedPreferences sharedpreferencebook_userdetails_Obj;



    //constructor stores the context
    public Class_UserDetails(Context context)
    {
        mContext = context;
    }


    public void Get_loginpass()
    {
        // Both preference objects are kept in fields because the asynchronous callback writes to
        // them later.
        sharedpreferencebook_userdetails_Obj = mContext.getSharedPreferences(sharedpreferencebook_userdetails, Context.MODE_PRIVATE);
        sharedpreferencebook_token_Obj = mContext.getSharedPreferences(sharedpreferencebook_token, Context.MODE_PRIVATE);

        // Build the login request

        Class_userlogin request = new Class_userlogin();

        // Missing keys default to an empty string, so a request is still sent with blank
        // credentials if nothing was stored; these trimmed values are the ones saved back on
        // success.
        String str_useremail = sharedpreferencebook_userdetails_Obj.getString(KeyValue_username,"").trim();
        String str_userp = sharedpreferencebook_userdetails_Obj.getString(KeyValue_userp,"").trim();

        // Set the values
        request.setStr_username(str_useremail);
        request.setStr_password(str_userp);
        request.setStr_srcAPP("DET_DASHBOARD_W");


        // Log the request without the password
        Log.e("finalrequest", "Request for user: " + str_useremail);

        // Prepare the call interface
        Call<Class_userresponse> call = Apis.getApi().do_login(request);
        // call.request() only builds the request for logging and does not send it; sending happens
        // at enqueue below.
        Log.e("call", call.request().toString());

        // Enqueue the call
        final ProgressDialog progressDoalog = new ProgressDialog(mContext);
        progressDoalog.setTitle("Please wait....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<Class_userresponse>()
        {
            @Override
            public void onResponse(Call<Class_userresponse> call, Response<Class_userresponse> response)
            {
                if (response.isSuccessful())
                {
                    progressDoalog.dismiss();

                    //validate the response
                    Class_userresponse class_loginresponse = response.body();

                    if (response.isSuccessful())
                    {
                        // The token and the credentials are written with commit, which saves
                        // synchronously before the callback returns; Retrofit on Android delivers
                        // this callback on the main thread.
                        try
                        {
                            // If the body or its pass field is null, toString throws, and the
                            // catch stores nothing.
                            String str_passtoken = class_loginresponse.getStr_pass().toString();

                            //get a Editor
                            editor_token = sharedpreferencebook_token_Obj.edit();
                            //give data to store
                            editor_token.putString(KeyValue_token, str_passtoken);
                            //commit the data to save
                            editor_token.commit();

                            //get a Editor
                            editor_userdetails = sharedpreferencebook_userdetails_Obj.edit();
                            //give data to store
                            editor_userdetails.putString(KeyValue_username, str_useremail);
                            //give data to store
                            editor_userdetails.putString(KeyValue_userp, str_userp);
                            //commit the data to save
                            editor_userdetails.commit();

                        }
                        catch (Exception e)
                        {
                            progressDoalog.dismiss();
                        }

                    }
                    else
                    {
                        Toast.makeText(mContext, class_loginresponse.getStatuscode(), Toast.LENGTH_SHORT).show();
                        progressDoalog.dismiss();
                    }
                }
                else
                {
                    // A non-2xx reply is only logged: nothing is stored and the user sees no
                    // message.
                    progressDoalog.dismiss();
                    Log.e("error message", "login failed");
                }

            }

            ////failure response
            @Override
            public void onFailure(Call call, Throwable t)
            {
                // Network or conversion failures close the spinner without reporting the
                // Throwable.
                progressDoalog.dismiss();
            }
        });
    }
}
