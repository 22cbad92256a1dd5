/*
 * Drives the Home tab of the index screen under Robolectric and checks three things: the home
 * feed, the screens that its "more" links and category tiles start, and keyword search. openHome
 * builds index after TestSupport.servers() and waits until the home RecyclerView has rows. Each
 * test then clicks views and reads the Intent the shadow activity recorded, or builds the started
 * activity from that Intent to go on. The static item helper scrolls a list and returns a laid-out
 * row, and the other tests in this package reuse it.
 */
package com.quaranor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.index;
import com.quaranor.model.bean.home.MyBean;
import com.quaranor.adapters.home.HomeAdapter;
import com.quaranor.adapters.home.more.MoreRvAdapter;
import com.quaranor.view.other.catgory_cn.CnCatgoryActivity;
import com.quaranor.view.other.more.MoreActivity;
import com.quaranor.view.other.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home feed and search, reached from the Home tab of index. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private index main;
    private RecyclerView homerv;

    @Before
    public void openHome() {
        TestSupport.servers();
        // App.firstopen changes what a picture tap does, so it is set false before index is built
        // and every test here starts from the same value.
        App.firstopen = false;
        main = Robolectric.buildActivity(index.class).setup().get();
        homerv = main.findViewById(R.id.homerv);
        // The result of the wait is asserted, so a feed that never loads fails here in setup and
        // not later as a NullPointerException or a wrong index.
        assertTrue(TestSupport.waitFor(10000, () -> homerv.getAdapter().getItemCount() > 0));
        // Intents started while index came up are dropped, so each getNextStartedActivity below
        // returns only what the test's own clicks started.
        shadowOf(main).clearNextStartedActivities();
    }

    /** The item view at adapter position i, scrolled to and laid out. */
    static View item(RecyclerView rv, int i) {
        // Scrolling first makes the RecyclerView bind position i. The wait's result is ignored, so
        // if the holder never appears within 2 s the next line throws a NullPointerException.
        rv.scrollToPosition(i);
        TestSupport.waitFor(2000, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void sectionsComeFromTheServerAndOpenTheirLists() {
        List<String> headers = new ArrayList<>();
        // Header rows are picked out of the adapter's data in order, and the strip rows, whose
        // isHeader is false, are skipped.
        List<MyBean> data = ((HomeAdapter) homerv.getAdapter()).getData();
        for (MyBean b : data) if (b.isHeader) headers.add(b.header);
        // The adapter positions used below assume that one strip row follows each header: latest
        // at 0 and 1, recommend at 2 and 3, category at 4 and 5.
        assertEquals(Arrays.asList("latest", "recommend", "category", "Nature", "Patterns", "Sky", "Shapes", "Festival"), headers);

        // latest header: "new" tip shown, title capitalised; its strip badges the newest pictures
        View latest = item(homerv, 0);
        // The header shows "latest" as "Latest", with the first letter capitalised.
        assertEquals("Latest", ((TextView) latest.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, latest.findViewById(R.id.item_tip).getVisibility());
        RecyclerView strip = item(homerv, 1).findViewById(R.id.home_item_rv);
        // The latest strip holds six pictures, and its first item shows the itemrv_new badge.
        assertEquals(6, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(strip, 0).findViewById(R.id.itemrv_new).getVisibility());

        // recommend "more" → MoreActivity fetching recommend
        item(homerv, 2).findViewById(R.id.item_more).performClick();
        // getNextStartedActivity removes the Intent it returns from the recorded queue, so each
        // later call sees the Intent of the next click.
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("recommend", more.getStringExtra("title"));

        // category "more" → the tabbed category screen
        item(homerv, 4).findViewById(R.id.item_more).performClick();
        assertEquals(CnCatgoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a category tile → MoreActivity with that category's pictures (Shapes: 1002, 1003)
        RecyclerView tiles = item(homerv, 5).findViewById(R.id.home_item_rv);
        // Tile 3 is Shapes because the tiles follow the header order after "category": Nature 0,
        // Patterns 1, Sky 2, Shapes 3.
        item(tiles, 3).performClick();
        Intent tile = shadowOf(main).getNextStartedActivity();
        assertEquals("Shapes", tile.getStringExtra("title"));
        // The tile sends its picture numbers as an integer list in the picnum extra.
        assertEquals(Arrays.asList(1002, 1003), tile.getIntegerArrayListExtra("picnum"));
    }

    @Test
    public void searchFromHomeThenAgainInsideSearch() {
        SearchView box = main.findViewById(R.id.searchView);
        // Passing true submits the query, and the submit is what starts SearchActivity rather than
        // only filling the box.
        box.setQuery("rings", true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("rings", intent.getStringExtra("keywords"));

        // SearchActivity is built from the recorded Intent, so it receives the keywords extra
        // exactly as index sent it.
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView grid = search.findViewById(R.id.search_rv);
        // The keyword "rings" matches a single picture in the served data.
        assertTrue(TestSupport.waitFor(10000, () -> grid.getAdapter().getItemCount() == 1));
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("ball", true);
        // The count is already 1 after "rings", so the wait also checks that the one item is now
        // picture 1005. That proves the second query replaced the results.
        assertTrue(TestSupport.waitFor(10000, () -> grid.getAdapter().getItemCount() == 1
                && ((MoreRvAdapter) grid.getAdapter()).getData().get(0) == 1005));
    }

    @Test
    public void overLongKeywordIsRefused() {
        ((SearchView) main.findViewById(R.id.searchView)).setQuery("abcdefghijklmnopqrstu", true);
        // The condition never holds, so this waits the full 200 ms and gives queued work time to
        // start an activity before the check below.
        TestSupport.waitFor(200, () -> false);
        // The keyword has 21 letters, one more than the limit in the toast, so no activity may
        // start and the refusal toast must be the latest one.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("不能超过20个字符", ShadowToast.getTextOfLatestToast());
    }
}
