/*
 * Robolectric tests that drive the account screens end to end against the server that
 * ShopServerRule provides. Calls are asynchronous, so each test polls with ShopServerRule.waitFor
 * until a view, the user row or the server shows the result. They cover registration, login from
 * home through the account screen to logout, the URLs the web screens load, and wishlist rows
 * added from two places. user() rereads the stored row on every call, so assertions see the latest
 * writes.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ro.privatra.android.model.UserDataStructure;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/**
 * The Robolectric runner lets the activities, the SQLite user row and SharedPreferences run on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static UserDataStructure user() {
        // A new helper reads the row each time, so a value is never an old copy taken before a
        // callback wrote to the row.
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        return helper.fetch_data(helper.getWritableDatabase());
    }

    @Test
    public void registerANewAccountAndRefuseATakenEmail() {
        RegisterActivity taken = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only the four required fields are filled: the e-mail field gets the address and the
        // other three get "x".
        for (int[] field : new int[][]{{R.id.email}, {R.id.password}, {R.id.firstname}, {R.id.lastname}}) {
            taken.<EditText>findViewById(field[0]).setText(field[0] == R.id.email ? "ana@example.com" : "x");
        }
        taken.findViewById(R.id.register_button).performClick();
        // Waits for the progress bar to become GONE, which send_account_request does in both
        // callbacks, so the toast is in place before the assertion.
        ShopServerRule.waitFor(() -> taken.findViewById(R.id.login_progress).getVisibility() == View.GONE);
        assertEquals("Exista deja un cont cu acest e-mail", ShadowToast.getTextOfLatestToast());

        RegisterActivity fresh = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fresh.<EditText>findViewById(R.id.email).setText("ion@example.com");
        fresh.<EditText>findViewById(R.id.password).setText("p");
        fresh.<EditText>findViewById(R.id.firstname).setText("Ion");
        fresh.<EditText>findViewById(R.id.lastname).setText("Rus");
        fresh.<EditText>findViewById(R.id.address).setText("Str. Noua 1");
        fresh.findViewById(R.id.register_button).performClick();
        // Success finishes the screen, so isFinishing shows that the "ok" branch ran.
        ShopServerRule.waitFor(fresh::isFinishing);
        // A positive id means the row now holds the account that the server returned.
        assertTrue(user().get_customer_id() > 0);
        assertEquals("ion@example.com", user().get_email());
    }

    @Test
    public void myAccountSavesTheAddressForTheCartAndLogsOut() throws Exception {
        // A guest logs in from home's drawer, and the new home belongs to the customer.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.navigation.NavigationView nav = guest.findViewById(R.id.nav_view);
        guest.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_acount));
        // For a guest, the account item starts LoginActivity; the test builds that activity from
        // the intent home started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        login.<EditText>findViewById(R.id.email).setText("dan@example.com");
        login.<EditText>findViewById(R.id.password).setText("parola2");
        login.findViewById(R.id.email_sign_in_button).performClick();
        ShopServerRule.waitFor(login::isFinishing);
        Intent new_home = shadowOf(login).getNextStartedActivity();
        // Masking with the flag checks that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, new_home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new_home).setup().get();
        nav = home.findViewById(R.id.nav_view);
        assertEquals("dan@example.com", nav.getHeaderView(0).<TextView>findViewById(R.id.user_email).getText().toString());
        // The test expects the third menu item to show only for a logged-in customer.
        assertTrue(nav.getMenu().getItem(2).isVisible());

        // The home screen stores the details that the server holds, and the account screen shows them.
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Waits until the new home screen has copied the server's name into the default
        // preferences.
        ShopServerRule.waitFor(() -> "Dan Ionescu".equals(prefs.getString("name", "")));
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_acount));
        // Once logged in, the same menu item opens MyAccount instead of LoginActivity.
        PreferenceActivity account = Robolectric.buildActivity(MyAccount.class, shadowOf(home).getNextStartedActivity()).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) account.getFragmentManager().getFragments().get(0);
        assertEquals("Dan Ionescu", fragment.findPreference("name").getSummary());
        assertEquals("Iasi", fragment.findPreference("city").getSummary());
        // commit() writes synchronously and the listener runs at once, so the summary and the row
        // can be checked right away; only the server call needs polling.
        prefs.edit().putString("address", "Str. Mare 10").commit();
        assertEquals("Str. Mare 10", fragment.findPreference("address").getSummary());
        assertEquals("Str. Mare 10", user().get_address());
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Builds the token the same way the app does, session id followed by the customer id, here
        // "8", the id this test expects for the account.
        String token = new ro.privatra.android.model.TokenGenerator(user().get_session_id() + "8").get_token();
        ShopServerRule.waitFor(() -> {
            try {
                // execute() blocks on the test thread; an IOException is turned into a test
                // failure instead of being retried.
                return api.wishlist_cart_info("8", user().get_session_id(), token).execute().body().get_address_id() >= 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        String session = user().get_session_id();
        android.preference.Preference logout = fragment.findPreference("logout");
        // Calls the click listener directly, with no UI click.
        logout.getOnPreferenceClickListener().onPreferenceClick(logout);
        // After logout the row holds customer id -1 and a new session.
        assertEquals(-1, user().get_customer_id());
        assertNotEquals(session, user().get_session_id());
        assertTrue(account.isFinishing());
        nav = Robolectric.buildActivity(MainActivity.class, shadowOf(account).getNextStartedActivity()).setup().get().findViewById(R.id.nav_view);
        // The new home screen hides the third menu item again, since the row is now a guest.
        assertTrue(!nav.getMenu().getItem(2).isVisible());
    }

    @Test
    public void theWebPageScreensLoadThePageTheirActionAsksFor() {
        // A null action is expected to load the delivery page.
        String[][] pages = {{"TermsAndConditions", "/termeni-si-conditii-de-utilizare-mobile/"}, {"Faq", "/intrebari-frecvente-mobile/"},
                {null, "/livrarea-comenzilor-mobile"}};
        for (String[] page : pages) {
            InfoDeliveryActivity info = Robolectric.buildActivity(InfoDeliveryActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InfoDeliveryActivity.class).putExtra("action", page[0])).setup().get();
            assertEquals("https://shop.example" + page[1], shadowOf(info.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        }
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrdersActivity.class)
                .putExtra("action", "MyOrdersActivity").putExtra("get_parameters", "customer_id=7&session_id=s&token=t")).setup().get();
        // Only the end of the URL is checked: the "get_parameters" text must follow the "?"
        // unchanged.
        assertTrue(shadowOf(orders.<WebView>findViewById(R.id.webview)).getLastLoadedUrl().endsWith("?customer_id=7&session_id=s&token=t"));
    }

    @Test
    public void theWishlistListsWhatTheProductPageAndAListRowAdded() {
        ProductDetails page = BuyTest.productPage("113");
        page.findViewById(R.id.addTowish).performClick();
        ShopServerRule.waitFor(() -> page.findViewById(R.id.id_text_addedInwish).getVisibility() == View.VISIBLE);
        ProductsFromCategory list = BrowseTest.category(new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class)
                .putExtra("category", "Protectie auditiva"));
        RecyclerView found = list.findViewById(R.id.id_content_recycler_view_products_from_category);
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addTowish).performClick();
        // The wishlist count reads "2" once both the product page and the list row have added an
        // item.
        ShopServerRule.waitFor(() -> list.<TextView>findViewById(R.id.nr_wishlist).getText().toString().equals("2"));

        Wishlist wishlist = Robolectric.buildActivity(Wishlist.class).setup().get();
        RecyclerView rows = wishlist.findViewById(R.id.id_content_recycler_view_products_from_category);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // Lays out the views so that the RecyclerView creates the view holders that the assertions
        // read.
        ShopServerRule.layout(wishlist.getWindow().getDecorView());
        assertEquals("Dezinfectant maini", rows.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(R.id.title).getText().toString());
        assertEquals("Antifoane", rows.findViewHolderForAdapterPosition(1).itemView.<TextView>findViewById(R.id.title).getText().toString());
        // With items present the empty-wishlist notice is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, wishlist.findViewById(R.id.id_empty_wishlist).getVisibility());
    }
}
