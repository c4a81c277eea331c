/*
 * Exercises the WebView info pages, the product page's zoom, size chart and share actions, screens
 * started directly, account closing, and each screen's drawer, against the stubbed shop server.
 * Bridge methods are found by reflection on the object the page registered under "Android" and
 * called with string arguments, each call followed by a wait. Started intents are consumed in
 * order from the shadow queue, so each assertion reads the launch made by the call just before it.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Returns the JavaScript interface the page registered on its WebView under "Android"; it
     * stays an untyped Object because the tests only call it by reflection.
     */
    private static Object bridge(Activity page) {
        return shadowOf(page.<WebView>findViewById(R.id.webview)).getJavascriptInterface("Android");
    }

    /**
     * Looks up a public method whose parameters are all String, one per argument, so a method with
     * other parameter types or another count is not found and getMethod throws
     * NoSuchMethodException.
     */
    private static void call(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        ShopServerRule.waitFor(() -> true);
    }

    /**
     * The "action" extra chooses which page the started activity loads.
     */
    private static Intent open(Class<?> screen, String action) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("action", action);
    }

    @Test
    public void theInfoPagesBridgesDoWhatTheyName() throws Exception {
        // The card page puts the customer_id extra, here 7, into the query of the URL it loads.
        InfoDeliveryActivity card = Robolectric.buildActivity(InfoDeliveryActivity.class,
                open(InfoDeliveryActivity.class, "InfoCardPrivatra").putExtra("customer_id", 7)).setup().get();
        assertEquals("https://shop.example/card-privatra-mobile/?customer_id=7",
                shadowOf(card.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        Object bridge = bridge(card);

        // openMail starts a chooser, so the mail intent is read from its EXTRA_INTENT, and the
        // address is the first entry of EXTRA_EMAIL.
        call(bridge, "openMail", "contact@shop.example");
        Intent mail = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@shop.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // openMap sends the place as the query of a geo URI at 0,0.
        call(bridge, "openMap", "Cluj");
        assertEquals(Uri.parse("geo:0,0?q=Cluj"), shadowOf(card).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // a device with no map app
        // With activity checking on, Robolectric rejects an intent nothing can handle, so this
        // call passes only if openMap copes with that; checking is switched off right after.
        call(bridge, "openMap", "Cluj");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // A dialer is registered for ACTION_DIAL on the tel scheme in the default category so the
        // call intent resolves; the expected data keeps the space after "tel:".
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);
        call(bridge, "openCall", "0740000000");
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel: 0740000000", call.getDataString());

        // showCardReduceriCategory must start the "Card Privatra" category list and finish the
        // page.
        call(bridge, "showCardReduceriCategory");
        assertEquals("Card Privatra", shadowOf(card).getNextStartedActivity().getStringExtra("category"));
        assertTrue(card.isFinishing());

        InfoDeliveryActivity delivery = Robolectric.buildActivity(InfoDeliveryActivity.class, open(InfoDeliveryActivity.class, "InfoDeliveryActivity")).setup().get();
        call(bridge(delivery), "openHome");
        assertTrue(delivery.isFinishing());

        // Each pair maps an action name to the path the contact activity must load under the shop
        // host.
        for (String[] page : new String[][]{{"Contact", "/contact-relatii-clienti-mobile/"}, {"regulamente_campanii", "/regulamente-campanii/"}}) {
            InfoDeliveryActivityContact contact = Robolectric.buildActivity(InfoDeliveryActivityContact.class,
                    open(InfoDeliveryActivityContact.class, page[0])).setup().get();
            assertEquals("https://shop.example" + page[1], shadowOf(contact.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void theProductPageZoomsOpensItsSizeChartAndSharesItsLink() {
        ProductDetails page = BuyTest.productPage("102");

        // The more-details view opens a dialog holding the product thumbnail.
        page.findViewById(R.id.more_detailed_id).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.product_thumbnail) != null);

        // Product 102 shows the size chart link, and the intent it starts is fed into
        // SizeChartInfo to check the chart name and the V parameter in the loaded URL.
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_corsepondenta_marimi).getVisibility());
        page.findViewById(R.id.id_corsepondenta_marimi).performClick();
        Intent chart = shadowOf(page).getNextStartedActivity();
        SizeChartInfo sizes = Robolectric.buildActivity(SizeChartInfo.class, chart).setup().get();
        assertEquals("https://shop.example/size-info-mobile/?size_chart_name=manusi&V=1.96",
                shadowOf(sizes.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());

        // Sharing goes through a chooser, and the shared text must end with the product's link
        // path.
        page.findViewById(R.id.share_layout).performClick();
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/manusi-piele"));
    }

    @Test
    public void theScreensNothingOpensWorkWhenOpenedDirectly() {
        // ProductDetail started with only a product_id extra must still load and show that
        // product's title.
        ProductDetail detail = Robolectric.buildActivity(ProductDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("product_id", "106")).setup().get();
        ShopServerRule.waitFor(() -> detail.<TextView>findViewById(R.id.title).getText().length() > 0);
        assertEquals("Tricou bumbac", detail.<TextView>findViewById(R.id.title).getText().toString());

        CheckoutCart checkout = Robolectric.buildActivity(CheckoutCart.class, new Intent(RuntimeEnvironment.getApplication(), CheckoutCart.class)
                .putExtra("session_id", "s1").putExtra("customer_id", "7")).setup().get();
        WebView page = checkout.findViewById(R.id.webview);
        // The token is built from the session id followed by the customer id ("s1" + "7" gives
        // "s17"), and both ids follow it as query parameters.
        String url = "https://shop.store.example/appcardpay?token=" + new TokenGenerator("s17").get_token() + "&session_id=s1&customer_id=7";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // A link to another host opens outside the page's bridge.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/"));
        // shouldOverrideUrlLoading returns true, the WebView keeps its last URL, and the foreign
        // link is started as an intent carrying it as data.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(Uri.parse("https://elsewhere.example/"), shadowOf(checkout).getNextStartedActivity().getData());

        // The filter dialog is built on the detail activity with key "filter_i"; after layout it
        // lists 10 values, each row holding a CheckBox.
        FilterDialog filter = new FilterDialog(detail, "filter_i");
        filter.show();
        ListView values = filter.findViewById(R.id.list_view);
        ShopServerRule.layout(values);
        assertEquals(10, values.getAdapter().getCount());
        assertTrue(values.getChildAt(0).findViewById(R.id.checkBox) instanceof CheckBox);
    }

    @Test
    public void closingTheAccountThroughItsPageLogsOut() throws Exception {
        BuyTest.logIn(7, "ana@example.com", "Str. Lunga 3");
        // MyAccount is told to show the general fragment with no headers, so the first fragment in
        // the manager is that preference fragment.
        PreferenceActivity account = Robolectric.buildActivity(MyAccount.class, new Intent(RuntimeEnvironment.getApplication(), MyAccount.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, MyAccount.GeneralPreferenceFragment.class.getName())
                .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true)).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) account.getFragmentManager().getFragments().get(0);
        android.preference.Preference close = fragment.findPreference("delete_account");
        // The click listener is invoked directly and must start, for a result, the page whose
        // action is "InchideContul".
        close.getOnPreferenceClickListener().onPreferenceClick(close);
        org.robolectric.shadows.ShadowActivity.IntentForResult page = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("InchideContul", page.intent.getStringExtra("action"));

        // A delete that the server does not confirm gives no RESULT_OK.
        server.answerErrors(true);
        InfoDeliveryActivity refused = Robolectric.buildActivity(InfoDeliveryActivity.class, page.intent).setup().get();
        call(bridge(refused), "goToDeleteAccount");
        ShopServerRule.waitFor(refused::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        server.answerErrors(false);

        // With errors switched off, the same intent loads the account-closing URL and its delete
        // must end with RESULT_OK.
        InfoDeliveryActivity closing = Robolectric.buildActivity(InfoDeliveryActivity.class, page.intent).setup().get();
        assertEquals("https://shop.example/inchide_contul_mobile/", shadowOf(closing.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        call(bridge(closing), "goToDeleteAccount");
        ShopServerRule.waitFor(closing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(closing).getResultCode());
        // The result is handed back to the account activity as on a return from the page, which
        // should log the user out.
        shadowOf(account).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(closing).getResultIntent());

        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        // The stored customer id becomes -1, the same guest state logout leaves in DbHelperTest.
        assertEquals(-1, helper.fetch_data(helper.getWritableDatabase()).get_customer_id());
        String session = helper.fetch_data(helper.getWritableDatabase()).get_session_id();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Logging in again as guest -1 with the old email must eventually answer "ko"; an
        // IOException is rethrown as AssertionError so the lambda can serve as a wait condition.
        ShopServerRule.waitFor(() -> {
            try {
                return "ko".equals(api.login("-1", "ana@example.com", "parola1", session,
                        new TokenGenerator(session + "-1").get_token()).execute().body().get_status());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void eachScreensDrawerOpensWhatItsItemsName() {
        // Each triple holds a screen, a drawer item id and the activity class that item must
        // start.
        Object[][] cases = {{Cart.class, R.id.nav_favorites, Wishlist.class}, {Wishlist.class, R.id.nav_cart, Cart.class},
                {ProductsFromCategory.class, R.id.nav_category, CategoryGridView.class}, {CategoryGridView.class, R.id.nav_cart, Cart.class},
                {ProductDetails.class, R.id.faq_info, InfoDeliveryActivity.class}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) c[0]).setup().get();
            com.google.android.material.navigation.NavigationView nav = screen.findViewById(R.id.nav_view);
            ((com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener) screen)
                    .onNavigationItemSelected(nav.getMenu().findItem((Integer) c[1]));
            assertEquals(((Class<?>) c[2]).getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
