/*
 * Row that acts as an "add picture" tile in a comment image list. Tapping it posts an IntEvent on
 * RxBus tagged with the target class given at construction and carrying the current request code,
 * so the screen listening for that class can start picking an image.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.IntEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;

public class CommentAddPicHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.style_riv)
	ImageView styleRiv;
	private Class targetClass;
	/**
	 * Sent as the event value; it can be changed after construction through setRequestCode.
	 */
	private int requestCode;

	public CommentAddPicHolder(ViewGroup parent, Class targetClass, int requestCode) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_pic, parent, false));
		ButterKnife.bind(this, itemView);
		this.targetClass = targetClass;
		this.requestCode = requestCode;
	}

	/**
	 * Lets a reused tile report a different request code without being recreated.
	 */
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	@OnClick(R.id.style_riv)
	void addPic() {
		// A new event is built on each tap, so a request code changed between taps is used on the
		// next one.
		IntEvent intEvent = new IntEvent(targetClass);
		intEvent.setValue(requestCode);
		RxBus.getInstance().post(intEvent);
	}
}
