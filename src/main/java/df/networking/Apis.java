/*
 * Lazily builds one Retrofit client for the backend's two JSON POST endpoints and hands the same
 * ApiService to every caller. Gson writes the request objects as bodies and reads replies into the
 * response classes, and callbacks are delivered through the main looper.
 */
package df.networking;

import android.os.Handler;
import android.os.Looper;

import df.module.Class_userlogin;
import df.module.Class_userresponse;
import df.module.SubmitIdCardResponse;
import df.module.SubmitIdCard_module;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class Apis {

    /**
     * The institute's backend. It points at this machine, where the backend stand-in listens.
     */
    public static final String BASE_URL = "http://localhost:18089/api/";

    /**
     * Cached service; null until the first getApi call builds it.
     */
    private static ApiService api;

    /**
     * The paths have no leading slash, so Retrofit resolves them under the /api/ of BASE_URL,
     * giving .../api/login and .../api/submitIdCard.
     */
    public interface ApiService {
        @POST("login")
        Call<Class_userresponse> do_login(@Body Class_userlogin request);

        @POST("submitIdCard")
        Call<SubmitIdCardResponse> submitIdCard(@Header("Authorization") String authorization, @Body SubmitIdCard_module request);
    }

    /**
     * Synchronized so that two threads calling it first still build only one client.
     */
    public static synchronized ApiService getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks show toasts and dialogs, so they run on the main thread
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build()
                    .create(ApiService.class);
        }
        return api;
    }
}
