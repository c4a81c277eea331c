package ro.privatra.android;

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
 * Creates an account and logs the user in with it, as LoginActivity does.
 */
public class RegisterActivity extends AppCompatActivity {

    private final String LOG_TAG = "RegisterActivity";
    private EditText mEmail, mPassword, mFirstname, mLastname, mAddress, mCity, mRegion;
    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mEmail = findViewById(R.id.email);
        mPassword = findViewById(R.id.password);
        mFirstname = findViewById(R.id.firstname);
        mLastname = findViewById(R.id.lastname);
        mAddress = findViewById(R.id.address);
        mCity = findViewById(R.id.city);
        mRegion = findViewById(R.id.region);
        mProgress = findViewById(R.id.login_progress);

        Button register = findViewById(R.id.register_button);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    private void register() {
        final String email = mEmail.getText().toString().trim();
        final String password = mPassword.getText().toString();
        final String firstname = mFirstname.getText().toString().trim();
        final String lastname = mLastname.getText().toString().trim();
        final String address = mAddress.getText().toString().trim();
        final String city = mCity.getText().toString().trim();
        final String region = mRegion.getText().toString().trim();
        if (email.isEmpty() || password.isEmpty() || firstname.isEmpty() || lastname.isEmpty()) {
            Toast.makeText(this, "Completează e-mailul, parola, prenumele și numele!", Toast.LENGTH_LONG).show();
            return;
        }
        final DbHelper mDbHelper = new DbHelper(getApplicationContext());
        UserDataStructure obj_user_data = mDbHelper.fetch_data(mDbHelper.getWritableDatabase());
        String token = "";
        try {
            token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id()).get_token();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error: " + e.getMessage());
        }
        mProgress.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MagazinApiResponse> call = apiService.register("" + obj_user_data.get_customer_id(), email, password,
                firstname, lastname, address, city, region, obj_user_data.get_session_id(), token);
        call.enqueue(new Callback<MagazinApiResponse>() {
            @Override
            public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                mProgress.setVisibility(View.GONE);
                MagazinApiResponse body = response.body();
                if (body != null && "ok".equals(body.get_status())) {
                    SQLiteDatabase db = mDbHelper.getWritableDatabase();
                    mDbHelper.update_user(db, body.get_customer_id(), email, password,
                            firstname + " " + lastname, address, city, region);
                    db.close();
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, body == null ? "Eroare!" : body.get_status_description(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                mProgress.setVisibility(View.GONE);
                Log.e(LOG_TAG, "Error here: " + t.toString());
            }
        });
    }
}
