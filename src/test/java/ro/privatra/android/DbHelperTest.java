/*
 * Checks the single user row that DbHelper keeps across install, login and logout. Each step reads
 * back the row the previous step wrote, so the order of the three phases matters: a fresh guest
 * row, then update_user filling the customer fields, then logout blanking them and installing the
 * given session.
 */
package ro.privatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ro.privatra.android.model.UserDataStructure;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void userRowFollowsInstallLoginAndLogout() {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();

        // A fresh database reads back row id 1 with customer id 0, an empty email and a generated
        // session of 32 characters.
        UserDataStructure fresh = helper.fetch_data(db);
        assertEquals(1, fresh.get_id_usr());
        assertEquals(0, fresh.get_customer_id());
        assertEquals("", fresh.get_email());
        assertEquals(32, fresh.get_session_id().length());

        helper.update_user(db, 7, "ana@example.com", "pw", "Ana Pop", "Str. Lunga 3", "Cluj", "CJ");
        UserDataStructure in = helper.fetch_data(db);
        assertEquals(7, in.get_customer_id());
        assertEquals("ana@example.com", in.get_email());
        assertEquals("Str. Lunga 3", in.get_address());
        // Logging in must not rotate the session, so the id taken from the fresh row still matches
        // after update_user.
        assertEquals(fresh.get_session_id(), in.get_session_id());

        helper.logout(db, "0123456789abcdef0123456789abcdef");
        UserDataStructure out = helper.fetch_data(db);
        // After logout the customer id is -1, not the 0 seen on install, so the two guest states
        // can be told apart.
        assertEquals(-1, out.get_customer_id());
        assertEquals("", out.get_email());
        assertEquals("", out.get_address());
        assertEquals("0123456789abcdef0123456789abcdef", out.get_session_id());
        assertNotEquals(fresh.get_session_id(), out.get_session_id());
    }
}
