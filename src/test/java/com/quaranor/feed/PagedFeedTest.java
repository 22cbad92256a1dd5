/*
 * Runs the main index activity against stub servers and checks the paged feed it builds for a
 * kind. feed() calls showfeed and waits until the RecyclerView in achor holds a new PagedList with
 * all six stub pictures in date order. list() reads that list from the adapter. The tests cover
 * rows, likes and opening in a picture feed with feed ads on, a socket-based list shown after
 * another kind, and pictures whose download stalls leaving no files behind.
 */
package com.quaranor.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.arch.paging.PagedList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.quaranor.App;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.TestSupport;
import com.quaranor.func.EmptyPagedList;
import com.quaranor.func.SimpleItem;
import com.quaranor.func.SimplePagedListAdapter;
import com.quaranor.index;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import quaranor.stubserver.StubServer;

/** The paged feed index shows for a kind, built from the servers' lists and data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagedFeedTest {
    /**
     * The six stub picture numbers, in the order the feed must show them.
     */
    private static final int[] BY_DATE = {1001, 1002, 1003, 1004, 1005, 1006};
    private index main;

    @Before
    public void open() {
        TestSupport.servers();
        App.firstopen = false;
        main = Robolectric.buildActivity(index.class).setup().get();
    }

    private PagedList<SimpleItem> feed(int kind) {
        // Keeps the current list before switching, so the wait can tell a fresh list from the
        // previous one. It is null when no feed has been shown yet.
        PagedList<SimpleItem> old = main.achor == null ? null : list();
        main.showfeed(kind);
        // Checking the size and the first number too stops a partly loaded list from passing.
        assertTrue(TestSupport.waitFor(20000, () -> main.achor != null && list() != old && list() != null
                && list().size() == BY_DATE.length && list().get(0).picnum == BY_DATE[0]));
        return list();
    }

    private PagedList<SimpleItem> list() {
        RecyclerView rv = (RecyclerView) main.achor;
        return ((SimplePagedListAdapter) rv.getAdapter()).getCurrentList();
    }

    @Test
    public void pictureFeedRowsLikeAndOpen() {
        // ads on with an interval of 0 must not stop the feed (it gave a division by zero)
        App.getInstance().flowad_xiangao_show = true;
        App.getInstance().flowadshow_interval_xiangao = 0;
        PagedList<SimpleItem> items = feed(62);
        assertArrayEquals(BY_DATE, main.recyclenumber);
        assertEquals("Sunset Stripes", items.get(0).mingming);
        // The count is 4 plus whatever likes the stub server has recorded for 1001, so the
        // assertion holds whatever earlier tests liked.
        assertEquals(4 + StubServer.likes.getOrDefault(1001, 0), items.get(0).dznum);
        assertNotNull(items.get(5).bitmap);

        RecyclerView rv = (RecyclerView) main.achor;
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertTrue(TestSupport.waitFor(3000, () -> rv.findViewHolderForAdapterPosition(0) != null));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.column).getVisibility());
        assertNotNull(((ImageButton) row.findViewById(R.id.pic)).getDrawable());
        assertNotNull(((ImageButton) row.findViewById(R.id.qianming)).getDrawable());
        items.get(0).mingming = "";     // the row bound again to an item without a title drops the old one
        ((SimplePagedListAdapter) rv.getAdapter()).bindSimpleView((SimplePagedListAdapter.SimpleViewHolder) rv.findViewHolderForAdapterPosition(0), 0);
        assertEquals(View.GONE, row.findViewById(R.id.qianming).getVisibility());

        // Both counts are read just before the click, so the +1 checks do not depend on earlier
        // likes.
        int likes = StubServer.likes.getOrDefault(1001, 0);
        int dz = items.get(0).dznum;
        row.findViewById(R.id.zan).performClick();
        assertEquals(likes + 1, (int) StubServer.likes.get(1001));
        assertEquals(dz + 1, items.get(0).dznum);

        row.findViewById(R.id.pic).performClick();
        assertEquals(1001, index.picnum);
        // Opening the picture sets picnum, and the wait covers both checkpicnum checks turning
        // true for 1001.
        assertTrue(TestSupport.waitFor(8000, () -> App.getInstance().checkpicnum(1001) && App.getInstance().checkpicnum4(1001)));
        // The condition never holds, so this only lets up to 500 ms pass before the test ends.
        TestSupport.waitFor(500, () -> false);
    }

    @Test
    public void socketListFeedAfterAnotherKind() throws Exception {
        feed(62);
        // Kind 62 is shown first, so the -10 list replaces an existing feed, which is the case the
        // test name describes.
        index.uid = "";
        PagedList<SimpleItem> items = feed(-10);
        assertArrayEquals(BY_DATE, main.recyclenumber);
        SimpleItem first = items.get(0);
        assertEquals("Sunset Stripes", first.mingming);
        assertEquals("Ada Painter", first.name);
        assertTrue(first.vip);
        assertNotNull(first.bitmap);
        assertNotNull(first.tx);
        // getInstance is called from a pool thread to check that it works off the main thread.
        assertNotNull(CompletableFuture.supplyAsync(EmptyPagedList::getInstance).get());     // also off the main thread
    }

    @Test
    public void picturesCutOffMidDownloadAreNotKept() throws Exception {
        // Port 0 picks any free port.
        ServerSocket cdn = new ServerSocket(0);     // sends the start of each picture, then stalls past the read timeout
        List<Socket> held = new ArrayList<>();
        new Thread(() -> {
            try {
                while (true) {
                    Socket s = cdn.accept();
                    // Each socket is kept in held so the connection stays open while the client
                    // waits.
                    held.add(s);
                    // The header promises 9999 bytes but only three arrive, so each client read
                    // waits until it times out.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9999\r\n\r\nPNG".getBytes());
                }
            } catch (IOException closed) {
            }
        }).start();
        // Points the picture host at the stalling socket, so every picture download in both feeds
        // is cut short.
        Constants.domaincdn = StubServer.HOST + ":" + cdn.getLocalPort();
        feed(62);
        index.uid = "";
        feed(-10);
        // Closing the server socket makes accept throw, which ends the loop in the thread.
        cdn.close();
        // After a cut-off download, neither the outline file nor the data file for 1001 may remain
        // on disk.
        assertFalse(new File(index.getSDPath() + "//zuixinpic/1001/lunkuodata").exists());
        assertFalse(new File(index.getSDPath() + "//zuixintuse/1001/data").exists());
    }
}
