package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;
import java.util.Map;

/**
 * Scene select list view adapter.
 */
public class SceneSelectAdapter extends SimpleAdapter{

    private View.OnClickListener checkListener;
    /**
     * Constructor
     *
     * @param context         The context where the View associated with this SimpleAdapter is running
     * @param data            A List of Maps. Each entry in the List corresponds to one row in the list. The
     *                        Maps contain the data for each row, and should include all the entries specified in
     *                        "from"
     * @param checkListener the OnClickListener for the check box of each item.
     */
    public SceneSelectAdapter(Context context, List<? extends Map<String, ?>> data, View.OnClickListener checkListener) {
        // The four keys map by index onto the four view ids, so "status" in each row map drives
        // the checked state of R.id.select.
        super(context, data, R.layout.item_create_smart_scene_list_item_layout,
                new String[] {"icon", "title", "des", "status"}, new int[] {R.id.icon, R.id.title, R.id.description, R.id.select});
        this.checkListener = checkListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // SimpleAdapter handles view recycling and data binding; only the tag and listener are
        // added, and they are refreshed on every call because a recycled view may carry a previous
        // row's position.
        View view = super.getView(position, convertView, parent);

        CheckBox cbSelect = (CheckBox) view.findViewById(R.id.select);

        if (cbSelect != null) {
            // 设置tag 和点击事件
            cbSelect.setTag("" + position);
            cbSelect.setOnClickListener(checkListener);
        }

        return view;

    }
}
