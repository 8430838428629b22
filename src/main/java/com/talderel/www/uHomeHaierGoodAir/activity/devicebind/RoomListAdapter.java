/*
 * Feeds a list view of room choices. Positions 0 and 2 are tip headers that cannot be clicked,
 * position 1 shows one or two location names, and every later position is a selectable room. Each
 * row's text is the name of the ClassInfo at the same index, so the caller must place the tip
 * texts and the location string at the first three indices. Row views are recycled per type
 * through a view holder kept as the view's tag.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

import java.util.List;

public class RoomListAdapter extends BaseAdapter {

    /**
     * The three type values are 0, 1 and 2, which is the range a list view accepts while
     * getViewTypeCount returns 3.
     */
    public static final int ITEM_TYPE_TIPS = 0;
    public static final int ITEM_TYPE_LOCATION = 1;
    public static final int ITEM_TYPE_ROOM = 2;

    static class TipsViewHolder {
        TextView titleView;
    }

    static class RoomViewHolder {
        TextView textView;
        ImageView checkView;
    }

    static class LocationViewHolder {
        TextView firstCityView;
        TextView secondCityView;
    }

    private Context context;
    private List<ClassInfo> items;


    private LayoutInflater inflater;

    /**
     * The inflater is built once from the context and reused for every row. The list is held by
     * reference, so changes to it appear after notifyDataSetChanged.
     */
    public RoomListAdapter(Context context, List<ClassInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;

    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0 || position == 2) {
            type = ITEM_TYPE_TIPS;
        } else if (position == 1) {
            type = ITEM_TYPE_LOCATION;
        } else {
            type = ITEM_TYPE_ROOM;
        }
        return type;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item's name rather than the ClassInfo, and getView casts this result to
        // String.
        return items.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Tip rows at positions 0 and 2 cannot be selected or clicked, and all other rows defer to
        // the base adapter.
        if (position == 0 || position == 2) {
            return false;
        }
        return super.isEnabled(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        switch (getItemViewType(position)) {
            case ITEM_TYPE_TIPS: {
                TipsViewHolder viewHolder;
                // A new view is inflated only when nothing is recycled. A recycled view already
                // carries its holder of the matching kind, because the list view hands back views
                // by type.
                if (convertView == null) {
                    viewHolder = new TipsViewHolder();
                    view = inflater.inflate(R.layout.item_choose_tips_layout, null);
                    view.setClickable(false);
                    viewHolder.titleView = (TextView) view.findViewById(R.id.success_city_choose_title);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (TipsViewHolder) view.getTag();
                }
                viewHolder.titleView.setText((String) getItem(position));
                break;
            }
            case ITEM_TYPE_LOCATION: {

                LocationViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new LocationViewHolder();
                    view = inflater.inflate(R.layout.item_location_layout, null);
                    viewHolder.firstCityView = (TextView) view.findViewById(R.id.success_city_choose_city1);
                    viewHolder.secondCityView = (TextView) view.findViewById(R.id.success_city_choose_city2);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (LocationViewHolder) view.getTag();
                }
                // The name holds one or two locations joined by '|'. "A|B" shows A and B, "A|A"
                // shows A and leaves the second view empty, and "A" shows A in both views.
                String[] locations = ((String) getItem(position)).split("\\|");
                viewHolder.firstCityView.setText(locations[0]);
                // Cleared first so a recycled row does not keep the previous second name.
                viewHolder.secondCityView.setText("");
                if (locations.length > 1) {
                    if (!locations[0].equals(locations[1])) {
                        viewHolder.secondCityView.setText(locations[1]);
                    }
                } else {
                    viewHolder.secondCityView.setText(locations[0]);
                }
                break;
            }
            case ITEM_TYPE_ROOM: {

                RoomViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new RoomViewHolder();
                    view = inflater.inflate(R.layout.item_room_layout, null);
                    viewHolder.textView = (TextView) view.findViewById(R.id.room_item_text);
                    viewHolder.checkView = (ImageView) view.findViewById(R.id.room_item_check);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (RoomViewHolder) view.getTag();
                }
                if (getItem(position) != null) {
                    viewHolder.textView.setText((String) getItem(position));
                }
                break;
            }
            default:
                view = new TextView(context);
        }

        return view;
    }
}
