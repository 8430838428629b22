/*
 * Binds a list of news maps to rows that show an image, a title and a click count. The
 * constructor's key mapping names "pic" and "content", but getView reads "image", "title" and
 * "clickCount" itself, so those are the keys that reach the screen. updateData swaps in a new list
 * and requests a redraw.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.service.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;

import java.util.List;
import java.util.Map;

public class NewsListAdapter extends SimpleAdapter {

    private List<? extends Map<String, ?>> items;
    private LayoutInflater inflater;

    public NewsListAdapter(Activity context, List<? extends Map<String, ?>> data) {
        super(context, data, R.layout.item_news_list_layout, new String[]{"pic",
                "title", "content"}, new int[]{R.id.news_pic,
                R.id.news_title, R.id.news_subtitle});
        this.items = data;
        inflater = context.getLayoutInflater();
    }

    public void updateData(List<? extends Map<String, ?>> data) {
        // The old list is cleared only when the new one is a different object; clearing the same
        // list would empty the new data as well.
        if (this.items != data) {
            this.items.clear();
        }
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the grid adapter, a null list gives null here rather than the superclass item.
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_news_list_layout, null);

            holder.image = (ImageView) convertView.findViewById(R.id.news_pic);
            holder.title = (TextView) convertView.findViewById(R.id.news_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.news_subtitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imagePath = (String) this.items.get(position).get("image");
        // A null path is turned into a string so the loader is called for every row.
        if(imagePath == null ) imagePath = "";
        ImageLoader.getInstance(holder.image.getContext()).displayImage(imagePath, R.drawable.loading,
                R.drawable.loading, holder.image);

        String title = (String) this.items.get(position).get("title");
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
        }

        String clickcount = (String) this.items.get(position).get("clickCount");
        if(!TextUtils.isEmpty(clickcount)) {
            try {
                int count = Integer.parseInt(clickcount);
                // Counts above 20000 show "2万+" and counts above 10000 show "1万+"; otherwise the
                // raw string is shown. For example, 15000 gives "1万+", while exactly 10000 shows
                // "10000".
                if(count > 20000)
                    holder.subtitle.setText("2万+");
                else if(count> 10000)
                    holder.subtitle.setText("1万+");
                else {
                    holder.subtitle.setText(clickcount);
                }
            }catch (Exception e){
                // A non-numeric count such as "abc", or one too large for an int such as
                // "99999999999", fails parseInt and shows "0", the same as a missing or empty
                // count.
                holder.subtitle.setText("0");
            }
        }else {
            holder.subtitle.setText("0");
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView subtitle;
    }


}
