/*
 * Collects the contact details for a repair booking (name, phone, street address, and a province,
 * city and county picked from three wheel dialogs) and forwards them to RepairsTimeActivity. The
 * extras bundle received from the previous screen is kept in timeBundle. submit adds six contact
 * keys to that same bundle, so the next screen gets the earlier values and these together. The
 * pickers are chained: the city dialog is handed the selected province text through toCityDialog,
 * and the county dialog is handed the city text through toCountyDialog. Picking a different
 * province or city clears the fields below it. A phone number is accepted if it fits either the
 * mobile pattern or the landline pattern.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.AddressWhellViewDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.CityWhellViewDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.CountyWhellViewDialog;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//填写联系人
public class RepairsContactActivity extends BaseActivity {
	private TextView textView_backTitle_centerText = null;
	private EditText editText_repairs_contact_name = null;
	private EditText editText_repairs_contact_telephoneNumber = null;
	private TextView TextView_repairs_contact_select_provience = null;
	private TextView TextView_repairs_contact_select_city = null;
	private TextView TextView_repairs_contact_select_county = null;
	private EditText editText_repairs_contact_address = null;

	private Intent intent;
	/**
	 * Extras of the launching intent, kept so submit writes into this bundle instead of a new one
	 * and the contact keys sit alongside whatever the previous step put there.
	 */
	private Bundle timeBundle;
	private AddressWhellViewDialog provcnDialog;
	private CityWhellViewDialog cityDialog;
	private CountyWhellViewDialog countyDialog;

	/**
	 * Last values confirmed in each picker; each is set in the OK handler of the matching dialog
	 * just before it is copied into the TextView.
	 */
	public String provcnString;
	public String citiesString;
	public String countiesString;
	/**
	 * cityDialog and countyDialog seen through the interfaces below, used to hand each dialog the
	 * parent region before it is shown.
	 */
	private toCityDialog toCityDialog;
	private toCountyDialog toCountyDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_contact);

		intent = getIntent();
		timeBundle = intent.getExtras();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();
			break;

		case R.id.TextView_repairs_contact_select_provience:

			// A new dialog is built on every tap, so showprovcnPicker has to run after this
			// assignment to attach its listeners to the current instance.
			provcnDialog = new AddressWhellViewDialog(this);

			showprovcnPicker();
			break;

		case R.id.TextView_repairs_contact_select_city:
			// The city picker depends on the province, so a reminder toast is shown instead until
			// a province has been chosen.
			if ((TextView_repairs_contact_select_provience.getText().toString()).equals("")) {
				ToastAlone.showToast(this, R.string.string_repairs_contact_reminder_city, Toast.LENGTH_SHORT);

			} else {
				cityDialog = new CityWhellViewDialog(this);

				if (cityDialog instanceof toCityDialog) {
					toCityDialog = ((toCityDialog) cityDialog);
				}
				// Hands the dialog the currently shown province text before show() is called in
				// showcityPicker.
				toCityDialog.getProvcnString(TextView_repairs_contact_select_provience.getText().toString());

				showcityPicker();
			}
			break;

		case R.id.TextView_repairs_contact_select_county:

			// Same gate one level down: a county can only be picked once a city is shown.
			if (TextView_repairs_contact_select_city.getText().toString().equals("")) {
				ToastAlone.showToast(this, R.string.string_repairs_contact_reminder_county, Toast.LENGTH_SHORT);
			} else {

				countyDialog = new CountyWhellViewDialog(this);
				if (countyDialog instanceof toCountyDialog) {
					toCountyDialog = ((toCountyDialog) countyDialog);
				}
				toCountyDialog.getCitycnString(TextView_repairs_contact_select_city.getText().toString());
				showCountyPicker();
			}
			break;

		case R.id.button_repairs_contact_next:

			// RepairsTimeActivity is started only if the checks in submit pass.
			Intent intent_contact = new Intent(this, RepairsTimeActivity.class);
			submit(intent_contact);
			break;

		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// Paired with pageEnd in onPause under the same page label.
		UmengUtils.pageStart(this, "填写联系人");
	}

	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "填写联系人");
	}

	@Override
	protected void initView() {
		textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
		textView_backTitle_centerText.setText(getResources().getString(R.string.string_repairs_contact_title));

		editText_repairs_contact_name = (EditText) findViewById(R.id.editText_repairs_contact_name);
		editText_repairs_contact_telephoneNumber = (EditText) findViewById(R.id.editText_repairs_contact_telephoneNumber);
		TextView_repairs_contact_select_provience = (TextView) findViewById(R.id.TextView_repairs_contact_select_provience);
		TextView_repairs_contact_select_city = (TextView) findViewById(R.id.TextView_repairs_contact_select_city);
		TextView_repairs_contact_select_county = (TextView) findViewById(R.id.TextView_repairs_contact_select_county);
		editText_repairs_contact_address = (EditText) findViewById(R.id.editText_repairs_contact_address);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		// Only the three free-text fields get ignorFace; the province, city and county TextViews
		// are filled only by the pickers.
		ViewUtil.ignorFace(editText_repairs_contact_address);
		ViewUtil.ignorFace(editText_repairs_contact_name);
		ViewUtil.ignorFace(editText_repairs_contact_telephoneNumber);
	}

	private void showprovcnPicker() {

		provcnDialog.button_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				provcnString = provcnDialog.getAddress();
				String provcnString2 = TextView_repairs_contact_select_provience.getText().toString();
				// Only a changed province invalidates the lower levels; confirming the same
				// province again keeps the chosen city and county.
				if (!provcnString.equals(provcnString2)) {
					TextView_repairs_contact_select_city.setText("");
					TextView_repairs_contact_select_county.setText("");
				}

				TextView_repairs_contact_select_provience.setText(provcnString);
				provcnDialog.dismiss();
			}
		});

		provcnDialog.button_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				provcnDialog.dismiss();
			}
		});

		provcnDialog.show();
	}

	private void showcityPicker() {
		cityDialog.button_ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				citiesString = cityDialog.getAddress();

				String pathName = TextView_repairs_contact_select_city.getText().toString();

				// A different city clears the county, which was chosen for the old city; the
				// province is left as is.
				if (!citiesString.equals(pathName)) {
					TextView_repairs_contact_select_county.setText("");
				}

				TextView_repairs_contact_select_city.setText(citiesString);

				cityDialog.dismiss();

			}
		});

		cityDialog.button_cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				cityDialog.dismiss();
			}
		});

		cityDialog.show();

	}

	private void showCountyPicker() {
		countyDialog.button_ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// County is the last level, so nothing below it needs clearing.
				countiesString = countyDialog.getAddress();

				TextView_repairs_contact_select_county.setText(countiesString);
				countyDialog.dismiss();

			}
		});

		countyDialog.button_cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				countyDialog.dismiss();
			}
		});

		countyDialog.show();

	}

	private void submit(Intent intent_contact) {

		String nameString = editText_repairs_contact_name.getText().toString();
		String telephoneNumberString = editText_repairs_contact_telephoneNumber.getText().toString();
		String addressString = editText_repairs_contact_address.getText().toString();

		String provienceString = TextView_repairs_contact_select_provience.getText().toString();
		String cityString = TextView_repairs_contact_select_city.getText().toString();
		String countyString = TextView_repairs_contact_select_county.getText().toString();

		boolean isMobility = isMobileNO(telephoneNumberString);
		boolean isLocalized = isLocalized(telephoneNumberString);

		// Name and address count as empty when they hold only whitespace, while the phone is
		// compared raw. Of the three region levels only the province is required, so an empty city
		// or county is still passed on.
		if (removeSpace(nameString).equals("") || telephoneNumberString.equals("") || removeSpace(addressString).equals("")
				|| provienceString.equals("")) {
			ToastAlone.showToast(this, R.string.string_repairs_contact_reminder_submit, Toast.LENGTH_SHORT);
		} else {

			// A number passes if either format matches, e.g. "13812345678" as a mobile or
			// "010-12345678" as a landline. On failure the phone field is cleared so the user
			// types it again.
			if (!isMobility && !isLocalized) {
				ToastAlone.showToast(this, R.string.string_repairs_reminder_telephoneNumber, Toast.LENGTH_SHORT);
				editText_repairs_contact_telephoneNumber.setText("");
			} else {

				// Keys added to the shared bundle; RepairsGoodActivity stores its phone under
				// "telephoneNumber_good", so "telephoneNumber_contact" here does not overwrite it.
				timeBundle.putString("name", nameString);
				timeBundle.putString("telephoneNumber_contact", telephoneNumberString);
				timeBundle.putString("address", addressString);
				timeBundle.putString("provience", provienceString);
				timeBundle.putString("city", cityString);
				timeBundle.putString("county", countyString);

				intent_contact.putExtras(timeBundle);
				startActivity(intent_contact);
				// Reached only on a successful submit, after the next activity has been started.
				RunningDataUtil.addOpendActivity(this);
			}

		}
	}

	/** 实现一个接口 获取RepairsContactActivity中的provcnString 的值 */
	public interface toCityDialog {
		public void getProvcnString(String provcnString);
	}

	/** 实现一个接口 获取RepairsContactActivity中的citiesString 的值 */
	public interface toCountyDialog {
		public void getCitycnString(String citycnString);
	}

	/**
	 * 
	 * @return 判断是否是手机号
	 */
	public static boolean isMobileNO(String phoneNumber) {
		// A null number makes Pattern.matcher throw, and the catch turns that into false.
		boolean isMobility = false;

		try {
			// Matches 11 digits that start with 13 to 19, e.g. "13812345678" or "17712345678".
			String regex = "^1[3-9]\\d{9}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(phoneNumber);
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
		// Strings longer than 9 characters must use the area-code form: a 0, two or three more
		// digits, a hyphen, then 5 to 10 digits, e.g. "010-12345678" (12 characters).
		Pattern p1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
		// Strings of 9 characters or fewer must be a bare number of 6 to 9 digits not starting
		// with 0, e.g. "88123456".
		Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");

		boolean isLocalized = false;

		if (telephoneNumber.length() > 9) {
			isLocalized = p1.matcher(telephoneNumber).matches();
		} else {
			isLocalized = p2.matcher(telephoneNumber).matches();
		}

		return isLocalized;
	}

	private String removeSpace(String text) {
		String newString = "";
		if (text != null) {
			// The \s* alternative matches any run of whitespace, including tabs and line breaks,
			// so replaceAll removes all of it. For example, " a b " becomes "ab", "   " becomes
			// "", and null yields "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(text);
			newString = m.replaceAll("");
		}
		return newString;
	}

}
