/*
 * Shows a list of DeviceTypeInfo entries as rows with an icon and a name, and reports row taps to
 * an optional listener. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off
 * to inflateViewHolder and bindItem. The constructor keeps the given list itself rather than a
 * copy, so getItemCount follows that list's current size. The listener may be set before or after
 * rows are bound, because each row reads it only when tapped.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.ViewHolder> {

    private LayoutInflater inflater = null;
    private List<DeviceTypeInfo> items;
    private OnItemClickListener itemClickListener = null;

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.devices_type_item_icon)
        ImageView icon;
        @BindView(R.id.devices_type_item_text)
        TextView text;
        private View rootView;

        public ViewHolder(View root) {
            super(root);
            this.rootView = root;
            // Fills icon and text through the matching ViewHolder binding, so the row layout must
            // contain both ids.
            ButterKnife.bind(this, root);
        }

        public void setItemClickListener(View.OnClickListener itemClickListener) {
            this.rootView.setOnClickListener(itemClickListener);
        }
    }

    public DeviceTypeAdapter(Context context, List<DeviceTypeInfo> items) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public DeviceTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final DeviceTypeAdapter.ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row get layout params from the
        // RecyclerView without being added to it here.
        View root = inflater.inflate(R.layout.item_devices_type, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final DeviceTypeInfo item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.text.setText(item.getName());
        // Each bind of a recycled holder replaces its previous listener, so a tap reports the item
        // and position from the latest bind.
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so with no listener set a tap does nothing.
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        });
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position, DeviceTypeInfo item);
    }
}
