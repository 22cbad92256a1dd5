/*
 * Serves as the process-wide holder that every screen reaches through getInstance(): it keeps
 * static flags and counters, the screen size, a colour palette built at start-up and per-category
 * number tables, and it offers helpers used by the screens. onCreate must run first, because it
 * sets the instance, fills the palettes and registers the lifecycle callbacks. The other helpers
 * cover typed SharedPreferences access, dialogs and toasts, checks for downloaded picture files,
 * bitmap scaling and text rendering, saving to the gallery, and a socket exchange for liking a
 * picture. The like state lives on disk as one marker directory per picture under the SD path.
 */
package com.quaranor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quaranor.tool.wenziResult;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The application: shared state of the screens, preferences and the helpers they call.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getInstance() returns null until the Application object has been
     * created.
     */
    private static App instance;

    public static int activityjs = 0;                 //前台的activity数
    public static boolean mytflag, qmbj, dipei, rate, firstopen, fensixiaoxi, night;
    public static long datagengxintime = 0;
    /**
     * Eight independent flags; nothing here gives meaning to any index.
     */
    public static boolean[] havedown = new boolean[8];
    public static int price;

    public int width = 1080, height = 1917;           //1917 表示尚未测量
    public int widthback, heightback;
    public boolean vivocheck, openadshow, banneradshow, tusebanneradshow, inter_tusefinish;
    public boolean flowad_xiangao_show, tuseopenad, newbj, zhuangtai;
    public int flowadshow_interval_xiangao = 5, flowadshow_begin_xiangao = 1;
    public int[][] yanse = new int[56][3];             //56种基础颜色
    public int[][][] yanse2 = new int[3][9][3];        //28-30行的9级色阶
    public int[][] yanseint = new int[56][9];
    public int[][] bhlist = new int[81][];              //每个分类的图片编号
    /**
     * initbhlist gives each of the 81 categories a 10-slot array of zeros here, while the bhlist
     * rows start empty.
     */
    public int[][] bhlist1 = new int[81][];
    public String imei = "";
    public UMShareAPI mShareAPI;
    public SP sp = new SP();
    /**
     * Screens register here through addActivity and leave through removeActivity, and exit()
     * finishes whatever is still listed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A "quaranor.ip" system property replaces the address; when the property is unset, the
        // existing Constants.ip value is kept.
        Constants.ip = System.getProperty("quaranor.ip", Constants.ip);
        // From here on, every activity start and stop updates the foreground bookkeeping in
        // LifecycleHandler.
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        for (int i = 0; i < 56; i++) {
            // Spreads 56 hues evenly around the colour wheel, with saturation cycling 0.45, 0.60,
            // 0.75, 0.90 by i % 4. For example, i = 5 gives a hue of about 32.1° at saturation
            // 0.60, and entry 34 is plain gray in place of its hue.
            int c = i == 34 ? Color.GRAY : Color.HSVToColor(new float[]{i * 360f / 56, 0.45f + (i % 4) * 0.15f, 0.9f});
            yanse[i] = new int[]{Color.red(c), Color.green(c), Color.blue(c)};
        }
        // Three darkening ramps of nine steps each: ramp 0, step 0 is (120, 80, 60), and ramp 2,
        // step 8 is (200, 194, 200). Every channel stays between 40 and 240, so none overflows
        // 0–255.
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                yanse2[i][j] = new int[]{120 + j * 15 - i * 20, 80 + j * 18 - i * 15, 60 + j * 20 - i * 10};
        // Fills the category tables so that no row is null before any screen reads them.
        initbhlist();
    }

    /** 偏好设置，按值的类型存取 */
    public static class SP {
        /**
         * Every SP call reads and writes the one private "share_data" file, so the same key has
         * the same meaning everywhere.
         */
        private SharedPreferences prefs(Context c) {
            return c.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        }

        public void put(Context c, String key, Object v) {
            SharedPreferences.Editor e = prefs(c).edit();
            // Booleans, Integers and Longs keep their type; anything else, null included, is
            // stored as its String.valueOf text.
            if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
            else if (v instanceof Integer) e.putInt(key, (Integer) v);
            else if (v instanceof Long) e.putLong(key, (Long) v);
            else e.putString(key, String.valueOf(v));
            // apply() returns at once and writes to disk in the background, while the in-memory
            // value is visible to later get calls immediately.
            e.apply();
        }

        public Object get(Context c, String key, Object def) {
            SharedPreferences p = prefs(c);
            // The type of the default picks the getter, so a caller must pass a default of the
            // same type that was stored, or SharedPreferences throws ClassCastException.
            if (def instanceof Boolean) return p.getBoolean(key, (Boolean) def);
            if (def instanceof Integer) return p.getInt(key, (Integer) def);
            if (def instanceof Long) return p.getLong(key, (Long) def);
            // The default must be a String or null here; any other type fails the cast.
            return p.getString(key, (String) def);
        }
    }

    /** 进程被回收后静态数据已丢失：从启动页重新开始 */
    public static void checkzhuangtai() {
        // Restarts at entry whenever zhuangtai is still false, and does nothing while the instance
        // is null.
        if (instance != null && !instance.zhuangtai) {
            Intent intent = new Intent(instance, entry.class);
            // NEW_TASK is required to start from the Application context; CLEAR_TASK removes every
            // screen left over so only entry remains.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            instance.startActivity(intent);
        }
    }

    public void addActivity(Activity a) {
        activities.add(a);
    }

    public void removeActivity(Activity a) {
        activities.remove(a);
    }

    /** 关闭所有页面 */
    public void exit() {
        // Iterates over a copy so removeActivity calls triggered while finishing cannot change the
        // list during the loop.
        for (Activity a : new ArrayList<>(activities)) a.finish();
    }

    public void initbhlist() {
        for (int k = 0; k < bhlist.length; k++) {
            // Empty rather than null, so a category can be iterated before its numbers are loaded.
            bhlist[k] = new int[0];
            bhlist1[k] = new int[10];
        }
    }

    public void getpixels(Activity a) {
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Overwrites the stored dimensions with the real display metrics of the given activity's
        // window.
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public void delay(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public byte[] getByInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read() returns 0 or -1 and leaves the stream open; closing it is up to the
        // caller.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public String getApplicationMetadata(Context c, String key) {
        try {
            ApplicationInfo ai = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the app has no meta-data block, when the key is absent, or when
            // the package cannot be found.
            return ai.metaData == null ? null : ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getfilenum(File dir) {
        File[] files = dir.listFiles();
        // Returns 0 for a path that is not a directory or cannot be listed, and counts files and
        // subdirectories alike.
        return files == null ? 0 : files.length;
    }

    public void deleteDir(File f) {
        File[] files = f.listFiles();
        // Removes children depth-first so that each directory is empty by the time its own
        // delete() runs.
        if (files != null) for (File c : files) deleteDir(c);
        f.delete();
    }

    public long getDirSize(File f) {
        File[] files = f.listFiles();
        // A plain file, or anything that cannot be listed, contributes its own length, and an
        // empty directory sums to 0.
        if (files == null) return f.length();
        long size = 0;
        for (File c : files) size += getDirSize(c);
        return size;
    }

    public String getIMEI(Context c) {
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is missing, a fresh random UUID without hyphens is used, so the result
        // can differ from one call to the next.
        if (id == null || id.length() == 0) id = UUID.randomUUID().toString().replace("-", "");
        return id.toUpperCase(Locale.ROOT);
    }

    /** 夜间模式：调暗窗口亮度 */
    public boolean night(Activity a) {
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        // 0.1 dims this window only, and BRIGHTNESS_OVERRIDE_NONE hands control back to the system
        // setting.
        lp.screenBrightness = night ? 0.1f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        a.getWindow().setAttributes(lp);
        return night;
    }

    public void inform(Context c, String msg) {
        inform(c, "提示", msg);
    }

    public void inform(Context c, String title, String msg) {
        new AlertDialog.Builder(c).setTitle(title).setIcon(R.drawable.logosmall).setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    public void inform(Context c, boolean active, String title, String msg) {
        if (active) inform(c, title, msg);
    }

    public void inform_toast(Context c, String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }

    public void inform_toast(Context c, boolean active, String msg) {
        if (active) inform_toast(c, msg);
    }

    public void inform_toastcenter(Context c, String msg, int ms) {
        // Toasts have only two lengths, so any duration over 2000 ms becomes LENGTH_LONG and
        // everything else LENGTH_SHORT.
        Toast t = Toast.makeText(c, msg, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    public ProgressDialog dialogshow(Context c, ProgressDialog dialog, String msg) {
        // Closes the previous dialog first so two progress dialogs never stack; the caller must
        // keep the returned dialog for the next call.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        // The dialog is indeterminate and cancelable, with no title.
        return ProgressDialog.show(c, null, msg, true, true);
    }

    private void market(String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            inform_toast(this, "未找到应用市场");
        }
    }

    /** 去应用市场本应用的页面 */
    public void tzmarket() {
        market("details?id=" + getPackageName());
    }

    /** 去应用市场姐妹应用的页面 */
    public void tzmarket2() {
        market("search?q=漫芽糖绘画");
    }

    /** 连接后的开场：客户端类型与标记，服务器据此处理后续请求 */
    public void netpublic(Socket s, DataInputStream dis, DataOutputStream dos, int ckind) throws IOException {
        netpublic(s, dis, dos, ckind, "");
    }

    public void netpublic(Socket s, DataInputStream dis, DataOutputStream dos, int ckind, String tag) throws IOException {
        dos.writeInt(ckind);
        // The opening of every connection: ckind as a 4-byte big-endian int, then the tag as a
        // 2-byte length followed by modified UTF-8. The short overload sends an empty tag.
        dos.writeUTF(tag);
    }

    public int dp2px(Context c, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10.2 dp at density 3 is 30.6 +
        // 0.5, which gives 31 px. A null context falls back to the Application's resources.
        return (int) (dp * (c == null ? this : c).getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2dp(Context c, int px) {
        return (int) (px / (c == null ? this : c).getResources().getDisplayMetrics().density + 0.5f);
    }

    private File picdir(int picnum) {
        // Every downloaded file of a picture lives in one directory named by its number under
        // zuixinpic.
        return new File(index.getSDPath() + "//zuixinpic/" + picnum);
    }

    /** 三个图片文件都已下载 */
    public boolean checkpicnum(int picnum) {
        // All three files must exist; checkpicnum2 and checkpicnum3 test shorter prefixes of the
        // same set.
        return new File(picdir(picnum), "lunkuodata").exists() && new File(picdir(picnum), "shilidata").exists()
                && new File(picdir(picnum), "fengedata").exists();
    }

    /** 线稿已下载，缺示例图和分区图 */
    public boolean checkpicnum2(int picnum) {
        return new File(picdir(picnum), "lunkuodata").exists();
    }

    /** 只缺分区图 */
    public boolean checkpicnum3(int picnum) {
        return checkpicnum2(picnum) && new File(picdir(picnum), "shilidata").exists();
    }

    /** 图片信息已下载 */
    public boolean checkpicnum4(int picnum) {
        return new File(picdir(picnum), "na").exists() && new File(picdir(picnum), "title").exists();
    }

    /** 新用户自带的图片 */
    public boolean judgepicnum(int picnum) {
        return picnum == 19145;
    }

    public Bitmap getshilibm(int picnum) {
        return BitmapFactory.decodeFile(new File(picdir(picnum), "shilidata").getPath());
    }

    /** 按区域数评定难度星级 1-5 */
    public int judgelevel(int total) {
        // 19 regions give 1 star, 45 give 3, and 150 or more give 5.
        return total < 20 ? 1 : total < 40 ? 2 : total < 80 ? 3 : total < 150 ? 4 : 5;
    }

    /** 等比缩放到不超过 w x h */
    public Bitmap imageZoom(Bitmap bm, int w, int h) {
        // The smaller ratio keeps the aspect: 1200×900 into 800×800 gives s = min(0.667, 0.889) =
        // 0.667, so 800×600.
        float s = Math.min((float) w / bm.getWidth(), (float) h / bm.getHeight());
        // Never enlarges, and returns the same Bitmap object when it already fits, so the caller
        // must not recycle the input in that case.
        if (s >= 1) return bm;
        return Bitmap.createScaledBitmap(bm, Math.max(1, (int) (bm.getWidth() * s)), Math.max(1, (int) (bm.getHeight() * s)), true);
    }

    public Bitmap zoomImage(Bitmap bm, int w, int h) {
        return Bitmap.createScaledBitmap(bm, w, h, true);
    }

    /** 不插值的缩放，分区图不产生新颜色 */
    public Bitmap zoomImage2(Bitmap bm, int w, int h) {
        // huatu compares region colours exactly, so the unfiltered scaling keeps each pixel one of
        // the source colours.
        return Bitmap.createScaledBitmap(bm, w, h, false);
    }

    /** 保存到相册，并在 mygallery 留一份 */
    public void savexiangce(Context c, Bitmap bm, boolean quiet) {
        try {
            // The millisecond timestamp gives each save a distinct name for both the PNG copy and
            // the MediaStore entry.
            String name = "quaranor" + System.currentTimeMillis();
            File dir = new File(index.getSDPath() + "//mygallery/");
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
            // quality 100 is ignored for PNG, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            MediaStore.Images.Media.insertImage(c.getContentResolver(), bm, name, "");
            if (!quiet) inform_toast(c, "已保存到相册");
        } catch (Throwable t) {
            inform_toast(c, "保存失败！");
        }
    }

    /** 文字转图片，单行 */
    public Bitmap wenzibitmap(String text, int color, int size) {
        // maxcols 0 puts the whole text on one row.
        return wenzibitmap2(text, color, 0).bmp;
    }

    /** 文字转图片，每行最多 maxcols 个字（0 为不换行） */
    public wenziResult wenzibitmap2(String text, int color, int maxcols) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextSize(40);
        int cols = maxcols > 0 ? maxcols : Math.max(1, text.length());
        // Rows are rounded up: 10 characters with maxcols 4 give 3 rows of 4, 4 and 2. An empty
        // string still gets one row, and its width stays at the floor of 1 px.
        int rows = Math.max(1, (text.length() + cols - 1) / cols);
        float w = 1;
        for (int r = 0; r < rows; r++)
            w = Math.max(w, p.measureText(text, r * cols, Math.min(text.length(), (r + 1) * cols)));
        Paint.FontMetrics fm = p.getFontMetrics();
        // The line height is the font's full ascent-to-descent span, rounded up, so rows never
        // overlap.
        int lh = (int) Math.ceil(fm.descent - fm.ascent);
        Bitmap bm = Bitmap.createBitmap((int) Math.ceil(w), lh * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        for (int r = 0; r < rows; r++)
            canvas.drawText(text, r * cols, Math.min(text.length(), (r + 1) * cols), 0, r * lh - fm.ascent, p);
        return new wenziResult(bm, rows);
    }

    /** 相对今天 offset 天的日期 yyyy_MM_dd */
    public String getdatestr(int offset) {
        Calendar c = Calendar.getInstance();
        // Calendar carries across months and years: an offset of -1 on the first of a month gives
        // the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy_MM_dd", Locale.ROOT).format(c.getTime());
    }

    private File zanfile(int picnum) {
        return new File(index.getSDPath() + "//dianzan/" + picnum);
    }

    /** 点赞或取消：1 为点赞，0 为取消，-1 为未能发送 */
    public int dianzan(Activity a, int kind, int picnum, int dz, int bz, ImageButton button) {
        // The current state comes from the local marker directory, so the request always toggles
        // it: like when no marker exists, unlike when one does.
        final boolean like = !zanfile(picnum).exists();
        final int[] reply = {-1};
        // The socket work runs on a separate thread while the calling thread waits for it below.
        Thread t = new Thread(() -> {
            try (Socket s = new Socket()) {
                // The connection is given 3 s, and the whole exchange runs inside the 4 s join
                // below.
                s.connect(new InetSocketAddress(Constants.domain, 51700), 3000);
                DataOutputStream dos = new DataOutputStream(s.getOutputStream());
                DataInputStream dis = new DataInputStream(s.getInputStream());
                // Client kind 2 and the empty tag open the exchange, followed by index.id, the
                // fixed value 1900, the picture number and +1 or -1 for like or unlike.
                netpublic(s, dis, dos, 2);
                dos.writeInt(index.id);
                dos.writeInt(1900);
                dos.writeInt(picnum);
                dos.writeInt(like ? 1 : -1);
                dos.flush();
                reply[0] = dis.readInt();
            } catch (Throwable e) {
                reply[0] = -1;
            }
        });
        t.start();
        try {
            // Waits at most 4 s. If the reply has not arrived by then, reply[0] is still -1 and
            // the call counts as failed.
            t.join(4000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Any negative reply, a timeout or an exception all count as failure, and the local state
        // stays unchanged.
        if (reply[0] < 0) {
            inform_toast(a, "网络不给力，请稍后再试");
            return -1;
        }
        // The marker is an empty directory: mkdirs records a like and delete removes it.
        if (like) zanfile(picnum).mkdirs();
        else zanfile(picnum).delete();
        // The shown count is adjusted locally by one instead of being read back from the server.
        zanpicgengxin(kind, picnum, dz + (like ? 1 : -1), button);
        return like ? 1 : 0;
    }

    /** 点赞按钮：已赞为选中状态 */
    public void zanpicgengxin(int kind, int picnum, int dz, ImageButton button) {
        // The selected state is read back from the marker on disk, so it matches whatever dianzan
        // last recorded.
        button.setSelected(zanfile(picnum).exists());
        button.setContentDescription(String.valueOf(dz));
    }

    /** 下载按钮：显示下载数 */
    public void downloadgengxin(int kind, int bz, ImageButton button) {
        button.setContentDescription(String.valueOf(bz));
    }
}
