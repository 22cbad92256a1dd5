/*
 * Builds MoreActivity, CnCatgoryActivity and CatgoryActivity straight from Intents under
 * Robolectric. It checks the grids they fill from the served data and the Intents their items
 * start. The more helper builds a MoreActivity from string extras. The grid helper waits for a
 * RecyclerView to reach a size and returns its adapter's data list. The category checks reuse
 * HomeFeedTest.item to click rows. TestSupport.servers() runs before each test so each screen has
 * data to load.
 */
package com.quaranor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.view.other.catgory.CatgoryActivity;
import com.quaranor.view.other.catgory_cn.CnCatgoryActivity;
import com.quaranor.view.other.more.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The "more" grid of each kind and the two category screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndCategoriesTest {
    @Before
    public void servers() {
        TestSupport.servers();
    }

    /**
     * Extras come in key and value pairs, so more("type", "other", "title", "latest") puts two
     * string extras. An odd count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static MoreActivity more(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    /**
     * The cast is unchecked because the adapter's item type is unknown at this point; the grids
     * here hold picture numbers as Integer.
     */
    @SuppressWarnings("unchecked")
    private static List<Integer> grid(Activity a, int id, int size) {
        RecyclerView rv = a.findViewById(id);
        // Waits for at least size items and then 300 ms more, so that extra items still arriving
        // get in and make the equality checks fail. The first wait is not asserted, so a short
        // grid fails at the comparison instead.
        TestSupport.waitFor(10000, () -> rv.getAdapter().getItemCount() >= size);
        TestSupport.waitFor(300, () -> false);
        return ((BaseQuickAdapter<Integer, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void moreGridOfEachKind() {
        // Category mode takes an int catgoryid and a title. Shapes with id 40 yields pictures 1002
        // and 1003, the same pair the home tile passes.
        Intent cat = new Intent().putExtra("type", "catgory").putExtra("catgorytitle", "Shapes").putExtra("catgoryid", 40);
        MoreActivity shapes = Robolectric.buildActivity(MoreActivity.class, cat).setup().get();
        assertEquals(Arrays.asList(1002, 1003), grid(shapes, R.id.more_rv, 2));
        assertEquals("Shapes", ((TextView) shapes.findViewById(R.id.more_title)).getText().toString());

        // The latest list, type other with the title latest, comes back whole as pictures 1001 to
        // 1006.
        assertEquals(Arrays.asList(1001, 1002, 1003, 1004, 1005, 1006), grid(more("type", "other", "title", "latest"), R.id.more_rv, 6));

        // recommend: pull to refresh fetches the list again
        MoreActivity rec = more("type", "other", "title", "recommend");
        List<Integer> recommend = grid(rec, R.id.more_rv, 6);
        assertEquals(6, recommend.size());
        // Clearing the returned list means the wait below can pass only after the refresh has
        // added six items again.
        recommend.clear();
        SwipeRefreshLayout swipe = rec.findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertTrue(TestSupport.waitFor(10000, () -> recommend.size() == 6));

        // a list passed by the home feed is shown as it is, with no request added to it
        Intent passed = new Intent().putExtra("type", "other").putExtra("title", "sky")
                .putIntegerArrayListExtra("picnum", new ArrayList<>(Arrays.asList(1005, 1001)));
        MoreActivity sky = Robolectric.buildActivity(MoreActivity.class, passed).setup().get();
        assertEquals(Arrays.asList(1005, 1001), grid(sky, R.id.more_rv, 2));
        // The passed title "sky" is shown as "Sky", with the first letter capitalised.
        assertEquals("Sky", ((TextView) sky.findViewById(R.id.more_title)).getText().toString());
    }

    @Test
    public void categoryTabsAndFlatListOpenMore() {
        CnCatgoryActivity tabs = Robolectric.buildActivity(CnCatgoryActivity.class).setup().get();
        TabLayout tl = tabs.findViewById(R.id.classify_tab);
        // The tab screen has five tabs, and each one has a custom view whose tab_tv holds its
        // label.
        assertEquals(5, tl.getTabCount());
        assertEquals("动漫", ((TextView) tl.getTabAt(1).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        RecyclerView page = tabs.findViewById(R.id.catgory_rv);   // first tab: group 1
        // Group 1 holds two categories; the first is Nature with id 1.
        assertTrue(TestSupport.waitFor(10000, () -> page.getAdapter().getItemCount() == 2));
        HomeFeedTest.item(page, 0).performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("catgory", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("catgoryid", 0));
        assertEquals("Nature", intent.getStringExtra("catgorytitle"));

        // The flat category screen lists all six categories in one RecyclerView.
        CatgoryActivity flat = Robolectric.buildActivity(CatgoryActivity.class).setup().get();
        RecyclerView all = flat.findViewById(R.id.catgory_rv);
        assertTrue(TestSupport.waitFor(10000, () -> all.getAdapter().getItemCount() == 6));
        // Row 5, the last of six, is Festival with id 81.
        HomeFeedTest.item(all, 5).performClick();
        intent = shadowOf(flat).getNextStartedActivity();
        assertEquals(81, intent.getIntExtra("catgoryid", 0));
        assertEquals("Festival", intent.getStringExtra("catgorytitle"));
    }
}
