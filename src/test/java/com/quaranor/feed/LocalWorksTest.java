/*
 * Tests LocalFragment against a real folder tree under the SD path. work() makes one folder per
 * work, holding a 40x60 PNG named shilidata, and sets the folder's modified time, which decides
 * the list order. The test adds two works and a newer folder with no picture, hosts the fragment
 * with dir and kind arguments, and attaches listeners that record each call. It then taps image,
 * share and delete on the newest visible card and checks both the call order and what is left on
 * disk.
 */
package com.quaranor.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaranor.App;
import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.func.LocalFragment;
import com.quaranor.index;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** LocalFragment lists the works of its "dir" argument, newest first, and reports delete, share and open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalWorksTest {

    /**
     * mkdirs creates the work folder itself and the picture is written inside it. setLastModified
     * comes last because writing the file would change the folder's time.
     */
    private static void work(String dir, String name, long time) throws Exception {
        File f = new File(dir + name);
        f.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(f, "shilidata"))) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        f.setLastModified(time);
    }

    @Test
    public void worksListedDeletedSharedOpened() throws Exception {
        String dir = index.getSDPath() + "//mygallery/";
        work(dir, "1001", 1000000L);
        work(dir, "1002", 2000000L);
        // Created last with the current clock, so its time is later than both fixed times and it
        // takes position 0.
        new File(dir + "broken").mkdirs();            // newest, but no picture: its card is hidden

        List<String> calls = new ArrayList<>();
        LocalFragment fragment = new LocalFragment();
        Bundle args = new Bundle();
        args.putString("dir", dir);
        args.putInt("kind", 1);
        fragment.setArguments(args);
        // This test listener deletes the folder from disk, and the file checks at the end observe
        // that.
        fragment.setOnItemClickListenerDelete((v, position, name) -> {
            App.getInstance().deleteDir(new File(dir + name));
            calls.add("delete " + name);
        });
        fragment.setOnItemClickListenerShare((v, position, name) -> calls.add("share " + name));
        fragment.setOnItemClickListenerPic((v, position, name) -> calls.add("open " + name));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView rv = fragment.getView().findViewById(R.id.local_rv);
        // Cards load asynchronously. Waiting for the holder at position 2 means all three cards
        // are bound.
        assertTrue(TestSupport.waitFor(3000, () -> rv.findViewHolderForAdapterPosition(2) != null));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        // Position 1 is 1002, whose time of 2000000 is later than 1001's 1000000.
        View newest = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, newest.getVisibility());
        newest.findViewById(R.id.rv_img).performClick();
        newest.findViewById(R.id.local_rv_share).performClick();
        newest.findViewById(R.id.local_rv_delete).performClick();
        // The recorded order follows the click order, and each listener receives the folder name.
        assertEquals("[open 1002, share 1002, delete 1002]", calls.toString());
        assertFalse(new File(dir + "1002").exists());
        assertTrue(new File(dir + "1001/shilidata").exists());
    }
}
