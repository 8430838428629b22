/*
 * List adapter for a popup menu. The constructor reads parallel icon and name resource arrays
 * once, and each row then shows the entries at its position in both arrays. Recycled rows keep
 * their looked-up views in a holder stored as the row tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.galdarix.diy.mall.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.diy.mall.R;

public class MenuAdapter extends BaseAdapter {

    private Context context;
    private TypedArray icons;
    private TypedArray names;

    public MenuAdapter(Context context) {
        this.context = context;
        // 图片的获取
        icons = context.getResources().obtainTypedArray(R.array.menu_icons);
        // 名称的获取
        names = context.getResources().obtainTypedArray(R.array.menu_names);
    }

    @Override
    public int getCount() {
        // The row count comes from the icon array alone, so the names array is expected to have at
        // least as many entries.
        return icons.length();
    }

    @Override
    public Object getItem(int arg0) {
        // No item objects are exposed; callers work with the position, which getItemId returns
        // unchanged.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered, and its holder is saved
            // as the tag for later reuse.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_pop_menu, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_iv);
            holder.label = (TextView) convertView.findViewById(R.id.menu_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置图片和文字
        holder.icon.setImageResource(icons.getResourceId(position, R.drawable.ic_menu_message));
        // The name array holds string resource ids, so setText resolves the id; an unset entry
        // falls back to the message string.
        holder.label.setText(names.getResourceId(position, R.string.message));

        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView label;
    }

}
