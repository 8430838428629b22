/*
 * Shows a full-screen popup with three sort choices and reports the chosen sort code to a
 * listener. Checking a radio button maps its id to a code, notifies the listener and dismisses the
 * popup, but only while the popup is showing. Tapping the spare area dismisses it without a
 * choice. resetDefaultSort checks the first option; when the popup is hidden, this changes the
 * selection without any callback.
 */
package com.galdarix.diy.mall.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.R;

public class GoodsListSortPopup extends PopupWindow implements RadioGroup.OnCheckedChangeListener{
    public static final int SORT_COMPREHENSIVE = 0;
    public static final int SORT_NEW = 1;
    public static final int SORT_HOT = 2;
    /**
     * Not produced by onCheckedChanged, which only gives the three codes above.
     */
    public static final int SORT_OTHER = 5;
    private String title;
    private Context context;
    private OnSortChangedListener sortChangedListener;
    @BindView(R.id.rbtn_com_sort)
    RadioButton rbtnComSort;
    @BindView(R.id.rbtn_new_sort)
    RadioButton rbtnNewSort;
    @BindView(R.id.rbtn_hot_sort)
    RadioButton rbtnHotSort;
    @BindView(R.id.rg_sort)
    RadioGroup rgSort;
    @BindView(R.id.v_space)
    View vSpace;

    public GoodsListSortPopup(Context context, OnSortChangedListener listener) {
        this.context = context;
        this.sortChangedListener = listener;
        View reg = LayoutInflater.from(context).inflate(R.layout.dialog_goods_list_sort, null);
        setContentView(reg);
        setBackgroundDrawable(new BitmapDrawable());
        ButterKnife.bind(this, reg);
        DisplayMetrics dm = reg.getResources().getDisplayMetrics();
        // Sized to the whole display in pixels: a 1080×1920 screen gives a 1080×1920 window.
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels);
        rgSort.setOnCheckedChangeListener(this);
    }
    /**
     * Tapping the option that is already checked raises no change event, so the popup then stays
     * open until v_space is tapped.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // An id not listed below keeps the comprehensive code.
        int sort = SORT_COMPREHENSIVE;
        switch (i) {
            case R.id.rbtn_com_sort:
                sort = SORT_COMPREHENSIVE;
                break;
            case R.id.rbtn_new_sort:
                sort = SORT_NEW;
                break;
            case R.id.rbtn_hot_sort:
                sort = SORT_HOT;
                break;
        }
        if (isShowing()){
            if (sortChangedListener != null) {
                sortChangedListener.OnSortChanged(sort);
            }
            dismiss();
        }
    }

    @OnClick(R.id.v_space)
    void clickSpace2Dismiss(){
        dismiss();
    }

    /**
     * 重置排序为默认综合
     */
    public void resetDefaultSort(){
        rbtnComSort.setChecked(true);
    }
    
    public interface OnSortChangedListener{
        void OnSortChanged(int sort);
    }
}
