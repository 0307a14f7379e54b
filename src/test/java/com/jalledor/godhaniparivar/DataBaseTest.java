/*
 * Exercises DataBase directly on Robolectric's application context: one test fills the group table
 * and both member tables through a small insert helper and checks the per-group counts from
 * fetchGroup, the other stores, reads and updates a named preference.
 */
package com.jalledor.godhaniparivar;

import android.content.ContentValues;

import com.jalledor.godhaniparivar.database.DataBase;
import com.jalledor.godhaniparivar.other.GroupModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    /**
     * Stores the value as text in one column and, when groupId is not null, links the row to that
     * group through group_ID; returns the id from db.insert, which the group rows pass on as the
     * members' group.
     */
    private static long insert(DataBase db, String table, String column, Object value, Object groupId) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        if (groupId != null) {
            values.put("group_ID", String.valueOf(groupId));
        }
        return db.insert(table, values);
    }

    @Test
    public void groupsCountTheMembersOfTheAskedLanguagesTable() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
        long friends = insert(db, DataBase.tbl_group, "group_Name", "Friends", null);
        insert(db, DataBase.tbl_group, "group_Name", "Empty", null);
        insert(db, DataBase.tbl_member, "id", 5, friends);
        insert(db, DataBase.tbl_member, "id", 6, friends);
        // Friends gets two rows in tbl_member and one in tbl_member_guj while Empty gets none, so
        // the count depends on the table passed to fetchGroup: 2 or 1 for Friends, 0 for Empty.
        insert(db, DataBase.tbl_member_guj, "id", 5, friends);

        List<GroupModel> english = db.fetchGroup(DataBase.tbl_member);
        assertEquals("Friends", english.get(0).getName());
        assertEquals("2", english.get(0).getCount());
        assertEquals("0", english.get(1).getCount());
        assertEquals("1", db.fetchGroup(DataBase.tbl_member_guj).get(0).getCount());
        db.close();
    }

    @Test
    public void preferencesAreStoredAndChanged() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
        // A key never stored reads as "unknown", not null.
        assertEquals("unknown", db.getPref("pattern"));
        db.Insert_pref("pattern", "1234");
        assertEquals("1234", db.getPref("pattern"));
        db.UpdatePref("pattern", "4321");
        assertEquals("4321", db.getPref("pattern"));
        db.close();
    }
}
