/*
 * Drives the home screen against the stubbed shop server held by ShopServerRule, covering the
 * carousel banners, the wishlist and cart badges, the drawer, the category grid and the
 * no-connection layout. Most tests build the screen through home(), which waits for the top
 * carousel to fill and lays out the window so view holders exist before any click. Started
 * activities are read from Robolectric's queue of next started intents, one read per expected
 * launch, so each read must follow the action that caused it.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.rest.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The rule is a public field so JUnit applies it around each test.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Builds and sets up MainActivity, then waits until the top carousel holds at least three
     * banners; the layout pass is needed because findViewHolderForAdapterPosition only finds
     * holders for rows that have been laid out.
     */
    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView carousel = home.findViewById(R.id.horizontal_recycler_view_top_carousel);
        ShopServerRule.waitFor(() -> carousel.getAdapter() != null && carousel.getAdapter().getItemCount() >= 3);
        ShopServerRule.layout(home.getWindow().getDecorView());
        return home;
    }

    @Test
    public void bannerTapsOpenTheCategoryOrThePdfPage() {
        MainActivity home = home();
        RecyclerView carousel = home.findViewById(R.id.horizontal_recycler_view_top_carousel);
        // The banner with id 40 is left out: 102, -12, -14 remain.
        assertEquals(3, carousel.getAdapter().getItemCount());
        // Position 1 is the second remaining banner, expected to start ProductsFromCategory with
        // the category extra "Reduceri".
        carousel.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent category = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductsFromCategory.class.getName(), category.getComponent().getClassName());
        assertEquals("Reduceri", category.getStringExtra("category"));

        // Position 2 may lie off screen, so the carousel scrolls and is laid out again before its
        // holder is looked up.
        carousel.scrollToPosition(2);
        ShopServerRule.layout(carousel);
        carousel.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is fed into a real InfoCarouselWebView so the URL its WebView loads
        // can be checked against the PDF viewer page.
        InfoCarouselWebView viewer = Robolectric.buildActivity(InfoCarouselWebView.class, pdf).setup().get();
        assertTrue(shadowOf(viewer.<WebView>findViewById(R.id.webview)).getLastLoadedUrl().endsWith("viewer.html?file=/pdf/catalog.pdf"));
    }

    @Test
    public void badgesAndTheDrawerEmailFollowTheServerAndTheUserRow() throws Exception {
        // Customer 7 is logged in, then product 113 is added to the wishlist straight through the
        // API, using the stored session and a token built from the session followed by the
        // customer id.
        BuyTest.logIn(7, "ana@example.com", "Str. Lunga 3");
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        String session = helper.fetch_data(helper.getWritableDatabase()).get_session_id();
        ApiClient.getClient().create(ro.privatra.android.rest.ApiInterface.class)
                .addToWishlistProduct("7", "113", session, new TokenGenerator(session + "7").get_token()).execute();

        // The screen is built only after the wishlist entry exists, so its badge must read "1"
        // while the cart badge stays invisible.
        MainActivity home = home();
        TextView wishlist = home.findViewById(R.id.nr_wishlist);
        ShopServerRule.waitFor(() -> wishlist.getVisibility() == View.VISIBLE);
        assertEquals("1", wishlist.getText().toString());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.nr_cart).getVisibility());
        NavigationView nav = home.findViewById(R.id.nav_view);
        TextView email = nav.getHeaderView(0).findViewById(R.id.user_email);
        assertEquals("ana@example.com", email.getText().toString());
        assertEquals(View.VISIBLE, email.getVisibility());
        // The menu item at index 2 is visible for a logged-in user; the drawer test below checks
        // it is hidden for a guest.
        assertTrue(nav.getMenu().getItem(2).isVisible());
    }

    @Test
    public void theDrawerOpensWhatItsItemsName() {
        MainActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Each pair maps a drawer item id to the activity class it must start; the loop calls
        // onNavigationItemSelected directly and compares the component of the started intent.
        Object[][] items = {{R.id.nav_cart, Cart.class}, {R.id.nav_category, CategoryGridView.class}, {R.id.nav_favorites, Wishlist.class},
                {R.id.nav_acount, LoginActivity.class}, {R.id.nav_orders, MyOrdersActivity.class}, {R.id.contact_info, InfoDeliveryActivityContact.class}};
        for (Object[] item : items) {
            home.onNavigationItemSelected(nav.getMenu().findItem((Integer) item[0]));
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), opened.getComponent().getClassName());
        }
        // A guest does not see the item hidden from guests.
        assertTrue(!nav.getMenu().getItem(2).isVisible());
    }

    @Test
    public void theCategoryGridOpensTheCategorysList() {
        // The grid activity is built on its own: it must hold 16 cells, and the cell at position 7
        // must start the list for category "Manusi".
        CategoryGridView grid = Robolectric.buildActivity(CategoryGridView.class).setup().get();
        GridView cells = grid.findViewById(R.id.gridview);
        assertEquals(16, cells.getAdapter().getCount());
        cells.performItemClick(null, 7, 0);
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals("Manusi", opened.getStringExtra("category"));
    }

    @Test
    public void losingTheConnectionShowsTheNoInternetLayoutAndItsReturnReloads() throws Exception {
        MainActivity home = home();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept so it can be restored for the reload half of the
        // test.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The shadow manager reports a disconnected Wi-Fi network, and the broadcast with
        // noConnectivity true should swap the main content for the no-internet layout.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true));
        ShopServerRule.waitFor(() -> home.findViewById(R.id.id_no_internet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.id_content_main).getVisibility());

        Thread.sleep(1100);   // a reload waits a second after the start
        shadowOf(cm).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", false));
        RecyclerView first = home.findViewById(R.id.horizontal_recycler_view_I);
        // The first row's adapter is captured so the reload is detected as a new adapter instance
        // rather than by its item count.
        RecyclerView.Adapter<?> before = first.getAdapter();
        ShopServerRule.waitFor(() -> first.getAdapter() != before);
        assertEquals(View.GONE, home.findViewById(R.id.id_no_internet).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_content_main).getVisibility());
    }
}
