/*
 * Wraps the SQLite database "godhani.db" through the nested DatabaseHelper. The constructor only
 * stores the context, so open() must run before any other method; it creates the helper and
 * sqLiteDb, and close() closes the helper. On first creation the helper builds four tables:
 * groups, two member tables with identical columns, and a name/value preference table. Generic
 * methods take a table name and a raw where string. fetchGroup combines each group with a member
 * count from a chosen member table. Both context fields are static, so all instances share
 * whichever context was set last.
 */
package com.jalledor.godhaniparivar.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class DataBase {

    public static final String DATABASE_NAME = "godhani.db";
    public static final String tbl_member_guj = "tbl_member_guj";
    public static final String tbl_member = "tblMember";
    public static final String tbl_group = "tblGroup";
    private static final String Pref_ID = "Pref_id";
    private static final String Pref_name = "Pref_name";
    private static final String Pref_value = "Pref_value";
    private static final String TABLE_PatternPref = "Tbl_PatternPref";
    /**
     * With onUpgrade empty, raising this number would leave existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared by every instance: it holds the context from the most recent constructor, and open()
     * builds the helper from it.
     */
    private static Context HCtx;
    /**
     * Set by the DatabaseHelper constructor; onCreate uses it only to show its error Toast.
     */
    static Context ct;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase sqLiteDb;
    // Creating tblGroup
    private static String buildGroupTableQuery() {
        String query = "";
        query += "create table " + tbl_group + "("
                + DataBaseField.GROUP_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + DataBaseField.GROUP_NAME + " TEXT" + "); ";
        return query;
    }

    // Creating GroupMember Table
    private static String buildGroupMemberTableQuery() {

        String query = "";
        // Has no primary key, so the same id can be stored more than once; rows belong to a group
        // only by the matching group_ID value.
        query += "create table " + tbl_member + "(" + DataBaseField.id + " INTEGER, "
                + DataBaseField.first_name + " TEXT, " + DataBaseField.mobile + " TEXT, "
                + DataBaseField.address + " TEXT, " + DataBaseField.user_type + " INTEGER, "
                + DataBaseField.GROUP_ID + " INTEGER, " + DataBaseField.user_count + " INTEGER" + "); ";
        return query;
    }

    // Creating Tbl_PatternPref, read and written by getPref, Insert_pref and UpdatePref
    private static String buildPatternPrefTableQuery() {
        String query = "";
        query += "create table " + TABLE_PatternPref + "(" + Pref_ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
                + Pref_name + " TEXT, " + Pref_value + " TEXT" + "); ";
        return query;
    }

    /**
     * Same columns as tblMember; fetchGroup counts members from whichever of the two tables it is
     * given.
     */
    private static String buildGroupMember_gujTableQuery() {
        String query = "";
        query += "create table " + tbl_member_guj + "(" + DataBaseField.id + " INTEGER, "
                + DataBaseField.first_name + " TEXT, " + DataBaseField.mobile + " TEXT, "
                + DataBaseField.address + " TEXT, " + DataBaseField.user_type + " INTEGER, "
                + DataBaseField.GROUP_ID + " INTEGER, " + DataBaseField.user_count + " INTEGER" + "); ";
        return query;
    }

    // Constructor
    public DataBase(Context ctx) {
        DataBase.HCtx = ctx;
    }

    /**
     * Parts are joined unquoted into SQL, so a text default must carry its own quotes, e.g.
     * defaultValue "'none'".
     */
    public void AlterTable(String TABLE, String column, String dataType, String defaultValue) {
        String alter = "ALTER TABLE " + TABLE + " ADD COLUMN " + column + " " + dataType + " DEFAULT " + defaultValue;
        sqLiteDb.execSQL(alter);
    }

    /**
     * Works for any table and any raw where clause with no arguments; true when at least one row
     * matches, and the cursor is closed before returning.
     */
    public synchronized Boolean HasGROUPID(String DATABASE_TABLE_Name, String where) {
        Cursor mCursor = this.sqLiteDb.query(DATABASE_TABLE_Name, null, where, null, null, null, null);
        if (mCursor != null) {
            int count = mCursor.getCount();
            mCursor.close();
            if (count == 0)
                return false;
            else
                return true;
        } else
            return false;
    }


    /**
     * Checks only tblMember, by reading the column names of a SELECT * cursor; getColumnIndex
     * gives -1 when the column is absent.
     */
    public Boolean Hascolumn(String TABLE_MAIN_Column) {
        Cursor c = sqLiteDb.rawQuery("SELECT * FROM " + tbl_member, null);
        int index = c.getColumnIndex(TABLE_MAIN_Column);
        c.close();
        return (index != -1);
    }


    /**
     * Does not check for an existing name, so inserting the same name twice stores two rows.
     */
    public void Insert_pref(String Pref_name, String Pref_value) {
        ContentValues ins = new ContentValues();
        ins.put("Pref_name", Pref_name);
        ins.put("Pref_value", Pref_value);
        sqLiteDb.insert(TABLE_PatternPref, null, ins);
    }

    /**
     * Changes every row with this name and adds nothing when none exists, so a preference needs
     * Insert_pref before its first update.
     */
    public void UpdatePref(String Pref_name, String Pref_value) {
        ContentValues ins = new ContentValues();
        ins.put("Pref_value", Pref_value);
        sqLiteDb.update(TABLE_PatternPref, ins, "Pref_name=?", new String[]{String.valueOf(Pref_name)});
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * True when at least one row was deleted, false when nothing matched.
     */
    public synchronized boolean delete(String DATABASE_TABLE_Name, String where, String[] whereArgs) {

        int c = 0;
        c = this.sqLiteDb.delete(DATABASE_TABLE_Name, where, whereArgs);

        if (c > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also false when the table was already empty.
     */
    public synchronized boolean deleteall(String DATABASE_TABLE_Name) {


        int d = 0;
        d = this.sqLiteDb.delete(DATABASE_TABLE_Name, null, null);

        if (d > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The caller must close the returned cursor.
     */
    public synchronized Cursor fetch(String DATABASE_TABLE_Name, String where) {
        Cursor mCursor = null;
        mCursor = this.sqLiteDb.query(DATABASE_TABLE_Name, null, where, null, null, null, null);
        return mCursor;
    }

    public synchronized Cursor fetchAll(String DATABASE_TABLE_Name) {
        try {
            Cursor mCursor = null;
            mCursor = this.sqLiteDb.query(DATABASE_TABLE_Name, null, null,
                    null, null, null, null);
            return mCursor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if the query throws; the cause is in the log.
        return null;
    }

    /**
     * For each group row it runs a COUNT query on memberTable. A group with 3 matching members
     * yields member_count "3", and a group with none yields "0", because COUNT always returns one
     * row. The whole pass holds the instance lock, like the synchronized methods.
     */
    public List<GroupModel> fetchGroup(String memberTable) {
        List<GroupModel> mList = new ArrayList<>();
        synchronized (this) {
            Cursor mCursor = null;
            mCursor = this.sqLiteDb.query(tbl_group, null, null, null, null, null, null);
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        // group_ID is an integer column; getString returns its text, e.g. "5",
                        // which is joined straight into the count query below.
                        String grp_id = mCursor.getString(mCursor.getColumnIndex(DataBaseField.GROUP_ID));
                        String grp_name = mCursor.getString(mCursor.getColumnIndex(DataBaseField.GROUP_NAME));
                        String mCountQuery = "SELECT COUNT(" + DataBaseField.GROUP_ID + ") as member_count FROM " + memberTable + " WHERE " + DataBaseField.GROUP_ID + " = " + grp_id;
                        Cursor c_count = sqLiteDb.rawQuery(mCountQuery, null);
                        String member_count = "0";
                        if (c_count != null && c_count.moveToFirst()) {
                            int count_id = c_count.getInt(c_count.getColumnIndex("member_count"));
                            member_count = String.valueOf(count_id);

                        }
                        if (c_count != null)
                            c_count.close();
                        if (member_count.equalsIgnoreCase("null")) {
                            member_count = "0";
                        }
                        mList.add(new GroupModel(grp_id, grp_name, member_count));
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
            }
        }
        return mList;
    }

    /**
     * Returns "unknown" when no row has this name; with duplicate names the loop ends on the last
     * row read, so that row's value wins.
     */
    public String getPref(String PrefName) {
        String PrefValue = "unknown";
        String selectQuery = "SELECT * FROM " + TABLE_PatternPref + " WHERE Pref_name=?";
        Cursor cursor = sqLiteDb.rawQuery(selectQuery, new String[]{String.valueOf(PrefName)});

        // moveToFirst succeeds only when the cursor has rows.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {
                do {
                    PrefValue = cursor.getString(cursor.getColumnIndex(Pref_value));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return PrefValue;
    }

    public synchronized long insert(String DATABASE_TABLE_Name,
                       ContentValues initialValues) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return sqLiteDb.insert(DATABASE_TABLE_Name, null, initialValues);
    }

    /**
     * Each call builds a new helper and replaces sqLiteDb. The first getWritableDatabase on a
     * device without the file runs onCreate.
     */
    public DataBase open() {
        dbHelper = new DatabaseHelper(HCtx);
        sqLiteDb = dbHelper.getWritableDatabase();
        return this;
    }

    public synchronized Cursor select(String DATABASE_TABLE_Name, String[] columns,
                                      String where, String[] whereArgs, String groupBy, String orderBy) {
        Cursor mCursor = null;
        // HAVING is always null here; groupBy and orderBy are passed through.
        mCursor = sqLiteDb.query(DATABASE_TABLE_Name, columns, where, whereArgs, groupBy, null, orderBy);
        return mCursor;
    }

    public synchronized long update(String DATABASE_TABLE_Name, ContentValues args,
                       String where) {
        // The where clause takes no arguments, so values must be written into it; returns the
        // number of rows changed.
        return sqLiteDb.update(DATABASE_TABLE_Name, args, where, null);
    }

    /**
     * Creates the schema on first open; its constructor also sets the shared ct context used for
     * the error Toast.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            ct = context;
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
            return super.getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // If one CREATE fails, the later tables are not created and the failure shows only as
            // a Toast, since the exception is caught here.
            try {
                // Create Table
                String GroupTable = buildGroupTableQuery();
                String GroupMemberTable = buildGroupMemberTableQuery();
                String GroupMember_gujTable = buildGroupMember_gujTableQuery();
                String PatternPrefTable = buildPatternPrefTableQuery();
                db.execSQL(GroupTable);
                db.execSQL(GroupMemberTable);
                db.execSQL(GroupMember_gujTable);
                db.execSQL(PatternPrefTable);
            } catch (SQLException e) {
                Toast.makeText(ct, "Table not created", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
