/*
 * Builds four kinds of custom dialog on one Context: a two-button confirm dialog, a three-choice
 * dialog, a text-entry dialog capped at 30 characters, and a five-item share dialog. Each one
 * inflates its layout, creates a non-cancelable AlertDialog and shows it, then sets the window
 * width to 70% of the screen and swaps in the inflated view. A tap is reported through the
 * listener set for that kind of dialog, and then the dialog closes. The instance is also the text
 * field's TextWatcher, so the length cap lives in afterTextChanged.
 */
package com.quaranor.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaranor.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil implements TextWatcher {
    /**
     * Must be set before a dialog() button is tapped, because the click handlers call it without a
     * null check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * The same rule holds for selectDialog: set this before any of its three items is tapped.
     */
    private OnSelectItemClickListener mOnSelectItemClickListener;
    /**
     * The same rule holds for editDialog's two buttons.
     */
    private OnEditItemClickListener mOnEditItemClickListener;
    private Context mContext;

    /**
     * Upper limit on the number of characters in the editDialog field, enforced in
     * afterTextChanged.
     */
    private static final int MAX_NUM = 30;

    public DialogUtil(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnSelectItemClickListener(OnSelectItemClickListener onSelectItemClickListener){
        this.mOnSelectItemClickListener = onSelectItemClickListener;
    }

    public void setOnEditItemClickListener(OnEditItemClickListener onEditItemClickListener){
        this.mOnEditItemClickListener = onEditItemClickListener;
    }


    public interface OnItemClickListener {

        void onItemConfirmClick();

        void onItemCancelClick();

    }

    public interface OnSelectItemClickListener {

        void onItemOneSelectClick();
        void onItemTwoSelectClick();
        void onItemThreeSelectClick();

    }

    /**
     * Confirm passes the field's text as it is at tap time, already cut to MAX_NUM characters.
     */
    public interface OnEditItemClickListener{

        void onItemCancelClick();

        void onItemConfirmClick(String name);

    }
    /**
     * All four arguments are resource ids; a content id of 0 hides the content line instead of
     * setting its text.
     */
    public void dialog(int dialog_title, int dialog_content, int dialog_cancel, int dialog_confirm) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.mydialog, null);
        TextView vi_title = view.findViewById(R.id.vi_title);
        TextView vi_content = view.findViewById(R.id.vi_content);
        TextView vi_cancel_button = view.findViewById(R.id.vi_cancel_button);
        TextView vi_confirm_button = view.findViewById(R.id.vi_confirm_button);

        vi_title.setText(dialog_title);
        if (dialog_content == 0){
            vi_content.setVisibility(View.GONE);
        }else {
            vi_content.setVisibility(View.VISIBLE);
            vi_content.setText(dialog_content);
        }
        vi_cancel_button.setText(dialog_cancel);
        vi_confirm_button.setText(dialog_confirm);

        final Dialog dialog = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle).create();
        // Back presses and outside taps do not close the dialog, so only one of the two buttons
        // closes it.
        dialog.setCancelable(false);
        // The dialog is shown before the window is sized and given content: once shown, it has
        // built its own layout, which setContentView then replaces with the inflated view.
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // The width is 70% of the display width in pixels, cut to an int; a 1080-pixel screen
        // gives 756.
        params.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(view);

        vi_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and the dismiss after it, so a listener that was never
                // set throws before the dialog closes.
                mOnItemClickListener.onItemCancelClick();
                dialog.dismiss();
            }
        });
        vi_confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemConfirmClick();
                dialog.dismiss();
            }
        });
    }

    /**
     * The title and the entries of select are string resource ids; select needs at least three
     * entries, and items one to three map to the one, two and three callbacks.
     */
    public void selectDialog(int title, int[] select){
        View view = LayoutInflater.from(mContext).inflate(R.layout.myselectdialog, null);
        TextView title_select = view.findViewById(R.id.select_title);
        TextView item_one_select = view.findViewById(R.id.select_one);
        TextView item_two_select = view.findViewById(R.id.select_two);
        TextView item_three_select = view.findViewById(R.id.select_three);

        title_select.setText(title);
        item_one_select.setText(select[0]);
        item_two_select.setText(select[1]);
        item_three_select.setText(select[2]);

        final Dialog dialog = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle).create();
        dialog.setCancelable(false);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        params.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(view);

        item_one_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectItemClickListener.onItemOneSelectClick();
                dialog.dismiss();
            }
        });
        item_two_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectItemClickListener.onItemTwoSelectClick();
                dialog.dismiss();
            }
        });
        item_three_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelectItemClickListener.onItemThreeSelectClick();
                dialog.dismiss();
            }
        });
    }

    /**
     * name must be non-null, and an empty name leaves the field blank; buttonNames[0] labels the
     * confirm button and buttonNames[1] the cancel button.
     */
    public void editDialog(int title, String name, int buttonNames[]){

        View view = LayoutInflater.from(mContext).inflate(R.layout.myeditdialog, null);
        TextView title_edit = view.findViewById(R.id.edit_title);
        EditText edit_mes = view.findViewById(R.id.edit_mes);
        TextView edit_true = view.findViewById(R.id.edit_ok);
        TextView edit_cancel = view.findViewById(R.id.edit_cancel);

        // The watcher is registered before the preset name is set, so a name longer than 30
        // characters is cut at once and the toast appears.
        edit_mes.addTextChangedListener(this);

        title_edit.setText(title);
        if (!name.isEmpty()) {
            edit_mes.setText(name);
        }
        edit_true.setText(buttonNames[0]);
        edit_cancel.setText(buttonNames[1]);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle);
        // AlertDialog lets the soft keyboard appear only when its view can take text input; this
        // throwaway EditText sets that up before the real layout replaces the content.
        builder.setView(new EditText(mContext));
        final Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        // After 200 ms, once the dialog window is up, the field gets focus and the keyboard.
        // TimerTask runs on a background thread, so the work is posted to the field's UI thread,
        // and cancel ends the timer's thread after this single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                edit_mes.post(() -> showKeyboard(edit_mes));
                timer.cancel();
            }
        }, 200);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        params.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(view);

        edit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnEditItemClickListener.onItemCancelClick();
                dialog.dismiss();
            }
        });

        edit_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so this holds what the user typed, not the name passed in.
                String name = edit_mes.getText().toString();
                mOnEditItemClickListener.onItemConfirmClick(name);
                dialog.dismiss();
            }
        });
    }

    /**
     * Gives the field focus first, because the input method opens only for a focused view; a null
     * field does nothing.
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from index MAX_NUM keeps the first 30 characters; for example, pasting text
        // that makes it 35 long drops the last 5. The delete fires this method again with length
        // 30, which stops the recursion.
        if (s.length() > MAX_NUM) {
            s.delete(MAX_NUM, s.length());
            Toast.makeText(mContext, R.string.maxenter_30, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every item, cancel included, passes the tapped view to the single listener, so the caller
     * tells them apart by view id (select_one to select_five); a null listener just closes the
     * dialog.
     */
    public void shareDialog(View.OnClickListener listener){

        View view = LayoutInflater.from(mContext).inflate(R.layout.mysharedialog, null);
        TextView title_select = view.findViewById(R.id.select_title);
        TextView share_qq = view.findViewById(R.id.select_one);
        TextView share_wx = view.findViewById(R.id.select_two);
        TextView share_wxpyq = view.findViewById(R.id.select_three);
        TextView share_qqzone = view.findViewById(R.id.select_four);
        TextView share_cancel = view.findViewById(R.id.select_five);

        title_select.setText(R.string.share);
        share_qq.setText("QQ");
        share_wx.setText(R.string.wechat);
        share_wxpyq.setText(R.string.wechat_moments);
        share_qqzone.setText(R.string.qzone);
        share_cancel.setText(R.string.cancel);

        final Dialog dialog = new AlertDialog.Builder(mContext, R.style.AlertDialogStyle).create();
        dialog.setCancelable(false);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        params.width = (int) (d.getWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(view);

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        share_wxpyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        share_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also calls the listener before closing.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
