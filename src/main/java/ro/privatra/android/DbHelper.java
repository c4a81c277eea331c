/*
 * Keeps the signed-in user's profile and session id in a single-row SQLite table. onCreate creates
 * the table and seeds one row with id 1, empty credentials and a random 32-character hex session
 * id. Upgrades and downgrades drop the table and reseed it, so stored data is lost on any version
 * change. update_user, update_user_from_object and logout rewrite that row in place, and
 * fetch_data reads it back into a UserDataStructure. Callers pass in the SQLiteDatabase they
 * opened from this helper.
 */
package ro.privatra.android;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.UUID;

import ro.privatra.android.model.UserDataStructure;

public class DbHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 5;
    public static final String DATABASE_NAME = "MagazinShop.db";
    public static final String LOG_TAG = "DbHelper";
    public static final String USER_TABLE_NAME = "user";
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + USER_TABLE_NAME + " (" +
                    "id_usr INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "customer_id INTEGER," +
                    "email TEXT,"+
                    "password TEXT,"+
                    "name TEXT,"+
                    "session_id TEXT,"+
                    "address TEXT," +
                    "city TEXT," +
                    "region TEXT" +
                    ")";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + USER_TABLE_NAME;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
        // A random UUID string has 36 characters including four hyphens; removing them leaves
        // exactly 32 hex digits, which substring(0,32) keeps whole.
        db.execSQL("INSERT INTO "+USER_TABLE_NAME+"(id_usr,customer_id,email,password,session_id) " +
                "VALUES('1','','','','"+UUID.randomUUID().toString().replace("-","").substring(0,32)+"')");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards the stored user and session id; onCreate then seeds a fresh
        // row with a new session id.
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    public void update_user(SQLiteDatabase db,int customer_id, String email,String password,String name,
                            String address,String city,String region) {
        try{
            // The UPDATE has no WHERE clause, so it rewrites every row; with only the seeded row,
            // that is the current user. String.valueOf turns a null argument into the text "null",
            // and only SQLException is caught.
            db.execSQL("UPDATE "+USER_TABLE_NAME+" SET customer_id=?,email=?,password=?,name=?,address=?,city=?,region=?",
                    new Object[]{String.valueOf(customer_id), String.valueOf(email), String.valueOf(password),
                            String.valueOf(name), String.valueOf(address), String.valueOf(city), String.valueOf(region)});
        } catch (SQLException e) {
            Log.e(LOG_TAG,"insert_user Error: "+e.getMessage());
        }
    }

    public void update_user_from_object(SQLiteDatabase db, UserDataStructure u) {
        try{
            // Only the name and address fields change; customer id, email, password and session id
            // keep their values.
            db.execSQL("UPDATE "+USER_TABLE_NAME+" SET name=?,address=?,city=?,region=?",
                    new Object[]{String.valueOf(u.get_name()), String.valueOf(u.get_address()),
                            String.valueOf(u.get_city()), String.valueOf(u.get_region())});
        } catch (SQLException e) {
            Log.e(LOG_TAG,"update_user_from_object Error: "+e.getMessage());
        }
    }

    public void logout(SQLiteDatabase db, String session_id) {
        try{
            // Clears the profile, sets customer_id to -1 and stores the caller's session id in
            // place of the old one.
            db.execSQL("UPDATE "+USER_TABLE_NAME+" SET name='',address='',city='',region='',customer_id='-1',email='',password='',session_id=?",
                    new Object[]{String.valueOf(session_id)});
        } catch (SQLException e) {
            Log.e(LOG_TAG,"update_user_from_object Error: "+e.getMessage());
        }
    }

    public UserDataStructure fetch_data(SQLiteDatabase db) {
        UserDataStructure u;

        // These defaults are returned when the table is empty or the query fails before the first
        // row is read.
        u=new UserDataStructure(-1,-1,
                "","",
                "","",
                "","","");

        try {

            Cursor c = db.rawQuery("SELECT * FROM "+USER_TABLE_NAME,null);
            if (c!=null){
                if (c.moveToFirst()){
                    // With several rows, the values of the last row read are returned.
                    do {
                        u=new UserDataStructure(
                                c.getInt(c.getColumnIndex("id_usr")),
                                c.getInt(c.getColumnIndex("customer_id")),
                                c.getString(c.getColumnIndex("email")),
                                c.getString(c.getColumnIndex("password")),
                                c.getString(c.getColumnIndex("name")),
                                c.getString(c.getColumnIndex("session_id")),
                                c.getString(c.getColumnIndex("address")),
                                c.getString(c.getColumnIndex("city")),
                                c.getString(c.getColumnIndex("region"))
                        );
                    }while (c.moveToNext());
                }
                c.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return u;

    }


}
