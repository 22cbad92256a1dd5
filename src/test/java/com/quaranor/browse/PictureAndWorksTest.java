/*
 * Opens pictures from a MoreActivity grid and checks which colouring screen starts, the files
 * written under the SD path, and the progress and failure dialogs. It then checks the works list
 * on the Me tab of index and two MyUtils helpers. grid builds a MoreActivity from the picture
 * numbers passed in, and tap clicks a grid item's image. shownWith and progressShowing look
 * through every dialog Robolectric recorded. Setup sets the App flags firstopen and newbj to
 * false, and a test that needs another path sets them first.
 */
package com.quaranor.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.Relax;
import com.quaranor.TestSupport;
import com.quaranor.huatu;
import com.quaranor.index;
import com.quaranor.set;
import com.quaranor.tool.MyUtils;
import com.quaranor.view.other.more.MoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Opening a picture from a grid, and my works on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class PictureAndWorksTest {
    @Before
    public void servers() {
        TestSupport.servers();
        // Both flags decide the path a tap takes, so each test starts from false and sets its own
        // values.
        App.firstopen = false;
        App.getInstance().newbj = false;
    }

    /** A grid of the given pictures, as the home feed passes it to MoreActivity. */
    private static MoreActivity grid(Integer... picnums) {
        Intent intent = new Intent().putExtra("type", "other").putExtra("title", "sky")
                .putIntegerArrayListExtra("picnum", new ArrayList<>(Arrays.asList(picnums)));
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    private static void tap(Activity a, int rv, int position) {
        // The click goes to the itemrv_img image inside the row, not to the row view itself.
        HomeFeedTest.item(a.findViewById(rv), position).findViewById(R.id.itemrv_img).performClick();
    }

    private static Dialog shownWith(int id) {
        // Returns the first recorded dialog that is still showing and contains a view with the id,
        // or null if none does. Dismissed dialogs stay in the record, which is why isShowing is
        // checked.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private static boolean progressShowing() {
        // True if any recorded ProgressDialog is still showing; it is used to check that the
        // progress dialog was closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    @Test
    public void firstOpenDownloadsAndStartsFreeModeLaterOffersAChoice() {
        File dir = new File(index.getSDPath() + "/zuixinpic/1001");
        // With firstopen true, a tap downloads the picture and goes straight to huatu without a
        // choice dialog.
        App.firstopen = true;
        MoreActivity grid = grid(1001);
        tap(grid, R.id.more_rv, 0);
        // Waits up to 15 s for the download to start an activity. peek leaves the Intent in place
        // for the next line to take.
        assertTrue(TestSupport.waitFor(15000, () -> shadowOf(grid).peekNextStartedActivity() != null));
        assertEquals(huatu.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // The tapped picture number is kept in the static index.picnum.
        assertEquals(1001, index.picnum);
        // A missing file has length 0, so it fails too; the file name is the assertion message.
        for (String f : new String[]{"fengedata", "shilidata", "lunkuodata", "na", "title"}) assertTrue(f, new File(dir, f).length() > 0);
        // total must hold an entry whose name parses as an integer. A non-numeric name throws
        // NumberFormatException, an empty directory throws ArrayIndexOutOfBoundsException and a
        // missing one a NullPointerException.
        Integer.parseInt(new File(dir, "total").list()[0]);
        assertFalse(progressShowing());

        // With firstopen false, the same tap shows a dialog with a select_two choice, and that
        // choice starts Relax.
        App.firstopen = false;
        tap(grid, R.id.more_rv, 0);
        assertTrue(TestSupport.waitFor(5000, () -> shownWith(R.id.select_two) != null));
        shownWith(R.id.select_two).findViewById(R.id.select_two).performClick();
        assertEquals(Relax.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void starterPictureComesFromTheAssets() {
        // With newbj and firstopen both true, picture 19145 opens huatu after only 300 ms, against
        // 15 s for a download. Its files, total/20 included, are already in place.
        App.getInstance().newbj = true;
        App.firstopen = true;
        MoreActivity grid = grid(19145);
        tap(grid, R.id.more_rv, 0);
        TestSupport.waitFor(300, () -> false);
        assertEquals(huatu.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        File dir = new File(index.getSDPath() + "/zuixinpic/19145");
        for (String f : new String[]{"fengedata", "shilidata", "lunkuodata", "na", "title"}) assertTrue(f, new File(dir, f).length() > 0);
        assertTrue(new File(dir, "total/20").isDirectory());
    }

    @Test
    public void failedDownloadClosesTheProgressAndSaysSo() {
        // The load of picture 9999 is expected to fail.
        MoreActivity grid = grid(9999);
        tap(grid, R.id.more_rv, 0);
        // The message is read through the shadow, because AlertDialog has no public getter for it.
        assertTrue(TestSupport.waitFor(15000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "加载失败！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        assertFalse(progressShowing());
        // No screen may start after a failed load.
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void myWorksListedDeletedAndSettingsOpened() throws Exception {
        // Two works are made as piccache directories, each holding an empty data3 file, and the Me
        // tab lists them.
        for (int n : new int[]{1001, 1002}) {
            new File(index.getSDPath() + "/piccache/" + n).mkdirs();
            new FileOutputStream(index.getSDPath() + "/piccache/" + n + "/data3").close();
        }
        index main = Robolectric.buildActivity(index.class).setup().get();
        // The 300 ms wait gives the Me tab time to fill me_rv.
        main.findViewById(R.id.rb_me).performClick();
        TestSupport.waitFor(300, () -> false);
        RecyclerView works = main.findViewById(R.id.me_rv);
        assertEquals(2, works.getAdapter().getItemCount());

        // me_edit puts the cards into edit mode, so card_delete can be clicked.
        main.findViewById(R.id.me_edit).performClick();
        for (String n : new String[]{"1002", "1001"}) {   // newest number first
            // Position 0 is deleted twice. With the newest number first, 1002 goes, then 1001
            // moves up to position 0.
            HomeFeedTest.item(works, 0).findViewById(R.id.card_delete).performClick();
            // Each delete asks for confirmation in a dialog with vi_confirm_button.
            shownWith(R.id.vi_confirm_button).findViewById(R.id.vi_confirm_button).performClick();
            TestSupport.waitFor(200, () -> false);
            assertFalse(new File(index.getSDPath() + "/piccache/" + n).exists());
        }
        assertEquals(0, works.getAdapter().getItemCount());
        // With no works left, the nopicture_ll placeholder shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nopicture_ll).getVisibility());

        // Earlier Intents are cleared, so the next one read is the settings screen's.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.me_set).performClick();
        assertEquals(set.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workThumbnailsCloseTheirFileAndOldDatesShowTheYear() throws Exception {
        File work = new File(index.getSDPath() + "/piccache/1003");
        work.mkdirs();
        Files.copy(new File("src/main/assets/shilidata.jpg").toPath(), new File(work, "shilidata").toPath());
        // Counts the process's open file descriptors through /proc/self/fd, which exists only on
        // Linux.
        int open = new File("/proc/self/fd").list().length;
        // 30 calls on one work. If each call kept its file open, the count would rise by 30, well
        // above the margin of 10 allowed below.
        for (int i = 0; i < 30; i++) MyUtils.getBitmap(work.getParent() + "/", new File[]{work}, 0, 1);
        assertTrue(new File("/proc/self/fd").list().length < open + 10);

        // A date one year back must be shown with its year, in the yyyy年MM月dd日 pattern.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(lastYear.getTime()), MyUtils.getTime(lastYear.getTimeInMillis()));
    }
}
