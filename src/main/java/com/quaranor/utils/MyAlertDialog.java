/*
 * Builds a dialog in code with a title, a message and two buttons. builder must run first, because
 * every other method uses the views or the dialog it creates. setGone hides all four parts, and
 * each setter shows its own part again, so one instance can be set up anew for each use. Both
 * buttons run their listener and then close the dialog.
 */
package com.quaranor.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and up to two buttons. setGone() hides them all, and each
 * setter shows its part again, so one instance serves several uses.
 */
public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title, msg;
    private Button negative, positive;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates new views and a new dialog on each call, so calling it again drops the earlier
     * set-up.
     */
    public MyAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels, so the spacing varies with screen density.
        root.setPadding(40, 30, 40, 20);
        title = new TextView(context);
        title.setTextSize(18);
        msg = new TextView(context);
        msg.setPadding(0, 20, 0, 20);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negative = new Button(context);
        positive = new Button(context);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(title);
        root.addView(msg);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    /**
     * Without setGone, parts shown by earlier setters stay visible with their old text.
     */
    public MyAlertDialog setGone() {
        title.setVisibility(View.GONE);
        msg.setVisibility(View.GONE);
        negative.setVisibility(View.GONE);
        positive.setVisibility(View.GONE);
        return this;
    }

    public MyAlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return button(negative, text, listener);
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return button(positive, text, listener);
    }

    /**
     * Replaces any earlier listener on the same button.
     */
    private MyAlertDialog button(Button b, String text, View.OnClickListener listener) {
        b.setText(text);
        b.setVisibility(View.VISIBLE);
        // A null listener only dismisses. Otherwise the listener runs first, so the dialog is
        // still showing while it runs.
        b.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
