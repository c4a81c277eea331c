package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

/** The pagers, on a catalogue of 30 products in one category, "Produs 01" ... "Produs 30", the last three of latex. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    static Path thirtyProducts() {
        try {
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(java.nio.file.Paths.get(ro.privatra.stub.ShopServer.DEFAULT_CATALOGUE))) {
                if (line.startsWith("setting|") || line.startsWith("banner|")) {
                    lines.add(line);
                }
            }
            for (int i = 1; i <= 30; i++) {
                lines.add(String.format("product|%d|P%02d|Produs %02d|10.00|0|1|0|true|0|false|p%d||p.jpg|Made by PRIVATRA|14=%s|Produs.", i, i, i, i, i <= 27 ? "Nitril" : "Latex"));
            }
            Path file = Files.createTempFile("catalogue", ".txt");
            file.toFile().deleteOnExit();
            return Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Rule
    public ShopServerRule server = new ShopServerRule(thirtyProducts());

    private static String title(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        ShopServerRule.layout(rows);
        return rows.findViewHolderForAdapterPosition(position).itemView.<TextView>findViewById(R.id.title).getText().toString();
    }

    /** Scrolls from the start to the end of the list, which asks for the next page. */
    private static void scrollToEnd(RecyclerView rows, boolean horizontal) {
        rows.scrollToPosition(0);
        ShopServerRule.layout(rows);
        rows.scrollBy(horizontal ? 1000000 : 0, horizontal ? 0 : 1000000);
    }

    @Test
    public void aHomeRowPagesBy16OnScrollAndStopsOnAnEmptyPage() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        RecyclerView row = home.findViewById(R.id.horizontal_recycler_view_I);
        ShopServerRule.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() >= 16);
        assertEquals(17, row.getAdapter().getItemCount());   // and the footer
        server.answerErrors(true);   // a failed page is asked again on the next scroll
        scrollToEnd(row, true);
        ShopServerRule.settle();
        server.answerErrors(false);
        scrollToEnd(row, true);
        ShopServerRule.waitFor(() -> row.getAdapter().getItemCount() == 31);
        assertEquals("Produs 16", title(row, 15));
        assertEquals("Produs 17", title(row, 16));
        assertEquals("Produs 30", title(row, 29));
        scrollToEnd(row, true);
        ShopServerRule.waitFor(() -> ShopServerRule.shows(home.getWindow().getDecorView(), home.getString(R.string.no_more_data)));
        assertEquals(30, row.getAdapter().getItemCount());   // the footer is gone
        // Back on home, the carousel, asked for with row 1's page, still shows its banners.
        RecyclerView carousel = home.findViewById(R.id.horizontal_recycler_view_top_carousel);
        RecyclerView.Adapter<?> before = carousel.getAdapter();
        controller.pause().resume();
        ShopServerRule.waitFor(() -> carousel.getAdapter() != before);
        assertEquals(3, carousel.getAdapter().getItemCount());

        // A home screen whose server answers with errors keeps its sections as they are.
        server.answerErrors(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShopServerRule.settle();
    }

    @Test
    public void theCategoryListPagesBy25AndStopsOnAnEmptyPage() {
        ProductsFromCategory list = Robolectric.buildActivity(ProductsFromCategory.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class).putExtra("category", "Made by PRIVATRA")).setup().get();
        RecyclerView rows = list.findViewById(R.id.id_content_recycler_view_products_from_category);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 25);
        assertTrue(list.<TextView>findViewById(R.id.id_nr_products).getText().toString().startsWith("30"));
        scrollToEnd(rows, false);
        ShopServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 31);
        assertEquals("Produs 26", title(rows, 25));
        scrollToEnd(rows, false);
        ShopServerRule.waitFor(() -> ShopServerRule.shows(list.getWindow().getDecorView(), list.getString(R.string.no_more_data)));
    }

    @Test
    public void aFilteredCategoryPagesOnWithItsFilterAfterAFailedPage() {
        org.robolectric.android.controller.ActivityController<ProductsFromCategory> controller = Robolectric.buildActivity(ProductsFromCategory.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductsFromCategory.class).putExtra("category", "Made by PRIVATRA")).setup();
        RecyclerView rows = controller.get().findViewById(R.id.id_content_recycler_view_products_from_category);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 25);
        RecyclerView.Adapter<?> unfiltered = rows.getAdapter();
        RuntimeEnvironment.getApplication().getSharedPreferences("mfp_value", android.content.Context.MODE_PRIVATE)
                .edit().putString("mfp", "14-material[Nitril]").commit();   // the filter screen's answer
        controller.pause().resume();
        ShopServerRule.waitFor(() -> rows.getAdapter() != unfiltered && rows.getAdapter().getItemCount() >= 25);
        controller.pause().resume();   // back from another screen

        server.answerErrors(true);
        scrollToEnd(rows, false);
        ShopServerRule.settle();
        server.answerErrors(false);
        scrollToEnd(rows, false);
        ShopServerRule.waitFor(() -> rows.getAdapter().getItemCount() != 26);
        assertEquals(28, rows.getAdapter().getItemCount());   // Produs 26 and 27, and the footer
    }

    @Test
    public void theWishlistsSecondPageHoldsWishlistItems() throws Exception {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        String session = helper.fetch_data(helper.getWritableDatabase()).get_session_id();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String token = new TokenGenerator(session + "0").get_token();
        for (int i = 1; i <= 30; i++) {
            api.addToWishlistProduct("0", "" + i, session, token).execute();
        }
        api.addToCartProduct("0", "1", session, token, "", "1").execute();

        Wishlist wishlist = Robolectric.buildActivity(Wishlist.class).setup().get();
        RecyclerView rows = wishlist.findViewById(R.id.id_content_recycler_view_products_from_category);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 25);
        scrollToEnd(rows, false);
        ShopServerRule.waitFor(() -> rows.getAdapter().getItemCount() >= 30);
        assertEquals("Produs 26", title(rows, 25));
        assertEquals("Produs 30", title(rows, 29));
    }
}
