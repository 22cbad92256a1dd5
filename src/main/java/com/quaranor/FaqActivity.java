/*
 * Lists FAQ questions from a string-array resource in a RecyclerView and, on a tap, lays the
 * matching answer over the list as a FaqFragment added to R.id.root on the back stack. questions
 * and answers are parallel arrays read in onCreate, and the adapter and showFragment index both by
 * the same zero-based position. The static kind lets a caller open one answer directly: a value
 * from 1 to the question count opens that entry once the list is built.
 */
package com.quaranor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class FaqActivity extends BaseActivity {
    private FaqFragment fragment;

    private String[] questions;
    private String[] answers;
    public int height;
    public int width;
    /**
     * One-based number of the question to open on creation; 0, or any value beyond the question
     * count, opens none. For example, kind 3 shows position 2.
     */
    public static int kind = 0;

    public void back(View v) {
        finish();
        overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackground(null);
        setContentView(R.layout.activity_faq);
        if(App.getInstance().height==1917) {
            App.getInstance().getpixels(this);
        }

        width = App.getInstance().width;
        height = App.getInstance().height;

        App.checkzhuangtai();

        App.getInstance().addActivity(this);
        questions = getResources().getStringArray(R.array.questions);
        answers = getResources().getStringArray(R.array.answers);

        // Stops at startup instead of showing a question without its answer, since both arrays are
        // indexed by the same position.
        if (questions.length != answers.length) {
            throw new RuntimeException("questions.length != answers.length, check resource file");
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new SimpleAdapter());
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.width=width;
        // Multiplying before dividing keeps integer precision: a 2000 px height gives 2000*94/100
        // = 1880 px.
        params.height=height*94/100;
        recyclerView.setLayoutParams(params);

        MobclickAgent.onEvent(this,"shuoming");

        // After recreation the answer shown before is restored by the fragment manager.
        if (savedInstanceState == null && kind > 0 && kind <= questions.length) {
            showFragment(kind-1);
        }
    }

    private void showFragment(int position) {
        synchronized (this) {
            // A new fragment each time: a second quick tap would otherwise add the same instance twice.
            fragment = new FaqFragment();
            fragment.setTitle(questions[position]);
            fragment.setText(answers[position]);
            // Images are found by the zero-based name faq_<position>. With no such drawable,
            // getIdentifier returns 0 and the fragment shows no image.
            fragment.setImage(getResources().getIdentifier("faq_" + position, "drawable", getPackageName()));

            // The back stack lets Back remove the answer and return to the list instead of closing
            // the activity.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .add(R.id.root, fragment, null)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        private SimpleViewHolder(@NonNull TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    private class SimpleAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

        @NonNull
        @Override
        public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false);
            return new SimpleViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull SimpleViewHolder holder, int position) {
            // %2d pads the number to two characters, so position 0 shows as " 1. " before the
            // question, and numbers line up up to 99.
            holder.textView.setText(String.format(Locale.getDefault(),"%2d. %s", position+1, questions[position]));
            holder.textView.setOnClickListener(view -> showFragment(position));
        }

        @Override
        public int getItemCount() {
            return questions.length;
        }
    }
}
