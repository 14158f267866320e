/*
 * Wraps a ready-made SQLite file that ships in the app's assets. The file holds a category table
 * of names and counts and a quotes table of quote text, id, category and a favourite flag.
 * getInstance builds one shared instance and opens a writable handle, and createDataBase copies
 * the asset into the app's database path on the first run. On a later run, a copy already present
 * with no stored version is deleted and copied again. SharedPref flags decide when the copy
 * happens. A copy closes the helper, so open() must be called again before the query and update
 * methods, which all go through the db field.
 */
package com.torlador.amazingsciencefacts.uniquefacts.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torlador.amazingsciencefacts.uniquefacts.helpers.SharedPref;
import com.torlador.amazingsciencefacts.uniquefacts.model.FactsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbManager {

    public static final String DATABASE_NAME = "facts.sqlite";
    private static final int DATABASE_VERSION = 1;

    private static final String TBL_DATA = "quotes";
    public static final String TBL_CAT = "category";

    public static final String C_ID = "id";

    private static final String C_NAME = "category";
    private static final String C_count = "count";

    private static final String D_QUOTE = "quote";
    private static final String D_FAV = "favourite";


    /**
     * Static and replaced by each new DbManager, so every instance works through the helper of the
     * latest one built.
     */
    private static DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    private final Context context;
    private static DbManager manager;

    /**
     * The context from the first call is kept, and later ctx arguments are ignored until manager
     * is reset to null.
     */
    public static DbManager getInstance(final Context ctx) {
        if (manager == null) {
            manager = new DbManager(ctx);
            manager.db = DBHelper.getWritableDatabase();
        }
        return manager;
    }


    private DbManager(final Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Left empty because the tables come from the copied asset file, not from SQL run here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Needed after createDataBase or close(), which leave db closed.
     */
    public DbManager open() throws SQLException {
        this.db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }

    public void createDataBase() throws IOException {

        boolean dbExist = false;
        // The "exist" flag defaults to true, so the check runs until the delete branch below sets
        // it to false. Example: on run 1 there is no file, so the asset is copied and db_version
        // stays 0. On run 2 the file exists with version 0 < 1, so it is deleted, copied again,
        // the version is set to 1 and "exist" is set to false. On run 3 and later this whole block
        // is skipped.
        if (SharedPref.getInstance(this.context).getBooleanPref("exist", true)) {
            dbExist = checkDataBase();
            int dbVersion = SharedPref.getInstance(this.context).getIntPref("db_version", 0);
            if (dbExist && dbVersion < 1) {// Too old disposal any old database
                manager.db.close();
                // Clearing manager makes the next getInstance build a fresh instance with a new
                // handle.
                manager = null;
                this.context.deleteDatabase(DATABASE_NAME);
                dbVersion = 1;
                SharedPref.getInstance(this.context).savePref("db_version", dbVersion);
                SharedPref.getInstance(this.context).savePref("exist", false);
                dbExist = false;
            }
            if (!dbExist) {
                // Opening through the helper creates the database file and its directory, and
                // closing right after releases it so the asset bytes can overwrite it.
                DBHelper.getReadableDatabase();
                this.close();
                try {
                    this.copyDataBase();
                    db.close();
                } catch (IOException e) {
                    // The IOException is rethrown as an unchecked Error, so it is not caught by a
                    // caller that catches IOException.
                    throw new Error(e.getMessage());
                }
            }
        }
    }

    private boolean checkDataBase() {
        boolean exist = false;
        try {

            // getDatabasePath only resolves a path and does not open the database, so this reports
            // whether the file exists.
            File dbFile = context.getDatabasePath(DATABASE_NAME);
            exist = dbFile.exists();

        } catch (SQLiteException e) {
        }
        return exist;
    }

    public void copyDataBase() throws IOException {

        File dbPath = context.getDatabasePath(DATABASE_NAME);
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        String path = dbPath.getAbsolutePath();
        OutputStream myOutput = new FileOutputStream(path);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public long insert(final String table, String nullColumnHack,
                       final ContentValues values) {
        return this.db.insert(table, nullColumnHack, values);
    }

    /**
     * Tries an update first. If no row matched, it inserts, and the int returned is the new row id
     * (or -1 on failure) instead of a row count. Example: 0 rows updated and an insert at row id 7
     * returns 7.
     */
    public int updateOrInsert(String table, String nullColumnHack, ContentValues values, String whereClause, String[] whereArgs) {
        int res = this.db.update(table, values, whereClause, whereArgs);
        return res != 0 ? res : (int) this.db.insert(table, nullColumnHack, values);
    }


    public ArrayList<FactsModel> getCatList() throws SQLException {

        ArrayList<FactsModel> mCatList = new ArrayList();
        // A distinct query with no filter returns every unique pair of category and count.
        Cursor cr = this.db.query(true, TBL_CAT, new String[]{"category", "count"}, null, null, null, null, null, null);
        if (cr.moveToFirst()) {
            do {
                String name = cr.getString(cr
                        .getColumnIndex("category"));
                // The count is read as a string and parsed, so a null or non-numeric value throws
                // NumberFormatException.
                int count = Integer.parseInt(cr.getString(cr
                        .getColumnIndex("count")));


                mCatList.add(new FactsModel(name, count));
            } while (cr.moveToNext());
        }
        cr.close();
        return mCatList;
    }


    public ArrayList<FactsModel> getFactsListByCat(String catName) throws SQLException {

        ArrayList<FactsModel> mFactsList = new ArrayList<FactsModel>();
        // The category name is passed as a bound argument, so quotes in it need no escaping.
        Cursor cr = this.db.query(true, TBL_DATA, new String[]{"quote", "id"}, "category= ?", new String[]{catName}, null, null, null, null);

        if (cr.moveToFirst()) {
            do {
                String name = cr.getString(cr
                        .getColumnIndex("quote"));
                int id = Integer.parseInt(cr.getString(cr
                        .getColumnIndex("id")));

                // The same two-argument constructor is used here with the quote text and its id in
                // place of a name and count.
                mFactsList.add(new FactsModel(name,id));
            } while (cr.moveToNext());
        }
        cr.close();
        return mFactsList;
    }


    public ArrayList<FactsModel> getFavFacts() throws SQLException {

        ArrayList<FactsModel> mFavFactsList = new ArrayList();

        // This matches rows whose favourite value compares equal to 1.
        Cursor cr = this.db.query(true, TBL_DATA, new String[]{"quote", "id"}, D_FAV + "= '" + 1 + "' ", null, null, null, null, null);

        if (cr.moveToFirst()) {
            do {
                String name = cr.getString(cr
                        .getColumnIndex("quote"));
                int id = Integer.parseInt(cr.getString(cr
                        .getColumnIndex("id")));

                mFavFactsList.add(new FactsModel(name,id));
            } while (cr.moveToNext());
        }
        cr.close();
        return mFavFactsList;
    }


    public void updateFavFact(final int id, final int fav) {
        final ContentValues values = new ContentValues();
        values.put(D_FAV, fav);

        int result = this.db.update(TBL_DATA, values, C_ID + "= " + id,
                null);
        // Logs the number of rows changed, which is 0 when no row has that id.
        Log.e("update", String.valueOf(result));
    }

    public boolean isFavouriteFact(int factId) {

        Cursor cursor = db.query(true, TBL_DATA, new String[]{C_ID, D_FAV}, C_ID + "= " + factId, null, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Any non-zero flag counts as a favourite, and an id with no row gives false; the
                // finally block closes the cursor on every return.
                if (cursor.getInt(cursor.getColumnIndex(D_FAV)) == 0) {
                    return false;
                } else return true;
            }
            return false;
        } finally {
            cursor.close();
        }

    }


}
