/*
 * Shows a list of City entries with section headers. Each row shows the city name, plus a header
 * with the catalog when its catalog differs from the previous row's. Rows are recycled through a
 * CityViewHolder stored in the view tag. The SectionIndexer part maps a character to a list
 * position by scanning catalogs, while getSections and getSectionForPosition return fixed values.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.City;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {
    private SectionIndexer sectionIndexer = null;
    /**
     * The list is kept by reference. A header appears each time the catalog changes from one row
     * to the next, so a list grouped by catalog shows one header per group.
     */
    private List<City> cities = null;
    private Context context;

    public CityListAdapter(Context context, List<City> list) {
        this.context = context;
        this.cities = list;
    }

    public int getCount() {
        return cities.size();
    }

    /**
     * Always null; getView reads the row data from cities directly.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup arg2) {
        CityViewHolder holder = null;
        // A fresh row is inflated and its views cached in the tag only when no recycled view is
        // given; a recycled row reuses its cached holder.
        if (convertView == null) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_name_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        City city = cities.get(position);

        // The first row always shows its header. Later rows hide it when their catalog equals the
        // previous row's, so catalogs A, A, B show headers on rows 0 and 2.
        if (position == 0) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(city.getCatalog());
        } else {
            City prev = cities.get(position - 1);
            if (city.getCatalog().equals(prev.getCatalog())) {
                holder.catalogView.setVisibility(View.GONE);
            } else {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(city.getCatalog());
            }
        }
        holder.nameView.setText(this.cities.get(position).getName());
        return convertView;
    }


    public Object[] getSections() {
        return null;
    }


    public int getPositionForSection(int section) {
        int ret = 0;
        // The character '!' maps to position 0. For any other value, each catalog is uppercased
        // and its first character is compared with the section, and -1 means no city matched.
        if (section != '!') {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = cities.get(i).getCatalog();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i + 1;
                }
            }
            return -1;
        }
        return ret;
    }


    public int getSectionForPosition(int position) {
        return 0;
    }


    /**
     * Caches the two text views of a row so getView avoids findViewById on recycled rows.
     */
    static final class CityViewHolder {
        TextView nameView;
        TextView catalogView;
    }

}
