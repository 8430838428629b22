/*
 * Binds a grid of device control tiles, each built from a DeviceStatus that gives its icon and
 * title resource, and adds extra decoration to three tiles picked by matching that title resource
 * id. The filter tile shows a cleaning hint driven by filterLevel and an optional cleanText. The
 * clean tile shows a message badge driven by cleanLevel, and the energy-save tile shows one when
 * its own item asks for it. The levels and the text are held on the adapter rather than on the
 * items and are read only inside getView, so a caller must set them and then make the grid re-bind
 * before any change shows.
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

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.DeviceStatus;
import com.talderel.www.uHomeHaierGoodAir.utils.ViewUtils;

import java.util.List;

public class HighControlGridAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceStatus> items;
    /**
     * Levels are compared as strings: only "1" to "3" show the filter hint, and the start value
     * "0" or any other value hides it.
     */
    private String filterLevel = "0";
    /**
     * When this is null or empty, the hint text is chosen from filterLevel at each bind instead.
     */
    private String cleanText;
    private String cleanLevel = "0";

    public HighControlGridAdapter(Context context, List<DeviceStatus> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new tile is inflated only when no recycled view is offered; the views inside are
        // looked up through ViewUtils.get on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_high_control_grid, parent, false);
        }

        TextView tv = (TextView) ViewUtils.get(convertView, R.id.tv_item);
        ImageView iv = (ImageView) ViewUtils.get(convertView, R.id.iv_item);
        iv.setBackgroundResource(items.get(position).getIconResId());
        tv.setText(items.get(position).getTitleResId());

        TextView needCleanTextTv = (TextView) ViewUtils.get(convertView, R.id.high_control_need_clean_text);
        // The title resource id decides which extra decoration a tile gets; tiles with any other
        // title get none.
        switch (items.get(position).getTitleResId()) {
            case R.string.ac_control_filter:
                //滤网需要清洗的文字提示
                convertView.findViewById(R.id.high_control_need_clean_layout).setVisibility(View.VISIBLE);
                // Levels "1" to "3" keep the hint area visible; for example, level "2" with no
                // cleanText shows the high_control_need_clean string.
                if("1".equals(filterLevel)||"2".equals(filterLevel)||"3".equals(filterLevel)){
                    if("1".equals(filterLevel)){
                        // Only level "1" swaps the item image for the green drawable.
                        ImageView iv_filter = (ImageView) convertView.findViewById(R.id.high_control_item_image);
                        iv_filter.setImageResource(R.drawable.high_control_need_clean_grren);
                    }
                    // A cleanText set from outside wins. When it is empty, the text is
                    // worked out from the current level on each bind.
                    String shownText = cleanText;
                    if(TextUtils.isEmpty(shownText)){
                        String noCleanString = context.getString(R.string.high_control_no_need_clean);
                        String needCleanString = context.getString(R.string.high_control_need_clean);
                        String urgentString = context.getString(R.string.high_control_urgent_clean);
                        if("1".equals(filterLevel)){
                            shownText = noCleanString;
                        }else if("2".equals(filterLevel)){
                            shownText = needCleanString;
                        }else if("3".equals(filterLevel)){
                            shownText = urgentString;
                        }
                    }
                    needCleanTextTv.setText(shownText);
                }else {
                    // Any other level, including the default "0", hides the whole hint area.
                    convertView.findViewById(R.id.high_control_need_clean_layout).setVisibility(View.INVISIBLE);
                }
                break;
            case R.string.ac_control_clean:
                // Levels "2" and "3" show the badge, while "1", "0" or any other value hides it.
                if("2".equals(cleanLevel)||"3".equals(cleanLevel)){
                    convertView.findViewById(R.id.message_icon).setVisibility(View.VISIBLE);
                }else {
                    convertView.findViewById(R.id.message_icon).setVisibility(View.INVISIBLE);
                }
                break;
            case R.string.ac_control_energy_save:
                // This tile's badge follows the item's own flag rather than state held on the
                // adapter.
                if(items.get(position).isShowMessage()){
                    convertView.findViewById(R.id.message_icon).setVisibility(View.VISIBLE);
                }else {
                    convertView.findViewById(R.id.message_icon).setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * This only stores the value; it takes effect the next time the grid calls getView.
     */
    public void setFilterLevel(String filterLevel) {
        this.filterLevel = filterLevel;
    }

    public String getFilterLevel() {
        return this.filterLevel;
    }

    public void setCleanText(String cleanText) {
        this.cleanText = cleanText;
    }

    public String getCleanText() {
        return cleanText;
    }

    public String getCleanLevel() {
        return cleanLevel;
    }

    public void setCleanLevel(String cleanLevel) {
        this.cleanLevel = cleanLevel;
    }
}
