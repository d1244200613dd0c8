/*
 * Drives the accounts screen of networks that sign in with email and password through their login
 * dialog, then checks both the screens and the Store's network entry for the seeded shop account.
 * Each test calls startSession before opening the screens. logIn taps the network's Add row, fills
 * the dialog's two fields and submits.
 */
package com.evnelio.networks;

import android.app.Dialog;
import android.widget.EditText;

import com.evnelio.R;
import com.evnelio.activity.UserChannelAccountActivity;

import org.junit.Test;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** B2: a network without its own sign-in screen is connected with its email and password. */
public class ConnectWithPasswordTest extends NetworkTestCase {

    @Test
    public void connectsJuxtapostAndChoosesCollection() {
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Juxtapost");
        logIn(accounts, "Juxtapost", Store.EMAIL, Store.PASSWORD);
        // shownDialog() is called twice, so both checks must hold on the same poll. The
        // board_spinner marks the top dialog as the collection chooser rather than the login
        // dialog.
        waitUntil("the collection chooser", () -> shownDialog() != null && shownDialog().findViewById(R.id.board_spinner) != null);
        choose(shownDialog().findViewById(R.id.board_spinner), "Jackets");
        tap(shownDialog().findViewById(R.id.button1));

        // The account row shows the chosen collection's name, so "Jackets" appearing means the
        // connect has finished.
        waitUntil("the connected account", () -> find(accounts, "Jackets") != null);
        J juxtapost = network("juxtapost", null);
        assertTrue(juxtapost.b("is_connected"));
        // Choosing "Jackets" must be saved as collection "c2" inside the entry's
        // collectionSelected object.
        assertEquals("c2", juxtapost.j("collectionSelected").s("collection"));
        // A fresh networks screen is opened so that the Juxtapost row's status text is read from
        // newly loaded data.
        assertEquals("1 accounts connected", rowStatus(openNetworks(), "Juxtapost"));
    }

    @Test
    public void refusedLoginConnectsNothing() {
        startSession();
        UserChannelAccountActivity accounts = openAccounts("Keep");
        logIn(accounts, "Keep", Store.EMAIL, "not-the-password");

        // A refused login must leave the entry unconnected, show no row with the email, and still
        // offer the Add row.
        waitForAlert("Wrong email or password for Keep.");
        assertFalse(network("keep", null).b("is_connected"));
        assertNull(find(accounts, Store.EMAIL));
        assertNotNull(find(accounts, "Add Keep Account"));
    }

    private static void logIn(UserChannelAccountActivity accounts, String network, String email, String password) {
        tap(find(accounts, "Add " + network + " Account"));
        // The login dialog is taken right after the tap; editText1 takes the email and editText2
        // the password.
        Dialog login = shownDialog();
        ((EditText) login.findViewById(R.id.editText1)).setText(email);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        tap(login.findViewById(R.id.button1));
    }
}
