/*
 * Displays a title, an HTML-formatted text and an optional drawable in the fragment_faq layout.
 * onSaveInstanceState writes the three values under the keys "title", "text" and "image", and
 * onCreate reads the same keys back, so onCreateView can fill the views after the system rebuilds
 * the fragment.
 */
package com.quaranor;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one FAQ entry. Title, text and image must be set before the view is created; they are kept
 * across recreation.
 */
public class FaqFragment extends Fragment {

    private static final boolean ENABLE_JUSTIFY = false;
    private int imageResId;
    private String title;
    private String text;

    /**
     * The system recreates fragments through this empty constructor, which is why the values come
     * back from the Bundle and not from constructor arguments.
     */
    public FaqFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后由系统新建的实例没有调用过setter，从保存的状态取回
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            text = savedInstanceState.getString("text");
            imageResId = savedInstanceState.getInt("image");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("text", text);
        outState.putInt("image", imageResId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);

        TextView textViewTitle = rootView.findViewById(R.id.textViewTitle);
        TextView textViewText = rootView.findViewById(R.id.textViewText);
        ImageView imageView = rootView.findViewById(R.id.imageView);

        textViewTitle.setText(title);
        // The text is parsed as HTML, so answer resources can carry markup.
        textViewText.setText(Html.fromHtml(text));

        // A resource id of 0 means no image, so the view is cleared instead of being given an
        // invalid id.
        if (imageResId == 0) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(imageResId);
        }

        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage(@DrawableRes int imageResId) {
        this.imageResId = imageResId;
    }
}
