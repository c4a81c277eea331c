/*
 * Drives the browsing screens against the stub shop that ShopServerRule runs for each test. It
 * covers toolbar search and category lists, sorting, the filter screen whose ticks become a stored
 * filter string, and the product page by id and by model. It also runs the same screens while the
 * server answers with errors. The static helpers category and title open a ProductsFromCategory,
 * wait for its load to end, lay it out and read a row's title. The asserted titles and counts
 * depend on the stub's catalogue.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ro.privatra.android.multicheck.MultiCheckActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Opens the list for the intent and waits until either rows have arrived (progress bar gone
     * and an adapter set) or the empty layout shows, so it serves both matching and empty
     * searches. The final layout gives rows the view holders that title reads.
     */
    static ProductsFromCategory category(Intent intent) {
        ProductsFromCategory list = Robolectric.buildActivity(ProductsFromCategory.class, intent).setup().get();
        final RecyclerView rows = list.findViewById(R.id.id_content_recycler_view_products_from_category);
        ShopServerRule.waitFor(() -> list.findViewById(R.id.id_progress_bar).getVisibility() == View.GONE && rows.getAdapter() != null
                || list.findViewById(R.id.id_empty_products).getVisibility() == View.VISIBLE);
        ShopServerRule.layout(list.getWindow().getDecorView());
        return list;
    }

    /**
     * Needs the rows laid out first, by category or a layout call, because
     * findViewHolderForAdapterPosition returns null for a row not yet bound.
     */
    static String title(ProductsFromCategory list, int position) {
        RecyclerView rows = list.findViewById(R.id.id_content_recycler_view_products_from_category);
        return rows.findViewHolderForAdapterPosition(position).itemView.<TextView>findViewById(R.id.title).getText().toString();
    }

    @Test
    public void searchFromTheToolbarListsTheMatchesOrTheEmptyLayout() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Submitting the query makes MainActivity start the next activity. The test takes that
        // started intent rather than building one, so the search's own intent is what category
        // opens.
        home.<SearchView>findViewById(R.id.searchView).setQuery("manusi", true);
        Intent search = shadowOf(home).getNextStartedActivity();
        ProductsFromCategory found = category(search);
        assertEquals("Manusi nitril", title(found, 0));
        // The count label starts with the number of matches, three for this query in the stub
        // catalogue.
        assertTrue(found.<TextView>findViewById(R.id.id_nr_products).getText().toString().startsWith("3"));

        // A query with no match, built by hand with the search_value and category extras, must
        // show the empty layout.
        ProductsFromCategory none = category(new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class)
                .putExtra("search_value", "zzz").putExtra("category", "Căutare"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.id_empty_products).getVisibility());
    }

    @Test
    public void theCategoryListSortsByNameAndByPriceBothWays() {
        ProductsFromCategory list = category(new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class)
                .putExtra("category", "Manusi"));
        assertEquals("Manusi nitril", title(list, 0));
        // Each pair is the sort dialog's item index and the title expected first after that sort.
        // The same list is re-sorted in turn, in the order 2, 1, 3, 4, so each sort must replace
        // the previous order.
        for (String[] sort : new String[][]{{"2", "Manusi textile"}, {"1", "Manusi nitril"}, {"3", "Manusi textile"}, {"4", "Manusi piele"}}) {
            list.findViewById(R.id.id_sort).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            int which = Integer.parseInt(sort[0]);
            // performItemClick takes the position and the id; both are the dialog index here.
            dialog.getListView().performItemClick(null, which, which);
            // Waiting for the progress bar and laying out again keeps title from reading rows from
            // before the sort.
            ShopServerRule.waitFor(() -> list.findViewById(R.id.id_progress_bar).getVisibility() == View.GONE);
            ShopServerRule.layout(list.getWindow().getDecorView());
            assertEquals(sort[1], title(list, 0));
        }
    }

    /**
     * Lays out first because rows shift when a group opens, and a position not yet bound has no
     * view holder.
     */
    private static void tap(RecyclerView rows, int position) {
        ShopServerRule.layout(rows);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Applies the filter and reads back what the filter screen stored under the "mfp" key of the
     * "mfp_value" preferences. The product list opened afterwards is narrowed by this value, as
     * the test goes on to check.
     */
    private static String shownFilter(MultiCheckActivity filter) {
        filter.findViewById(R.id.show_filtered_products).performClick();
        return RuntimeEnvironment.getApplication().getSharedPreferences("mfp_value", Context.MODE_PRIVATE).getString("mfp", null);
    }

    @Test
    public void filterTicksBuildTheFilterStringThatNarrowsTheListAndClearEmptiesIt() {
        // Empty mfp, selected and expanded extras open the filter with nothing ticked or open, so
        // only three top-level rows are listed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MultiCheckActivity.class)
                .putExtra("category", "Manusi").putExtra("mfp", "").putExtra("mfp_selected_items", "").putExtra("mfp_expanded_items", "");
        MultiCheckActivity filter = Robolectric.buildActivity(MultiCheckActivity.class, open).setup().get();
        RecyclerView rows = filter.findViewById(R.id.recycler_view);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null && rows.getVisibility() == View.VISIBLE);
        assertEquals(3, rows.getAdapter().getItemCount());

        tap(rows, 1);          // Material
        tap(rows, 2);          // Nitril
        // Waits for the list to show again before the next taps, whose positions count the values
        // of the group that is now open.
        ShopServerRule.waitFor(() -> rows.getVisibility() == View.VISIBLE);
        tap(rows, 5);          // Marimi, below Material's three values
        tap(rows, 6);          // S
        ShopServerRule.waitFor(() -> rows.getVisibility() == View.VISIBLE);
        String mfp = shownFilter(filter);
        // The expected filter string is compared whole, so any change in the order or separators
        // of the two ticks fails here.
        assertEquals("14-material[Nitril],5o-marimi[51]", mfp);

        // A fresh list for the same category picks up the stored filter, so its count now starts
        // with 1.
        ProductsFromCategory list = Robolectric.buildActivity(ProductsFromCategory.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class).putExtra("category", "Manusi")).setup().get();
        ShopServerRule.waitFor(() -> list.findViewById(R.id.id_progress_bar).getVisibility() == View.GONE);
        assertTrue(list.<TextView>findViewById(R.id.id_nr_products).getText().toString().startsWith("1"));

        // The same extras reopen the filter with nothing ticked. The same four taps are repeated
        // so that Clear has ticks to remove, and the stored string must then be empty.
        filter = Robolectric.buildActivity(MultiCheckActivity.class, open).setup().get();
        RecyclerView again = filter.findViewById(R.id.recycler_view);
        ShopServerRule.waitFor(() -> again.getAdapter() != null && again.getVisibility() == View.VISIBLE);
        tap(again, 1);
        tap(again, 2);
        ShopServerRule.waitFor(() -> again.getVisibility() == View.VISIBLE);
        tap(again, 5);
        tap(again, 6);
        ShopServerRule.waitFor(() -> again.getVisibility() == View.VISIBLE);
        filter.findViewById(R.id.clear_button).performClick();
        ShopServerRule.waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("", shownFilter(filter));
    }

    @Test
    public void theBrowsingScreensBearAServerThatAnswersWithErrors() {
        // From here on the stub answers with errors. Each screen below is built and pressed before
        // or without a useful answer, and the test mainly requires that none of these steps
        // throws.
        server.answerErrors(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MultiCheckActivity.class)
                .putExtra("category", "Manusi").putExtra("mfp", "").putExtra("mfp_selected_items", "").putExtra("mfp_expanded_items", "");
        // The controller is kept so the activity can be recreated while its first request is still
        // pending.
        org.robolectric.android.controller.ActivityController<MultiCheckActivity> filter = Robolectric.buildActivity(MultiCheckActivity.class, open).setup();
        filter.get().findViewById(R.id.clear_button).performClick();   // before any answer
        filter.recreate();                                              // turned before any answer
        Robolectric.buildActivity(ProductDetail.class, new Intent(RuntimeEnvironment.getApplication(), ProductDetail.class).putExtra("product_id", "106")).setup();
        ProductDetails page = Robolectric.buildActivity(ProductDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("product_id", "113")).setup().get();
        ProductDetails byModel = Robolectric.buildActivity(ProductDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("str_model", "SALO")).setup().get();
        ProductsFromCategory list = Robolectric.buildActivity(ProductsFromCategory.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class).putExtra("category", "Manusi")).setup().get();
        Robolectric.buildActivity(Wishlist.class).setup();
        // Waits until both loading screens have ended their failed loads before any button is
        // pressed.
        ShopServerRule.waitFor(() -> list.findViewById(R.id.id_progress_bar).getVisibility() == View.GONE
                && filter.get().findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // Cart and wishlist clicks also reach the erroring server; after settle, the add button
        // must still be shown.
        page.findViewById(R.id.addToCart).performClick();
        page.findViewById(R.id.addTowish).performClick();
        byModel.findViewById(R.id.addToCart).performClick();
        ShopServerRule.settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.addToCart).getVisibility());
    }

    @Test
    public void theProductPageShowsAProductByIdAndByTheNotificationsModel() {
        // BuyTest's helper opens the page by product id and waits for its title and badge counts.
        ProductDetails byId = BuyTest.productPage("106");
        assertEquals("Tricou bumbac", byId.<TextView>findViewById(R.id.title).getText().toString());

        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("model", "SALO")).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ProductDetails byModel = Robolectric.buildActivity(ProductDetails.class, opened).setup().get();
        ShopServerRule.waitFor(() -> byModel.<TextView>findViewById(R.id.title).getText().length() > 0);
        assertEquals("Salopeta de lucru", byModel.<TextView>findViewById(R.id.title).getText().toString());
    }

    @Test
    public void aRefusedTokenLeavesTheListEmpty() {
        // With no session id the app's token is made from "null" + customer id while the request
        // carries no session: the server refuses it and sends no data.
        android.database.sqlite.SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("UPDATE user SET session_id=NULL");
        db.close();
        ProductsFromCategory list = category(new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class)
                .putExtra("category", "Manusi"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.id_empty_products).getVisibility());
    }
}
