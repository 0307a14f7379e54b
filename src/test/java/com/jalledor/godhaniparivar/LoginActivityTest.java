/*
 * Checks LoginActivity with three mobile numbers: a registered one saves the user to shared
 * preferences and opens MainActivity, an unknown one shows the server's message, and a short one
 * is refused before sending. loginWith types the number and presses login, leaving each case to
 * wait on its own outcome.
 */
package com.jalledor.godhaniparivar;

import android.widget.EditText;

import com.jalledor.godhaniparivar.activity.LoginActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity loginWith(String mobile) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(mobile);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void registeredNumberSavesTheUserAndOpensMain() {
        LoginActivity login = loginWith("9876543210");
        // The reply is asynchronous; the activity finishing is the signal that it was handled, so
        // preferences are read only after it.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The reply's fields land under short keys: 5 and 1 under UI and UT, the English and
        // Gujarati names under AM and UG, the number under UM.
        assertEquals(5, pref.getInt("UI", 0));
        assertEquals(1, pref.getInt("UT", 0));
        assertEquals("Ramesh Shah", pref.getString("AM", ""));
        assertEquals("રમેશ શાહ", pref.getString("UG", ""));
        assertEquals("9876543210", pref.getString("UM", ""));
    }

    @Test
    public void unknownNumberShowsTheServersMessage() {
        LoginActivity login = loginWith("9000000000");
        waitFor(() -> toast() != null);
        assertEquals("This mobile number is not registered", toast());
        assertFalse(login.isFinishing());
        assertFalse(pref.getBoolean("isLogin", false));
    }

    @Test
    public void numberWithoutTenDigitsIsRefusedBeforeSending() {
        LoginActivity login = loginWith("98765");
        assertNotNull(((EditText) login.findViewById(R.id.edit_mobile)).getError());
        // No showing dialog and no toast mean the five-digit number never led to a request.
        assertFalse(dialog() != null && dialog().isShowing());
        assertNull(toast());
    }
}
