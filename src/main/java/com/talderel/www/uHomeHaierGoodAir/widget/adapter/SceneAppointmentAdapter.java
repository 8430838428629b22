/*
 * Binds a list of TimingSwitchItem entries to list rows, each showing device name, command
 * description, repeat text and title. Each inflated row stores an AppointmentHolder as its tag, so
 * recycled rows skip the child view lookups. The editable flag, changed through setEditable, shows
 * or hides a left-side edit view on every bound row. In edit mode a click on that view goes to the
 * IOnItemViewClickListener with the row's position. Both setEditable and setItems call
 * notifyDataSetChanged so visible rows rebind after either change.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.data.TimingSwitchItem;

import java.util.List;

public class SceneAppointmentAdapter extends BaseAdapter {

    private static final String TAG = "SceneAppointmentAdapter";

    /**
     * Receives the clicked edit view and the adapter position of the row it belongs to.
     */
    public interface IOnItemViewClickListener {
        public void onListItemViewClick(View itemView, int position);
    }

    private Context context = null;
    private List<TimingSwitchItem> items = null;
    private IOnItemViewClickListener listener = null;

    /**
     * When true, every row with data shows the edit view. The default false hides it.
     */
    private boolean editable = false;


    /**
     * Caches the row's child views once per inflated view. A null itemView leaves every field
     * null.
     */
    private class AppointmentHolder {

        View editView;
        ImageView imageView;
        TextView nameView;
        TextView contentView;
        TextView detail1View;
        TextView detail2View;

        public AppointmentHolder(View itemView) {
            if (itemView != null) {
                editView = itemView.findViewById(R.id.item_scene_info_left);
                imageView = (ImageView) itemView.findViewById(R.id.item_scene_info_img);
                nameView = (TextView) itemView.findViewById(R.id.item_scene_info_name);
                contentView = (TextView) itemView.findViewById(R.id.item_scene_info_content);
                detail1View = (TextView) itemView.findViewById(R.id.item_scene_info_detail1);
                detail2View = (TextView) itemView.findViewById(R.id.item_scene_info_detail2);
            }
        }
    }

    /**
     * Keeps the list and listener references as given. A null list counts as empty. With a null
     * listener, edit clicks are ignored.
     */
    public SceneAppointmentAdapter(Context context, List<TimingSwitchItem> items, IOnItemViewClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setItems(List<TimingSwitchItem> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int retVal = 0;
        if (items != null) {
            retVal = items.size();
        }
        return retVal;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Returns null instead of throwing for a null list or a position outside 0..size-1. For
     * example, with 3 items, both -1 and 3 give null.
     */
    public TimingSwitchItem getItemAt(int position) {
        TimingSwitchItem retVal = null;
        if (items != null && position >= 0 && position < items.size()) {
            retVal = items.get(position);
        }
        return retVal;
    }

    /**
     * The position doubles as the id, so ids follow list order and change when setItems reorders
     * the data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through its tag holder, otherwise inflates a new one attached to the
     * parent's layout params. When getItemAt returns null, no field is rebound and the row keeps
     * the text from its previous use.
     */
    @Override
    public View getView(final int position, View itemView, ViewGroup parentView) {
        AppointmentHolder holderItem = null;
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.item_scene_info_new, parentView, false);
            holderItem = new AppointmentHolder(itemView);
            itemView.setTag(holderItem);
        }
        else {
            holderItem = (AppointmentHolder) itemView.getTag();
        }


        /* 填充数据 */
        TimingSwitchItem itemData = getItemAt(position);
        if (itemData != null) { /* 填充数据,显示内容 */
            holderItem.nameView.setText(itemData.getDeviceName());
            holderItem.contentView.setText(itemData.getCommandDesc());
            holderItem.detail1View.setText(itemData.getmRepeat());
            holderItem.detail2View.setText(itemData.getmTitle());

            if (editable) { /* 如果是编辑模式，需要显示左侧编辑按钮 */
                // The click listener is set on every binding, so a recycled row reports the
                // position it shows now.
                if (holderItem.editView.getVisibility() != View.VISIBLE) {
                    holderItem.editView.setVisibility(View.VISIBLE);
                }
                holderItem.editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onListItemViewClick(v, position);
                        }
                    }
                });
            }
            else { /* 非编辑模式，需要隐藏 */
                // GONE rather than INVISIBLE removes the edit view from the layout, so it takes no
                // space. Any listener set earlier stays attached but cannot be reached while
                // hidden.
                if (holderItem.editView.getVisibility() != View.GONE) {
                    holderItem.editView.setVisibility(View.GONE);
                }
            }
        }

        return itemView;
    }
}
