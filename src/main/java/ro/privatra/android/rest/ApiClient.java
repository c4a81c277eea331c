package ro.privatra.android.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every ApiInterface call. Its base URL is a setting: the Java system property
 * BASE_URL_SETTING, by default the shop's own host. Responses are handed back on the main thread.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "ro.privatra.android.api_base_url";
    public static final String DEFAULT_BASE_URL = "https://shop.example/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        String base_url = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base_url)) {
            final Handler main_handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main_handler::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Hands an error status, whose response has no body, to the callback's onFailure as a failed
     * call; onResponse returns when this gives true.
     */
    public static <T> boolean failed(Call<T> call, Response<T> response, Callback<T> callback) {
        if (response.body() != null) {
            return false;
        }
        callback.onFailure(call, new IOException("Error status: " + response.code()));
        return true;
    }
}
