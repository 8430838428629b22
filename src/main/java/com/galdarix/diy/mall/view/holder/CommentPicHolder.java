/*
 * Shows one picture thumbnail in a RecyclerView row, optionally with a delete button, and reports
 * taps through RxBus instead of callbacks. bindPic must run before any tap, because it stores the
 * owning row position and decides whether the picture is a local file with a visible delete button
 * or a remote url without one. A tap on the picture posts a CommentPicEvent and a tap on delete
 * posts a DualIntEvent, both addressed to targetClass.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.BaseEvent;
import com.galdarix.diy.event.DualIntEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

import java.io.File;

public class CommentPicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.style_riv)
    RoundImageView styleRiv;
    @BindView(R.id.ibtn_delete)
    ImageButton ibtnDelete;

    /**
     * Position of the owning row in the outer list, set by bindPic; the holder's own
     * getAdapterPosition gives the picture's index instead.
     */
    private int rvPosition;
    /**
     * Class that every posted event is addressed to, given at construction.
     */
    private Class targetClass;

    public CommentPicHolder(ViewGroup parent, Class targetClass) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pop_style, parent, false));
        ButterKnife.bind(this, itemView);
        this.targetClass = targetClass;
    }

    public void bindPic(boolean canDel, String url, int rvPosition) {
        this.rvPosition = rvPosition;
        // The row view is tagged with the raw url string, even when a File is what gets loaded.
        itemView.setTag(url);
        Object data = url;
        // With canDel the url is treated as a local path and wrapped in a File so Glide reads from
        // disk; otherwise the string goes to Glide as is.
        if (canDel) {
            data = new File(url);
            ibtnDelete.setVisibility(View.VISIBLE);
        } else {
            ibtnDelete.setVisibility(View.GONE);
        }
        Glide.with(itemView.getContext())
                .load(data)
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(styleRiv);
    }

    @OnClick(R.id.style_riv)
    void picClicked(View view) {
        // While the delete button shows, tapping the picture posts nothing.
        if (ibtnDelete.getVisibility() == View.VISIBLE) {
            return;
        }
        // picIndex gets this holder's adapter position and position gets the stored row, e.g. the
        // third picture of row 5 posts picIndex 2 and position 5.
        CommentPicEvent event = new CommentPicEvent(
                getAdapterPosition(), rvPosition, targetClass);
        RxBus.getInstance().post(event);
    }

    @OnClick(R.id.ibtn_delete)
    void deletePic() {
        // first holds the owner's row and second the picture's adapter position, as DualIntEvent's
        // getRvPosition and getPicPosition read them.
        DualIntEvent event = new DualIntEvent(targetClass);
        event.setFirst(rvPosition);
        event.setSecond(getAdapterPosition());
        RxBus.getInstance().post(event);
    }

    /**
     * Event naming which picture (picIndex) in which row (position) was tapped; type, from
     * BaseEvent, names the receiving class.
     */
    public static class CommentPicEvent extends BaseEvent {
        private int picIndex;
        private int position;

        public CommentPicEvent(int picPosition, int position, Class type) {
            this.picIndex = picPosition;
            this.position = position;
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPicIndex() {
            return picIndex;
        }

        public void setPicIndex(int picIndex) {
            this.picIndex = picIndex;
        }
    }
}
