/*
 * Shows an ID card built from intent extras, prints it through a card-printer driver app, and can
 * save it to the gallery. The student photo, logo and QR code arrive as encoded image bytes, and
 * the text fields arrive as strings. The print button first runs saveBitMap, which renders
 * savingLayout into pictureFile rotated and into idCardImgEncodedString unrotated. PrintClick then
 * uploads the card and the photo with a bearer token from shared preferences. When the photo
 * upload reports success, PrintCard copies the card file and starts the driver intent.
 * SaveIdDetails and setAllStudentDetails give a SOAP path that also ends in PrintCard.
 */
package df.idcard;

import android.Manifest;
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
import android.graphics.Matrix;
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
import android.view.View;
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

import df.idcards.R;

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
     * Request code sent with requestPermissions in PrintCard.onPreExecute and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION = 14;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1001;
    /**
     * When non-null, it is clicked again after storage permission is granted, so the action the
     * permission check interrupted runs again.
     */
    private View permissionView;
    /**
     * Preferences file holding the login token; onCreate reads KeyValue_token into
     * str_tokenfromprefrence, and PrintClick sends it as "Bearer <token>".
     */
    SharedPreferences sharedpreferencebook_token_Obj;
    public static final String sharedpreferencebook_token = "sharedpreferencebook_token";
    public static final String KeyValue_token = "KeyValue_token";
    String str_tokenfromprefrence = null;
    /**
     * Set by saveBitMap to the rotated card PNG; PrintClick copies its path into picString, which
     * PrintCard hands to saveRawFileToDisk. It stays null until saveBitMap has run.
     */
    private File pictureFile;
    private ProgressDialog pd;
    /**
     * A fresh instance is created right before each PrintCard run; onPreExecute shows it and
     * onPostExecute dismisses it.
     */
    private WorkingDialog mWorkingDialog;
    private Button btn_save;
    /**
     * PRINT_SILENT selects the driver's batch-print action and PRINT_SINGLE the regular print
     * action; the shown code only uses PRINT_SINGLE.
     */
    private enum PrintMode { PRINT_SINGLE, PRINT_SILENT}
    /**
     * Base64 of the unrotated card PNG, filled by saveBitMap and sent as the card image data by
     * PrintClick.
     */
    private String idCardImgEncodedString = null;
    private File unRotatedImagePath;
    /**
     * Passed to Intents.getDriverIntent as the application identifier when the driver intent is
     * built.
     */
    private static final String APPLICATION_ID = "hello world!"; //Leave this as is!

    /**
     * filePath is set from picString inside PrintCard.doInBackground, and picString is set from
     * pictureFile in PrintClick.
     */
    private String filePath, picString;
    private ProgressBar progressBar;
    RelativeLayout savingLayout;
    LinearLayout duration_ll;
    TextView title_tv;
    private String extendedCardSize = "";



    private static final int REQUEST_WRITE_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies idForSaving, the card view that getBitmapFromView later renders for
        // saving and printing.
        setContentView(R.layout.content_main);



        pd = new ProgressDialog(this);
        btn_save = findViewById(R.id.save);

        title_tv = findViewById(R.id.title_tv);
        savingLayout = findViewById(R.id.idForSaving);
        duration_ll = findViewById(R.id.duration_ll);


        String colored = "<font color=#10944c>Brightpath</font>"
                + "<font color=#10944c> Training</font>";

        // Html.fromHtml turns the font tags into coloured spans on the title.
        title_tv.setText(Html.fromHtml(colored));


        //sharedpreferencebook  Shared preference
        sharedpreferencebook_token_Obj = getSharedPreferences(sharedpreferencebook_token, Context.MODE_PRIVATE);
        //Get the Token
        str_tokenfromprefrence = sharedpreferencebook_token_Obj.getString(KeyValue_token, "").trim();


        //working on student photo

        if (getIntent().hasExtra(getString(R.string.txtPersonPhoto))) {
            // Each image extra is a byte array decoded with BitmapFactory; the array is fetched
            // twice, once for the data and once for its length.
            ImageView imv = findViewById(R.id.img_personPhoto);
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra(getString(R.string.txtPersonPhoto)),
                    0,
                    getIntent().getByteArrayExtra(getString(R.string.txtPersonPhoto)).length
            );
            imv.setImageBitmap(bitmap);

            // Width and height are only logged here; the card layout decides the displayed size.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            Log.e("tag", "width=" + width + "height=" + height);
        }

        //working on College logo
        if (getIntent().hasExtra(getString(R.string.txtfellowshipLog))) {
            ImageView imv = findViewById(R.id.img_fellowshipLogo);
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra(getString(R.string.txtfellowshipLog)),
                    0,
                    getIntent().getByteArrayExtra(getString(R.string.txtfellowshipLog)).length
            );
            imv.setImageBitmap(bitmap);
        }

        //Working on QR Code
        if (getIntent().hasExtra(getString(R.string.txtbarcode))) {
            ImageView imv = findViewById(R.id.img_barcode);

            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra(getString(R.string.txtbarcode)),
                    0,
                    getIntent().getByteArrayExtra(getString(R.string.txtbarcode)).length
            );
            imv.setImageBitmap(bitmap);
        }

        //Student name, reg no, mobile, blood group, cohort, duration, address
        TextView txt_studentName = findViewById(R.id.txt_studentName);
        TextView txt_regNo = findViewById(R.id.txt_regNo);
        TextView txt_mobileNo = findViewById(R.id.txt_mobileNo);
        TextView txt_bloodGroup = findViewById(R.id.txt_bloodGroup);
        TextView txt_cohortName = findViewById(R.id.txt_cohortName);
        TextView txt_fromDuration = findViewById(R.id.txt_fromDuration);
        TextView txt_To = findViewById(R.id.txt_To);
        TextView txt_ToDuration = findViewById(R.id.txt_ToDuration);
        TextView txt_address = findViewById(R.id.txt_address);

        txt_studentName.setText(getIntent().getStringExtra(getString(R.string.txtstudentName)));
        txt_regNo.setText(getIntent().getStringExtra(getString(R.string.txtregisterNumber)));
        txt_mobileNo.setText(getIntent().getStringExtra(getString(R.string.txtmobileNumber)));
        txt_bloodGroup.setText(getIntent().getStringExtra(getString(R.string.txtbloodGrp)));
        txt_cohortName.setText(getIntent().getStringExtra(getString(R.string.txtcohortName)));

        //Cohort duration
        String cohortduration = getIntent().getStringExtra(getString(R.string.txtcohortDurationFromTo));
        // The duration extra is split on runs of whitespace and words 0 and 2 are used, so "A to
        // B" gives from "A" and To "B". A missing extra, or fewer than three words, throws here.
        String[] duration = cohortduration.split("\\s+");
        String from = duration[0];
        String To = duration[2];

        txt_fromDuration.setText(from);

        // The " To " separator is shown only when both ends are non-empty.
        if(from.length()!=0&&To.length()!=0){
            txt_To.setText(" To ");
        }
        txt_ToDuration.setText(To);

        // A "0" at either end only shrinks the cohort name to size 12; the duration row is made
        // visible in both branches.
        if (from.equalsIgnoreCase("0")||To.equalsIgnoreCase("0"))
        {
            duration_ll.setVisibility(View.VISIBLE);
            txt_cohortName.setTextSize(12);
        }
        else{
            duration_ll.setVisibility(View.VISIBLE);
        }

        // Address
        txt_address.setText(getIntent().getStringExtra(getString(R.string.txtstudentAddress)));
        Log.e("address", txt_address.getText().toString());

        // saveBitMap runs before PrintClick, both synchronously on the UI thread, because
        // PrintClick reads pictureFile and idCardImgEncodedString, which saveBitMap sets.
        Button btn_print_single = findViewById(R.id.btn_print_single);
        btn_print_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitMap(TempImageGenration.this, savingLayout);
                PrintClick();
            }
        });


    }


    /**
     * Takes a View so it can serve as a click handler. Rendering and the gallery save are posted
     * to run 1000 ms later on the main thread. postDelayed returns at once, so the bar is hidden
     * and the toast is shown before the delayed save runs.
     */
    public void SaveClick(View view) {

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = getBitmapFromView(savingLayout);              //creating bitmap from layout
                saveBitmapImage(bitmap);              //saving bitmap to the gallery

                if(true) {
                    Log.e("TAG", "Oops! Image could not be saved.");
                }
            }
        }, 1000);

        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Image Saved in Gallery", Toast.LENGTH_LONG).show();

    }

    /**
     * Throws a NullPointerException if pictureFile is still null, that is, if saveBitMap has not
     * run. The map is filled with keys read from string resources but later read with the literal
     * keys "idCardImage" and "student_photo". Those resources must equal the literals, or get
     * returns null and toString throws.
     */
    public void PrintClick() {

        //Path for print

        picString = pictureFile.toString();
        Log.i("TAG", "picString" + picString);

        //Save Card ID
        HashMap<String, Object> hashmap = new HashMap<>();
        hashmap.put(getString(R.string.txtapplicationId), getIntent().getStringExtra("applicationId"));
        hashmap.put(getString(R.string.txtStudentPhoto), getIntent().getStringExtra("student_photo"));
        hashmap.put(getString(R.string.txtencodedStringBarcode), getIntent().getStringExtra("encodedStringBarcode"));
        hashmap.put(getString(R.string.txtidCardImage), idCardImgEncodedString);


        // The student id defaults to empty and names both uploads. For example, id "42" gives
        // "IDCard42.png" and "Prof42.png".
        SharedPreferences auth_sharedPreferences = getSharedPreferences("studentID", Context.MODE_PRIVATE);
        String str_studid = auth_sharedPreferences.getString("studId", "");

        Img class_image_object = new Img();
        class_image_object.setContentType("image/png");
        class_image_object.setName("IDCard"+str_studid+ ".png");
        class_image_object.setData(hashmap.get("idCardImage").toString());

        String auth_token = "Bearer " + str_tokenfromprefrence;
        SubmitIdCard_module request = new SubmitIdCard_module();
        request.setImg(class_image_object);
        request.setStudId(str_studid);
        request.setPicTyp("IDCARD");

        // The card upload and the photo upload are enqueued independently, so their callbacks may
        // arrive in either order. Only the card upload's message is logged; it does not affect
        // printing.
        Call<SubmitIdCardResponse> call = Apis.getApi().submitIdCard(auth_token, request);

        Log.e("call", call.request().toString());
        call.enqueue(new Callback<SubmitIdCardResponse>() {
            @Override
            public void onResponse(Call<SubmitIdCardResponse> call, Response<SubmitIdCardResponse> response) {
                SubmitIdCardResponse idCardResponse = response.body();

                Log.e("Response1=", response.toString());
                // response.body() is null on a non-2xx reply.
                if (idCardResponse != null) {
                    Log.i("tag", "module ID card Image=" + idCardResponse.getMessage());
                }

            }

            @Override
            public void onFailure(Call<SubmitIdCardResponse> call, Throwable t) {
                Log.d("Error", t.getMessage());
            }
        });

        //save Student photo
        Img class_photo_object = new Img();
        class_photo_object.setContentType("image/png");
        class_photo_object.setName("Prof" + str_studid + ".png");
        // The photo is sent as the "student_photo" string extra exactly as received, with no
        // re-encoding.
        class_photo_object.setData(hashmap.get("student_photo").toString());

        SubmitIdCard_module photoRequest = new SubmitIdCard_module();
        photoRequest.setImg(class_photo_object);
        photoRequest.setStudId(str_studid);
        // The same endpoint and token serve both uploads; picTyp "IDCARD" versus "PHOTOIMG" tells
        // them apart.
        photoRequest.setPicTyp("PHOTOIMG");

        Call<SubmitIdCardResponse> photoCall = Apis.getApi().submitIdCard(auth_token, photoRequest);

        photoCall.enqueue(new Callback<SubmitIdCardResponse>() {
            @Override
            public void onResponse(Call<SubmitIdCardResponse> call, Response<SubmitIdCardResponse> response) {
                SubmitIdCardResponse submitIdCardResponse = response.body();

                Log.e("Response1=", response.toString());
                if (submitIdCardResponse != null) {
                    Log.i("tag", " module student photo=" + submitIdCardResponse.getMessage());
                }
                // Printing depends on an exact match with this server message text, trailing dots
                // included; a non-2xx reply has no body and shows the save error.
                if (submitIdCardResponse != null && submitIdCardResponse.getMessage().equals("Upload image successfully..")) {
                    // A new dialog is created because PrintCard shows and dismisses whatever
                    // mWorkingDialog holds at that moment.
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
     * Sends the four student fields as a SOAP 1.1 request to the URL and action read from
     * resources, and returns the response object. Any exception is logged and gives null. The call
     * blocks on the network; in the shown code it is called only from
     * SaveIdDetails.doInBackground.
     */
    public SoapObject setAllStudentDetails(HashMap<String, Object> studentDetails) {

        final String METHOD_NAME = getString(R.string.txtUpdateStudentId);
        final String SOAP_ACTION = getString(R.string.txtsoapUpdateStudentId);
        final String MAIN_NAMESPACE = getString(R.string.txtMainNamespace1);
        final String URL = getString(R.string.txtUrl11);

        try {

            SoapObject request = new SoapObject(MAIN_NAMESPACE, METHOD_NAME);

            // Map values are cast to String. A value of another type throws ClassCastException,
            // which the outer catch turns into a null return.
            request.addProperty(getString(R.string.txtApplicationNo), (String) studentDetails.get("applicationId"));
            request.addProperty(getString(R.string.txtOstudentPhoto), (String) studentDetails.get("student_photo"));
            request.addProperty(getString(R.string.txtStudentIdCard), (String) studentDetails.get("idCardImage"));
            request.addProperty(getString(R.string.txtStudentBarcode), (String) studentDetails.get("encodedStringBarcode"));

            Log.d("student photo is", (String) studentDetails.get("student_photo"));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // ksoap2's dotNet flag formats the envelope the way .NET-style services expect their
            // parameters.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The response must be a complex object; a primitive reply fails this cast, and
                // the inner catch returns null.
                SoapObject response = (SoapObject) envelope.getResponse();
                Log.i("soap response", response.toString());

                return response;

            } catch (Exception t) {
                Log.e("request fail", "> " + t.getMessage().toString());
                return null;
            }
        } catch (Exception t) {
            Log.d("exception outside", t.getMessage().toString());
        }
        return null;
    }

    /**
     * Renders drawView once and writes it three ways: a rotated PNG at the storage root for
     * printing, the unrotated Base64 string, and an unrotated PNG under IdCardImaged. It returns
     * null only when that folder cannot be created, which also skips the gallery scan. IO errors
     * are logged, and pictureFile is still returned.
     */
    private File saveBitMap(Context context, View drawView) {

        try {

            String filename = Environment
                    .getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + getString(R.string.txtIdCardImage)
                    + System.currentTimeMillis()
                    + getString(R.string.txtjpg);

            // Assigned before any writing, so PrintClick gets a path even when the write below
            // fails.
            pictureFile = new File(filename);

            /*
             * Rotated image written to the card file used for printing
             */
            Bitmap bitmap = getBitmapFromView(drawView);
            Matrix mtx = new Matrix();
            // A positive angle in an Android Matrix rotates clockwise; a 600x400 card becomes a
            // 400x600 bitmap.
            mtx.postRotate(90);

            Bitmap rotatedImage = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    mtx,
                    true
            );
            try {
                pictureFile.createNewFile();
                FileOutputStream oStream = new FileOutputStream(pictureFile);

                // The quality value is ignored for lossless PNG. The file gets the extension from
                // the txtjpg resource, but its content is PNG.
                rotatedImage.compress(Bitmap.CompressFormat.PNG, 100, oStream);

                /*
                Getting ID card image as a string
                 */
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The upload string comes from the unrotated bitmap, not the rotated one written
                // above. Base64.DEFAULT inserts line breaks into the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                idCardImgEncodedString = Base64.encodeToString(b, Base64.DEFAULT);

                oStream.flush();
                oStream.close();

                baos.flush();
                baos.close();
            /*
             * saving the unrotated image under IdCardImaged
             */

                File unRotatedImageFileDir = new File(
                        Environment.getExternalStorageDirectory().getAbsolutePath(),
                        "IdCardImaged"
                );

                // mkdirs is attempted only when the folder is missing; if it fails, the method
                // returns before the unrotated copy is written.
                if (!unRotatedImageFileDir.exists()) {
                    boolean isDirectoryCreated = unRotatedImageFileDir.mkdirs();
                    Log.e("TAG", " save the image" + isDirectoryCreated);
                    if (!isDirectoryCreated) {
                        Log.e("TAG", "Can't create directory to save the image");
                        return null;
                    }
                }
                // The name joins the applicationId and studentName extras, and a missing extra
                // appears as "null". Repeat prints for the same student overwrite one file, since
                // FileOutputStream truncates it.
                String unRotatedImageFilePath = unRotatedImageFileDir.getPath() + File.separator + getIntent().getStringExtra("applicationId") + "_" + getIntent().getStringExtra("studentName") + ".jpg";
                unRotatedImagePath = new File(unRotatedImageFilePath);

                unRotatedImagePath.createNewFile();

                Log.e("fileoutputstream", "fileoutputstream");
                FileOutputStream unrotatedOutStream = new FileOutputStream(unRotatedImagePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, unrotatedOutStream);
                unrotatedOutStream.flush();
                unrotatedOutStream.close();


            } catch (IOException e) {
                e.printStackTrace();
                Log.e("error", String.valueOf(e));
                Log.e("TAG", "There was an issue saving the image.");
            }


        } catch (Exception ex) {
            // Exceptions other than IOException are shown to the user as a toast containing the
            // exception text.
            Toast.makeText(this, String.valueOf(ex), Toast.LENGTH_LONG).show();
        }

        // Asks the media scanner to index the rotated card file; this runs even after a caught
        // exception.
        scanGallery(context, pictureFile.getAbsolutePath());
        Log.e("TAG", "pictureFile" + pictureFile.getAbsolutePath());
        return pictureFile;
    }

    /**
     * The view must already be laid out: a width or height of 0 makes createBitmap throw
     * IllegalArgumentException. A view without a background is drawn onto white, so the saved PNG
     * has no transparent areas.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Requests a media scan of one path; the completion callback does nothing, and exceptions are
     * logged and swallowed.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(
                    cntx, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    /**
     * Checks storage permission on the UI thread, copies the card file in the background, then
     * starts the driver intent with the copied paths. Without permission it shows a rationale
     * dialog or requests the permission, then cancels the task.
     */
    private class PrintCard extends AsyncTask<PrintMode, Void, Intent> {

        private PrintMode mPrintMode;
        private String mCardFrontColour;
        private String mCardFrontResin;


        @Override
        protected void onPreExecute() {


            if (ContextCompat.checkSelfPermission(TempImageGenration.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(TempImageGenration.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // Both dialog buttons have null listeners, so either one just closes the
                    // dialog without requesting the permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TempImageGenration.this);
                    builder.setMessage(getString(R.string.txtStorage));
                    builder.setNegativeButton(R.string.txtCancel, null);
                    builder.setPositiveButton(R.string.txtOk, null);
                    builder.show();


                } else {
                    ActivityCompat.requestPermissions(TempImageGenration.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PERMISSION);
                }

                // Cancelling inside onPreExecute stops the task before doInBackground runs, so
                // onPostExecute is not called and the working dialog is never shown.
                cancel(true);
                return;
            }
            else {
                mWorkingDialog.show(getFragmentManager(), getClass().toString());
            }

        }

        @Override
        protected Intent doInBackground(PrintMode... params) {

            mPrintMode = params[0];
            // PRINT_SILENT maps to the batch-print action; every other mode maps to the
            // single-print action.
            String action = (mPrintMode == PrintMode.PRINT_SILENT) ? Intents.DRIVER_INTENT_BATCH_PRINT : Intents.DRIVER_INTENT_PRINT;
            // onPostExecute treats a null intent from getDriverIntent as the driver not being
            // installed.
            Intent i = Intents.getDriverIntent(action, APPLICATION_ID, getPackageManager());

            if (!(mPrintMode == null || i == null)) {

                try {
                    //Card image saved for printing
                    filePath = picString;

                    // Both calls copy the same file to the same destination, so the colour and
                    // resin paths end up equal. On IOException they stay null, and the intent is
                    // still returned.
                    mCardFrontColour = saveRawFileToDisk(filePath);
                    mCardFrontResin = saveRawFileToDisk(filePath);

                    MediaScannerConnection.scanFile(
                            getApplicationContext(),
                            new String[]{mCardFrontColour, mCardFrontResin},
                            null,
                            null
                    );


                } catch (IOException e) {
                    e.printStackTrace();
                }
                return i;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Intent i) {
            // Null comes from doInBackground when no driver intent could be built.
            if (i == null) {
                mWorkingDialog.dismiss();
                Toast.makeText(getApplicationContext(), getString(R.string.txtDriverNotInstalled), Toast.LENGTH_LONG).show();
            } else {


                i.putExtra(Intents.DRIVER_EXTRA_FILEPATH, mCardFrontColour);
                i.putExtra(Intents.DRIVER_EXTRA_FILEPATH_RESIN, mCardFrontResin);


                // The dialog is dismissed before the driver activity starts, so it is not left
                // showing behind that activity.
                mWorkingDialog.dismiss();

                startActivity(i);
            }
        }
    }

    /**
     * Copies filePath in 1 KB chunks to the txtFileName resource at the storage root and returns
     * the copy's absolute path. An existing copy is deleted first, so each call leaves exactly one
     * file there. Both streams are closed in finally even when a read or write throws.
     */
    private String saveRawFileToDisk(String filePath) throws IOException {
        String destinationDir = Environment.getExternalStorageDirectory().toString();
        File file = new File(destinationDir, getString(R.string.txtFileName));

        if (file.exists())
            file.delete();

        InputStream in = new FileInputStream(filePath);
        FileOutputStream out = new FileOutputStream(file.getAbsolutePath());

        byte[] buff = new byte[1024];

        int read;
        try {
            // read returns -1 at end of file, which ends the loop; with a 1024-byte buffer it
            // never returns 0.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(TempImageGenration.this,getString(R.string.txtPermissionGranted), Toast.LENGTH_SHORT).show();
                    if (permissionView != null)
                        permissionView.callOnClick();
                }
                break;
            }

        }
    }

    /**
     * Background task that submits the student details over SOAP and starts PrintCard when the
     * service reports success.
     */
    public class SaveIdDetails extends AsyncTask<HashMap<String, Object>, Integer, String> {
        private Context context;

        protected SaveIdDetails(Context mContext) {
            context = mContext;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(HashMap<String, Object>... hashmap) {

            HashMap<String, Object> studentDetails = hashmap[0];
            // A failed request gives null, which becomes the error result instead of being parsed.
            SoapObject response = setAllStudentDetails(studentDetails);
            // A null from setAllStudentDetails means the request failed.
            if (response == null) {
                return getString(R.string.txtError);
            }
            // The first property of the response must be an object with a Status field; any other
            // shape throws here on the background thread.
            SoapObject list = (SoapObject) response.getProperty(0);
            SoapPrimitive S_Status = (SoapPrimitive) list.getProperty(getString(R.string.txtStatus));

            // A substring check against the txtSucess resource, so any status containing that text
            // counts as success.
            if (S_Status.toString().contains(getString(R.string.txtSucess))) {
                return getString(R.string.txtSuccess);
            } else {
                return getString(R.string.txtError);
            }
        }

        /**
         * Compares the result with the txtSuccess resource. Success starts PrintCard with a new
         * WorkingDialog; anything else shows the save error.
         */
        protected void onPostExecute(String result) {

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
     * Writes the bitmap as a PNG into the shared pictures collection under a folder named after
     * app_name. On Android Q and later it goes through a pending MediaStore entry. Earlier
     * versions write the file directly and register its path.
     */
    public void saveBitmapImage(Bitmap bitmap) {
        long currentTime = System.currentTimeMillis();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTime);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, currentTime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
            // IS_PENDING hides the entry from other apps while its bytes are written; it is
            // cleared below once the stream is closed.
            values.put(MediaStore.MediaColumns.IS_PENDING, true);

            Uri uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try {
                    OutputStream outputStream = getContentResolver().openOutputStream(uri);
                    if (outputStream != null) {
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.close();
                        } catch (Exception e) {
                            Log.e("Error1", "saveToGallery: ", e);
                        }
                    }

                    // Pending is cleared even when compress failed, so a failed write can leave an
                    // empty visible entry.
                    values.put(MediaStore.Images.Media.IS_PENDING, false);
                    getContentResolver().update(uri, values, null, null);

                    Toast.makeText(TempImageGenration.this, "Saved...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("Error2", "saveToGallery: ", e);
                }
            }
        } else {
            // On older versions the file goes to <external storage>/<app_name>; mkdirs runs only
            // when the folder is missing.
            File imageFileFolder = new File(Environment.getExternalStorageDirectory().toString() + '/' + getString(R.string.app_name));
            if (!imageFileFolder.exists()) {
                imageFileFolder.mkdirs();
            }
            // Named from the millisecond clock, so a time of 12345 gives "12345.png".
            String mImageName = currentTime + ".png";
            File imageFile = new File(imageFileFolder, mImageName);

            try {
                OutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                } catch (Exception e) {
                    Log.e("Error3", "saveToGallery: ", e);
                }
                // DATA carries the absolute path so the inserted row points at the file just
                // written.
                values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Toast.makeText(TempImageGenration.this, "Saved...", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("Error4", "saveToGallery: ", e);
            }
        }

    }
}
