/*
 * Shows one image in a cancelable dialog that closes when the image is tapped; show(int) sets the
 * drawable resource before displaying.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;

public class ShowImageDialog extends AbsDialog {

	private ImageView imageview_weather;

	public ShowImageDialog(Context context) {
		super(context, R.style.style_dialog_default);
		setContentView(R.layout.dialog_first_sleep);
		setCancelable(true);
	}

	public void show(int imgId) {
		// Any exception, such as the image view still being null, is printed and the dialog stays
		// hidden.
		try {
			imageview_weather.setImageResource(imgId);
			show();
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initView() {
		imageview_weather = (ImageView) this
				.findViewById(R.id.imageview_first_dialog);
		imageview_weather.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowImageDialog.this.dismiss();
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}
}
