/*
 * Covers adding to the cart through option dialogs: size and color lists, the quantity picker, and
 * the wishlist's buttons, all against the stubbed shop server. pick and pickQuantity each wait for
 * the latest dialog of their kind before acting, so they must be called in the order the screens
 * open their dialogs. cartRow then opens the cart to read back what was added.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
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

import ro.privatra.android.model.TokenGenerator;
import ro.privatra.android.rest.ApiClient;
import ro.privatra.android.rest.ApiInterface;

@RunWith(RobolectricTestRunner.class)
public class OptionsAndWishlistTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /** Waits for a new option dialog and picks the row that starts with this text. */
    private static void pick(String title, String row) {
        // The wait requires the latest dialog to be showing and to contain the title text, so an
        // earlier dialog still on record is not acted on.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShopServerRule.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Rows match by prefix, so "S" takes the first row starting with S; an unavailable color
        // carries a tab-separated suffix that the caller must spell out in full to reach it.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (String.valueOf(dialog.getListView().getItemAtPosition(i)).startsWith(row)) {
                dialog.getListView().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /**
     * The quantity dialog is recognised by its apply button, and the argument sets the picker's
     * value; in the home-row test, value 2 with a minimum order of 6 ends as a cart quantity of
     * 12.
     */
    private static void pickQuantity(int index) {
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.apply_button) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.<NumberPicker>findViewById(R.id.number_picker).setValue(index);
        picker.findViewById(R.id.apply_button).performClick();
    }

    /**
     * Opens a fresh cart through BuyTest.openCart and returns the text of one view in the row at
     * the given position.
     */
    private static String cartRow(int position, int id) {
        Cart cart = BuyTest.openCart();
        RecyclerView rows = cart.findViewById(R.id.id_content_recycler_view_products_from_category);
        return rows.findViewHolderForAdapterPosition(position).itemView.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void theProductPageOptionDialogsRefuseAnOutOfStockPairAndAddTheChosenOne() {
        // The first pass picks size S and the black color marked unavailable; the page must answer
        // with the continue-shopping dialog instead of the quantity picker.
        ProductDetails refused = BuyTest.productPage("106");
        refused.findViewById(R.id.addToCart).performClick();
        pick("Mărimi", "S");
        pick("Culoare", "Negru\t\t(Nu este disponibil)");
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnContinueShopping) != null);

        // A second page for the same product picks white and quantity value 2, and the cart badge
        // must become 1 with both options stored on the cart row.
        ProductDetails page = BuyTest.productPage("106");
        page.findViewById(R.id.addToCart).performClick();
        pick("Mărimi", "S");
        pick("Culoare", "Alb");
        pickQuantity(2);
        ShopServerRule.waitFor(() -> page.<TextView>findViewById(R.id.nr_cart).getText().toString().equals("1"));
        assertEquals("Mărimi: S", cartRow(0, R.id.option_i));
        assertEquals("Culoare: Alb", cartRow(0, R.id.option_ii));
    }

    @Test
    public void aHomeRowAddsToTheCartThroughItsOptionsInStepsOfItsMinimumOrder() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView row = home.findViewById(R.id.horizontal_recycler_view_I);
        ShopServerRule.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() >= 3);
        ShopServerRule.layout(home.getWindow().getDecorView());
        assertEquals("Manusi nitril", row.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(R.id.title).getText().toString());
        // Only a size is chosen for this product before the quantity picker opens.
        row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToCart).performClick();
        pick("Mărimi", "M");
        pickQuantity(2);   // moq_a 6
        ShopServerRule.waitFor(() -> home.<TextView>findViewById(R.id.nr_cart).getText().toString().equals("1"));
        assertEquals("Mărimi: M", cartRow(0, R.id.option_i));
        assertTrue(cartRow(0, R.id.quantity).endsWith("x 12"));
    }

    @Test
    public void theWishlistAddsToTheCartWithItsRowsMinimumOrderAndRemovesItsRows() throws Exception {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        String session = helper.fetch_data(helper.getWritableDatabase()).get_session_id();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String token = new TokenGenerator(session + "0").get_token();
        // Guest entries use customer id "0", and the token is built from the session followed by
        // "0".
        api.addToWishlistProduct("0", "111", session, token).execute();   // moq_a 10
        api.addToWishlistProduct("0", "113", session, token).execute();   // moq_a 1, bound last

        Wishlist wishlist = Robolectric.buildActivity(Wishlist.class).setup().get();
        RecyclerView rows = wishlist.findViewById(R.id.id_content_recycler_view_products_from_category);
        ShopServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        ShopServerRule.layout(wishlist.getWindow().getDecorView());
        // The addTowish button on row 0 opens the quantity picker; applying value 1 must set the
        // cart badge to 1.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addTowish).performClick();
        pickQuantity(1);
        ShopServerRule.waitFor(() -> wishlist.<TextView>findViewById(R.id.nr_cart).getText().toString().equals("1"));

        // The addToCart button on row 1 removes that entry, leaving the wishlist badge at 1.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.addToCart).performClick();
        ShopServerRule.waitFor(() -> wishlist.<TextView>findViewById(R.id.nr_wishlist).getText().toString().equals("1"));
        Thread.sleep(2100);   // deletes are two seconds apart
        ShopServerRule.layout(wishlist.getWindow().getDecorView());
        // After the pause and a fresh layout the remaining entry sits at position 0; removing it
        // must show the empty-wishlist view.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToCart).performClick();
        ShopServerRule.waitFor(() -> wishlist.findViewById(R.id.id_empty_wishlist).getVisibility() == View.VISIBLE);

        // Only the first add reached the cart, and its row ends with a quantity of 10.
        assertTrue(cartRow(0, R.id.quantity).endsWith("x 10"));
    }
}
