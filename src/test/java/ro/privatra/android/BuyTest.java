/*
 * Covers adding to the cart and buying against the stub shop from ShopServerRule. It adds from a
 * product page and from a home row, applies and refuses discount codes, places a cash order as a
 * logged-in customer and logs in. Its static helpers are shared with BrowseTest and CheckoutTest:
 * productPage opens a page and waits for its data, addFromProductPage adds through the quantity
 * picker, openCart waits for the subtotal, and logIn writes a customer into the local user table.
 * Placed orders are read back from the stub's orders list.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    /** Adds a product from its page, with the picker at this index. */
    static ProductDetails productPage(String product_id) {
        // Opened through the product_id extra; the page is returned ready for button presses.
        ProductDetails page = Robolectric.buildActivity(ProductDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra("product_id", product_id)).setup().get();
        // The product and the badges' counts have both arrived.
        ShopServerRule.waitFor(() -> page.<TextView>findViewById(R.id.title).getText().length() > 0
                && page.<TextView>findViewById(R.id.nr_wishlist).getText().length() > 0);
        return page;
    }

    /**
     * Presses add to cart, waits for the quantity dialog with its apply button, sets the
     * NumberPicker to picker_index and applies it. It returns once the add progress is hidden and
     * the cart badge is visible.
     */
    static void addFromProductPage(String product_id, int picker_index) {
        ProductDetails page = productPage(product_id);
        page.findViewById(R.id.addToCart).performClick();
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.apply_button) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.<NumberPicker>findViewById(R.id.number_picker).setValue(picker_index);
        picker.findViewById(R.id.apply_button).performClick();
        ShopServerRule.waitFor(() -> page.findViewById(R.id.addToCartProgress).getVisibility() != View.VISIBLE
                && page.<TextView>findViewById(R.id.nr_cart).getVisibility() == View.VISIBLE);
    }

    /**
     * Waits for subtotal text, the sign that the cart's data arrived, then lays out the window so
     * cart rows have view holders.
     */
    static Cart openCart() {
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        ShopServerRule.waitFor(() -> cart.<TextView>findViewById(R.id.id_subtotal_value).getText().length() > 0);
        ShopServerRule.layout(cart.getWindow().getDecorView());
        return cart;
    }

    /**
     * Writes the customer into the local user table through update_user, with a fixed password,
     * name, city and county. Tests use it to be logged in without the login screen.
     */
    static void logIn(int customer_id, String email, String address) {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.update_user(db, customer_id, email, "parola1", "Ana Pop", address, "Cluj-Napoca", "Cluj");
        db.close();
    }

    @Test
    public void addToCartFromTheProductPageInStepsOfTheMinimumOrder() {
        // Index 3 in steps of the minimum order of 10 gives 30 pieces, which the row shows as "x
        // 30"; the 120.00 Lei subtotal is then 4.00 Lei a piece.
        addFromProductPage("111", 3);   // moq_a 10
        Cart cart = openCart();
        assertEquals("120.00 Lei", cart.<TextView>findViewById(R.id.id_subtotal_value).getText().toString());
        androidx.recyclerview.widget.RecyclerView rows = cart.findViewById(R.id.id_content_recycler_view_products_from_category);
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.<TextView>findViewById(R.id.quantity).getText().toString().endsWith("x 30"));
    }

    @Test
    public void theServersPopUpShowsAfterAHomeRowAddsToTheCart() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the first horizontal row of the home screen; position 2 must be the boots, whose
        // add the server answers with a pop-up.
        androidx.recyclerview.widget.RecyclerView row = home.findViewById(R.id.horizontal_recycler_view_I);
        ShopServerRule.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() >= 3);
        ShopServerRule.layout(home.getWindow().getDecorView());
        View boots = row.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Bocanci S3", boots.<TextView>findViewById(R.id.title).getText().toString());
        boots.findViewById(R.id.addToCart).performClick();
        // The quantity dialog is applied at its default value. The server's pop-up then becomes
        // the latest dialog, and the cart badge counts one.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.apply_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_button).performClick();
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.id_advertize_text) != null);
        assertEquals("Ai primit o pereche de sosete cadou!",
                ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.id_advertize_text).getText().toString());
        assertEquals("1", home.<TextView>findViewById(R.id.nr_cart).getText().toString());
    }

    @Test
    public void aDiscountCodeLowersTheTotalAndAnUnknownCodeIsRefused() {
        addFromProductPage("113", 2);
        Cart cart = openCart();
        // Index 2 of product 113 gives a 36.00 Lei subtotal. The total is 41.00 with the code and
        // 51.00 once the code is removed, 10.00 apart.
        assertEquals("36.00 Lei", cart.<TextView>findViewById(R.id.id_subtotal_value).getText().toString());
        cart.findViewById(R.id.id_continue).performClick();
        cart.<EditText>findViewById(R.id.cupon_reducere).setText("REDUCERE10");
        cart.findViewById(R.id.id_button_cod_reducere).performClick();
        ShopServerRule.waitFor(() -> cart.findViewById(R.id.id_cod_reducere_value).getVisibility() == View.VISIBLE);
        assertEquals("41.00", cart.<TextView>findViewById(R.id.id_total_value).getText().toString());

        cart.findViewById(R.id.id_button_cod_reducere).performClick();   // now "delete": removes the code
        ShopServerRule.waitFor(() -> cart.<TextView>findViewById(R.id.id_total_value).getText().toString().equals("51.00"));
        cart.<EditText>findViewById(R.id.cupon_reducere).setText("NOPE");
        cart.findViewById(R.id.id_button_cod_reducere).performClick();
        // An unknown code brings up a dialog with a continue-shopping button but no advert text,
        // which tells it apart from the server's pop-up; the total stays 51.00.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.continue_shopping) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.id_advertize_text) == null);
        assertEquals("51.00", cart.<TextView>findViewById(R.id.id_total_value).getText().toString());
    }

    @Test
    public void aLoggedInCustomerWithAnAddressPlacesACashOrder() {
        // Customer 7 is stored with a street number in the address, so every order check can pass
        // once the terms box is ticked.
        logIn(7, "ana@example.com", "Str. Lunga 3");
        addFromProductPage("113", 1);
        Cart cart = openCart();
        cart.findViewById(R.id.id_continue).performClick();
        cart.<CheckBox>findViewById(R.id.id_termen_si_conditii).setChecked(true);
        cart.findViewById(R.id.id_finalizare_comanda).performClick();
        // Waits for the stub to record the order, then for the success title. The recorded order
        // holds the customer id between bars.
        ShopServerRule.waitFor(() -> !server.shop.orders.isEmpty());
        ShopServerRule.waitFor(() -> cart.<TextView>findViewById(R.id.empty_cart_title).getText().toString()
                .equals(cart.getString(R.string.title_success_order)));
        assertTrue(server.shop.orders.get(0).contains("|7|"));
    }

    @Test
    public void loginWithARightAndAWrongPassword() {
        // A wrong password keeps the screen open and shows the server's refusal message as the
        // toast.
        LoginActivity wrong = Robolectric.buildActivity(LoginActivity.class).setup().get();
        wrong.<EditText>findViewById(R.id.email).setText("ana@example.com");
        wrong.<EditText>findViewById(R.id.password).setText("gresit");
        wrong.findViewById(R.id.email_sign_in_button).performClick();
        ShopServerRule.waitFor(() -> wrong.findViewById(R.id.login_progress).getVisibility() == View.GONE);
        assertEquals("E-mail sau parola gresita", ShadowToast.getTextOfLatestToast());
        assertTrue(!wrong.isFinishing());

        LoginActivity right = Robolectric.buildActivity(LoginActivity.class).setup().get();
        right.<EditText>findViewById(R.id.email).setText("ana@example.com");
        right.<EditText>findViewById(R.id.password).setText("parola1");
        right.findViewById(R.id.email_sign_in_button).performClick();
        // A right password finishes the screen. The local row then holds customer 7 and the
        // server's address, and the stored password is an empty string.
        ShopServerRule.waitFor(right::isFinishing);
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        assertEquals(7, helper.fetch_data(helper.getWritableDatabase()).get_customer_id());
        assertEquals("Str. Lunga 3", helper.fetch_data(helper.getWritableDatabase()).get_address());
        assertEquals("", helper.fetch_data(helper.getWritableDatabase()).get_password());
    }
}
