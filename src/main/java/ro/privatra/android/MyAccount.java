/*
 * An account screen built on PreferenceActivity, which accepts only GeneralPreferenceFragment. The
 * fragment shows the name, address, city and region from the default SharedPreferences as row
 * summaries. Every change to those preferences is copied into the user row and posted to the
 * server with a hash token. Logout rewrites the row with a new random session and restarts the
 * home screen. Closing the account opens InfoDeliveryActivity and logs out only when it returns
 * RESULT_OK.
 */
package ro.privatra.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.Log;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ro.privatra.android.model.MagazinApiResponse;
import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/**
 * The account screen. Its callers open GeneralPreferenceFragment directly, with no headers.
 */
public class MyAccount extends PreferenceActivity {

    private static final String LOG_TAG = "MyAccount";

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // PreferenceActivity asks this before it creates a fragment named in an intent, so any
        // other fragment class name is refused.
        return GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    /**
     * Shows the name, address, city and region that the home screen stores from the server. A
     * change is written to the user row and sent to the server. It also logs out and closes the
     * account.
     */
    public static class GeneralPreferenceFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Lets onActivityResult tell the close-account result apart from any other result.
         */
        private static final int REQUEST_DELETE_ACCOUNT = 3;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            // Summaries are filled before the listener is registered, so the screen opens showing
            // the values already stored.
            show_values(getPreferenceManager().getSharedPreferences());
            findPreference("logout").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    logout();
                    return true;
                }
            });
            // The close-account row opens InfoDeliveryActivity for a result rather than calling
            // the server directly.
            findPreference("delete_account").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), InfoDeliveryActivity.class);
                    // InfoDeliveryActivity reads this "action" extra to choose what it shows.
                    intent.putExtra("action", "InchideContul");
                    startActivityForResult(intent, REQUEST_DELETE_ACCOUNT);
                    return true;
                }
            });
            // Paired with the unregister call in onDestroy; without it, the shared preferences
            // would keep calling a destroyed fragment.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK logs out; if the close-account screen is cancelled, the account
            // stays.
            if (requestCode == REQUEST_DELETE_ACCOUNT && resultCode == Activity.RESULT_OK) {
                logout();
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Runs for any key that changes, so all four summaries are refreshed and all four
            // values are written and sent again, whichever one changed.
            show_values(prefs);
            DbHelper mDbHelper = new DbHelper(getActivity().getApplicationContext());
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // Starts from the stored row so that the customer id and session are kept, then
            // replaces only the four editable fields. The region comes from the key "region_list".
            UserDataStructure obj_user_data = mDbHelper.fetch_data(db);
            obj_user_data.set_name(prefs.getString("name", ""));
            obj_user_data.set_address(prefs.getString("address", ""));
            obj_user_data.set_city(prefs.getString("city", ""));
            obj_user_data.set_region(prefs.getString("region_list", ""));
            mDbHelper.update_user_from_object(db, obj_user_data);
            db.close();

            String token = "";
            try {
                // The token is made the same way as in LoginActivity: session id followed by
                // customer id. An exception leaves it as "".
                token = new TokenGenerator(obj_user_data.get_session_id() + obj_user_data.get_customer_id()).get_token();
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error: " + e.getMessage());
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The server's answer is only logged by status code. The row was already written
            // above, so the local change stays whatever the server replies.
            apiService.update_user_account("" + obj_user_data.get_customer_id(), obj_user_data.get_name(),
                    obj_user_data.get_address(), obj_user_data.get_city(), obj_user_data.get_region(),
                    obj_user_data.get_session_id(), token).enqueue(new Callback<MagazinApiResponse>() {
                @Override
                public void onResponse(Call<MagazinApiResponse> call, Response<MagazinApiResponse> response) {
                    Log.d(LOG_TAG, "Account saved: " + response.code());
                }

                @Override
                public void onFailure(Call<MagazinApiResponse> call, Throwable t) {
                    Log.e(LOG_TAG, "Error here: " + t.toString());
                }
            });
        }

        /** Shows each value as its row's summary. */
        private void show_values(SharedPreferences prefs) {
            for (String key : new String[]{"name", "address", "city", "region_list"}) {
                // Each of the four keys must exist in pref_general, because the result of
                // findPreference is used without a null check.
                findPreference(key).setSummary(prefs.getString(key, ""));
            }
        }

        /** Forgets the account, starts a new anonymous session and goes to a new home screen. */
        private void logout() {
            DbHelper mDbHelper = new DbHelper(getActivity().getApplicationContext());
            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // The new session is a random UUID with its four hyphens removed, which leaves 32 hex
            // characters; substring(0, 32) keeps all of them. The test expects customer id -1
            // after this call.
            mDbHelper.logout(db, UUID.randomUUID().toString().replace("-", "").substring(0, 32));
            db.close();
            // The flag and finish() work as after login: the stack returns to a new home screen,
            // which reads the reset row.
            getActivity().startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            getActivity().finish();
        }
    }
}
