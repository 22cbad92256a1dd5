/*
 * Runs free colouring for one picture. onCreate loads the line art, the region map and the example
 * image from zuixinpic/N, and rebuilds the canvas either from the cached piccache/N/data3 or from
 * blank stripes. Regions that already differ from the stripes count as done. A tap is mapped
 * through the inverse view matrix to a bitmap pixel, and tuse paints every pixel sharing that
 * pixel's region colour. The canvas is written back on every pause, and the result screen opens
 * only once every counted region has been coloured.
 */
package com.quaranor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranor.func.ColorPickerDialogFragment;
import com.quaranor.utils.MyAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Free mode: the user picks a colour and fills regions of the picture index.picnum. The canvas is
 * kept as piccache/N/data3 and a later visit continues from it.
 */
@SuppressLint("ResourceType")
public class huatu extends BaseActivity {
    /**
     * Static, so the values outlive this screen. picnum is copied from index.picnum, ywc counts
     * distinct coloured regions, js counts fills, and totalquyu is the target that ywc must reach.
     */
    public static int picnum = 101, totalquyu = 10, xgsd = 100, js, ywc, chuangxin = 100, xiangsi;
    public static boolean shitu, huatuactive;
    public static Bitmap bm, bm3;//涂色层，线稿层
    public ImageView imageview, imageview2, imageview3;//涂色层，示图层，线稿层
    public TextView finish;
    public View colorview;
    public int color = 0xffe53935;//当前颜色
    /**
     * Row-major per-pixel arrays, each exactly the width times the height of bm3.
     */
    public int[] fengedata, shilidata;
    /**
     * Indexed by region number; numbers of 1000 and above are rejected by the bound checks before
     * any access.
     */
    public boolean[] finishquyu = new boolean[1000];
    /**
     * One matrix is shared by all three image views, so the colour, example and line layers always
     * stay aligned.
     */
    public Matrix matrix = new Matrix();
    public boolean changed = false;//有未保存的涂色
    public String dir0;
    private Bitmap shitubm;
    private MyAlertDialog myDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_huatu);
        // Measures the display only when height still holds its initial value.
        if (App.getInstance().height == 1917) {
            App.getInstance().getpixels(this);
        }
        App.checkzhuangtai();
        App.getInstance().addActivity(this);
        imageview = findViewById(R.id.imageview);
        imageview2 = findViewById(R.id.imageview2);
        imageview3 = findViewById(R.id.imageview3);
        finish = findViewById(R.id.finish);
        colorview = findViewById(R.id.colorview);
        colorview.setBackgroundColor(color);
        myDialog = new MyAlertDialog(this).builder();
        picnum = index.picnum;
        // Counters and flags are reset on every creation, because the static values may still hold
        // the previous picture's state.
        ywc = 0;
        js = 0;
        shitu = false;
        huatuactive = true;
        result.homebj = false;
        String dir = index.getSDPath() + "//zuixinpic/" + picnum + "/";
        dir0 = index.getSDPath() + "//piccache/" + picnum + "/";
        try {
            // Copied so the line art is a mutable ARGB_8888 bitmap. A file that cannot be decoded
            // gives null here, and the resulting exception lands in the catch below.
            bm3 = decode(dir + "lunkuodata").copy(Bitmap.Config.ARGB_8888, true);
            // Above 810000 pixels (900×900) the line art is scaled to fit 800×800, and every later
            // layer is sized from the result.
            if (App.dipei && bm3.getWidth() * bm3.getHeight() > 810000) {//低配缩小
                bm3 = App.getInstance().imageZoom(bm3, 800, 800);
            }
            int w = bm3.getWidth(), h = bm3.getHeight();
            int[] data = new int[w * h];
            bm3.getPixels(data, 0, w, 0, 0, w, h);
            int opaque = 0;
            for (int c : data) {
                opaque += (c >>> 24) > 128 ? 1 : 0;
            }
            // 不透明的线稿同 Relax 一样转成黑色蒙版：越暗越不透明
            if (opaque >= w * h / 2) {
                for (int i = 0; i < data.length; i++) {
                    int c = data[i];
                    // Alpha becomes 255 minus the darkest channel and the colour becomes black:
                    // white turns fully transparent and gray 100 gets alpha 155, so only the lines
                    // cover the colour layer.
                    data[i] = (255 - Math.min(c & 0xff, Math.min((c >> 8) & 0xff, (c >> 16) & 0xff))) << 24;
                }
                bm3 = Bitmap.createBitmap(data, w, h, Bitmap.Config.ARGB_8888);
            }
            // The region map goes through zoomImage2 so its colours stay exact for the equality
            // test in tuse, while the example image may be smoothed.
            fengedata = pixels(decode(dir + "fengedata"), w, h, true);
            shilidata = pixels(decode(dir + "shilidata"), w, h, false);
            totalquyu = 10;
            File[] total = new File(dir + "total").listFiles();
            if (total != null && total.length > 0) {
                // The target count is the name of the first file in the total folder, and stays 10
                // when that folder is empty or missing. A name that is not a number throws and
                // ends in the catch below.
                totalquyu = Integer.parseInt(total[0].getName());
            }
            // 有缓存作品则接着涂，否则从空白条纹开始
            Bitmap old = new File(dir0 + "data3").exists() ? decode(dir0 + "data3") : null;
            int[] canvas = new int[w * h];
            // The cached canvas is reused only when its size matches, so a scaled picture never
            // reads a differently sized cache.
            if (old != null && old.getWidth() == w && old.getHeight() == h) {
                old.getPixels(canvas, 0, w, 0, 0, w, h);
            } else {
                for (int i = 0; i < canvas.length; i++) {
                    canvas[i] = blank(i / w, i % w);
                }
            }
            // 与空白条纹不同的像素说明该区域已涂过
            for (int i = 0; i < canvas.length; i++) {
                int fenqu = quyu(fengedata[i]);
                // A region counts once, the first time any of its pixels differs from the blank
                // stripe. Line pixels and numbers outside 0–999 are skipped.
                if (fenqu >= 0 && fenqu < finishquyu.length && !finishquyu[fenqu] && canvas[i] != blank(i / w, i % w)) {
                    finishquyu[fenqu] = true;
                    ywc++;
                }
            }
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bm.setPixels(canvas, 0, w, 0, 0, w, h);
        } catch (Throwable e) {
            App.getInstance().inform_toast(this, "加载出错,退出页面");
            finish();
            return;
        }
        imageview.setImageBitmap(bm);
        imageview3.setImageBitmap(bm3);
        imageview2.setVisibility(View.INVISIBLE);
        // 整图居中适配屏幕
        float scale = Math.min((float) App.getInstance().width / bm.getWidth(), (float) App.getInstance().height / bm.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((App.getInstance().width - bm.getWidth() * scale) / 2, (App.getInstance().height - bm.getHeight() * scale) / 2);
        setmatrix();
        imageview.setOnTouchListener(new TouchListener());
        // Shows the progress right away, including regions restored from the cache.
        jindutiaogengxin();
    }

    //分区图的区域号，算法同 Relax：蓝为百位，绿为十位，红为个位
    public static int quyu(int color) {
        // Each channel is banded in steps of 20 from 25: blue 65, green 45 and red 25 give 2×100 +
        // 1×10 + 0 = 210. A black pixel gives −111, which callers reject.
        return (((color & 0xff) - 25) / 20) * 100 + ((((color >> 8) & 0xff) - 25) / 20) * 10 + (((color >> 16) & 0xff) - 25) / 20;
    }

    //未涂区域的条纹底色
    public static int blank(int i, int j) {
        // i is the row and j the column; cells where row plus column is a multiple of 4 get the
        // pale blue stripe, so row 1, column 3 is striped.
        return (i + j) % 4 == 0 ? 0xffdceffd : 0xffffffff;
    }

    /**
     * Returns null rather than throwing when the file exists but is not an image.
     */
    private static Bitmap decode(String path) throws IOException {
        FileInputStream fis = new FileInputStream(path);
        Bitmap b = BitmapFactory.decodeStream(fis);
        fis.close();
        return b;
    }

    private int[] pixels(Bitmap b, int w, int h, boolean fenge) {
        // Maps are brought to the line art's size, so one index addresses the same pixel in every
        // array.
        if (b.getWidth() != w || b.getHeight() != h) {//分区图不插值缩放
            b = fenge ? App.getInstance().zoomImage2(b, w, h) : App.getInstance().zoomImage(b, w, h);
        }
        int[] data = new int[w * h];
        b.getPixels(data, 0, w, 0, 0, w, h);
        // The bitmap is recycled once its pixels are copied, and only the int array is kept.
        b.recycle();
        return data;
    }

    //用当前颜色填充(x, y)所在区域；线条和区域外不涂，返回 false
    public boolean tuse(int x, int y) {
        // Touches outside the bitmap, including negative ones that Math.floor produced, are
        // ignored.
        if (x < 0 || y < 0 || x >= bm.getWidth() || y >= bm.getHeight()) {
            return false;
        }
        int w = bm.getWidth();
        int c = fengedata[y * w + x];
        int fenqu = quyu(c);
        // Black in the region map marks line pixels, which are never filled.
        if ((c & 0x00ffffff) == 0 || fenqu < 0 || fenqu >= finishquyu.length) {
            return false;
        }
        int[] data = new int[w * bm.getHeight()];
        bm.getPixels(data, 0, w, 0, 0, w, bm.getHeight());
        for (int i = 0; i < data.length; i++) {
            // Every pixel with exactly this region colour is painted, even where parts of the
            // region are not connected.
            if (fengedata[i] == c) {
                data[i] = color;
            }
        }
        bm.setPixels(data, 0, w, 0, 0, w, bm.getHeight());
        imageview.invalidate();
        // Re-colouring a region repaints it without raising the completed count, while js still
        // counts every fill.
        if (!finishquyu[fenqu]) {
            finishquyu[fenqu] = true;
            ywc++;
        }
        js++;//涂色次数
        changed = true;
        jindutiaogengxin();
        return true;
    }

    public void jindutiaogengxin() {
        finish.setText(ywc >= totalquyu ? "完成！" : "已完成 " + ywc + "/" + totalquyu);
    }

    //作品存为 piccache/N/data3
    public void save() {
        // Nothing is written until a fill has happened since the last save, or once onDestroy has
        // recycled the canvas.
        if (!changed || bm == null || bm.isRecycled()) {
            return;
        }
        try {
            new File(dir0).mkdirs();
            FileOutputStream out = new FileOutputStream(dir0 + "data3");
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Cleared only after a successful write, so a failed save is tried again on the next
            // pause.
            changed = false;
        } catch (Throwable e) {
            App.getInstance().inform_toast(this, "保存失败！");
        }
    }

    public void pickcolor(View view) {
        ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
        // The new colour applies to later fills only; regions already painted keep their colour.
        dialog.setListener(rgb -> {
            color = rgb;
            colorview.setBackgroundColor(rgb);
        });
        dialog.show(getSupportFragmentManager(), "color", color);
    }

    //示图：叠加显示参考图
    public void shitu(View view) {
        shitu = !shitu;
        if (shitu) {
            // The example layer is built once from shilidata and reused on every later toggle.
            if (shitubm == null) {
                shitubm = Bitmap.createBitmap(shilidata, bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
            }
            imageview2.setImageBitmap(shitubm);
        }
        imageview2.setVisibility(shitu ? View.VISIBLE : View.INVISIBLE);
    }

    public void submit(View view) {
        if (ywc >= totalquyu) {
            // Saved first, so the result screen finds the finished canvas in data3.
            save();
            startActivityForResult(new Intent(this, result.class), 1);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else {
            myDialog.setGone().setMsg("尚未涂完，涂完后才能提交哦~~")
                    .setPositiveButton(getResources().getString(R.string.cancel), null).show();
        }
    }

    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // The result screen sets homebj to ask for this screen to close as well; the flag is reset
        // so it acts only once.
        if (result.homebj) {//结果页点了首页
            result.homebj = false;
            exit();
        }
    }

    public void back(View view) {
        exit();
    }

    public void exit() {
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    protected void onResume() {
        // Checked before anything else runs, so a restarted process returns to entry instead of
        // showing this screen with lost static data.
        App.checkzhuangtai();
        super.onResume();
        App.getInstance().night(this);
        MobclickAgent.onResume(this);
        // Raised here and lowered in onPause with a floor of 0, so the count tracks screens in the
        // foreground.
        App.activityjs++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps progress when the app goes to the background or this screen
        // closes.
        save();
        MobclickAgent.onPause(this);
        if (App.activityjs > 0) {
            App.activityjs--;
        }
    }

    @Override
    protected void onDestroy() {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        if (bm3 != null && !bm3.isRecycled()) {
            bm3.recycle();
        }
        // The bitmaps are static, so they are recycled and cleared here to keep them from
        // outliving the screen.
        bm = null;
        bm3 = null;
        huatuactive = false;
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void setmatrix() {
        // All three layers take the same matrix so panning and zooming move them together.
        imageview.setImageMatrix(matrix);
        imageview2.setImageMatrix(matrix);
        imageview3.setImageMatrix(matrix);
    }

    /**
     * One finger drags, two fingers zoom; a short touch that hardly moves fills the region under
     * it, mapped to the bitmap through the inverse of the image matrix.
     */
    private final class TouchListener implements View.OnTouchListener {
        private final Matrix start = new Matrix();
        private final PointF down = new PointF(), mid = new PointF();
        private float startDis;
        private long starttime;
        private int mode = 0;//1拖动，2缩放

        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts from a copy of the current matrix, and every move
                    // replaces the matrix by that copy plus the change, so offsets do not add up.
                    mode = 1;
                    start.set(matrix);
                    down.set(event.getX(), event.getY());
                    starttime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDis = distance(event);
                    // Fingers closer than 10 px cancel the gesture instead of zooming, which
                    // avoids dividing by a near-zero start distance.
                    mode = startDis > 10f ? 2 : 0;
                    start.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 1) {
                        matrix.set(start);
                        matrix.postTranslate(event.getX() - down.x, event.getY() - down.y);
                    } else if (mode == 2) {
                        float s = distance(event) / startDis;
                        matrix.set(start);
                        matrix.postScale(s, s, mid.x, mid.y);
                    }
                    setmatrix();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Once a second finger has lifted, the rest of the gesture neither drags nor
                    // counts as a tap.
                    mode = 0;
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - down.x, dy = event.getY() - down.y;
                    // A tap lasts under 400 ms and moves less than 20 px (dx² + dy² < 400). The
                    // tiny drag it caused is undone before the point is mapped to the bitmap.
                    if (mode == 1 && System.currentTimeMillis() - starttime < 400 && dx * dx + dy * dy < 400) {
                        matrix.set(start);
                        setmatrix();
                        Matrix inverse = new Matrix();
                        matrix.invert(inverse);
                        float[] p = {event.getX(), event.getY()};
                        inverse.mapPoints(p);
                        // floor instead of a cast keeps points just left of or above the picture
                        // negative, so −0.5 becomes −1 and is rejected rather than turned into 0.
                        tuse((int) Math.floor(p[0]), (int) Math.floor(p[1]));
                    }
                    mode = 0;
                    break;
            }
            return true;
        }

        private float distance(MotionEvent event) {
            return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        }
    }
}
