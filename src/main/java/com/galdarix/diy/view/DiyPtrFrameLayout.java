package com.galdarix.diy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * Pull-to-refresh frame of the mall's lists: a pull at the top of the list asks the delegate to
 * refresh.
 */
public class DiyPtrFrameLayout extends PtrFrameLayout {

    /** Loads the list again. */
    public interface RefreshDelegate {
        void doRefresh(PtrFrameLayout frame);
    }

    public DiyPtrFrameLayout(Context context) {
        this(context, null);
    }

    public DiyPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MaterialHeader header = new MaterialHeader(context);
        header.setPtrFrameLayout(this);
        setHeaderView(header);
        addPtrUIHandler(header);
        setPinContent(true);
    }

    public void setRecyclerViewAndRefreshDelegate(final RecyclerView recyclerView, final RefreshDelegate delegate) {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                delegate.doRefresh(frame);
            }
        });
    }
}
