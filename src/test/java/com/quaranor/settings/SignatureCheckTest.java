/*
 * Starts the home activity under Robolectric after TestSupport.servers() and passes only if some
 * AlertDialog shown during start-up has the warning title.
 */
package com.quaranor.settings;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.quaranor.TestSupport;
import com.quaranor.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** An app whose signature is not the publisher's gets the warning; a missing signature is no pass. */
@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    @Test
    public void unsignedBuildShowsTheWarning() {
        TestSupport.servers();
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        boolean warned = false;
        // Every shown dialog is checked, so other dialogs may come before or after the warning;
        // the |= keeps a match once found.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into the text null, so an untitled dialog fails
            // the compare instead of throwing.
            warned |= d instanceof AlertDialog
                    && "盗版提醒".equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle()));
        }
        assertTrue(warned);
    }
}
