/*
 * Shows each Gds as one text row reading "name  ¥price" and passes the tapped row's Gds to the
 * listener set through setOnNewClick. The inflated layout's root must be a TextView, because
 * binding casts itemView to one directly.
 */
package com.elvator.laidianzhushou.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The listener is static, so one listener serves every VipAdapter instance, and each
     * setOnNewClick call replaces it for all of them.
     */
    private static OnNewClick onNewClick;
    private int layoutId;
    private List<Gds> mGds;

    /**
     * The recyclerView argument is not stored or used.
     */
    public VipAdapter(int layoutId, List<Gds> gds, RecyclerView recyclerView) {
        this.layoutId = layoutId;
        mGds = gds;
    }

    public static void setOnNewClick(OnNewClick listener) {
        onNewClick = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Gds gds = mGds.get(position);
        ((TextView) holder.itemView).setText(gds.getName() + "  ¥" + gds.getPrice());
        // The lambda captures this position's Gds, so a recycled holder gets a new listener for
        // its new item each time it is bound.
        holder.itemView.setOnClickListener(v -> onNewClick.OnNewClick(gds));
    }

    @Override
    public int getItemCount() {
        return mGds.size();
    }

    public interface OnNewClick {
        void OnNewClick(Gds gds);
    }
}
