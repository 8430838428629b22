/*
 * Shows a dialog with a single cancel view that closes it, and keeps a caller-set button listener
 * reachable through a getter and setter.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;

public class FirstUserVoiceDialog extends AbsDialog implements View.OnClickListener {

	/**
	 * Callback with no arguments, held in the field below and replaced by each setter call; null
	 * is accepted.
	 */
	public interface OnCickeListener {
		void onButtonClicked();
	}
	private OnCickeListener onCickeListener;
	private TextView textView_dialog_firstDoSpeech_cancel;
	public FirstUserVoiceDialog(Context context) {
		super(context, R.style.style_dialog_default);
		this.setContentView(R.layout.dialog_firtst_do_speed);
	}
	@Override
	protected void initView() {
		textView_dialog_firstDoSpeech_cancel = (TextView)findViewById(R.id.textView_dialog_firstDoSpeech_cancel);
	} 
	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		// The cancel view is the only view given a click handler, so onClick acts only on its id.
		textView_dialog_firstDoSpeech_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//取消
		case R.id.textView_dialog_firstDoSpeech_cancel:
			//关闭当前对话框
			this.dismiss();
			break;
		default:
			break;
		}
	}
	public OnCickeListener getOnCickeListener() {
		return onCickeListener;
	}

	public void setOnCickeListener(OnCickeListener onCickeListener) {
		this.onCickeListener = onCickeListener;
	}

 

}
