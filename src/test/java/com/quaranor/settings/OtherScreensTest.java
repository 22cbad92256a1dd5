/*
 * Covers category browsing, the newer settings screen and the WeChat callback activity, with stub
 * servers started before each test. Category shows a grid whose tab changes the item count.
 * Tapping a tile stores its number in the static Category.categorynum and finishes the screen; a
 * freshly built index then opens MoreActivity with that number and resets it to 0. CatgoryActivity
 * fills its grid from the server, MySetActivity clears the cache and opens the market, and the
 * callback activity must be declared and must finish during create.
 */
package com.quaranor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.quaranor.Category;
import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.func.CategoryItem;
import com.quaranor.index;
import com.quaranor.view.other.catgory.CatgoryActivity;
import com.quaranor.view.other.more.MoreActivity;
import com.quaranor.view.other.set.MySetActivity;
import com.quaranor.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/** The category grids (Category, CatgoryActivity), the new settings screen (MySetActivity) and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void servers() {
        TestSupport.servers();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper by the preceding clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategoryTileFinishesWithItsNumberAndTheMainScreenOpensIt() {
        Category screen = Robolectric.buildActivity(Category.class, new Intent()).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The first tab has 21 items and the second has 38.
        assertEquals(21, grid.getAdapter().getItemCount());
        screen.tabradiobutton[1].performClick();
        idle();
        assertEquals(38, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(((ImageView) first.itemView.findViewById(R.id.category_image)).getDrawable());
        first.itemView.performClick();
        assertEquals(2, Category.categorynum);   // 初音未来
        assertTrue(screen.isFinishing());
        // categorynum is static, so it carries the tapped number to the next index activity, as
        // returning to the main screen would.
        index main = Robolectric.buildActivity(index.class).setup().get();     //回到主屏：打开该分类
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("catgoryid", 0));
        assertEquals(0, Category.categorynum);
        // Two CategoryItems with equal fields collapse into one set entry, so equals and hashCode
        // compare by value.
        assertEquals(1, new HashSet<>(Arrays.asList(new CategoryItem(2, "初音未来", 0, 0), new CategoryItem(2, "初音未来", 0, 0))).size());
    }

    @Test
    public void catgoryActivityListsTheServersCategories() {
        CatgoryActivity screen = Robolectric.buildActivity(CatgoryActivity.class, new Intent()).setup().get();
        RecyclerView grid = screen.findViewById(R.id.catgory_rv);
        // The grid fills from the server asynchronously, so the test waits until an item exists
        // and its holder is laid out.
        assertTrue(TestSupport.waitFor(5000, () -> grid.getAdapter().getItemCount() > 0
                && grid.findViewHolderForAdapterPosition(0) != null));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("catgory", more.getStringExtra("type"));
    }

    @Test
    public void mySetClearsTheCacheButKeepsTheGalleryAndOffersRating() {
        String sd = index.getSDPath();
        // 1003 also exists in mygallery, so it must survive the clear; 1004 has no gallery copy
        // and must go.
        File kept = new File(sd, "zuixinpic/1003"), gone = new File(sd, "zuixinpic/1004");
        for (File f : new File[]{kept, gone, new File(sd, "mygallery/1003")}) {
            f.mkdirs();
            assertTrue(f.isDirectory());
        }
        MySetActivity screen = Robolectric.buildActivity(MySetActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.set_clear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Clearing happens only after the dialog's confirm button is pressed. idle then lets the
        // posted work and the toast run.
        d.findViewById(R.id.vi_confirm_button).performClick();
        idle();
        assertTrue(kept.exists());
        assertFalse(gone.exists());
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.set_app).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vi_confirm_button).performClick();
        idle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the scheme is checked, so any market URI passes.
        assertEquals("market", market.getData().getScheme());
    }

    @Test
    public void weChatCallbackIsRegisteredOpensAndCloses() throws Exception {
        // The lookup uses the fixed component name, proving the manifest registers that exact
        // class.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new android.content.ComponentName("com.quaranor", "com.quaranor.wxapi.WXEntryActivity"), 0));
        // Only create() runs, so the activity must already finish itself inside onCreate when
        // given an empty intent.
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get();
        assertTrue(callback.isFinishing());
    }
}
