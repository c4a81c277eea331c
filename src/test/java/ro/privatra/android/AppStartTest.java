/*
 * Starts the app's screens with no shop server behind them and checks what they build on their
 * own. The launcher intent must resolve to MainActivity with its drawer, toolbar, navigation menu
 * and search view. ExpandActivity must list the genres from GenreDataFactory and open one on a
 * tap. Login and registration must refuse a blank field before any request. Before each test,
 * ApiClient's base URL points at a local port where nothing answers, so any step that reached the
 * network would get no data.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ro.privatra.android.expand.ExpandActivity;
import ro.privatra.android.rest.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void noServer() {
        // Nothing listens there: these jobs must not need the shop's server.
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void launcherIntentStartsMainActivityWithDrawerAndToolbar() {
        // The package manager resolves the launcher intent from the manifest, so this also checks
        // that the launcher entry names MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ro.privatra.android");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawer_layout));
        assertNotNull(activity.<Toolbar>findViewById(R.id.toolbar));
        assertNotNull(activity.getSupportActionBar());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The drawer's first menu item must be the home entry.
        assertEquals(R.id.nav_home, nav.getMenu().getItem(0).getItemId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchView).getVisibility());
    }

    @Test
    public void expandActivityShowsGenresAndATapShowsItsArtists() {
        ExpandActivity activity = Robolectric.buildActivity(ExpandActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Laying out the list creates the view holders that findViewHolderForAdapterPosition
        // reads; without a layout it returns null.
        ShopServerRule.layout(list);
        assertEquals(GenreDataFactory.makeGenres().size(), list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_genre_name);
        assertEquals(GenreDataFactory.makeGenres().get(0).getTitle(), first.getText().toString());

        // Tapping the first genre expands it in place. Its artists are inserted right after it, so
        // the count grows by that genre's artist count and position 1 holds its first artist.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShopServerRule.layout(list);
        int artists = GenreDataFactory.makeGenres().get(0).getItems().size();
        assertEquals(GenreDataFactory.makeGenres().size() + artists, list.getAdapter().getItemCount());
        TextView artist = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_item_artist_name);
        assertEquals(GenreDataFactory.makeGenres().get(0).getItems().get(0).getName(), artist.getText().toString());
    }

    @Test
    public void loginAndRegisterRefuseAnEmptyFieldWithoutARequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Only the e-mail is filled in. The click must stop at the blank field: the toast contains
        // "parola", the progress bar stays hidden and the screen stays open.
        login.<EditText>findViewById(R.id.email).setText("ana@example.com");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("parola"));
        assertTrue(!login.isFinishing());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Three fields are set and the rest stay blank, so the click must again end in a toast,
        // this time containing "numele", with no progress shown.
        register.<EditText>findViewById(R.id.email).setText("ana@example.com");
        register.<EditText>findViewById(R.id.password).setText("pw");
        register.<EditText>findViewById(R.id.firstname).setText("Ana");
        register.findViewById(R.id.register_button).performClick();
        assertEquals(View.GONE, register.findViewById(R.id.login_progress).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("numele"));
    }
}
