/*
 * Tests the group list inside MainActivity. Before each test the user is logged in and the group
 * section is chosen from the navigation menu; helpers then open the name dialog from the floating
 * button or from a row's long-press menu, type a name and press one of its buttons. One test
 * follows a group through add, rename and delete, the other checks the rules on group names.
 */
package com.jalledor.godhaniparivar;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupFragmentTest extends AppTestBase {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openGroups() {
        login(5, 1);
        main = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_group));
        // Idled so the fragment transaction runs and rvGroupList exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list = main.findViewById(R.id.rvGroupList);
    }

    /** Types the name into the open name dialog and presses its button. */
    private MaterialDialog enter(String name, DialogAction button) {
        MaterialDialog dialog = (MaterialDialog) dialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(button).performClick();
        // A fixed 100 ms of looper time lets the button's handler, and any list refresh it posts,
        // run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return dialog;
    }

    private MaterialDialog add(String name) {
        main.findViewById(R.id.floatingActionButton).performClick();
        return enter(name, DialogAction.POSITIVE);
    }

    private String name(int position) {
        waitForRows(list, position + 1);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvID)).getText().toString();
    }

    /** Long-presses the row and picks Edit, which opens the name dialog. */
    private void edit(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.crd_main).performLongClick();
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        // The looper must run so the chosen item opens the name dialog that enter() then reads
        // through dialog().
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsAreAddedRenamedAndDeleted() {
        add("Friends");
        assertEquals("Friends", name(0));
        assertTrue(((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivName)).getDrawable() instanceof TextDrawable);
        assertEquals("0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTotalMemberCount)).getText().toString());

        edit(0);
        assertEquals("Friends", ((MaterialDialog) dialog()).getInputEditText().getText().toString());
        enter("cousins", DialogAction.POSITIVE);
        // Typed in lowercase, the saved name comes back with its first letter capitalised.
        assertEquals("Cousins", name(0));

        edit(0);
        // Neutral in the edit dialog opens a second dialog; its positive button removes the group,
        // so the list ends empty.
        enter("Cousins", DialogAction.NEUTRAL);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void groupNamesAreNonEmptyUniqueWithoutApostrophesAndCapitalised() {
        // A name of only spaces counts as empty: the dialog stays open and its title becomes the
        // group_eror text.
        MaterialDialog empty = add("  ");
        assertTrue(empty.isShowing());
        assertEquals(main.getString(R.string.group_eror), empty.getTitleView().getText().toString());
        enter("ram's FRIENDS", DialogAction.POSITIVE);
        assertEquals("Rams friends", name(0));

        // The duplicate check ignores case, as "RAMS FRIENDS" matches the saved "Rams friends";
        // the dialog stays open with the group_error title and no row is added.
        MaterialDialog duplicate = add("RAMS FRIENDS");
        assertTrue(duplicate.isShowing());
        assertEquals(main.getString(R.string.group_error), duplicate.getTitleView().getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
