/*
 * Builds a list adapter that sorts AlphaWrapper items by their alpha string and puts a one-letter
 * header row before each run of items that share a first character. buildIndex runs once from the
 * constructor. It fills entries, the rows served by getView and getItem, and letterPositions,
 * which maps each letter to its header row and is read through hasLetter and getLetterPosition.
 * Rows come in two view types. A static selectedPosition, shared by every instance, marks which
 * item row shows the select icon. The nested click listener skips header rows and passes the
 * chosen wrapper to a subclass callback.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 一个带字母索引的 BaseAdapter，为它提供集合数据时，请使用 {@link com.talderel.www.uHomeHaierGoodAir.widget.adapter.AlphaWrapper} 先进行包装。
 */
public abstract class AlphaAdapter<T extends AlphaWrapper> extends BaseAdapter {
    /**
     * Values returned by getItemViewType. They must stay within 0 to getViewTypeCount() - 1,
     * because ListView uses them as indexes into its pools of recycled views.
     */
    public static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final String TAG = "AlphaAdapter";
    private LayoutInflater inflater;
    /**
     * This is the caller's own list, and buildIndex sorts it in place, so the caller sees the new
     * order as well.
     */
    private List<T> wrappers;
    /**
     * Holds the rows in display order: String letters for headers and T wrappers for items. Every
     * position used by getView, the click listener and selectedPosition is an index into this
     * list.
     */
    private List<Object> entries;
    /**
     * Key 为 Header 的 Alpha，Value 为 Item 的 Position.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * Static, so one value is shared by all AlphaAdapter instances; -1 means no row is selected.
     * It indexes entries, so header rows are counted too.
     */
    private static int selectedPosition = -1;

    public AlphaAdapter(Context context, List<T> wrappers) {
        // Clears any selection left by an earlier adapter, since the field is static.
        this.setSelectedPosition(-1);
        inflater = LayoutInflater.from(context);
        this.wrappers = wrappers;
        buildIndex();
    }

    private void buildIndex() {
        // Sorts on the full alpha string with the case-sensitive String.compareTo. Headers use
        // only the first character, so lowercase and uppercase initials form separate groups.
        Collections.sort(wrappers, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                return lhs.getAlpha().compareTo(rhs.getAlpha());
            }
        });
        entries = new ArrayList<Object>();
        letterPositions = new HashMap<String, Integer>();
        // Starts empty so the first item always opens a header. Each alpha must be non-empty, or
        // substring(0, 1) throws.
        String lastLetter = "";
        for (int i = 0, size = wrappers.size(); i < size; i++) {
            T item = wrappers.get(i);
            if (!lastLetter.equals(item.getAlpha().substring(0, 1))) {
                lastLetter = item.getAlpha().substring(0, 1);
                // Stores the header's own row index before adding the header. Example: sorted
                // alphas Anshan, Baotou, Beijing give entries [A, Anshan, B, Baotou, Beijing] and
                // letterPositions {A=0, B=2}.
                letterPositions.put(lastLetter, entries.size());
                entries.add(lastLetter);
            }
            entries.add(item);
        }
    }

    public List<Object> getItems() {
        return entries;
    }

    public boolean hasLetter(String letter) {
        return letterPositions.containsKey(letter);
    }

    /**
     * The map value is unboxed, so a letter with no items throws a NullPointerException; call
     * hasLetter first.
     */
    public int getLetterPosition(String letter) {
        return letterPositions.get(letter);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows hold String letters and item rows hold wrappers, so the class of the stored
        // object decides the row type.
        return (entries.get(position) instanceof AlphaWrapper) ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public static int getSelectedPosition() {
        return selectedPosition;
    }

    public static void setSelectedPosition(int selectedPosition) {
        AlphaAdapter.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a new view is inflated according to its type. ListView hands back a convertView
        // only for rows of the same type, so a recycled view already has the right layout.
        if (view == null) {
            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    view = inflater.inflate(R.layout.letterbar_list_item_alpha, parent, false);
                    break;
                case TYPE_ITEM:
                default:
                    view = inflater.inflate(R.layout.letterbar_list_item_common, parent, false);
                    break;
            }
        }
        
        // Recomputed on every bind so a recycled item view does not keep the select icon of the
        // row it showed before.
        if (getItemViewType(position) == TYPE_ITEM) {
			ImageView selectIcon = (ImageView) view.findViewById(R.id.img_select);
			if (getSelectedPosition() == position) {
				selectIcon.setVisibility(View.VISIBLE);
			} else {
				selectIcon.setVisibility(View.GONE);
			}
		}
        
        bindView(position, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void bindView(int position, View view) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                TextView alpha = (TextView) ViewUtils.getView(view, R.id.alpha);
                alpha.setText(entries.get(position).toString());
                break;
            case TYPE_ITEM:
            default:
			        // Item rows go to the subclass. Header rows are filled by the branch above.
			        bindItemView(position, view, (T) entries.get(position));
                break;
        }
    }

    /**
     * 用于实现 Item 的界面绑定，请不要使用 view.findViewById()，使用 ViewUtils 提供的静态方法 getView().
     */
    public abstract void bindItemView(int position, View view, T wrapper);

    /**
     * 点击 Item 事件，点击字母表头时不回调。
     */
    @SuppressWarnings("unchecked")
    public static abstract class AlphaItemClickListener<T extends AlphaWrapper> implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AlphaAdapter<T> adapter = null;
            // When the ListView has header views it wraps this adapter, so the real adapter is
            // unwrapped. The position is then shifted down by one to skip a single header row.
            if (parent.getAdapter() instanceof HeaderViewListAdapter) {
                adapter = (AlphaAdapter<T>) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
                position = position - 1;
            } else {
                adapter = (AlphaAdapter<T>) parent.getAdapter();
            }
            // A negative position (the list header view itself) and letter rows return early, so
            // the callback only ever receives an item.
            if (position < 0 || adapter.getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            // The shared selection is recorded only when the adapter is not wrapped.
            if (!(parent.getAdapter() instanceof HeaderViewListAdapter)) {
                AlphaAdapter.selectedPosition = position;
            }
            onAlphaItemSelected((T) adapter.getItems().get(position));
        }

        public abstract void onAlphaItemSelected(T datum);
    }
}
