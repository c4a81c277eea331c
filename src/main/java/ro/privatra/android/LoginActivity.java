/*
 * Logs a user in from an e-mail and password, through a static helper that RegisterActivity also
 * uses. The helper reads the stored user row, makes the hash token from its session and customer
 * id, and lets the caller build the Retrofit call through AccountRequest. It then sends that call.
 * On an "ok" answer it writes the returned account into the row and starts the home screen with
 * FLAG_ACTIVITY_CLEAR_TOP. Any other answer shows a toast, and a network failure is only logged.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/**
 * Logs the user in with e-mail and password. On success the user row holds the account, so every
 * screen sends its customer id from then on.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Static because the static send_account_request logs with it too, on behalf of
     * RegisterActivity.
     */
    private static final String LOG_TAG = "LoginActivity";
    private EditText mEmail, mPassword;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be looked up after setContentView, because login() later reads mEmail,
        // mPassword and mProgress.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        mProgress = findViewById(R.id.login_progress);

        Button sign_in = findViewById(R.id.email_sign_in_button);
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        Button register = findViewById(R.id.register_button);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // Finishing here means RegisterActivity takes this screen's place, so back from
                // registration does not return to the login form.
                finish();
            }
        });
    }

    private void login() {
        // The e-mail is trimmed but the password is not, so spaces typed in a password are sent as
        // typed.
        final String email = mEmail.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // Both values are needed. If either is empty, a toast is shown and nothing is sent; the
        // progress bar is never shown.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Completează e-mailul și parola!", Toast.LENGTH_LONG).show();
            return;
        }
        // The anonymous request captures the typed e-mail and password. "" + turns the row's int
        // customer id into form text, and a guest row sends whatever id it holds.
        send_account_request(this, mProgress, email, new AccountRequest() {
            @Override
            public Call<MagazinApiResponse> make(ApiInterface apiService, UserDataStructure obj_user_data, String token) {
                return apiService.login("" + obj_user_data.get_customer_id(), email, password, obj_user_data.get_session_id(), token);
            }
        });
    }

    /** An account call, made with the user row and its token. */
    interface AccountRequest {
        /**
         * Called once, after the token is made, and must return a call that has not been sent,
         * because send_account_request enqueues it itself.
         */
        Call<MagazinApiResponse> make(ApiInterface apiService, UserDataStructure obj_user_data, String token);
    }

    /**
     * Sends an account call for the screen. When the server confirms the account, the account in
     * its answer becomes the user row (without the password, which the device does not keep) and a new home screen, built for it, replaces the screens
     * above home; otherwise its status_description is shown.
     */
    static void send_account_request(final Activity screen, final ProgressBar mProgress, final String email,
            AccountRequest request) {
        // A new DbHelper is made on each call. It uses the application context, so the pending
        // callback does not tie the database helper to the screen.
        final DbHelper mDbHelper = new DbHelper(screen.getApplicationContext());
        UserDataStructure obj_user_data = mDbHelper.fetch_data(mDbHelper.getWritableDatabase());
        // The token starts empty. If TokenGenerator throws, the error is logged and the call is
        // still sent, with "" as its hash.
        String token = "";
        try {
            // The token's input is the session id followed by the customer id, for example session
            // "abc" and customer 8 give "abc8".
            token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id()).get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        // Shown before the call and hidden in both callbacks; the tests wait for it to become GONE
        // to know that the answer arrived.
        mProgress.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        request.make(apiService, obj_user_data, token).enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                mProgress.setVisibility(View.GONE);
                MagazinApiResponse body = response.body();
                // Comparing with "ok".equals() also covers a null status. A null body, for example
                // from an error status, takes the toast branch.
                if (body != null && "ok".equals(body.get_status())) {
                    SQLiteDatabase db = mDbHelper.getWritableDatabase();
                    // The row takes the customer id from the answer, the e-mail as typed, an empty
                    // password, and the name as first name + " " + last name, for example "Dan"
                    // and "Ionescu" give "Dan Ionescu".
                    mDbHelper.update_user(db, body.get_customer_id(), email, "",
                            body.get_firstname() + " " + body.get_lastname(), body.get_address(), body.get_city(), body.get_region());
                    db.close();
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in the task, the
                    // screens above it are closed. The new home then reads the updated row.
                    screen.startActivity(new Intent(screen, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    screen.finish();
                } else {
                    // A null body shows a fixed message. Otherwise the server's status_description
                    // is shown, for example its text for an e-mail that is already taken.
                    Toast.makeText(screen, body == null ? "Eroare!" : body.get_status_description(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                // On a network failure the user gets no message; the progress bar is hidden and
                // the error goes only to the log.
                mProgress.setVisibility(View.GONE);
                Log.e(LOG_TAG, "Error here: " + t.toString());
            }
        });
    }
}
