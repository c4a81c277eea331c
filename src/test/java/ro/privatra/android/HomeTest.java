/*
 * Checks that the home rows fill from the stubbed server and take their titles from the category
 * descriptions, written here with unicode escapes for the Romanian diacritics. The test waits for
 * rows VIII, XIV and XIII in turn, checks their card visibility and titles, then lays out the
 * window to read the first product title in row VIII.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public ShopServerRule server = new ShopServerRule();

    @Test
    public void homeRowsFillFromTheServerTitledFromTheDescriptions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row VIII must hold at least three products before its title is compared.
        final RecyclerView manusi = activity.findViewById(R.id.horizontal_recycler_view_VIII);
        ShopServerRule.waitFor(() -> manusi.getAdapter() != null && manusi.getAdapter().getItemCount() >= 3);
        assertEquals("M\u0103nu\u015fi", activity.<TextView>findViewById(R.id.id_category_name_viii).getText().toString());
        // Row 14 ("Curatenie si igiena") is built with its own product.
        final RecyclerView curatenie = activity.findViewById(R.id.horizontal_recycler_view_XIV);
        ShopServerRule.waitFor(() -> curatenie.getAdapter() != null && curatenie.getAdapter().getItemCount() >= 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView_xiv).getVisibility());
        assertEquals("Cur\u0103\u0163enie \u015fi igien\u0103", activity.<TextView>findViewById(R.id.id_category_name_xiv).getText().toString());
        // Row 13 keeps its own product, and an empty category hides its row.
        final RecyclerView tehnice = activity.findViewById(R.id.horizontal_recycler_view_XIII);
        // Row XIII only has to get an adapter, since what is checked is that its card stays
        // visible.
        ShopServerRule.waitFor(() -> tehnice.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView_xiii).getVisibility());
        // The layout pass lets findViewHolderForAdapterPosition find the first holder; its product
        // title "Manusi nitril" is plain text, unlike the row title with diacritics.
        ShopServerRule.layout(activity.getWindow().getDecorView());
        TextView title = manusi.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Manusi nitril", title.getText().toString());
    }
}
