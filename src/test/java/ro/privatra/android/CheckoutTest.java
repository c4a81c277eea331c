/*
 * Exercises the cart's checkout against the stub shop. It covers the payment choice and its
 * totals, removing lines, the order checks for terms, guest, address and street number, the
 * shipping codes and the card payment page. The private helpers pick a payment from the spinner's
 * dialog, run continue, terms and finalize in that order, and read the latest dialog's message.
 * Carts are filled and opened through BuyTest's helpers, and outcomes are read from the cart's
 * text views and from the orders the stub records.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    private static TextView text(Cart cart, int id) {
        return cart.findViewById(id);
    }

    /**
     * Opens the spinner's list dialog and clicks each item whose text equals the label. A label
     * not in the list clicks nothing, and the total assertions that follow then fail.
     */
    private static void pickPayment(Cart cart, String label) {
        cart.findViewById(R.id.nice_spinner).performClick();
        android.app.AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < list.getListView().getCount(); i++) {
            if (label.equals(String.valueOf(list.getListView().getItemAtPosition(i)))) {
                shadowOf(list).clickOnItem(i);
            }
        }
    }

    /**
     * The order is continue, then ticking the terms, then finalize, because finalize checks the
     * terms box first.
     */
    private static void finalizeOrder(Cart cart) {
        cart.findViewById(R.id.id_continue).performClick();
        cart.<CheckBox>findViewById(R.id.id_termen_si_conditii).setChecked(true);
        cart.findViewById(R.id.id_finalizare_comanda).performClick();
    }

    /**
     * Reads the text of the latest dialog's standard message view, which holds the order warnings.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.<TextView>findViewById(android.R.id.message).getText().toString();
    }

    @Test
    public void thePaymentPickSwitchesTheCashOnDeliveryTotals() {
        BuyTest.addFromProductPage("113", 2);
        Cart cart = BuyTest.openCart();
        // Cash on delivery comes first: its fee is in the total.
        assertEquals("56.00 Lei", text(cart, R.id.id_total_value).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.id_taxa_ramburs).getVisibility());
        // Index 2 of product 113 gives a 36.00 subtotal. With 15.00 delivery the total is 51.00,
        // and cash on delivery adds a 5.00 fee for 56.00.
        pickPayment(cart, "Transfer bancar");
        assertEquals("51.00 Lei", text(cart, R.id.id_total_value).getText().toString());
        assertEquals(View.GONE, cart.findViewById(R.id.id_taxa_ramburs).getVisibility());
        pickPayment(cart, "Plata la livrare");
        assertEquals("56.00 Lei", text(cart, R.id.id_total_value).getText().toString());
    }

    @Test
    public void removingACartLineUpdatesTheTotals() {
        BuyTest.addFromProductPage("113", 1);
        BuyTest.addFromProductPage("109", 1);
        Cart cart = BuyTest.openCart();
        RecyclerView rows = cart.findViewById(R.id.id_content_recycler_view_products_from_category);
        assertEquals("33.00 Lei", text(cart, R.id.id_subtotal_value).getText().toString());
        // The row's addToCart view deletes its line. Products 113 and 109 at index 1 cost 18.00
        // and 15.00, 33.00 together; deleting the first row leaves 15.00 and a total starting with
        // 30.00.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToCart).performClick();
        ShopServerRule.waitFor(() -> text(cart, R.id.id_total_value).getText().toString().startsWith("30.00"));
        assertTrue(text(cart, R.id.id_subtotal_value).getText().toString().startsWith("15.00"));
    }

    @Test
    public void aCartDeleteRemovesItsOwnLineOnceTheServerConfirmsIt() throws Exception {
        BuyTest.addFromProductPage("113", 1);
        BuyTest.addFromProductPage("109", 1);
        Cart cart = BuyTest.openCart();
        RecyclerView rows = cart.findViewById(R.id.id_content_recycler_view_products_from_category);
        // With errors on, the delete must leave both rows in place.
        server.answerErrors(true);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToCart).performClick();
        ShopServerRule.settle();
        server.answerErrors(false);
        assertEquals(2, rows.getAdapter().getItemCount());
        ShopServerRule.layout(cart.getWindow().getDecorView());

        // Two deletes in flight: the second row's answer arrives after the first row has gone.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addToCart).performClick();
        Thread.sleep(2100);   // deletes are two seconds apart
        // The 2100 ms wait is longer than the two-second gap. The second press targets the row
        // then at position 1, and each answer must remove its own line, so the list ends empty.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.addToCart).performClick();
        ShopServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // An emptied cart must show the empty-cart layout.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.id_empty_cart).getVisibility());
    }

    @Test
    public void theOrderChecksRunInTheirOrder() {
        Robolectric.buildActivity(MainActivity.class).setup();   // the home screen marks a new install as a guest
        BuyTest.addFromProductPage("113", 1);
        Cart guest = BuyTest.openCart();
        // The dialog shown now is kept, to prove that finalize with the terms unticked shows the
        // terms error and opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        guest.findViewById(R.id.id_continue).performClick();
        guest.findViewById(R.id.id_finalizare_comanda).performClick();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.id_error_termen_si_conditii).getVisibility());
        assertEquals(before, ShadowDialog.getLatestDialog());

        finalizeOrder(guest);
        // With the terms ticked, a guest is stopped by the warning dialog.
        assertEquals(guest.getString(R.string.order_button_warning), dialogMessage());

        // The dialog's button logs the guest in, and the new home's cart keeps the guest's line.
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The login screen is the activity the guest's cart started. Logging in starts the home
        // screen, and a cart opened after it still holds the 18.00 line added as a guest.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        login.<android.widget.EditText>findViewById(R.id.email).setText("dan@example.com");   // the server holds no address for Dan
        login.<android.widget.EditText>findViewById(R.id.password).setText("parola2");
        login.findViewById(R.id.email_sign_in_button).performClick();
        ShopServerRule.waitFor(login::isFinishing);
        Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Cart noAddress = BuyTest.openCart();
        assertEquals("18.00 Lei", text(noAddress, R.id.id_subtotal_value).getText().toString());
        finalizeOrder(noAddress);
        assertEquals(noAddress.getString(R.string.order_button_warning_no_address), dialogMessage());

        // A local login with an address that has no street number. Finalize must show that
        // warning, and because every check here stops the order, the stub records none.
        BuyTest.logIn(7, "ana@example.com", "Strada Lunga");   // no number in the address
        BuyTest.addFromProductPage("113", 1);
        Cart noNumber = BuyTest.openCart();
        finalizeOrder(noNumber);
        assertEquals(noNumber.getString(R.string.order_button_warning_no_address_number), dialogMessage());
        assertTrue(server.shop.orders.isEmpty());
    }

    @Test
    public void aCartWhoseListCallFailsStillTakesTheOrder() {
        BuyTest.logIn(7, "ana@example.com", "Str. Lunga 3");
        BuyTest.addFromProductPage("113", 1);
        server.answerErrors(true);   // the list call gets an error status, the counters call does not
        // The cart is only created, not started, while errors are on, so its first requests get
        // error answers; start and resume follow once errors are off.
        org.robolectric.android.controller.ActivityController<Cart> controller = Robolectric.buildActivity(Cart.class).create();
        ShopServerRule.settle();
        server.answerErrors(false);
        Cart cart = controller.get();
        cart.findViewById(R.id.id_continue).performClick();   // before the counters have answered
        controller.start().resume();
        // After resume, the subtotal must appear before finalize, and exactly one order must reach
        // the stub.
        ShopServerRule.waitFor(() -> text(cart, R.id.id_subtotal_value).getText().length() > 0);
        finalizeOrder(cart);
        ShopServerRule.waitFor(() -> server.shop.orders.size() == 1);
    }

    @Test
    public void theShippingCodeFollowsTheCourierPrice() throws Exception {
        // This test's shop charges a courier price of 20.00, which holds "0.00" but is no free delivery.
        java.nio.file.Path catalogue = java.nio.file.Files.createTempFile("catalogue", ".txt");
        // A temporary copy of the default catalogue, with the courier price changed, feeds a fresh
        // stub on port 0, which takes any free port. The base URL is then pointed at that port,
        // since the rule's server was stopped.
        java.nio.file.Files.writeString(catalogue, java.nio.file.Files.readString(java.nio.file.Paths.get(ro.privatra.stub.ShopServer.DEFAULT_CATALOGUE))
                .replace("setting|courier_price|15.00", "setting|courier_price|20.00"));
        server.shop.stop();
        server.shop = ro.privatra.stub.ShopServer.start(0, catalogue);
        System.setProperty(ro.privatra.android.rest.ApiClient.BASE_URL_SETTING, "http://127.0.0.1:" + server.shop.port() + "/");
        BuyTest.logIn(7, "ana@example.com", "Str. Lunga 3");
        BuyTest.addFromProductPage("104", 2);   // 398 Lei: free delivery
        Cart free = BuyTest.openCart();
        // Free delivery shows 0.00, and the order carries the free shipping code.
        assertEquals("0.00", String.valueOf(text(free, R.id.id_taxa_de_livrare_value).getText()).replace(" Lei", ""));
        finalizeOrder(free);
        ShopServerRule.waitFor(() -> server.shop.orders.size() == 1);
        assertTrue(server.shop.orders.get(0).contains("|free.free|"));

        // Product 113 at index 1 is below the free-delivery level, so this second order pays the
        // courier price and carries the flat code.
        BuyTest.addFromProductPage("113", 1);
        Cart flat = BuyTest.openCart();
        finalizeOrder(flat);
        ShopServerRule.waitFor(() -> server.shop.orders.size() == 2);
        assertTrue(server.shop.orders.get(1).contains("|flat.flat|"));
    }

    @Test
    public void aCardOrderOpensTheCardPageAndItsOkCompletesTheOrder() throws Exception {
        BuyTest.logIn(7, "ana@example.com", "Str. Lunga 3");
        BuyTest.addFromProductPage("113", 1);
        Cart cart = BuyTest.openCart();
        pickPayment(cart, "Card de credit");
        finalizeOrder(cart);
        // With card chosen, finalize starts the card page for a result instead of placing the
        // order, so the stub holds no order yet.
        ShopServerRule.waitFor(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        Intent card = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(PlataCuCardul.class.getName(), card.getComponent().getClassName());
        assertTrue(server.shop.orders.isEmpty());

        // The shop's page reports the payment through the page's bridge.
        org.robolectric.android.controller.ActivityController<PlataCuCardul> payment = Robolectric.buildActivity(PlataCuCardul.class, card).setup();
        WebView page = payment.get().findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page loads the shop's card address, with the intent's order_id in the query.
        assertTrue(url.startsWith("https://shop.example/appcardpay?") && url.contains("order_id=" + card.getStringExtra("order_id")));
        // onPageStarted is called by hand as a browser would call it. The bridge is then fetched
        // by its JavaScript name, and payment_finished_ok is called by reflection because the
        // interface comes back typed as Object.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidFunction");
        bridge.getClass().getMethod("payment_finished_ok").invoke(bridge);
        // The bridge call finishes the card page with result code 2.
        assertTrue(payment.get().isFinishing());
        assertEquals(2, shadowOf(payment.get()).getResultCode());

        // Handing that result back to the cart places the order; its line starts with the card
        // intent's order id and then customer 7.
        shadowOf(cart).receiveResult(card, 2, shadowOf(payment.get()).getResultIntent());
        ShopServerRule.waitFor(() -> server.shop.orders.size() == 1);
        assertTrue(server.shop.orders.get(0).startsWith(card.getStringExtra("order_id") + "|7|"));
    }
}
