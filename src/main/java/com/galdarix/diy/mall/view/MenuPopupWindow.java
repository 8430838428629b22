/*
 * Shows a drop-down menu list under an anchor view and reports the tapped row's position to a
 * listener. The constructor inflates the layout, binds the list and sets the popup's behaviour,
 * then sets the adapter, which needs the bound list. Item clicks and outside touches reach
 * onItemClick and onTouch through listeners created from this window, and both dismiss it.
 */
package com.galdarix.diy.mall.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.adapter.MenuAdapter;

public class MenuPopupWindow extends PopupWindow {
    @BindView(R.id.menu_lv)
    ListView mListView;
    private MenuAdapter adapter;
    /**
     * May stay null; onItemClick then only dismisses the popup.
     */
    OnMenuItemClickListener itemClickListener;
    private Context context;
    private View menuView;

    public MenuPopupWindow(Context cxt) {
        super(cxt);
        context = cxt;
        menuView = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
        setContentView(menuView);
        ButterKnife.bind(this, menuView);
        initPopup();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initAdapter();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        itemClickListener = onMenuItemClickListener;
    }

    private void initPopup() {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.context_menu_anim_style_top);
        // a touch outside the popup closes it
        setTouchInterceptor(MenuPopupTouchListener.create(this));
    }

    boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            // Returning true consumes the outside touch after dismissing; any other event returns
            // false and is handled normally.
            return true;
        }
        return false;
    }

    private void initAdapter() {
        adapter = new MenuAdapter(context);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(MenuPopupItemClickListener.create(this));
    }

    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onMenuItemClick(position);
        }
    }


    public void showAtAnchor(View ancor){
        int rightMoved = context.getResources().getDimensionPixelSize(R.dimen.menu_list_right_move);
        // measure(0, 0) passes unspecified specs, so the content takes its natural width even
        // before it has been shown.
        getContentView().measure(0, 0);
        // Aligns the popup's right edge with the anchor's right edge, then shifts it right by the
        // dimension. Content 300 px wide, an anchor 48 px wide and a shift of 10 px give xoff
        // -242; an anchor 48 px high gives yoff -16, overlapping its lower third.
        int xoff = -getContentView().getMeasuredWidth() + ancor.getWidth() + rightMoved;
        int yoff = -ancor.getHeight()/3;

        showAsDropDown(ancor, xoff, yoff);
    }
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

}
