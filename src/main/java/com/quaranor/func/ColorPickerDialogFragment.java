package com.quaranor.func;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quaranor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * <p>Display a dialog for user to choose a color.</p>
 * <p>A hue plane with a hue bar, or red, green, blue bars, can be toggled between hsv and rgb modes.</p>
 * <p>Call {@link #setListener(Listener)} to get the color user selected.
 * Not calling {@link #setListener(Listener)} is OK, the picked color is then not reported.</p>
 * <p>Call {@link #show(FragmentManager, String, int)} to start displaying this dialog:<p>
 * <pre class="prettyprint">
 * public void pickColor() {
 * ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
 * dialog.show(getFragmentManager(), "pick_color_dialog", mColor);
 * }
 * </pre>
 * <p>When the dialog is accepted, you can get the result in
 * {@link Listener#onPositive(int)}:</p>
 * <pre class="prettyprint">
 * &#64;Override
 * public void onPositive(&#64;ColorInt int color) {
 * // This is color user has picked
 * }
 * </pre>
 */
public class ColorPickerDialogFragment extends DialogFragment
        implements ColorShaderView.Listener, PaletteRecyclerViewAdapter.PaletteListener {

    /**
     * {@link ConstraintLayout} for color picker, top level.
     */
    private ConstraintLayout layoutRoot;
    private ConstraintLayout layoutHsv, layoutRgb;

    private ColorShaderViewPlane colorGradientPlane;
    private ColorShaderViewBar colorGradientBarHue, colorGradientBarRed, colorGradientBarGreen, colorGradientBarBlue;
    private ArrayList<ColorShaderView> colorShaderViewList;

    private boolean isRgbMode;

    private RecyclerView recyclerViewPalette;
    private PaletteRecyclerViewAdapter paletteAdapter;
    private PaletteDao paletteDao;
    private View viewColorNew, viewColorOld;
    private TextView textViewRgb;
    private TextView textViewToggle, textViewConfirm;
    private ImageButton buttonPaletteAdd;

    /**
     * rgb color value
     */
    private @ColorInt
    int rgb = 0;

    /**
     * hsv color value hsv[0] should be within [0, 360]
     */
    @Size(3)
    private float[] hsv = {0, 0, 0};

    /**
     * Width and height of the color picker, pixels.
     */
    private int width, height;

    /**
     * {@link ObjectAnimator}s for {@link #toggleColorMode()} animation.
     */
    private ObjectAnimator enterAnimator, leaveAnimator;

    /**
     * Color dialog accepted callback's receiver.
     */
    private Listener listener;

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.dialog_color_picker, null);
        // The dialog is 85% of the screen width and 5/3 as tall as it is wide. For example, a 1080
        // px screen gives 918 x 1530.
        width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        height = (int) (width * 5d / 3d);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(view, layoutParams);
        colorGradientPlane = view.findViewById(R.id.colorGradientPlane);
        colorGradientBarHue = view.findViewById(R.id.colorGradientBarHsv);
        colorGradientBarRed = view.findViewById(R.id.colorGradientBarRed);
        colorGradientBarGreen = view.findViewById(R.id.colorGradientBarGreen);
        colorGradientBarBlue = view.findViewById(R.id.colorGradientBarBlue);
        layoutRoot = view.findViewById(R.id.constraintLayoutBarsRoot);
        layoutHsv = view.findViewById(R.id.constraintLayoutBarsHsv);
        layoutRgb = view.findViewById(R.id.constraintLayoutBarsRgb);
        viewColorNew = view.findViewById(R.id.viewColorNew);
        viewColorOld = view.findViewById(R.id.viewColorOld);
        textViewRgb = view.findViewById(R.id.textViewRgb);
        textViewToggle = view.findViewById(R.id.textViewToggle);
        textViewConfirm = view.findViewById(R.id.textViewConfirm);
        buttonPaletteAdd = view.findViewById(R.id.buttonPaletteAdd);
        recyclerViewPalette = view.findViewById(R.id.recyclerViewPalette);

        // All five shader views go in one list so that invalidate() pushes the same hsv to every
        // one of them.
        colorShaderViewList = new ArrayList<>(
                Arrays.asList(
                        colorGradientPlane,
                        colorGradientBarHue,
                        colorGradientBarRed,
                        colorGradientBarGreen,
                        colorGradientBarBlue));
        for (ColorShaderView colorShaderView : colorShaderViewList) {
            colorShaderView.addListener(this);
        }

        // The rgb bars start one dialog width off to the left. toggleColorMode() slides a layout
        // in from -width to 0 and the other out from 0 to width.
        layoutRgb.setTranslationX(-width);
        isRgbMode = false;
        textViewToggle.setOnClickListener(v -> toggleColorMode());
        textViewConfirm.setOnClickListener(v -> onConfirm());

        // show() sets rgb right after committing the fragment, before the dialog is built. So the
        // old swatch keeps the color the dialog opened with.
        viewColorOld.setBackgroundColor(rgb);

        paletteAdapter = new PaletteRecyclerViewAdapter(this);
        recyclerViewPalette.setAdapter(paletteAdapter);
        // There are 7 columns, and onPaletteChanged caps the list at 21, so at most 3 rows show.
        recyclerViewPalette.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerViewPalette.setHasFixedSize(true);
        recyclerViewPalette.setOverScrollMode(View.OVER_SCROLL_NEVER);

        paletteDao = PaletteDatabase.database(getActivity().getApplicationContext()).dao();
        paletteDao.getAll().observe(this, this::onPaletteChanged);
        // The default colors are inserted only once per app data, so deleting them later sticks.
        prePopulatePalette();
        buttonPaletteAdd.setOnClickListener(this::onPaletteAddClick);

        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // setRgb() from show() runs before the fragment is created, and its invalidate() returns
        // early. This call pushes that color into the views.
        invalidate();
    }


    /**
     * @param manager  Same as argument in
     *                 {@link DialogFragment#show(FragmentManager, String)}.
     * @param tag      Same as argument in
     *                 {@link DialogFragment#show(FragmentManager, String)}.
     * @param rgbColor Initial color value for the dialog.
     * @see DialogFragment#show(FragmentManager, String)
     */
    public void show(FragmentManager manager, String tag, @ColorInt int rgbColor) {
        // The color is set after super.show(), because invalidate() can only reach the views once
        // the fragment is created.
        super.show(manager, tag);
        setRgb(rgbColor);
    }

    public int show(FragmentTransaction transaction, String tag, @ColorInt int rgbColor) {
        int showId = super.show(transaction, tag);
        setRgb(rgbColor);
        return showId;
    }

    /**
     * Switch between {@link #layoutHsv} and {@link #layoutRgb}.
     */
    private void toggleColorMode() {
        // The animators are built once and reused. Each toggle only swaps their targets, so every
        // layout enters from the left and leaves to the right.
        if (enterAnimator == null) {
            enterAnimator = ObjectAnimator.ofFloat(null, "translationX", -width, 0);
            enterAnimator.setInterpolator(new DecelerateInterpolator());
            enterAnimator.setDuration(250);
            leaveAnimator = ObjectAnimator.ofFloat(null, "translationX", 0, width);
            leaveAnimator.setInterpolator(new DecelerateInterpolator());
            leaveAnimator.setDuration(250);
        }
        if (isRgbMode) {
            leaveAnimator.setTarget(layoutRgb);
            enterAnimator.setTarget(layoutHsv);
            // The label names the mode being switched to.
            textViewToggle.setText(R.string.hsv);
        } else {
            leaveAnimator.setTarget(layoutHsv);
            enterAnimator.setTarget(layoutRgb);
            textViewToggle.setText(R.string.rgb);
        }
        enterAnimator.start();
        leaveAnimator.start();
        // The flag is flipped after the animations start, so it always matches the layout now on
        // screen.
        isRgbMode = !isRgbMode;
    }

    /**
     * @param h Hue value ranges 0~360.
     * @param s Saturation value ranges 0~1.
     * @param v Value value ranges 0~1.
     */
    private void setHsv(@FloatRange(from = 0, to = 360) @Nullable Float h,
                        @FloatRange(from = 0, to = 1) @Nullable Float s,
                        @FloatRange(from = 0, to = 1) @Nullable Float v) {
        // A null component keeps its current value, so each touch axis changes only its own part.
        hsv[0] = h == null ? hsv[0] : h;
        hsv[1] = s == null ? hsv[1] : s;
        hsv[2] = v == null ? hsv[2] : v;
        rgb = Color.HSVToColor(hsv);
        invalidate();
    }

    private void setRgb(@FloatRange(from = 0, to = 1) @Nullable Float r,
                        @FloatRange(from = 0, to = 1) @Nullable Float g,
                        @FloatRange(from = 0, to = 1) @Nullable Float b) {
        // Missing channels come from the current rgb, scaled to 0..1.
        r = r == null ? Color.red(rgb) / 255f : r;
        g = g == null ? Color.green(rgb) / 255f : g;
        b = b == null ? Color.blue(rgb) / 255f : b;
        // Alpha is forced to 0xff and each channel is rounded to the nearest int. For example, 0.5
        // gives 128 and 1.0 gives 255 (255.5 truncated).
        rgb = 0xff << 24 | (int) (r * 255 + 0.5f) << 16 |
                (int) (g * 255 + 0.5f) << 8 | (int) (b * 255 + 0.5f);
        // hsv is recomputed from the rounded rgb, so both fields describe the same color.
        Color.RGBToHSV(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsv);
        invalidate();
    }

    /**
     * @param rgbInt RGB color. Values are *int8* ({@code 0-255}).
     */
    private void setRgb(@ColorInt int rgbInt) {
        // The alpha of rgbInt is kept in rgb, but hsv has no alpha.
        rgb = rgbInt;
        Color.RGBToHSV(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsv);
        invalidate();
    }

    private void invalidate() {
        // Before the fragment is created there is nothing to update yet.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        for (ColorShaderView colorShaderView : colorShaderViewList) {
            colorShaderView.setHsv(hsv);
        }
        viewColorNew.setBackgroundColor(rgb);
        // Locale.ENGLISH keeps the digits ASCII. %3d pads each channel to three places, for
        // example " 12", so the text does not shift while dragging.
        textViewRgb.setText(String.format(Locale.ENGLISH,
                "%s:%3d %s:%3d %s:%3d",
                getString(R.string.red), Color.red(rgb),
                getString(R.string.green), Color.green(rgb),
                getString(R.string.blue), Color.blue(rgb))
        );
    }

    @Override
    public boolean onTouch(float x, float y, @IdRes int viewId) {
        // On the plane, x is saturation and y runs top to bottom. So v = 1 - y puts full
        // brightness at the top.
        if (viewId == R.id.colorGradientPlane) { // valid coordinate for hsv color.
            setHsv(null, x, 1 - y);
            return true;
        } else if (viewId == R.id.colorGradientBarHsv) { // hue part on a hue bar
            // Bar x in 0..1 maps to hue 0..360.
            setHsv(x * 360, null, null);
            return true;
        } else if (viewId == R.id.colorGradientBarRed) {
            setRgb(x, null, null);
            return true;
        } else if (viewId == R.id.colorGradientBarGreen) {
            setRgb(null, x, null);
            return true;
        } else if (viewId == R.id.colorGradientBarBlue) {
            setRgb(null, null, x);
            return true;
        }
        // A touch from any other view is reported as not handled.
        return false;
    }

    /**
     * Notify {@link #listener} the dialog has ended with ok.
     */
    private void onConfirm() {
        // With no listener set, the color is dropped but the dialog still closes.
        if (listener != null) {
            listener.onPositive(rgb);
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorClick(int color) {
        setRgb(color);
    }

    @Override
    public boolean onColorLongClick(int color) {
        // The long click is consumed only if a palette row was actually removed.
        return paletteDao.delete(color) > 0;
    }

    public void onPaletteAddClick(View v) {
        paletteDao.insert(new PaletteEntity(null, rgb));
    }

    private void onPaletteChanged(List<Integer> l) {
        if (l == null) {
            return;
        }
        // Above 21 entries the oldest is deleted and this list is skipped. The adapter keeps its
        // previous list until a list of at most 21 arrives.
        if (l.size() > 21) {
            paletteDao.deleteOldest();
            return;
        }
        paletteAdapter.submitList(l);
    }

    private void prePopulatePalette() {
        SharedPreferences sp = getContext().getSharedPreferences("palette", Context.MODE_PRIVATE);
        // The flag is written before inserting, so the defaults are added at most once even if the
        // insert is slow.
        if (!sp.getBoolean("populated", false)) {
            sp.edit().putBoolean("populated", true).apply();
            paletteDao.insert(PaletteEntity.fromColors(
                    getContext().getResources().getIntArray(R.array.default_palette_colors)));
        }
    }

    /**
     * Color dialog positive button callback, for user accept the color selection.
     */
    public interface Listener {
        /**
         * This is called when User presses the "ok" button.
         *
         * @param rgb User selected color.
         */
        void onPositive(@ColorInt int rgb);
    }
}
