/*
 * Lists DevOptInfo entries for a scene screen. Each row has an icon chosen by device type, a
 * "name(class)" label, a power toggle and an optional left view. Both the left view and the toggle
 * report taps through IOnItemViewClickListener with the row position, so the listener tells them
 * apart by the view passed in. setLeftVisible and setItems change state and call
 * notifyDataSetChanged, so every visible row is rebound.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;

import java.util.List;

public class SceneIftttInfoAdapter extends BaseAdapter {

    private Context context = null;
    private List<DevOptInfo> items;
    private IOnItemViewClickListener listener = null;
    /**
     * Applies to every row at once; getView shows or hides each row's left view from this flag.
     */
    private boolean leftVisible = false;

    public SceneIftttInfoAdapter(Context context, List<DevOptInfo> items, IOnItemViewClickListener listener) {
        super();

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<DevOptInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which setItems can set, yields zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.getDevOptInfo(arg0);
    }

    public DevOptInfo getDevOptInfo(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.item_scene_info_list, arg2, false);

            holder = new ViewHolder();
            holder.leftView = view.findViewById(R.id.item_scene_info_left);
            holder.icon = (ImageView) view.findViewById(R.id.item_scene_info_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_scene_info_name);
            holder.contentText = (TextView) view.findViewById(R.id.item_scene_info_content);
            // This is done only at inflation. Every row from this adapter hides the arrow and
            // shows the toggle, so recycled views need no reset here.
            view.findViewById(R.id.item_scene_info_arrow).setVisibility(View.GONE);
            holder.switchButton = (ToggleButton) view.findViewById(R.id.item_scene_info_toggleButton);
            holder.switchButton.setVisibility(View.VISIBLE);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (this.leftVisible) {
            if (holder.leftView.getVisibility() != View.VISIBLE) {
                holder.leftView.setVisibility(View.VISIBLE);
            }
            // rebound on every call so a recycled row reports its current position
            holder.leftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The null check lets the adapter be built without a listener.
                    if (SceneIftttInfoAdapter.this.listener != null) {
                        SceneIftttInfoAdapter.this.listener.onListItemViewClick(v, position);
                    }
                }

            });
        } else {
            if (holder.leftView.getVisibility() != View.GONE) {
                holder.leftView.setVisibility(View.GONE);
            }
        }

        // getDevOptInfo throws for a position out of range. A null entry leaves the row's icon,
        // name and toggle untouched.
        DevOptInfo item = this.getDevOptInfo(position);
        if (item != null) {
            String deviceType = item.getDeviceType();
            // Types "1" to "5" each set a background. Any other type, or an empty one, sets none,
            // so a recycled row keeps its previous background.
            if (!TextUtils.isEmpty(deviceType)) {
                if (deviceType.equals("1")) {
                    holder.icon.setBackgroundResource(R.drawable.icon_airconditioning);
                } else if (deviceType.equals("2")) {
                    holder.icon.setBackgroundResource(R.drawable.con_air_dehumidifier);
                } else if (deviceType.equals("3")) {
                    holder.icon.setBackgroundResource(R.drawable.fam_device);
                } else if (deviceType.equals("4")) {
                    holder.icon.setBackgroundResource(R.drawable.con_equipment_icon_jhmf);
                } else if (deviceType.equals("5")) {
                    holder.icon.setBackgroundResource(R.drawable.pm_device);
                }
            }

            // A null name or class appears as the text "null", because string concatenation
            // converts it.
            holder.nameText.setText(item.getDeviceName() + "(" + item.getClassName() + ")");

            boolean powerFlag = false;
            // Only the exact string "1" means on. A null or any other value shows the toggle off.
            if (item.getDeviceSwitch() != null && item.getDeviceSwitch().equals("1")) {
                powerFlag = true;
            }
            // setChecked does not fire the click listener, so only user taps reach the callback.
            holder.switchButton.setChecked(powerFlag);

            // Rebound on each bind so the tap reports this row's position. The callback receives
            // the toggle view and the position, not the checked state.
            holder.switchButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SceneIftttInfoAdapter.this.listener != null) {
                        SceneIftttInfoAdapter.this.listener.onListItemViewClick(v, position);
                    }
                }

            });
        }

        return view;
    }

    private class ViewHolder {
        View leftView;
        ImageView icon;
        TextView nameText;
        TextView contentText;

        ToggleButton switchButton;
    }

    /**
     * One callback serves both clickable parts of a row: view is the tapped child and position is
     * its row index.
     */
    public interface IOnItemViewClickListener {
        void onListItemViewClick(View view, int position);
    }
}
