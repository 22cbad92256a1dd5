/*
 * Shows each CategoryItem from the list it was given as one inflated set_category_item cell. The
 * list is held by reference, and the item count is its current size. The click handler casts the
 * cell's context to Category, so this adapter only works when the RecyclerView is hosted by a
 * Category screen.
 */
package com.quaranor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranor.func.CategoryItem;

import java.util.List;

/**
 * Category 的分类格子：图标 + 名称，点击后以该分类编号结束 Category。
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private List<CategoryItem> list;

    public MyRecyclerViewAdapter(List<CategoryItem> list) {
        this.list = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.category_image);
            name = itemView.findViewById(R.id.category_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A new listener is set on every bind, so a recycled cell always reports the item it
        // currently shows.
        final CategoryItem item = list.get(position);
        holder.name.setText(item.name);
        //resid为0表示没有对应图标
        if (item.resid == 0) {
            // Clearing the drawable stops a recycled cell from keeping the icon of its previous
            // item.
            holder.image.setImageDrawable(null);
        } else {
            holder.image.setImageResource(item.resid);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Category) v.getContext()).finish(item.kind);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
