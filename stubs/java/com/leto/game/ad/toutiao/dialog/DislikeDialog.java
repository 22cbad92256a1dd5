// Stand-in for the Leto/Pangle "dislike" dialog: lists the ad's filter words; a tap reports the word and closes it.
package com.leto.game.ad.toutiao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends Dialog {
    private final List<FilterWord> words;
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words == null ? new ArrayList<FilterWord>() : words;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick listener) {
        onDislikeItemClick = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (FilterWord w : words) {
            names.add(w.getName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(words.get(position));
                }
                dismiss();
            }
        });
        setContentView(list);
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
