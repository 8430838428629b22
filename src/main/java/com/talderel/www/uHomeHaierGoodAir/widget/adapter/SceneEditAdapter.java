/*
 * Lists SceneData entries as rows with a scene icon, name and description. The icon is picked from
 * the scene's scaType and from whether the list is in edit mode. The row whose scaType is "-1"
 * always gets the custom-add icon. In edit mode that row alone shows the left edit view, whose
 * clicks reach the IOnItemViewClickListener with the row position. setItems and setEditable each
 * trigger notifyDataSetChanged so rows rebind.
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
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;

import java.util.List;

/**
 * 场景编辑列表
 *
 */
public class SceneEditAdapter extends BaseAdapter {

    /**
     * Receives the clicked edit view and the position of its row.
     */
    public interface IOnItemViewClickListener {
        public void onListItemViewClick(View itemView, int position);
    }

    private Context context = null;

    private boolean editable = false;

    /**
     * getCount treats null as empty, but getSceneAt and getView index it directly.
     */
    private List<SceneData> items = null;

    private IOnItemViewClickListener listener = null;

    /**
     * Caches the row's child views. It is stored as the view's tag and read back when a row is
     * recycled.
     */
    private class EditHolder {
        View editView;
        ImageView iconView;
        TextView nameView;
        TextView descView;
    }

    public SceneEditAdapter(Context context, List<SceneData> items, IOnItemViewClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<SceneData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int retVal = 0;
        retVal = (items != null) ? items.size() : 0;
        return retVal;
    }

    @Override
    public Object getItem(int position) {
        return getSceneAt(position);
    }

    /**
     * Has no null or range check. Callers must pass a position in 0..getCount()-1, or List.get
     * throws IndexOutOfBoundsException.
     */
    public SceneData getSceneAt(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        int retVal = 0;

        if (items != null && position >= items.size()) {
            position = items.size() - 1;
        }

        if (items != null) {
            SceneData sceneData = getSceneAt(position);
            if (sceneData.getScaType().equals("-1")) {
                /* 自定义场景添加 */
                retVal = 1;
            }
        }

        return retVal;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parentView) {
        EditHolder holderItem = null;
        // Every row uses the same layout and holder. A recycled view's tag is cast back to
        // EditHolder.
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.item_scene_edit_list, parentView, false);
            holderItem = new EditHolder();
            holderItem.editView = itemView.findViewById(R.id.item_scene_edit_left);
            holderItem.iconView = (ImageView) itemView.findViewById(R.id.sceneedit_img);
            holderItem.nameView = (TextView) itemView.findViewById(R.id.sceneedit_name);
            holderItem.descView = (TextView) itemView.findViewById(R.id.sceneedit_content);
            itemView.setTag(holderItem);
        }
        else {
            holderItem = (EditHolder) itemView.getTag();
        }


        /* 填充数据 */
        SceneData itemData = getSceneAt(position);
        // getSceneAt returns the list element as stored, so a null element leaves the recycled
        // row's old content in place.
        if (itemData != null) {
            String scaType = itemData.getScaType();
            holderItem.nameView.setText(itemData.getSceneName());
            holderItem.descView.setText(itemData.getSceneDesc());
            // Visibility is set on every binding, so a recycled row always shows its description.
            holderItem.descView.setVisibility(View.VISIBLE);
            // The "-1" row gets the custom-add icon in both edit and normal mode.
            if (scaType.equals("-1")) { /* 自定义场景添加，按钮是特定的 */
                holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_custom_normal);
            }
            else {

                // Edit mode uses the grey icon variants and normal mode the normal ones. An
                // scaType outside "1" to "5" sets no icon, so a recycled row keeps its earlier
                // background.
                if (editable) { /* 可编辑状态 */
                    switch (scaType) {
                        case "1": /* 回家场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_gohome_grey);
                            break;

                        case "2": /* 离家场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_leavehome_grey);
                            break;

                        case "3": /* 晚安场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_goodnight_grey);
                            break;

                        case "4": /* 预约场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_order_grey);
                            break;

                        case "5":
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_love_gray);
                            break;

                        default:
                            break;
                    }
                }
                else {
                    switch (scaType) {
                        case "1": /* 回家场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_gohome_normal);
                            break;

                        case "2": /* 离家场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_leavehome_normal);
                            break;

                        case "3": /* 晚安场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_goodnight_normal);
                            break;

                        case "4": /* 预约场景 */
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_makeappointment_normal);
                            break;

                        case "5":
                            holderItem.iconView.setBackgroundResource(R.drawable.icon_smart_love_normal);
                            break;

                        default:
                            break;
                    }
                }
            }

            // Only the "-1" row shows the edit button in edit mode. Its listener is attached on
            // every binding, so a recycled row reports the position it shows now.
            if (editable) { /* 如果是编辑模式，需要显示左侧编辑按钮 */
                if (scaType.equals("-1")) {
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
                else {
                    // In edit mode every row except "-1" hides the edit view. A listener set
                    // during an earlier binding stays attached but cannot be reached while hidden.
                    if (holderItem.editView.getVisibility() != View.GONE) {
                        holderItem.editView.setVisibility(View.GONE);
                    }
                }
            }
            else { /* 非编辑模式，需要隐藏 */
                if (holderItem.editView.getVisibility() != View.GONE) {
                    holderItem.editView.setVisibility(View.GONE);
                }
            }
        }

        return itemView;
    }

}
