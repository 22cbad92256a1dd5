/*
 * Tests start-up against stub servers: entry must read the config, set the server fields and start
 * index for a result with Home selected. The second test checks that recreating index after
 * switching tabs keeps exactly one Home and one Me fragment.
 */
package com.quaranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.quaranor.view.home.HomeFragment;
import com.quaranor.view.me.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import quaranor.stubserver.StubServer;

/** The launcher's splash reads the config, then hands over to index on its Home tab. */
@RunWith(RobolectricTestRunner.class)
public class EntryStartTest {

    /** Starts the app as the launcher does and returns index once entry has handed over. */
    static index launch() {
        StubServer.start();
        // Points the config request at the stub server before entry starts, since entry reads the
        // config on start.
        Constants.ip = StubServer.HOST + ":" + StubServer.CONFIG_PORT;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<entry> splash = Robolectric.buildActivity(entry.class, launcher).setup();
        // Waits up to 15 seconds, running the main looper, until entry has started an activity for
        // a result.
        assertTrue(TestSupport.waitFor(15000, () -> shadowOf(splash.get()).peekNextStartedActivityForResult() != null));
        Intent next = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        // Checks that the started activity is index, then builds index from the same intent entry
        // produced.
        assertEquals(index.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(index.class, next).setup().get();
    }

    @Test
    public void entryHandsOverToIndexOnTheHomeTab() {
        index main = launch();
        // The domain and CDN values are expected to come from the stub config.
        assertEquals(StubServer.HOST, Constants.domain);
        assertEquals(StubServer.HOST + ":51701", Constants.domaincdn);
        assertTrue(App.getInstance().openadshow);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        // Checks that the fragment shown in main_content is the home tab's.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
    }

    @Test
    public void recreatedIndexKeepsOneFragmentPerTab() {
        TestSupport.servers();
        ActivityController<index> c = Robolectric.buildActivity(index.class).setup();
        c.get().findViewById(R.id.rb_me).performClick();
        // Recreation restores the saved fragments; a count of 2 shows that the tabs were not added
        // a second time.
        c.recreate();
        assertEquals(2, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment || f instanceof MeFragment).count());
    }
}
