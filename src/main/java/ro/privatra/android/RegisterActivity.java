/*
 * Collects the details for a new account and sends them through
 * LoginActivity.send_account_request. The register call therefore uses the same user row, token,
 * progress bar and result handling as login: on success the server's answer becomes the stored
 * account and a new home screen opens. On failure the server's description is shown.
 */
package ro.privatra.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiInterface;

/**
 * Creates an account and logs the user in with it, as LoginActivity does; the server echoes the
 * new account back.
 */
public class RegisterActivity extends AppCompatActivity {

    /**
     * Only e-mail, password, first name and last name are checked before sending; the other three
     * fields may be left blank.
     */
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
        // Every value except the password is trimmed, so a field that holds only spaces counts as
        // empty.
        final String email = mEmail.getText().toString().trim();
        final String password = mPassword.getText().toString();
        final String firstname = mFirstname.getText().toString().trim();
        final String lastname = mLastname.getText().toString().trim();
        final String address = mAddress.getText().toString().trim();
        final String city = mCity.getText().toString().trim();
        final String region = mRegion.getText().toString().trim();
        // If any of the four required values is empty, a toast is shown and no request is made. An
        // empty address, city or region is sent as "".
        if (email.isEmpty() || password.isEmpty() || firstname.isEmpty() || lastname.isEmpty()) {
            Toast.makeText(this, "Completează e-mailul, parola, prenumele și numele!", Toast.LENGTH_LONG).show();
            return;
        }
        // Nothing is sent before the helper has read the row and made the token. A taken e-mail
        // comes back as the server's status_description toast, which the test checks.
        LoginActivity.send_account_request(this, mProgress, email, new LoginActivity.AccountRequest() {
            @Override
            public Call<MagazinApiResponse> make(ApiInterface apiService, UserDataStructure obj_user_data, String token) {
                // Arguments must follow ApiInterface.register's order: customer_id, email,
                // password, firstname, lastname, address, city, region, session_id, hash.
                return apiService.register("" + obj_user_data.get_customer_id(), email, password,
                        firstname, lastname, address, city, region, obj_user_data.get_session_id(), token);
            }
        });
    }
}
