/*
 * Collects the product a service booking is for (a type picked from a dialog, a model number, a
 * number field and a phone) and forwards it in a new bundle to RepairsContactActivity, which
 * extends that bundle with contact details. When the device reports a camera, a scan button opens
 * RepairsCaptureQrActivity for a result, and the returned text is shown in a toast. The type
 * dialog is created once in initData and reused, with its option listeners attached each time it
 * is shown. Phone numbers are checked with the same mobile and landline patterns as the contact
 * screen.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.RepairsGoodSelectTypeDialog;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//预约服务添加商品
public class RepairsGoodActivity extends BaseActivity {
	/**
	 * Request code that ties the scanner's result back to the case in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private TextView textView_repairs_good_select_type = null;
	private EditText editText_repairs_good_modleNumber = null;
	private EditText editText_repairs_good_number = null;
	private EditText editText_repairs_good_telephoneNumber = null;
	private TextView textView_backTitle_centerText = null;

	RepairsGoodSelectTypeDialog typeDialog;
	private Bundle timeBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_good);

	}

	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "填写商品信息");
	}

	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "填写商品信息");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageButton_backTitle_back:
			finish();
			break;

		case R.id.button_repairs_good_sweep:
			// Without a camera feature only a reminder toast is shown, and the scanner is not
			// launched.
			if (checkCameraHardware(getApplicationContext())) {
				Intent mintent = new Intent();
				mintent.setClass(RepairsGoodActivity.this, RepairsCaptureQrActivity.class);
				// CLEAR_TOP means that if the scanner is already in the task, the activities above
				// it are removed instead of stacking a second copy.
				mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// 启动扫码界面
				startActivityForResult(mintent, SCANNIN_GREQUEST_CODE);
			} else {
				ToastAlone.showToast(RepairsGoodActivity.this, R.string.string_repairs_good_sweep_reminder, Toast.LENGTH_SHORT);
			}

			break;

		case R.id.imageView_repairs_good_select_Type:
			DiglogShowType();
			break;

		case R.id.button_repairs_good_next:
			// RepairsContactActivity is started only if the checks in submit pass.
			Intent intent = new Intent(this, RepairsContactActivity.class);
			submit(intent);

			break;
		}
	}

	@Override
	protected void initView() {
		textView_repairs_good_select_type = (TextView) findViewById(R.id.textView_repairs_good_select_type);
		editText_repairs_good_modleNumber = (EditText) findViewById(R.id.editText_repairs_good_modleNumber);
		editText_repairs_good_number = (EditText) findViewById(R.id.editText_repairs_good_number);
		editText_repairs_good_telephoneNumber = (EditText) findViewById(R.id.editText_repairs_good_telephoneNumber);

		textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
		textView_backTitle_centerText.setText(getResources().getString(R.string.string_repairs_good_title));

	}

	@Override
	protected void initData() {
		// Built once here; DiglogShowType reuses this instance, so it must exist before the type
		// button is tapped.
		typeDialog = new RepairsGoodSelectTypeDialog(this);

	}

	@Override
	protected void setListener() {
		ViewUtil.ignorFace(editText_repairs_good_modleNumber);
		ViewUtil.ignorFace(editText_repairs_good_number);
		ViewUtil.ignorFace(editText_repairs_good_telephoneNumber);
	}

	/*
	 * 
	 * 条形码返回 SCANNIN_GREQUEST_CODE
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			// Only a successful scan is handled, and its "result" string is only shown in a toast,
			// not copied into any field.
			if (resultCode == RESULT_OK) {

				ToastAlone.showToast(RepairsGoodActivity.this, data.getExtras().getString("result"), Toast.LENGTH_SHORT);

			}
			break;
		}
	}

	private void DiglogShowType() {
		// Listeners are set again on every call, replacing earlier ones. Each option writes the
		// dialog's value into the type field and closes the dialog.
		typeDialog.textView_dialog_repairs_good_airCondition.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				textView_repairs_good_select_type.setText(typeDialog.getAirCondition());
				typeDialog.dismiss();
			}
		});
		typeDialog.textView_dialog_repairs_good_cleaner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				textView_repairs_good_select_type.setText(typeDialog.getCleaner());
				typeDialog.dismiss();
			}
		});
		typeDialog.textView_dialog_repairs_good_gather.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				textView_repairs_good_select_type.setText(typeDialog.getGath());
				typeDialog.dismiss();
			}
		});
		typeDialog.textView_dialog_repairs_good_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				typeDialog.dismiss();
			}
		});
		typeDialog.show();
	}

	private void submit(Intent intent) {

		// A fresh bundle on each attempt, so values from an earlier failed submit never carry
		// over.
		timeBundle = new Bundle();

		String typeString = textView_repairs_good_select_type.getText().toString();
		String modleNumberString = editText_repairs_good_modleNumber.getText().toString();
		String numberString = editText_repairs_good_number.getText().toString();
		String telephoneNumberString = editText_repairs_good_telephoneNumber.getText().toString();
		boolean isMobility = isMobileNO(telephoneNumberString);
		boolean isLocalized = isLocalized(telephoneNumberString);

		// Type, model and number count as empty when they are whitespace only, while the phone is
		// compared raw. Any empty field gives one combined reminder.
		if (removeSpace(typeString).equals("") || removeSpace(modleNumberString).equals("") || removeSpace(numberString).equals("")
				|| telephoneNumberString.equals("")) {
			ToastAlone.showToast(this, R.string.string_repairs_good_reminder_submit, Toast.LENGTH_SHORT);
		} else {

			// Either format is enough, e.g. "88123456" passes as a local landline. A rejected
			// number is cleared from the field.
			if (!isMobility && !isLocalized) {
				ToastAlone.showToast(this, R.string.string_repairs_reminder_telephoneNumber, Toast.LENGTH_SHORT);
				editText_repairs_good_telephoneNumber.setText("");
			} else {

				// The "_good" suffix keeps this phone distinct from the contact screen's
				// "telephoneNumber_contact", so both survive as the bundle is extended.
				timeBundle.putString("type", typeString);
				timeBundle.putString("modleNumber", modleNumberString);
				timeBundle.putString("number", numberString);
				timeBundle.putString("telephoneNumber_good", telephoneNumberString);

				intent.putExtras(timeBundle);
				startActivity(intent);
				RunningDataUtil.addOpendActivity(this);
			}
		}
	}

	/**
	 * 
	 * @return 判断是否是手机号
	 */
	public static boolean isMobileNO(String phoneNumber) {
		boolean isMobility = false;

		try {
			String regex = "^1[3-9]\\d{9}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(phoneNumber);
			// A null number makes Pattern.matcher throw, and the catch returns false.
			isMobility = m.matches();

		} catch (Exception e) {
			isMobility = false;
		}

		return isMobility;

	}

	/**
	 * @param telephoneNumber
	 * @return 判断是否是固定电话
	 */
	public static boolean isLocalized(String telephoneNumber) {
		Pattern p1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
		Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");

		boolean isLocalized = false;

		// Length picks the pattern: more than 9 characters needs the area-code form, e.g.
		// "0755-1234567", and otherwise the input must be 6 to 9 digits not starting with 0.
		if (telephoneNumber.length() > 9) {
			isLocalized = p1.matcher(telephoneNumber).matches();
		} else {
			isLocalized = p2.matcher(telephoneNumber).matches();
		}

		return isLocalized;
	}

	/**
	 * 判断是否有摄像头
	 * 
	 * @param context
	 * @return
	 */
	private boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	private String removeSpace(String text) {
		String newString = "";
		if (text != null) {
			// Removes every whitespace run, so "KF 35" becomes "KF35" and a field of only spaces
			// becomes "", which submit treats as empty.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(text);
			newString = m.replaceAll("");
		}
		return newString;
	}
}
