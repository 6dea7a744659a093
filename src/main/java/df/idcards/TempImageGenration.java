/*
 * Shows a card preview built from intent extras: a photo URI, logo and barcode bytes, text fields
 * and a whitespace-separated duration. It captures the card layout as bitmaps, uploads them, then
 * hands a file to a print driver. The print button runs saveBitMap, which sets pictureFile and
 * idCardImgEncodedString, and then PrintClick, which reads them. PrintClick sends two Retrofit
 * uploads, and a matching reply to the photo upload starts PrintCard, which copies the picture to
 * a fixed file and launches the driver intent. SaveClick, saveIdCard and renderIdCard render the
 * card in other sizes; renderIdCard reads the *_print fields that onCreate fills.
 */
package df.idcards;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import df.magicarddriverexample.Intents;
import df.magicarddriverexample.WorkingDialog;
import df.module.Img;
import df.module.SubmitIdCardResponse;
import df.module.SubmitIdCard_module;
import df.networking.Apis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TempImageGenration extends AppCompatActivity {
    /**
     * Logo bitmap decoded from the logo extra in onCreate; it stays null when that extra is
     * absent.
     */
    Bitmap companylogo_bp_print;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001;
    /**
     * Copies of the intent text taken in onCreate for renderIdCard, which reads these fields
     * rather than its arguments. Register number, mobile, blood group and cohort carry the same
     * leading space as the on-screen text; the to-date does not.
     */
    String str_fromdate_print,str_todate_print,str_studentname_print,str_cohort_print,str_address_print,str_regno_print,str_mobileno_print,str_bloodgp_print;
    private WorkingDialog mWorkingDialog;
    private static final int REQUEST_WRITE_STORAGE =1;
    /**
     * Passed as-is to Intents.getDriverIntent when PrintCard builds the driver intent.
     */
    private static final String APPLICATION_ID = "hello world!";
    /**
     * Photo URI parsed from the "image_uri" extra; callmethod hands it to renderIdCard. It stays
     * null when the extra is missing.
     */
    private Uri final_uri;
    private Uri imageUri;
    private Button btn_save;
    private ProgressBar progressBar;
    TextView progressbartext_tv,title_tv;
    ImageView studentphotoborder_iv;
    LinearLayout duration_ll;
    /**
     * Base64 PNG of the unrotated card, written by saveBitMap. It stays null until that method
     * runs, and PrintClick puts it into its upload map.
     */
    private String idCardImgEncodedString =null;
    private String extendedCardSize="";
    private String filePath;
    private File unRotatedImagePath;
    public static final String sharedpreferencebook_token = "sharedpreferencebook_token";
    public static final String KeyValue_token = "KeyValue_token";
    /**
     * The token is read once in onCreate, trimmed, and defaults to an empty string; PrintClick
     * prefixes it with "Bearer ".
     */
    SharedPreferences sharedpreferencebook_token_Obj;
    String str_tokenfromprefrence;
    Context context;
    /**
     * When non-null, onRequestPermissionsResult clicks this view after a grant so the action that
     * needed the permission runs again.
     */
    private View permissionView;
    /**
     * Root of the card layout; saveBitMap and SaveClick both capture it.
     */
    RelativeLayout savingLayout;
    /**
     * Request code shared by PrintCard's permission request and the matching case in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION =14 ;
    /**
     * Rotated PNG written by saveBitMap. PrintClick calls toString on it, so saveBitMap must run
     * first or PrintClick throws a NullPointerException.
     */
    private File pictureFile;
    private ProgressDialog pd;
    /**
     * Path of pictureFile. PrintCard copies it into filePath and uses it as the source of the
     * driver file.
     */
    private String picString;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_main);
        pd = new ProgressDialog(TempImageGenration.this);
        btn_save=findViewById(R.id.save);
        title_tv=findViewById(R.id.title_tv);
        savingLayout = findViewById(R.id.idForSaving);
        duration_ll = findViewById(R.id.duration_ll);

        // Both spans use the same colour; Html.fromHtml turns the font tags into styled text for
        // the title.
        String initString = "<font color=#10944c>Bright</font>" + "<font color=#10944c> Academy</font>";
        title_tv.setText(Html.fromHtml(initString));
        sharedpreferencebook_token_Obj = getSharedPreferences(sharedpreferencebook_token, Context.MODE_PRIVATE);
        str_tokenfromprefrence = sharedpreferencebook_token_Obj.getString(KeyValue_token,"").trim();
        context= TempImageGenration.this;
        try {
            // Both branches run the same steps, so the SDK level does not change how the photo is
            // shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ImageView imv = findViewById(R.id.img_personPhoto);
                String str_imageuri = getIntent().getStringExtra("image_uri");
                // Without the extra, only a "null" toast appears, final_uri stays null and the
                // photo view keeps its layout content.
                if (str_imageuri != null) {
                   Uri myUri = Uri.parse(str_imageuri);
                    imv.setImageURI(myUri);
                    final_uri=myUri;
                    studentphotoborder_iv = imv;
                    imv.setBackgroundResource(R.drawable.for_backgroud2);
                    Log.e("this is called","called-1");
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }else{
                ImageView imv = findViewById(R.id.img_personPhoto);
                String str_imageuri = getIntent().getStringExtra("image_uri");
                if (str_imageuri != null) {
                    Uri myUri = Uri.parse(str_imageuri);
                    imv.setImageURI(myUri);
                    final_uri=myUri;
                    studentphotoborder_iv = imv;
                    imv.setBackgroundResource(R.drawable.for_backgroud2);
                    Log.e("this is called","called-2");
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            Log.e("errorimageset",e.toString());
        }
        // The extra key is a string resource. BitmapFactory returns null for bytes it can't
        // decode, which leaves the view empty and companylogo_bp_print null.
        if(getIntent().hasExtra(getString(R.string.txtfellowshipLog)))
        {
            ImageView imv = findViewById(R.id.img_fellowshipLogo);
            byte[] byteArray = getIntent().getByteArrayExtra(getString(R.string.txtfellowshipLog));
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            imv.setImageBitmap(bitmap);
            companylogo_bp_print=bitmap;
        }
        // The barcode is only shown; unlike the logo, it is not kept in a field.
        if(getIntent().hasExtra(getString(R.string.txtbarcode)))
        {
            ImageView imv =  findViewById(R.id.img_barcode);
            byte[] byteArray = getIntent().getByteArrayExtra(getString(R.string.txtbarcode));
            Bitmap barcodebitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            imv.setImageBitmap(barcodebitmap);
        }

        TextView txt_studentName = findViewById(R.id.txt_studentName);
        TextView txt_regNo = findViewById(R.id.txt_regNo);
        TextView txt_mobileNo = findViewById(R.id.txt_mobileNo);
        TextView txt_bloodGroup = findViewById(R.id.txt_bloodGroup);
        TextView txt_bloodGroup_label = findViewById(R.id.txt_bloodGrouplabel);
        TextView txt_cohortName = findViewById(R.id.txt_cohortName);
        TextView txt_fromDuration = findViewById(R.id.txt_fromDuration);
        TextView txt_To = findViewById(R.id.txt_To);
        TextView txt_ToDuration = findViewById(R.id.txt_ToDuration);
        TextView txt_address = findViewById(R.id.txt_address);

        txt_studentName.setText(getIntent().getStringExtra(getString(R.string.txtstudentName)));
        // The leading space separates each value from its label; the *_print copies below repeat
        // it so renderIdCard prints the same text.
        txt_regNo.setText(" "+getIntent().getStringExtra(getString(R.string.txtregisterNumber)));
        txt_mobileNo.setText(" "+getIntent().getStringExtra(getString(R.string.txtmobileNumber)));
        txt_bloodGroup.setText(" "+getIntent().getStringExtra(getString(R.string.txtbloodGrp)));
        txt_cohortName.setText(" "+getIntent().getStringExtra(getString(R.string.txtcohortName)));

        // The duration extra must not be null and must hold at least three whitespace-separated
        // tokens. Index 0 is the from-value and index 2 the to-value; for "X - Y" the split gives
        // ["X", "-", "Y"], so from is "X" and to is "Y". Fewer tokens throw
        // ArrayIndexOutOfBoundsException.
        String txtCohortDuration =getIntent().getStringExtra(getString(R.string.txtcohortDurationFromTo));
        String[] cohortDurationData = txtCohortDuration.split("\\s+");

        str_studentname_print=getIntent().getStringExtra(getString(R.string.txtstudentName));
        str_regno_print=" "+getIntent().getStringExtra(getString(R.string.txtregisterNumber));
        str_mobileno_print=" "+getIntent().getStringExtra(getString(R.string.txtmobileNumber));
        str_bloodgp_print=" "+getIntent().getStringExtra(getString(R.string.txtbloodGrp));
        str_cohort_print=" "+getIntent().getStringExtra(getString(R.string.txtcohortName));

        if(getIntent().getStringExtra(getString(R.string.txtbloodGrp)).isEmpty())
        {
        }
        String str_fromDate = cohortDurationData[0];
        String str_ToDate = cohortDurationData[2];

        txt_fromDuration.setText(" "+str_fromDate);
        str_fromdate_print=" "+str_fromDate;


        // " To " is set only when both ends are non-empty; otherwise txt_To keeps whatever text
        // the layout gives it.
        if(str_fromDate.length()!=0 && str_ToDate.length()!=0)
        {
            txt_To.setText(" To ");
        }

        txt_ToDuration.setText(str_ToDate);
        str_todate_print=str_ToDate;
        // Both branches set VISIBLE, so a "0" to "0" duration row is shown as well.
        if(str_fromDate.equalsIgnoreCase("0") && str_ToDate.equalsIgnoreCase("0")) {
            duration_ll.setVisibility(View.VISIBLE);
        }
        else{
        duration_ll.setVisibility(View.VISIBLE);
        }
        txt_address.setText(getIntent().getStringExtra(getString(R.string.txtstudentAddress)));
        str_address_print=getIntent().getStringExtra(getString(R.string.txtstudentAddress));
        Log.e("address",txt_address.getText().toString());

        Button btn_print_single = findViewById(R.id.btn_print_single);
        // Both steps run in order on the UI thread: saveBitMap sets pictureFile and
        // idCardImgEncodedString, which PrintClick reads straight away.
        btn_print_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitMap(TempImageGenration.this, savingLayout);
                PrintClick();
            }
        });
    }

    /**
     * Bound from the layout as a click handler. The capture is delayed 4000 ms after the progress
     * views appear, then the layout is drawn at up to 8x scale and saved through MediaStore.
     */
    public void SaveClick(View view) {
        progressBar = findViewById(R.id.progressBar);
        progressbartext_tv = findViewById(R.id.progressbartext_tv);
        progressBar.setVisibility(View.VISIBLE);
        progressbartext_tv.setVisibility(View.VISIBLE);

        // A Handler created with no arguments posts to this thread's looper, so the capture below
        // runs on the UI thread where the views can be drawn.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Boolean saved = false;
                // A scale of 8 makes the bitmap 64 times the view's pixel count; a 300 x 500 px
                // view becomes 2400 x 4000 px, about 38 MB in ARGB_8888. getScaledBitmapFromView
                // lowers the scale for a larger view.
                Bitmap bitmap = getScaledBitmapFromView(savingLayout,8);
                // The bitmap is handed straight to saveBitmapImage, and the progress views are
                // hidden again after the call on every path.
                saveBitmapImage(bitmap);
                progressBar.setVisibility(View.GONE);
                progressbartext_tv.setVisibility(View.GONE);

                if (!saved) {
                    Log.e("TAG", "Oops! Image could not be saved.");
                }
            }
        }, 4000);



    }


    public void PrintClick()
    {
        // Reading pictureFile here requires an earlier saveBitMap call in the same click.
        picString = pictureFile.toString();
        Log.i("TAG", "picString" + picString);


        // Entries are stored under resource-string keys. The lookups further down use the literal
        // keys "idCardImage" and "student_photo", so they only find these entries when those
        // resources hold exactly that text; a missing entry makes toString throw.
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put(getString(R.string.txtapplicationId),getIntent().getStringExtra("applicationId"));
        hashmap.put(getString(R.string.txtStudentPhoto), getIntent().getStringExtra("student_photo"));
        hashmap.put(getString(R.string.txtencodedStringBarcode),getIntent().getStringExtra("encodedStringBarcode"));
        hashmap.put(getString(R.string.txtidCardImage),idCardImgEncodedString);


        // The student id defaults to an empty string and becomes part of both upload names, e.g.
        // "IDCard42.png" and "Prof42.png" for id 42.
        SharedPreferences sharedPref_studentID = getSharedPreferences("studentID", Context.MODE_PRIVATE);
        String str_studentId=sharedPref_studentID.getString("studId", "");

        Img class_image_object=new Img();
        class_image_object.setContentType("image/png");
        class_image_object.setName("IDCard" + str_studentId + ".png");
        class_image_object.setData(hashmap.get("idCardImage").toString());
        String token="Bearer "+str_tokenfromprefrence;

        SubmitIdCard_module class_idcard_submit= new SubmitIdCard_module();
        class_idcard_submit.setImg(class_image_object);
        class_idcard_submit.setStudId(str_studentId);
        class_idcard_submit.setPicTyp("IDCARD");

        // The card-image upload is asynchronous and its reply is only logged. It runs alongside
        // the photo upload below, and printing waits on the photo reply alone.
        Call<SubmitIdCardResponse> call = Apis.getApi().submitIdCard(token,class_idcard_submit);

        Log.e("call",call.request().toString());
        call.enqueue(new Callback<SubmitIdCardResponse>() {

            @Override
            public void onResponse(Call<SubmitIdCardResponse> call, Response<SubmitIdCardResponse> response) {
                SubmitIdCardResponse idCardResponse = response.body();
                Log.e("Response1=", response.toString());
                // response.body() is null for non-2xx responses.
                if (idCardResponse != null) {
                    Log.i("tag", "module ID card Image=" + idCardResponse.getMessage());
                }


            }

            @Override
            public void onFailure(Call<SubmitIdCardResponse> call, Throwable t) {
                Log.d("Error", t.getMessage());

            }

        });



        // The second upload sends the "student_photo" extra as the image data, tagged PHOTOIMG.
        Img class_photo_object=new Img();
        class_photo_object.setContentType("image/png");
        class_photo_object.setName("Prof" + str_studentId + ".png");
        class_photo_object.setData(hashmap.get("student_photo").toString());

        SubmitIdCard_module class_photo_submit= new SubmitIdCard_module();
        class_photo_submit.setImg(class_photo_object);
        class_photo_submit.setStudId(str_studentId);
        class_photo_submit.setPicTyp("PHOTOIMG");

        Call<SubmitIdCardResponse> photoCall = Apis.getApi().submitIdCard(token,class_photo_submit);


        photoCall.enqueue(new Callback<SubmitIdCardResponse>() {

            @Override
            public void onResponse(Call<SubmitIdCardResponse> call, Response<SubmitIdCardResponse> response) {
                SubmitIdCardResponse submitIdCardResponse = response.body();
                Log.e("Response1=", response.toString());
                if (submitIdCardResponse != null) {
                    Log.i("tag", " module student photo=" + submitIdCardResponse.getMessage());
                }

                // Printing starts only when the server message matches this exact text; any other
                // message, including a differently worded success, or a non-2xx reply with no body
                // shows the save error.
                if (submitIdCardResponse != null && submitIdCardResponse.getMessage().equals("Upload image successfully.."))
                {
                    // A new dialog is created before each print because PrintCard.onPreExecute
                    // shows this field and onPostExecute dismisses it.
                    mWorkingDialog = new WorkingDialog();
                    new PrintCard().execute(PrintMode.PRINT_SINGLE);

                } else {

                    Toast.makeText(TempImageGenration.this, getString(R.string.txtErrorWhileSaving), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onFailure(Call<SubmitIdCardResponse> call, Throwable t) {
                Log.d("Error", t.getMessage());

            }

        });

    }
    /**
     * Sends the four map values to a SOAP service through ksoap2 and blocks until it replies, so
     * it must run off the main thread; SaveIdDetails.doInBackground calls it. Any exception,
     * including a reply that is not a SoapObject, is logged and returns null.
     */
    public SoapObject setAllStudentDetails( final HashMap<String, Object> studentDetails)
    {
        SoapObject soapResponse = null;
        final String METHOD_NAME = getString(R.string.txtUpdateStudentId);
        final String SOAP_ACTION = getString(R.string.txtsoapUpdateStudentId);
        final String MAIN_NAMESPACE = getString(R.string.txtMainNamespace1);
        final String URL = getString(R.string.txtUrl11);
        try {
            final SoapObject request = new SoapObject(MAIN_NAMESPACE, METHOD_NAME);
            request.addProperty(getString(R.string.txtApplicationNo), (String) studentDetails.get("applicationId"));
            request.addProperty(getString(R.string.txtOstudentPhoto), (String) studentDetails.get("student_photo"));
            request.addProperty(getString(R.string.txtStudentIdCard), (String) studentDetails.get("idCardImage"));
            request.addProperty(getString(R.string.txtStudentBarcode), (String) studentDetails.get("encodedStringBarcode"));

            Log.d("student photo is", (String) studentDetails.get("student_photo"));

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Setting dotNet makes ksoap2 encode the body in the style that .NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                soapResponse = (SoapObject) envelope.getResponse();
                Log.i("soap response" , soapResponse.toString());
            } catch (Exception e) {

                Log.e("request fail", "> " + e.getMessage().toString());
            }

        }catch (Exception e)
        {
            Log.d("exception outside", e.getMessage().toString());
        }


        return soapResponse;
    }
    /**
     * Picks the driver action: PRINT_SILENT maps to the batch-print intent, PRINT_SINGLE to the
     * normal print intent.
     */
    private enum PrintMode {
        PRINT_SINGLE,
        PRINT_SILENT,
    }
    /**
     * Prints off the UI thread in three steps. onPreExecute checks the storage permission,
     * doInBackground builds the driver intent and copies the card file, and onPostExecute attaches
     * the file paths and starts the driver.
     */
    private class PrintCard extends AsyncTask<PrintMode, Void, Intent> {
        private PrintMode mPrintMode;
        /**
         * Both front-layer paths end up pointing to the same copied file, because
         * saveRawFileToDisk always writes to one fixed name.
         */
        private String mCardFrontColour;
        private String mCardFrontResin;

        @Override
        protected void onPreExecute() {

            // Without the permission, the rationale dialog's buttons have no listeners, so only
            // the else branch actually requests it. cancel(true) stops the task before
            // doInBackground and onPostExecute, so the user must start printing again after
            // granting.
            if (ContextCompat.checkSelfPermission(TempImageGenration.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(TempImageGenration.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TempImageGenration.this);
                    builder.setMessage(TempImageGenration.this.getString(R.string.txtStorage));
                    builder.setNegativeButton(R.string.txtCancel, null);
                    builder.setPositiveButton(R.string.txtOk, null);
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(TempImageGenration.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
                }
                cancel(true);
            } else {
                mWorkingDialog.show(getFragmentManager(), getClass().toString());
            }
        }

        @Override
        protected Intent doInBackground(PrintMode... params) {
            mPrintMode = params[0];
            // A null intent is reported in onPostExecute as the driver not being installed.
            Intent intent = Intents.getDriverIntent(mPrintMode == PrintMode.PRINT_SILENT ? Intents.DRIVER_INTENT_BATCH_PRINT : Intents.DRIVER_INTENT_PRINT, APPLICATION_ID, getPackageManager());
            if (mPrintMode == null || intent == null) {
                return null;
            }
            try {
                TempImageGenration.this.filePath = picString;

                // Both calls copy the same source into the same destination; the second deletes
                // and rewrites the first copy, and both return the same path.
                mCardFrontColour = saveRawFileToDisk(filePath);
                mCardFrontResin = saveRawFileToDisk(filePath);
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{mCardFrontColour, mCardFrontResin}, null, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return intent;
        }

        @Override
        protected void onPostExecute(Intent intent) {
            if (intent == null) {
                mWorkingDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.txtDriverNotInstalled), Toast.LENGTH_LONG).show();
                return;
            }
            // The driver receives the copied file's absolute path under both the colour and the
            // resin extras.
            intent.putExtra(Intents.DRIVER_EXTRA_FILEPATH, mCardFrontColour);
            intent.putExtra(Intents.DRIVER_EXTRA_FILEPATH_RESIN, mCardFrontResin);
            mWorkingDialog.dismiss();
            startActivity(intent);
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class SaveIdDetails extends AsyncTask<HashMap<String, Object>, Integer, String> {
        private Context context;
        protected SaveIdDetails( Context mContext) {
            context=mContext;
        }

        @Override
        protected void onPreExecute() {

        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(HashMap<String, Object>... hashmap) {

            HashMap<String, Object> studentDetails=hashmap[0];

            SoapObject studentDetailsResponse = setAllStudentDetails(studentDetails);

            // A null SOAP response from setAllStudentDetails means the request failed.
            if (studentDetailsResponse == null) {
                return getString(R.string.txtError);
            }
            // The status is read from the first property of the response. A reply without that
            // shape throws here, inside the background thread.
            SoapObject updateResult = (SoapObject) studentDetailsResponse.getProperty(0);
            SoapPrimitive S_Status=(SoapPrimitive)updateResult.getProperty(getString(R.string.txtStatus));

            String str_status = S_Status.toString();

            // Uses contains, so any status text that includes the resource text counts as success.
            if (str_status.contains(getString(R.string.txtSucess)))
            {
                return getString(R.string.txtSuccess);
            } else {
                return getString(R.string.txtError);
            }

        }

        @SuppressLint("WrongViewCast")
        @Override
        protected void onPostExecute(String result) {

            // progressBar is only looked up in SaveClick, so it must have run first or this line
            // throws.
            progressBar.setVisibility(View.GONE);


            if (result.equals(getString(R.string.txtSuccess))) {

                mWorkingDialog = new WorkingDialog();
                new PrintCard().execute(PrintMode.PRINT_SINGLE);

            } else {

                Toast.makeText(TempImageGenration.this, getString(R.string.txtErrorWhileSaving), Toast.LENGTH_LONG).show();
            }
        }
    }

/**
 * Captures the view at its on-screen size and rotates it 90 degrees, so a 300 x 500 px card
 * becomes 500 x 300. The rotated PNG goes to pictureFile in the storage root under a time-stamped
 * name. The unrotated bitmap is Base64-encoded for upload and also copied into the IdCardImaged
 * folder.
 */
private File saveBitMap(Context context, View drawView){

    try{
        String filename = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + getString(R.string.txtIdCardImage)
                    + System.currentTimeMillis() + getString(R.string.txtjpg);

            pictureFile = new File(filename);
            Bitmap bitmap = getBitmapFromView(drawView);

        Matrix matrix = new Matrix();
        matrix.postRotate(90);
         // Passing filter=true smooths the pixels during the transform; a 90-degree turn swaps
         // width and height.
         Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            try {
                pictureFile.createNewFile();

                    FileOutputStream oStream = new FileOutputStream(pictureFile);
                    rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
                oStream.flush();
                oStream.close();

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream .toByteArray();
                // Base64.DEFAULT inserts line breaks into the output, and the string is uploaded
                // with them.
                idCardImgEncodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
                byteArrayOutputStream .flush();
                byteArrayOutputStream .close();

                File imageFileFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"IdCardImaged");
                if (!imageFileFolder.exists()) {
                    boolean directoryResult = imageFileFolder.mkdirs();
                    Log.e("TAG", " save the image" + directoryResult);

                    // If the folder can't be made, the method returns null, but pictureFile and
                    // idCardImgEncodedString are already set from the steps above.
                    if (!directoryResult) {
                        Log.e("TAG", "Can't create directory to save the image");
                        return null;
                    }

                }
                // A missing "applicationId" or "studentName" extra becomes the text "null" in the
                // file name, because Java string concatenation turns null into "null".
                String unrotatedfilename = imageFileFolder.getPath() + File.separator
                        + getIntent().getStringExtra("applicationId")+"_"+getIntent().getStringExtra("studentName")+ ".jpg";
                unRotatedImagePath = new File(unrotatedfilename);
                unRotatedImagePath.createNewFile();
                Log.e("fileoutputstream","fileoutputstream");
                FileOutputStream oStream2 = new FileOutputStream(unRotatedImagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream2);
                oStream2.flush();
                oStream2.close();

            } catch (IOException ioe) {
                ioe.printStackTrace();
                Log.e("error", String.valueOf(ioe));
                Log.e("TAG", "There was an issue saving the image.");
            }

    }catch (Exception e){
        // Any other failure is shown as a toast, and the method still goes on to scan pictureFile.
        Toast.makeText(this, String.valueOf(e), Toast.LENGTH_LONG).show();
    }

        scanGallery(context, pictureFile.getAbsolutePath());
        Log.e("TAG", "pictureFile"+pictureFile.getAbsolutePath());
        return pictureFile;

}
    private Bitmap getBitmapFromView(View view) {
        // The bitmap matches the view's laid-out size; a view that has not been laid out has a
        // size of 0, and createBitmap then throws.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }else{
            // White fill only when the view has no background drawable, so a transparent card
            // saves on white rather than on transparent pixels.
            canvas. drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    private Bitmap getScaledBitmapFromView(View view, int scale) {
        // No guard for a view that has not been laid out yet: a width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        // The scale is lowered for a large view, so the bitmap (4 bytes a pixel) stays within the
        // 100 MB that Android draws at most and a screen-sized card doesn't run out of memory.
        scale = Math.min(scale, (int) Math.sqrt(100 * 1024 * 1024 / 4.0 / view.getWidth() / view.getHeight()));
        int width = view.getWidth() * scale;
        int height = view.getHeight() * scale;

        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);

        // Apply scaling to canvas
        canvas.scale(scale, scale);

        // Draw background if present
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // Draw the view
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * The scan runs asynchronously and its completion callback does nothing, so the file may not
     * yet be indexed when this returns.
     */
    private void scanGallery(Context c, String path) {
        try {
            MediaScannerConnection.scanFile(c, new String[]{path},null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path,Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }
    /**
     * Copies the file into the storage root under a fixed name from resources, deleting any
     * earlier copy first, and returns the new file's absolute path. The loop stops when read
     * returns -1 at end of stream. Each call overwrites the previous copy.
     */
    private String saveRawFileToDisk(String rawImagePath) throws IOException {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File file = new File(extStorageDirectory, getString(R.string.txtFileName));
        if (file.exists()) {
            file.delete();
        }
        InputStream in = new FileInputStream(rawImagePath);
        OutputStream out = new FileOutputStream(file.getAbsolutePath());
        byte[] buff = new byte[1024];
        int read = 0;
        try {
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // grantResults can be empty when the request is interrupted, hence the length
                // check before indexing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.txtPermissionGranted), Toast.LENGTH_SHORT).show();
                    if (permissionView != null) {
                        permissionView.callOnClick();
                    }
                }
        }
    }

    /**
     * From Android Q on, it inserts a pending MediaStore row under Pictures/<app name>, writes the
     * PNG through the resolver, then clears IS_PENDING so other apps can see the image. Earlier
     * versions write the millisecond timestamp plus ".png" into a folder on external storage and
     * register the path with a DATA row.
     */
    public void saveBitmapImage(Bitmap bitmap) {
        long timestamp = System.currentTimeMillis();

        // Prepare metadata for saving image
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, timestamp);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
            // While IS_PENDING is set, the half-written image stays hidden from other apps.
            values.put(MediaStore.MediaColumns.IS_PENDING, true);

            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                try {
                    OutputStream outputStream = getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.close(); // Close outputStream if successful
                        } catch (Exception e) {
                            Log.e("Error1", "saveToGallery: ", e);
                        }
                    }

                    // Update IS_PENDING flag
                    values.put(MediaStore.MediaColumns.IS_PENDING, false);
                    // The flag is cleared even when compress failed, so an empty entry can become
                    // visible.
                    getContentResolver().update(uri, values, null, null);
                    // SaveClick hides the progress views again after the save on every path.
                    progressBar.setVisibility(View.GONE);
                    // If SaveClick never looked up these views, the NullPointerException lands in
                    // the catch below and the "Saved..." toast is skipped.
                    progressbartext_tv.setVisibility(View.GONE);
                    Toast.makeText(this, "Saved...", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Log.e("Error2", "saveToGallery: ", e);
                }
            }
        } else {
            // Devices below Android Q (SDK 29) write the file directly
            File imageFileFolder = new File(Environment.getExternalStorageDirectory().toString() + '/' + getString(R.string.app_name));
            if (!imageFileFolder.exists()) {
                imageFileFolder.mkdirs();
            }
            String mImageName = String.valueOf(timestamp) + ".png";
            File imageFile = new File(imageFileFolder, mImageName);

            try {
                OutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close(); // Close outputStream if successful
                } catch (Exception e) {
                    Log.e("Error3", "saveToGallery: ", e);
                }

                values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
                // On this path the row is inserted even when compress failed above.
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Toast.makeText(this, "Saved...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("Error4", "saveToGallery: ", e);
            }
        }
    }

    /**
     * Adds a frame borderWidth px wide on every side: a 100 x 100 photo becomes 112 x 112. The
     * stroke is centred at 3 px, so its 6 px width covers exactly 0 to 6, which meets the photo
     * drawn at offset 6.
     */
    public void drawborder(Context context, ImageView studentphotoborder_iv,Bitmap bmp) {
            if (bmp == null) {
                return;
            }

            int borderWidth = 6;
            int borderColor = Color.BLACK;
            Bitmap  output = Bitmap.createBitmap(bmp.getWidth() + borderWidth * 2, bmp.getHeight() + borderWidth * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bmp, borderWidth, borderWidth, null);

            Paint paint = new Paint();
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(borderWidth / 2f, borderWidth / 2f, output.getWidth() - borderWidth / 2f, output.getHeight() - borderWidth / 2f, paint);

            studentphotoborder_iv.setImageBitmap(output);

    }
    public Bitmap uriToBitmap(Context context, Uri uri) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
                // ImageDecoder returns an immutable bitmap, so callers that need to draw on it
                // must copy it first.
                return ImageDecoder.decodeBitmap(source);
            } else {
                // Use BitmapFactory.decodeStream(inputStream) for older versions
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                try {
                    // decodeStream returns null when the data isn't a decodable image, and the
                    // caller gets that null back.
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Forces the on-screen card layout to exactly 638 x 1004 px and lays it out at the origin,
     * then draws it into a bitmap of that size. The live view keeps these bounds until its parent
     * lays it out again.
     */
    private void saveIdCard() {
        RelativeLayout idCardLayout = findViewById(R.id.idForSaving);

        // Fixed card size in pixels
        int cardWidth = 638;
        int cardHeight = 1004;

        int widthSpec = View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY);
        idCardLayout.measure(widthSpec, heightSpec);
        idCardLayout.layout(0, 0, cardWidth, cardHeight);

        // Create a bitmap with the correct dimensions and draw the layout onto it
        Bitmap bitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = idCardLayout.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        idCardLayout.draw(canvas);

        // Save the bitmap to storage
        saveBitmap(bitmap);
    }

    private void saveBitmap(Bitmap bitmap) {
        try {
            // Specify a directory on the device where the bitmap will be saved
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IDCards");
            if (!storageDir.exists()) storageDir.mkdirs();

            // Create a file with a unique name for saving the ID card image
            File imageFile = new File(storageDir, "ID_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(imageFile);

            // Save the bitmap to the file
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            Toast.makeText(this, "Saved : " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Decodes into ARGB_8888 so the photo keeps full colour; any failure returns null.
     */
    private Bitmap loadPhoto(Uri uri) {
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                return BitmapFactory.decodeStream(is, null, options);
            } finally {
                if (is != null) is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap loadlogo() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.greenlogods);
    }
    /**
     * Inches times DPI, rounded: 3.8 cm at 400 DPI is 3.8 / 2.54 * 400 = 598.4, which rounds to
     * 598 px.
     */
    public static int cmToPx(float cm, int dpi) {
        return Math.round(cm / 2.54f * dpi);
    }
    /**
     * renderIdCard blocks on Glide, which refuses to block on the main thread, so the work runs on
     * CompletableFuture's default pool. The future's value is null on success or the error text
     * for an IOException. Any other exception completes the future exceptionally, and thenAccept
     * then never logs.
     */
    public void callmethod(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CompletableFuture<String> future = CompletableFuture.supplyAsync(() -> {
                try {
                    Bitmap bitmap = renderIdCard(this, final_uri, "ABC", "1234");
                    saveBitmapImage(bitmap);
                    return null;
                } catch (IOException e) {
                    return "Error: " + e.getMessage();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });

            future.thenAccept(response -> Log.d("API", "Response: " + response));
        }
    }
/**
 * Builds a 3.8 x 6.8 cm card at 400 DPI from a freshly inflated print layout, detached from the
 * screen. Text comes from the *_print fields set in onCreate, not from the name and regNo
 * arguments. The photo is loaded synchronously through Glide, so this must not run on the main
 * thread.
 */
public Bitmap renderIdCard(Context context, Uri photoUri, String name, String regNo) throws Exception {
    // Calculate target pixel sizes (400 DPI)
    final int DPI = 400;
    int idWidth   = cmToPx(3.8f,  DPI);
    int idHeight  = cmToPx(6.8f,  DPI);
    int photoSize = cmToPx(1.5f,  DPI);
    int borderPx  = cmToPx(0.1f,  DPI);
    // At 400 DPI the photo is 236 px and the border 16 px, giving a 268 px square.
    photoSize += borderPx * 2;  // Add border on each edge

    // Inflate the layout hierarchy
    View root = LayoutInflater.from(context).inflate(R.layout.print_layout, null);
    ImageView logoImg =  root.findViewById(R.id.companylogo_iv);
    ImageView personPhoto =  root.findViewById(R.id.personphoto_iv);
    TextView customername = root.findViewById(R.id.studentname_tv);
    TextView regno = root.findViewById(R.id.regno_tv);
    TextView regnolabel_tv = root.findViewById(R.id.regnolabel_tv);
    // setTextSize takes sp, which scale with the device's density rather than the 400 DPI target,
    // so label size in the output differs between devices.
    regnolabel_tv.setTextSize(15);
    TextView mobilelabel_tv = root.findViewById(R.id.mobilelabel_tv);
    mobilelabel_tv.setTextSize(15);
    TextView bloodgrouplabel_tv = root.findViewById(R.id.bloodgrouplabel_tv);
    bloodgrouplabel_tv.setTextSize(15);
    TextView cohortlabel_tv = root.findViewById(R.id.cohortlabel_tv);
    cohortlabel_tv.setTextSize(15);
    TextView durationlabel_tv = root.findViewById(R.id.durationlabel_tv);
    durationlabel_tv.setTextSize(13);
    TextView mobileno_tv = root.findViewById(R.id.mobileno_tv);
    TextView bloodgroup_tv = root.findViewById(R.id.bloodgroup_tv);
    TextView cohortname_tv = root.findViewById(R.id.cohortname_tv);
    TextView fromduration_tv = root.findViewById(R.id.fromduration_tv);
    TextView to_tv = root.findViewById(R.id.to_tv);
    TextView toduration_tv = root.findViewById(R.id.toduration_tv);
    TextView address_tv = root.findViewById(R.id.address_tv);

//    for border and format and padding
    ViewGroup.LayoutParams photoParams = personPhoto.getLayoutParams();
    photoParams.width  = photoSize;
    photoParams.height = photoSize;
    personPhoto.setLayoutParams(photoParams);
    // CENTER_CROP fills the square view and trims the longer side of the photo.
    personPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
    personPhoto.setBackgroundResource(R.drawable.for_backgroud2);


    // Bind data
    customername.setText(str_studentname_print);
    customername.setTextSize(18);
    regno.setText(str_regno_print);
    regno.setTextSize(16);
    mobileno_tv.setText(str_mobileno_print);
    mobileno_tv.setTextSize(16);
    bloodgroup_tv.setText(str_bloodgp_print);
    bloodgroup_tv.setTextSize(13);
    cohortname_tv.setText(str_cohort_print);
    cohortname_tv.setTextSize(16);
    fromduration_tv.setText(str_fromdate_print);
    fromduration_tv.setTextSize(14);
    to_tv.setText(" To ");
    to_tv.setTextSize(14);
    toduration_tv.setText(str_todate_print);
    toduration_tv.setTextSize(14);
    address_tv.setText(str_address_print);
    address_tv.setTextSize(14);


    // Load & scale the photo via Glide
    Bitmap photoBmp = Glide
            .with(context)
            .asBitmap()
            .load(photoUri)
            .override(photoSize, photoSize)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .submit()
            .get();
    // Glide decodes to the override size, so the bitmap already fits the 268 px view.
    personPhoto.setImageBitmap(photoBmp);

    // Measure & layout the hierarchy
    root.measure(
            View.MeasureSpec.makeMeasureSpec(idWidth,  View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(idHeight, View.MeasureSpec.EXACTLY)
    );
    // Laying out the detached tree is needed before drawing, since it never gets a layout pass
    // from a window; at 400 DPI the measured size is 598 x 1071 px.
    root.layout(0, 0,
            root.getMeasuredWidth(),
            root.getMeasuredHeight());

    // Verify layout
    Log.d("IDCard", "Photo view size: " + personPhoto.getWidth() + " x " + personPhoto.getHeight());
    Log.d("IDCard", "Photo view padding: L=" + personPhoto.getPaddingLeft() + " R=" + personPhoto.getPaddingRight() + " T=" + personPhoto.getPaddingTop() + " B=" + personPhoto.getPaddingBottom());

    // Render into a 400 DPI bitmap
    Bitmap output = Bitmap.createBitmap(
            root.getMeasuredWidth(),
            root.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888
    );
    Canvas canvas = new Canvas(output);
    // The white fill comes first so transparent parts of the layout come out white rather than
    // transparent.
    canvas.drawColor(Color.WHITE);
    root.draw(canvas);

    return output;
}


}
