/*
 * Builds the items of a paged list from a shared array of picture numbers (recyclenumber on the
 * index singleton), fetching most positions on a thread of their own and blocking until every slot
 * is filled. fetchFromNetwork picks a display mode (displaybole) from index's kind. It then does
 * one of three things: builds an ad slot, reads the picture number from recyclenumber, or asks the
 * server over a socket, which at position 0 can also replace recyclenumber. For that number it
 * pulls JSON details and user info over HTTP, caches picture, profile and bole avatar files under
 * the SD path, and decodes them into a SimpleItem. Failures are swallowed and leave defaults, and
 * each return marks the item with haveget so the waiting loaders can finish.
 */
package com.quaranor.func;

import android.annotation.SuppressLint;
import android.arch.paging.PositionalDataSource;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.quaranor.App;
import com.quaranor.Constants;
import com.quaranor.R;
import com.quaranor.index;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps no state of its own: positions, modes and the number list all come from the shared index
 * and App singletons, so every instance and every fetch thread reads and writes the same
 * recyclenumber.
 */
@SuppressLint("ResourceType")
public class SimpleDataSource extends PositionalDataSource<SimpleItem> {

    private static final String TAG = "PagingDemoTAG";

    /**
     * Returns requestedLoadSize items starting at requestedStartPosition, and only after all of
     * them are fetched. This call therefore blocks for as long as the slowest fetch, and each
     * fetch may run several connections with 3000 ms connect and read timeouts.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull final LoadInitialCallback<SimpleItem> callback) {
        // Slots start null, and the wait loop below treats a null slot as not yet fetched.
        SimpleItem[] items = new SimpleItem[params.requestedLoadSize];

        // The first slot is fetched on the calling thread before any worker starts. When the start
        // position is 0, this is the fetch whose socket branch can replace recyclenumber, and the
        // other positions index into that array, so running it first lets them see the new list.
        items[0]= fetchFromNetwork(params.requestedStartPosition+0);
        // Each remaining slot gets its own thread writing straight into the shared array. The loop
        // index is copied into a final local because the lambda cannot capture the changing loop
        // variable.
        for(int i=1;i<params.requestedLoadSize;i++)
        {
            final int slot=i;
            new Thread(() -> {
                items[slot]=fetchFromNetwork(params.requestedStartPosition+slot);
            }).start();
        }
        // Polls until every slot is non-null and has haveget set, pausing through App.delay(20)
        // between passes. fetchFromNetwork sets haveget before each of its returns, so a slot
        // counts as done once its fetch has returned.
        while(true)
        {
            boolean finish=true;
            for(int i=0;i<params.requestedLoadSize;i++)
            {
                if((items[i] == null)||(!items[i].haveget)) {finish = false; break;}
            }
            if(finish) break;
            App.getInstance().delay(20);
        }

        // Passes all slots in position order, with requestedStartPosition as the list position of
        // the first one.
        callback.onResult(Arrays.asList(items), params.requestedStartPosition);
    }

    /**
     * Loads a later range, clamped to the end of recyclenumber. An empty result is given when index
     * or recyclenumber is missing, or when startPosition is past the end of the list.
     */
    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull final LoadRangeCallback<SimpleItem> callback) {
        // loadsize starts as the requested size and is only reduced when the range runs past the
        // end of recyclenumber.
        int loadsize=params.loadSize;
        int requestedSize=params.loadSize;
        // The index instance and its list are checked first, because the clamp below needs the
        // list length.
        if( (index.getinstance()==null)||(index.getinstance().recyclenumber==null) ) {callback.onResult(new java.util.ArrayList<>()); return;}
        // Example: a list of length 50, startPosition 40 and loadSize 20 give 60 > 50, so loadsize
        // becomes 10 and positions 40 to 49 are fetched. With startPosition 50, loadsize becomes 0
        // and an empty list is returned after the wait loop.
        if(params.loadSize+params.startPosition>index.getinstance().recyclenumber.length)
        {
            if(params.startPosition>index.getinstance().recyclenumber.length) {callback.onResult(new java.util.ArrayList<>()); return;}
            loadsize=index.getinstance().recyclenumber.length-params.startPosition;
            if(loadsize>requestedSize) loadsize=requestedSize;
        }
        // One slot per position actually fetched, so the result list can be shorter than the
        // requested size.
        SimpleItem[] items = new SimpleItem[loadsize];
        for(int i=0;i<loadsize;i++)
        {
            final int slot=i;
            // One thread per slot. Unlike loadInitial, no slot is fetched on the calling thread.
            new Thread(() -> {
                items[slot]=fetchFromNetwork(params.startPosition+slot);
            }).start();
        }
        // index is told the load is finished as soon as the threads are started, before their
        // items arrive. The wait loop below still holds the callback until every slot is in.
        if(index.getinstance()!=null)
        index.getinstance().loadfinish();
        // Same completion wait as in loadInitial. With loadsize 0 it exits on the first pass.
        while(true)
        {
            boolean finish=true;
            for(int i=0;i<loadsize;i++)
            {
                if((items[i] == null)||(!items[i].haveget)) {finish = false; break;}
            }
            if(finish) break;
            App.getInstance().delay(20);
        }

        // No position argument here: PositionalDataSource places these items starting at
        // params.startPosition.
        callback.onResult(Arrays.asList(items));
    }

    /**
     * Builds the item for one list position, and each return hands back a non-null item with
     * haveget set. The displaybole value taken from index's kind decides which server calls, cache
     * folder and item fields are used. The values 0 to 4 occur.
     */
    private SimpleItem fetchFromNetwork(int position) {
        // In mode 0, picture numbers at or below this limit become bare placeholders with no fetch
        // at all.
        int maxpic=100;
        int displaybole=0;
        // Without the index instance there is nothing to look up, so an empty placeholder with
        // picnum -1 is returned at once.
        if(index.getinstance()==null)
        {
            SimpleItem item = new SimpleItem();
            item.bitmap = null;
            item.tx = null;
            item.mingming = "";
            item.picnum = -1;
            item.haveget = true;
            return item;
        }
        // Maps index's kind to displaybole. Kind -81 takes bolekind as it is; the listed kinds map
        // to 3, 2, 1, 0 or 4; any kind not listed falls through to 3. Example: kind -12 gives 1,
        // kind 28 gives 0, kind 5 gives 3.
        if(index.getinstance().kind==-81) displaybole=index.getinstance().bolekind;
        else if( (index.getinstance().kind==-32)||(index.getinstance().kind==-33)||
                (index.getinstance().kind==-35)||(index.getinstance().kind==-36)||
                (index.getinstance().kind==-74)||(index.getinstance().kind==-79)||
                (index.getinstance().kind==-83) )
            displaybole=3;
        else if( (index.getinstance().kind==-11)||(index.getinstance().kind==-13)||(index.getinstance().kind==-16)||
                (index.getinstance().kind==-20)||(index.getinstance().kind==-73)||(index.getinstance().kind==-78))
            displaybole=2;
        else if( (index.getinstance().kind==-10)||(index.getinstance().kind==-12)||(index.getinstance().kind==-15)||
                (index.getinstance().kind==-19)||(index.getinstance().kind==-77)||(index.getinstance().kind==-80))
            displaybole=1;
        else if( (index.getinstance().kind==62)||(index.getinstance().kind==-4)||
                (index.getinstance().kind==28)) displaybole=0;
        else if( (index.getinstance().kind==-52)||(index.getinstance().kind==-59)||
                (index.getinstance().kind==-60))
            displaybole=4;
        else displaybole=3;

        // Fixed 100-slot uid and name arrays, all set to empty strings. The bole parsing fills at
        // most the first few uid slots, and mode 4 hands both arrays to the item whole.
        String[] uidarray=new String[100];
        String[] namearray=new String[100];
        for(int j0=0;j0<100;j0++) {uidarray[j0]="";namearray[j0]="";}
        SimpleItem item = new SimpleItem();

        // An ad slot replaces the sketch item only when all of these hold: displaybole is 0, the
        // ad flag is on, the vivocheck/platform 1 pair is not active, the position is not 0, and
        // the position modulo the interval equals the start offset. Example: interval 6 and begin
        // 3 give positions 3, 9, 15. An interval of 0 gives no ad slots.
        if(!((App.getInstance().vivocheck)&&(index.platform==1))&&(App.getInstance().flowad_xiangao_show)&&(displaybole==0)&&(App.getInstance().flowadshow_interval_xiangao!=0)&&(position%App.getInstance().flowadshow_interval_xiangao==App.getInstance().flowadshow_begin_xiangao)&&(position!=0))
        {
            Log.e("xiangaotest","0");
            // The ad slot is marked done and returned before any ad arrives. loadListAd fills
            // mTTAd later from its callback, so the list may already hold this item while its ad
            // is still missing.
            item.haveget = true;
            item.id=position;
            item.MyType="2";
            loadListAd(item, position, "YOUR_AD_SLOT_ID", 1);

            return item;
        }

        // Defaults that stay in place whenever a request fails or a JSON key is missing: empty
        // strings, zero counts, baozou true and the other flags false.
        String title="";
        String name="";
        String uid="";
        int picnum2=0;
        int dznum=0;
        int bznum=0;
        int commentnum=0;
        int guajian=0;
        int info=0;
        boolean baozou=true;
        boolean vip=false;
        boolean guanzhu=false;
        boolean huifang=false;
        boolean excellent=false;
        int number=0;
        int videonum=0;



        // picnum is assigned on every path that reaches the copy into the item at the end.
        int picnum;
        long timemm=0;
        String date="";
        // Count of accepted bole uids. It decides the size of bolebm and of the trimmed uid array.
        int bolecount=0;
        // Mode 0 takes its number only from recyclenumber and never uses the socket, so it cannot
        // replace the list.
        if(displaybole==0)
        {
            // -1 stands for a position outside recyclenumber or a missing list.
            int picnum0 = -1;
            if ((index.getinstance().recyclenumber != null) && (position < index.getinstance().recyclenumber.length))
                picnum0= index.getinstance().recyclenumber[position];

            // Example with maxpic 100: picnum0 of -1 or 57 returns a placeholder that carries that
            // number and no bitmap; 101 and above go on to the fetches.
            if((picnum0<=maxpic))
            {
                item.bitmap=null;
                item.mingming="";
                item.picnum=picnum0;
                item.haveget = true;
                return item;
            }
            picnum=picnum0;

            try {
                // Detail JSON for the picture. Any failure lands in the empty catch, including a
                // missing key, since org.json getString and getInt throw. Every field read after
                // the failing one then keeps its default, and the folders below are not created.
                URL url = new URL("http://" + Constants.domain+":51701/data/tusegao?picnum=" + picnum);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                conn.setReadTimeout(3000);
                conn.setRequestMethod("GET"); //请求方式
                InputStream inStream0 = conn.getInputStream();
                DataInputStream dataIs = new DataInputStream(inStream0);
                //json数据
                String result = new String(App.getInstance().getByInputStream(dataIs), "UTF-8");
                JSONObject jsonObj0 = new JSONObject(result);

                title=jsonObj0.getString("title");
                name=jsonObj0.getString("name");
                uid=jsonObj0.getString("uid");
                int section=jsonObj0.getInt("section");
                dznum=jsonObj0.getInt("dz");
                commentnum=jsonObj0.getInt("comment");
                bznum=jsonObj0.getInt("look");
                // The three year prefixes are removed from the date string. For kind -4, the
                // shortened date is appended to the title after three spaces.
                date = jsonObj0.getString("date").replaceAll("2020年","").replaceAll("2018年","").replaceAll("2019年","");
                if(index.getinstance().kind==-4)
                {
                    title += "   " + date;
                }

                item.copyright=jsonObj0.getString("copyright");
                item.valid=jsonObj0.getInt("valid");

                // Creates the picture's cache folder and a total/section subfolder named from the
                // JSON section value. This method writes nothing into the section folder.
                String SD_PATH0 = index.getSDPath() + "//zuixinpic/"+ picnum +"/";
                File F0 = new File(SD_PATH0);
                F0.mkdirs();
                String SD_PATH1 = index.getSDPath() + "//zuixinpic/"+ picnum +"/total/"+section;
                File F1 = new File(SD_PATH1);
                F1.mkdirs();

                dataIs.close();
                conn.disconnect();
            } catch (Throwable ex)
            {
            }
            // With newbj set, this one picture number gets a fixed title in place of the server's.
            if( (App.getInstance().newbj)&&(picnum==19145))
            {
                title="蛋糕少女~~";
            }

            // lunkuodata is cached per picnum and downloaded from the CDN host only when absent.
            // The file is decoded below in either case, and a missing or undecodable file leaves
            // bitmap null.
            String SD_PATH2 = index.getSDPath() + "//zuixinpic/"+ picnum +"/lunkuodata";
            File F2 = new File(SD_PATH2);
            if(!F2.exists())
            {
                try {
                    String ipurl0 = "http://" + Constants.domaincdn+"/pic/tusegao/lunkuodata?picnum=" + picnum;
                    URL url = new URL(ipurl0);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                    conn.setReadTimeout(3000);
                    conn.setRequestMethod("GET"); //请求方式
                    InputStream inStream3 = conn.getInputStream();
                    DataInputStream dataIs = new DataInputStream(inStream3);
                    int len = -100;
                    byte[] data = new byte[4096];
                    String SD_PATH = index.getSDPath() + "//zuixinpic/"+ picnum +"/";
                    File F = new File(SD_PATH);
                    F.mkdirs();
                    String SD_PATH_texture = index.getSDPath() + "//zuixinpic/"+picnum+"/lunkuodata";
                    // try-with-resources closes the file even when a read throws, so the catch can
                    // delete the partial file.
                    try (FileOutputStream fos = new FileOutputStream(SD_PATH_texture)) {
                        while ((len = dataIs.read(data)) != -1) {
                            fos.write(data, 0, len);
                            fos.flush();
                        }
                    }
                    dataIs.close();
                    conn.disconnect();
                } catch (Throwable ex)
                {
                    // A broken download is not kept, so the next load fetches it again.
                    F2.delete();
                }
            }
            try {
                File file = new File(index.getSDPath() + "//zuixinpic/" + picnum + "/lunkuodata");
                FileInputStream in = new FileInputStream(file);
                // BitmapFactory.decodeStream returns null for data that is not an image. A missing
                // file throws instead and is caught below.
                item.bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Throwable ex) {
                item.bitmap = null;
            }//轮廓
        }
        else
        {
            int picnum0 = -1;
            // The number comes from recyclenumber except in two cases, which ask the server over
            // the socket: mode 4, and position 0 for kinds other than -12, -13, -35 and -80.
            // Example: mode 2 with kind -11 goes to the socket at position 0, but at position 5 it
            // reads recyclenumber[5].
            if( (displaybole!=4)&&((position!=0)||(index.getinstance().kind==-12)||
                    (index.getinstance().kind==-13)||(index.getinstance().kind==-35)||(index.getinstance().kind==-80)) )
            {
                if ((index.getinstance().recyclenumber != null) && (position < index.getinstance().recyclenumber.length))
                    picnum0 = index.getinstance().recyclenumber[position];
                // A negative number, including the -1 for a position past the list end, gives an
                // empty placeholder with no network access.
                if (picnum0 < 0) {
                    item.bitmap = null;
                    item.mingming = "";
                    item.picnum = picnum0;
                    item.haveget = true;
                    return item;
                }
            }
            else
            {
                // 服务器的Socket
                Socket socket = new Socket();
                DataOutputStream dos = null;
                try {
                    String servIpString = "";
                    servIpString = Constants.domain;
                    // Connects to port 51700 on the main domain and waits at most 3000 ms for the
                    // connection.
                    socket.connect(new InetSocketAddress(servIpString, 51700), 3000);
                    OutputStream os = socket.getOutputStream();
                    dos = new DataOutputStream(os);
                    InputStream in = socket.getInputStream();
                    DataInputStream dis = new DataInputStream(in);
                    // With newbj and kind -74, the first run passes an extra argument to netpublic
                    // and then creates the tj2 folder. Once that folder exists, later runs make
                    // the plain call.
                    if ((App.getInstance().newbj) && (index.getinstance().kind == -74)) {
                        String path = index.getSDPath() + "/tj2/";
                        File file = new File(path);
                        if (!file.exists())                  //首次加载
                        {
                            App.getInstance().netpublic(socket, dis, dos, 2, "manyatangnewuser");
                            file.mkdirs();
                        } else {
                            App.getInstance().netpublic(socket, dis, dos, 2);
                        }
                    } else {
                        App.getInstance().netpublic(socket, dis, dos, 2);
                    }
                    // The request is written field by field in a fixed order: 0, a request code
                    // picked by kind, the user's uid, then the position in mode 4. Reordering or
                    // dropping any write shifts every later value on the stream.
                    dos.writeInt(0);
                    if (index.getinstance().kind == -83) dos.writeInt(1856);
                    else if (index.getinstance().kind == -81) dos.writeInt(1849);
                    else if (index.getinstance().kind == -32) dos.writeInt(1824);
                    else if (index.getinstance().kind == -33) dos.writeInt(1844);
                    else if (index.getinstance().kind == -36) dos.writeInt(1825);
                    else if (index.getinstance().kind == -11) dos.writeInt(1826);
                    else if (index.getinstance().kind == -16) dos.writeInt(1843);
                    else if (index.getinstance().kind == -20) dos.writeInt(1827);
                    else if (index.getinstance().kind == -10) dos.writeInt(1828);
                    else if (index.getinstance().kind == -15) dos.writeInt(1793);
                    else if (index.getinstance().kind == -19) dos.writeInt(1829);
                    else if (index.getinstance().kind == -12) dos.writeInt(1807);
                    else if (index.getinstance().kind == -13) dos.writeInt(1808);
                    else if (index.getinstance().kind == -35) dos.writeInt(1809);
                    else if (index.getinstance().kind == -80) dos.writeInt(1833);
                    else if (index.getinstance().kind == -73) dos.writeInt(1834);
                    else if (index.getinstance().kind == -74) dos.writeInt(1835);
                    else if (index.getinstance().kind == -77) dos.writeInt(1830);
                    else if (index.getinstance().kind == -78) dos.writeInt(1831);
                    else if (index.getinstance().kind == -79) dos.writeInt(1832);
                    else if (index.getinstance().kind == -52) dos.writeInt(1817);
                    else if (index.getinstance().kind == -59) dos.writeInt(1818);
                    else if (index.getinstance().kind == -60) dos.writeInt(1819);
                    // writeUTF sends the uid with a two-byte length prefix ahead of its bytes.
                    dos.writeUTF(index.uid);
                    if (displaybole == 4) dos.writeInt(position);
                    // At position 0 the client asks for a new list. It sends the largest count it
                    // will accept, then any fields that depend on kind, and reads the numbers
                    // back.
                    if (position == 0) {
                        int num2 = 300;
                        if((index.getinstance().kind == -73)||(index.getinstance().kind == -74)) num2=100;
                        // 300 numbers at most, or 100 for kinds -73 and -74. The array read below
                        // is sized by this count.
                        dos.writeInt(num2);
                        if ((index.getinstance().kind == -12) || (index.getinstance().kind == -13) || (index.getinstance().kind == -35)) {
                            Date dt = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("HH");
                            String hour = sdf.format(dt);
                            if (Integer.parseInt(hour) >= 14)                 //14点前读取前一天的数据
                            {
                                int yxpage = 0;
                                if (index.getinstance().kind == -12) yxpage = index.getinstance().yxtusepage;
                                else if (index.getinstance().kind == -13) yxpage = index.getinstance().yxgxpage;
                                else if (index.getinstance().kind == -35) yxpage = index.getinstance().yxjbpage;
                                dos.writeUTF(App.getInstance().getdatestr(-yxpage));
                            } else {
                                int yxpage = 0;
                                if (index.getinstance().kind == -12) yxpage = index.getinstance().yxtusepage;
                                else if (index.getinstance().kind == -13) yxpage = index.getinstance().yxgxpage;
                                else if (index.getinstance().kind == -35) yxpage = index.getinstance().yxjbpage;
                                dos.writeUTF(App.getInstance().getdatestr(-(yxpage+1)));
                            }
                        } else if (index.getinstance().kind == -77)
                        {
                            dos.writeInt(index.recommendtusepage);     //把以前的页数发过去
                            index.recommendtusepage = dis.readInt();       //得到当前的页数
                            index.recommendtusepagemax=dis.readInt();
                            // Page values from the server are clamped so the page is never
                            // negative and the page count is at least 1. The same clamp follows
                            // for the other two page pairs.
                            if (index.recommendtusepage < 0) index.recommendtusepage = 0;
                            if (index.recommendtusepagemax < 1) index.recommendtusepagemax = 1;
                        } else if (index.getinstance().kind == -78)
                        {
                            dos.writeInt(index.recommendgxpage);     //把以前的页数发过去
                            index.recommendgxpage = dis.readInt();       //得到当前的页数
                            index.recommendgxpagemax=dis.readInt();
                            if (index.recommendgxpage < 0) index.recommendgxpage = 0;
                            if (index.recommendgxpagemax < 1) index.recommendgxpagemax = 1;
                        } else if (index.getinstance().kind == -79)
                        {
                            dos.writeInt(index.recommendjianbipage);     //把以前的页数发过去
                            index.recommendjianbipage = dis.readInt();       //得到当前的页数
                            index.recommendjianbipagemax=dis.readInt();
                            if(index.recommendjianbipage<0) index.recommendjianbipage=0;
                            if(index.recommendjianbipagemax<1) index.recommendjianbipagemax=1;
                        } else if (index.getinstance().kind == -81)
                        {
                            // Kind -81 also sends its displaybole, which came from bolekind.
                            dos.writeInt(displaybole);
                        }
                        int[] recommendarray = new int[num2];
                        for (int i2 = 0; i2 < num2; i2++) recommendarray[i2] = -1;
                        // Reads up to num2 numbers. Example: the server sends 7, 12, -1, so num2
                        // becomes 2 and recyclenumber becomes [7, 12]. If the first value is -1,
                        // num2 is 0 and the old list is kept.
                        for (int i2 = 0; i2 < num2; i2++) {
                            recommendarray[i2] = dis.readInt();
                            if (recommendarray[i2] == -1) {
                                num2 = i2;
                                break;
                            }      //用-1截断
                        }
                        if (num2 > 0) {
                            // Replaces the array that every other position reads and that
                            // loadRange uses for its clamp.
                            index.getinstance().recyclenumber = new int[num2];
                            for (int i2 = 0; i2 < num2; i2++)
                                index.getinstance().recyclenumber[i2] = recommendarray[i2];
                        }
                    } else if (displaybole == 4) {
                        // Mode 4 at other positions sends the number it already holds for this
                        // position, or -1 past the end of the list.
                        if (position < index.getinstance().recyclenumber.length)
                            dos.writeInt(index.getinstance().recyclenumber[position]);
                        else dos.writeInt(-1);
                    }
                    // Reads the number after any replacement above, so position 0 takes the first
                    // entry of the new list.
                    if ((index.getinstance().recyclenumber != null) && (position < index.getinstance().recyclenumber.length))
                        picnum0 = index.getinstance().recyclenumber[position];
                } catch (Throwable ex) {
                    // 通信出错时按0号图处理，不再flush
                    picnum0 = 0;
                    dos = null;
                }
                // A negative number ends here. The socket is closed first because the normal close
                // below is skipped.
                if (picnum0 < 0) {
                    try { socket.close(); } catch (Throwable ex) { }
                    item.bitmap = null;
                    item.mingming = "";
                    item.picnum = picnum0;
                    item.haveget = true;
                    return item;
                }
                // Flushes any buffered request bytes before closing. If flush or close throws,
                // close is tried once more.
                try {
                    if (dos != null) dos.flush();
                    socket.close();
                } catch (Throwable ex) {
                    try {
                        socket.close();
                    } catch (Throwable ex2) {
                    }
                }
            }
            picnum=picnum0;

            // Modes 1 to 3 fetch details from an endpoint chosen by mode: 1 uses tuse, 2 uses
            // gouxian and 3 uses paint.
            if(displaybole!=4)
            {
                try {
                    URL url;
                    if (displaybole == 1) url = new URL("http://" + Constants.domain+":51701/data/tuse?picnum=" + picnum);
                    else if (displaybole == 2) url = new URL("http://" + Constants.domain+":51701/data/gouxian?picnum=" + picnum);
                    else url = new URL("http://" + Constants.domain+":51701/data/paint?picnum=" + picnum);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                    conn.setReadTimeout(3000);
                    conn.setRequestMethod("GET"); //请求方式
                    InputStream inStream0 = conn.getInputStream();
                    DataInputStream dataIs = new DataInputStream(inStream0);
                    //json数据
                    String result = new String(App.getInstance().getByInputStream(dataIs), "UTF-8");
                    JSONObject jsonObj0 = new JSONObject(result);

                    // Keys are read in this order, and the first missing one aborts the rest of
                    // the block. Example: a reply without info also leaves time, bole, excellent
                    // and challenge at their defaults.
                    title=jsonObj0.getString("title");
                    name=jsonObj0.getString("name");
                    uid=jsonObj0.getString("uid");
                    dznum=jsonObj0.getInt("dz");
                    commentnum=jsonObj0.getInt("comment");
                    info=jsonObj0.getInt("info");
                    timemm=jsonObj0.getLong("time");
                    // Keys read only for some modes: mode 3 reads cantake and video, mode 1 reads
                    // a second picture number, and modes 2 and 3 read bz and huifang.
                    if(displaybole==3)
                    {
                        baozou=jsonObj0.getInt("cantake")>0;
                        videonum=jsonObj0.getInt("video");
                    }
                    else if(displaybole==1)
                    {
                        picnum2=jsonObj0.getInt("picnum");
                    }
                    if((displaybole==2)||(displaybole==3))
                    {
                        bznum=jsonObj0.getInt("bz");
                        huifang=jsonObj0.getInt("huifang")>0;
                    }
                    // 伯乐uid列表，最多取8个
                    try {
                        String bole=jsonObj0.getString("bole");
                        if((bole!=null)&&(bole.length()>0))
                        {
                            // The bole string is split on spaces. Entries that are not 28 or 32
                            // characters long, or that contain a slash or backslash, are skipped,
                            // because each kept uid becomes a file name under txarray further
                            // down.
                            String[] bolestr=bole.split(" ");
                            for(int i2=0;i2<bolestr.length;i2++)
                            {
                                if((bolestr[i2].length()!=28)&&(bolestr[i2].length()!=32)) continue;
                                if((bolestr[i2].indexOf('/')>=0)||(bolestr[i2].indexOf('\\')>=0)) continue;
                                uidarray[bolecount]=bolestr[i2];
                                bolecount++;
                                if(bolecount>=8) break;
                            }
                        }
                    } catch (Throwable ex) {
                        // A failure here drops the whole bole list by resetting the count, even
                        // when some uids were already stored.
                        bolecount=0;
                    }
                    excellent=jsonObj0.getInt("excellent")>0;
                    number=jsonObj0.getInt("challenge");

                    dataIs.close();
                    conn.disconnect();
                } catch (Throwable ex)
                {
                }

                // User info for the uid from the detail reply, on port 51702. When loginbj is 2
                // and the user's own uid has a valid length, it is sent as uid0 as well. The name
                // in this reply overrides the one from the detail reply.
                try {
                    String newurl;
                    int loginbj = index.loginbj;
                    URL url;
                    if ((loginbj == 2) && ((index.uid.length() == 28) || (index.uid.length() == 32))) {
                        String uid1= index.uid;
                        newurl=("http://" + Constants.domain + ":51702/data/user?uid="+ uid +"&uid0="+uid1);
                        url = new URL(newurl);
                    }else {
                        newurl = ("http://" + Constants.domain + ":51702/data/user?uid="+ uid);
                        url = new URL(newurl);
                    }

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                    conn.setReadTimeout(3000);
                    conn.setRequestMethod("GET"); //请求方式
                    InputStream inStream0 = conn.getInputStream();
                    DataInputStream dataIs = new DataInputStream(inStream0);
                    //json数据
                    String result = new String(App.getInstance().getByInputStream(dataIs), "UTF-8");
                    JSONObject jsonObj0 = new JSONObject(result);

                    name=jsonObj0.getString("name");
                    guajian=jsonObj0.getInt("guajian");
                    int vipnum=jsonObj0.getInt("vip");
                    int guanzhunum=jsonObj0.getInt("guanzhu");
                    // vip and guanzhu are true only for positive values.
                    vip=vipnum>0;
                    guanzhu=guanzhunum>0;

                    dataIs.close();
                    conn.disconnect();
                }
                catch (Throwable ex)
                {
                }
            }
            // Cache folder by mode: 1 uses zuixintuse, 2 uses zuixingx, 4 uses zuixindt and 3 uses
            // zuixinjianbi. Mode 0 never reaches this code.
            String fathername="/zuixinjianbi/";
            if(displaybole==2) fathername="/zuixingx/";
            else if(displaybole==1) fathername="/zuixintuse/";
            else if(displaybole==4) fathername="/zuixindt/";
            try {
                // Mode 4 downloads nothing in this method. It reads data, tx and info.txt only if
                // they are already under its folder.
                if(displaybole!=4)
                {
                    URL ipurl0;
                    try {
                        if (displaybole == 1) ipurl0 = new URL("http://" + Constants.domaincdn+"/pic/tuse?picnum=" + picnum);
                        else if (displaybole == 2) ipurl0 = new URL("http://" + Constants.domaincdn+"/pic/gouxian?picnum=" + picnum);
                        else ipurl0 = new URL("http://" + Constants.domaincdn+"/pic/paint?picnum=" + picnum);
                    } catch (MalformedURLException e) {
                        // Returning here skips the copy of gathered values at the end, so picnum,
                        // title and the counts are never set on the item.
                        item.haveget = true;
                        return item;
                    }
                    File file0 = new File(index.getSDPath() + "/" + fathername + picnum + "/data");
                    // The image data is cached per picnum, under the folder chosen by displaybole,
                    // and downloaded only when absent. A failed transfer leaves no file, and the
                    // bitmap decoded below then comes out null.
                    if (!file0.exists()) {
                        HttpURLConnection conn3;
                        try {
                            conn3 = (HttpURLConnection) ipurl0.openConnection();
                            conn3.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                            conn3.setReadTimeout(3000);
                            conn3.setRequestMethod("GET"); //请求方式
                        } catch (IOException e) {
                            // Same early return when the connection cannot be opened.
                            item.haveget = true;
                            return item;
                        }
                        try {
                            InputStream inStream3 = conn3.getInputStream();
                            DataInputStream dataIs = new DataInputStream(inStream3);
                            int len = -100;
                            byte[] data = new byte[4096];
                            String SD_PATH = index.getSDPath() + "/" + fathername + (picnum);
                            File F = new File(SD_PATH);
                            F.mkdirs();
                            String SD_PATH_texture = index.getSDPath() + "/" + fathername + (picnum) + "/data";
                            // Closed by try-with-resources before the catch runs, so the delete
                            // there can remove the partial file.
                            try (FileOutputStream fos = new FileOutputStream(SD_PATH_texture)) {
                                while ((len = dataIs.read(data)) != -1) {
                                    fos.write(data, 0, len);
                                    fos.flush();
                                }
                            }
                            dataIs.close();
                        } catch (Throwable e) {
                            // A broken download is not kept, so the next load fetches it again.
                            file0.delete();
                        }
                        // disconnect runs whether or not the transfer succeeded.
                        conn3.disconnect();
                    }
                }
                try {
                    File file = null;
                    if(displaybole==4)
                    {
                        // Mode 4 decodes tx only from disk and leaves it null when the file is
                        // absent, while modes 1 to 3 fall back to a bundled image further down.
                        file = new File(index.getSDPath() + "/" + fathername + picnum + "/tx");
                        if (file.exists()) item.tx = BitmapFactory.decodeFile(file.getPath());     //头像图片
                        else item.tx = null;
                    }

                    // decodeFile returns null for a file that is not an image, so bitmap can be
                    // null even when the file exists.
                    file = new File(index.getSDPath() + "/" + fathername + picnum + "/data");
                    if(file.exists()) item.bitmap = BitmapFactory.decodeFile(file.getPath());
                    else item.bitmap=null;

                    if(displaybole==4)
                    {
                        File file0 = new File(index.getSDPath() + "/" + fathername + picnum + "/info.txt");
                        if(file0.exists()) {
                            FileInputStream fis = new FileInputStream(file0);
                            InputStreamReader isr = new InputStreamReader(fis, "UTF8");
                            BufferedReader reader = new BufferedReader(isr);
                            try {
                                String tempString = null;
                                if((displaybole!=1)&&(displaybole!=4)) {
                                    if ((tempString = reader.readLine()) != null) {
                                        uid = tempString;
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        title = tempString;
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        name = tempString;
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        timemm = Long.parseLong(tempString);
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        info = Integer.parseInt(tempString);
                                    }
                                }
                                else {
                                    // In the branch that mode 4 takes, the lines are read as uid,
                                    // name, time as a long, title, and info as an int. A shorter
                                    // file stops early and leaves the remaining values as they
                                    // were.
                                    if ((tempString = reader.readLine()) != null) {
                                        uid = tempString;
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        name = tempString;
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        timemm = Long.parseLong(tempString);
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        // Three marker tokens in the title line become CRLF, CR
                                        // and LF. The CRLF marker is replaced first.
                                        tempString = tempString.replaceAll("tiantianaituseabc3","\r\n");
                                        tempString = tempString.replaceAll("tiantianaituseabc1","\r");
                                        tempString = tempString.replaceAll("tiantianaituseabc2","\n");
                                        title = tempString;
                                    }
                                    if ((tempString = reader.readLine()) != null) {
                                        info = Integer.parseInt(tempString);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (NumberFormatException e) {
                                // A time or info line that is not a number sets timemm to the
                                // current time, and the remaining lines are not read.
                                timemm = System.currentTimeMillis();
                            }
                            // Closing the InputStreamReader also closes the FileInputStream
                            // beneath it.
                            isr.close();
                        }
                    }
                } catch (Throwable ex) {
                    // Any other failure while decoding leaves bitmap null, though tx may already
                    // have been set.
                    item.bitmap = null;
                }

                if(displaybole!=4) {
                    // Profile image for the poster's uid, cached as tx next to the picture data
                    // and downloaded only when absent. If the detail request failed, uid is still
                    // the empty default here.
                    String urlstr="http://" + Constants.domain+":51701/pic/profile?uid="+uid;
                    File file4 = new File(index.getSDPath() + "/" + fathername + picnum + "/tx");
                    if (!file4.exists()) {
                        try {
                            URL ipurl1 = new URL(urlstr);
                            HttpURLConnection conn2 = (HttpURLConnection) ipurl1.openConnection();
                            conn2.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                            conn2.setReadTimeout(3000);
                            conn2.setRequestMethod("GET"); //请求方式
                            InputStream inStream4 = conn2.getInputStream();
                            DataInputStream dataIs = new DataInputStream(inStream4);
                            int len = -100;
                            byte[] data = new byte[4096];
                            String SD_PATH = index.getSDPath() + "/" + fathername + (picnum);
                            File F = new File(SD_PATH);
                            F.mkdirs();
                            String SD_PATH_texture = index.getSDPath() + "/" + fathername + (picnum) + "/tx";
                            try (FileOutputStream fos = new FileOutputStream(SD_PATH_texture)) {
                                while ((len = dataIs.read(data)) != -1) {
                                    fos.write(data, 0, len);
                                    fos.flush();
                                }
                            }
                            dataIs.close();
                            conn2.disconnect();
                        } catch (Throwable e2) {
                            // A broken download is not kept, so the next load fetches it again.
                            file4.delete();
                        }
                    }
                }
                if(displaybole!=4)
                {
                    try {
                        File file2 = new File(index.getSDPath() + "/" + fathername + picnum + "/tx");
                        // A missing tx file gives the bundled mrtx drawable, copied into a mutable
                        // ARGB_8888 bitmap. If decoding throws, tx is null and the cached file is
                        // deleted, so the next load downloads it again.
                        if (file2.exists()) item.tx = BitmapFactory.decodeFile(file2.getPath());     //头像图片
                        else item.tx = BitmapFactory.decodeStream(index.getinstance().getResources().openRawResource(R.drawable.mrtx)).copy(Bitmap.Config.ARGB_8888, true);
                    } catch (Throwable ex) {
                        item.tx = null;
                        App.getInstance().deleteDir(new File(index.getSDPath() + "/" + fathername + picnum + "/tx"));
                    }
                }
                // Bole avatars for modes 1 to 3. There is one bolebm slot per accepted uid, in
                // uidarray order, and each image is cached under txarray by uid and fetched only
                // when missing.
                if ((displaybole>=1)&&(displaybole<=3)&&(bolecount > 0)) {
                    item.bolebm = new Bitmap[bolecount];
                    for (int i2 = 0; i2 < bolecount; i2++) {
                        String iid=uidarray[i2];
                        try {
                            // The uid is used as a file name, which is why the parsing above
                            // rejects entries with path separators.
                            String fileurl=index.getSDPath() + "/" + fathername + picnum + "/txarray/"+iid;
                            File file4= new File(fileurl);
                            if(!file4.exists())
                            {
                                String ipurl0 = "http://" + Constants.domain+":51701/pic/profile?uid="+iid;
                                URL url = new URL(ipurl0);
                                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                                conn.setConnectTimeout(3000);    //请求超时时间为 3000  ms
                                conn.setReadTimeout(3000);
                                conn.setRequestMethod("GET"); //请求方式
                                InputStream inStream3 = conn.getInputStream();
                                DataInputStream dataIs = new DataInputStream(inStream3);
                                int len = -100;
                                byte[] data = new byte[4096];
                                String SD_PATH = index.getSDPath() + "/" + fathername + picnum + "/txarray";
                                File F = new File(SD_PATH);
                                F.mkdirs();
                                String SD_PATH_texture = index.getSDPath() + "/" + fathername + picnum + "/txarray/"+iid;
                                try (FileOutputStream fos = new FileOutputStream(SD_PATH_texture)) {
                                    while ((len = dataIs.read(data)) != -1) {
                                        fos.write(data, 0, len);
                                        fos.flush();
                                    }
                                }
                                dataIs.close();
                                conn.disconnect();
                            }
                        }
                        catch (Throwable ex)
                        {
                            // A failed download skips this uid and leaves its bolebm slot null. Its
                            // partial file is not kept, so the next load fetches it again.
                            new File(index.getSDPath() + "/" + fathername + picnum + "/txarray/"+iid).delete();
                            continue;
                        }

                        try {
                            File file3 = new File(index.getSDPath() + "/" + fathername + picnum + "/txarray/"+iid);
                            // A present file is decoded; an absent one falls back to the bundled
                            // mrtx drawable. A decode failure leaves the slot null and deletes the
                            // cached file.
                            if (file3.exists()) {
                                InputStream is=new FileInputStream(file3);
                                item.bolebm[i2] = BitmapFactory.decodeStream(is);
                                is.close();
                            } else
                            {
                                InputStream is = index.getinstance().getResources().openRawResource(R.drawable.mrtx);
                                item.bolebm[i2] = BitmapFactory.decodeStream(is);
                                item.bolebm[i2] = item.bolebm[i2].copy(Bitmap.Config.ARGB_8888, true);
                                is.close();
                            }
                        }
                        catch (Throwable ex)
                        {
                            try {
                                item.bolebm[i2] = null;
                                App.getInstance().deleteDir(new File(index.getSDPath() + "/" + fathername + picnum + "/txarray/"+iid));
                            } catch (Throwable ex2) {
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
            }
        }

        // Copies the gathered values into the item. Every path that reaches here sets all of them,
        // with defaults where a request failed, and text is a label built from the position.
        item.id=position;
        item.text="text"+position;
        item.picnum=picnum;
        item.picnum2=picnum2;
        item.dznum=dznum;
        item.bznum=bznum;
        item.commentnum=commentnum;
        item.guajian=guajian;
        item.info=info;
        item.baozou=baozou;
        item.vip=vip;
        item.guanzhu=guanzhu;
        item.huifang=huifang;
        item.excellent=excellent;
        item.number=number;
        // video is set only in mode 3, the only mode that reads it from the reply.
        if(displaybole==3)
        {
            item.video=videonum;
        }
        item.uid=uid;
        item.mingming=title;
        item.name=name;
        item.timemm=timemm;
        // Mode 4 gets the full 100-slot arrays, with namearray left as empty strings by this
        // method. Modes 1 to 3 get a uid array trimmed to bolecount. Mode 0, or an empty bole
        // list, sets neither.
        if(displaybole==4)
        {
            item.uidarray=uidarray;
            item.namearray=namearray;
        }
        else if ((displaybole>=1)&&(displaybole<=3)&&(bolecount > 0))
        {
            item.uidarray = new String[bolecount];
            for (int i2 = 0; i2 < bolecount; i2++) item.uidarray[i2] = uidarray[i2];
        }

        // Logs one analytics event per fetched item, with the event name chosen by mode.
        if(displaybole==4) MobclickAgent.onEvent(index.getinstance(), "gettuijiandt");
        else if(displaybole==3)  MobclickAgent.onEvent(index.getinstance(), "gettuijianjb");
        else if(displaybole==2)  MobclickAgent.onEvent(index.getinstance(), "gettuijiangx");
        else if(displaybole==1)  MobclickAgent.onEvent(index.getinstance(), "gettuijiantuse");
        else if(displaybole==0)  MobclickAgent.onEvent(index.getinstance(), "gettuijianxiangao");

        // Set last, once all fields are in place, for the normal path.
        item.haveget = true;
        return item;
    }

    /**
     * Requests one express ad for the ad slot item and returns at once; the item is filled later
     * from the SDK callbacks. A load error or an empty result leaves the item without mTTAd but
     * still marked as an ad slot.
     */
    private void loadListAd(SimpleItem simpleItem, int position, String codeId, int kind ) {
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(index.getinstance());
        //请求广告，对请求回调的广告作渲染处理
        TTAdManagerHolder.get().requestPermissionIfNecessary(index.getinstance());
        // Asks for one ad with deep links allowed, an express view width of 350 with height 0, and
        // an image size of 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350,0)
                .setImageAcceptedSize(640,320)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the item as it is; nothing is retried.
                if (ads == null || ads.isEmpty()) {

                    return;
                }
                if (ads.size() <= 0){
                   return;
                }
                bindAdListener(ads,simpleItem,position, kind);
            }
        });



    }

    /**
     * Stores each returned ad on the item in turn, so with several ads the last one is kept; only
     * one is requested.
     */
    private void bindAdListener(List<TTNativeExpressAd> ads, SimpleItem simpleItem, int position, int kind) {
        for (int i = 0; i < ads.size(); i++) {
            TTNativeExpressAd ad = ads.get(i);
            simpleItem.mTTAd = ad;



            // The listener handles only render success. Clicks, shows and render failures are
            // ignored.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }
                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.e("xiangaotest","2");
                    // On a successful render, a view event is logged, and the item's MyType and id
                    // are set again to the values the ad slot was created with.
                    MobclickAgent.onEvent(index.getinstance(),"viewad_xiangao");
                    simpleItem.MyType="2";
                    simpleItem.id=position;
                }

                @Override
                public void onAdShow(View view, int type) {

                }



                @Override
                public void onRenderFail(View view, String msg, int code) {

                }
            });
            // render is called after the listener is attached, so this listener receives the
            // render callbacks.
            ad.render();
        }



    }



}
