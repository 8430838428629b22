/*
 * Lets the user rate every device in the app's device groups and submits the ratings to the
 * server. At setup it flattens the groups into three index-aligned lists of MAC, name and grade,
 * with every grade starting at "100", and feeds them to a list adapter. Submitting reads the
 * edited grades back from the adapter and runs a background task that sends MAC and grade pairs,
 * shows a result toast and closes the dialog. A second task can fetch stored grades and rebuild
 * the adapter. Both tasks use the shared loading dialog and the outer lists.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.FreedbackStarAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceGradeInfoUp;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceGradeInfoUp2;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceGradeUpdate;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeviceMacBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeListRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeListRequest2;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateDeviceGradeRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeviceMacGrade;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetDeviceGradeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateDeviceGradeResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.talderel.www.uHomeBBS.view.ToastAlone;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import java.util.ArrayList;

import org.json.JSONException;

public class FreedStarDialog extends AbsDialog implements View.OnClickListener {

	public Button button_feedbackDialog_submit;
	private LoadingDialog loadingDialog;
	private ImageButton ib_close;
	private ListView lv_evaluation;
	/**
	 * Parallel lists: index i of each belongs to the same device, so any change must keep them the
	 * same length.
	 */
	private ArrayList<String> gradeList;
	private ArrayList<String> deviceMacList;
	private ArrayList<String> deviceNameList;
	
	private FreedbackStarAdapter freedbackStarAdapter;
	/**
	 * Kept because the loading dialog, the tasks and the toasts cast it to Activity; a context
	 * that is not an Activity fails with ClassCastException.
	 */
	private Context context;

	public FreedStarDialog(Context context) {
		super(context, R.style.myStarDialogTheme);
		this.context = context;
		this.setContentView(R.layout.dialog_freedback_star);
	}

	@Override
	protected void initView() {
		lv_evaluation = (ListView) findViewById(R.id.lv_evaluation);
		ib_close = (ImageButton) findViewById(R.id.ib_close);
		button_feedbackDialog_submit = (Button) findViewById(R.id.button_feedbackDialog_submit);
		lv_evaluation.setDivider(null);
		lv_evaluation.setFadingEdgeLength(0);
		loadingDialog = new LoadingDialog((Activity) context);
	}

	@Override
	protected void initData() {
		deviceMacList = new ArrayList<String>();
		deviceNameList = new ArrayList<String>();
		gradeList = new ArrayList<String>();
		// Groups come from the application singleton; when it returns null, no adapter is set and
		// the lists stay empty.
		ArrayList<LocalGroupBean> localGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
		if (localGroupBeans != null) {
			for (LocalGroupBean localGroupBean : localGroupBeans) {
				// Null groups and groups without settings are skipped, as are settings whose
				// device is null, so MAC and name are always added in pairs.
				if(localGroupBean ==null ||  localGroupBean.deviceSettings == null){
					continue;
				}
				ArrayList<DeviceSettings> deviceSettings = localGroupBean.deviceSettings;
				for (DeviceSettings deviceSettings2 : deviceSettings) {
					if(deviceSettings2.device !=null){
						String mac = deviceSettings2.device.mac;
						String name = deviceSettings2.device.name;
						deviceMacList.add(mac);
						deviceNameList.add(name);
					}
				}
			}
			// Every device starts at grade "100"; for example, two groups holding two devices and
			// one device give three MACs and grades ["100", "100", "100"].
			for (int i = 0; i< deviceMacList.size(); i++) {
				gradeList.add("100");
			}
			if(deviceMacList != null && deviceNameList != null && gradeList != null){
				freedbackStarAdapter  = new FreedbackStarAdapter(context, deviceMacList, deviceNameList, gradeList);
				lv_evaluation.setAdapter(freedbackStarAdapter);
			}
			
		}
	}

	@Override
	protected void setListener() {
		ib_close.setOnClickListener(this);
		button_feedbackDialog_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_close:
			// The loading dialog is dismissed as well, in case a task is still running when the
			// user closes this dialog.
			loadingDialog.dismiss();
			dismiss();
			break;
		case R.id.button_feedbackDialog_submit:
			//保存设备评价
			ArrayList<String> updategradeList = new ArrayList<String>();
			// The adapter is read only when at least one MAC exists, which also means initData
			// created it. With no devices, the empty list makes the submit do nothing.
			if(deviceMacList != null && deviceMacList.size() > 0){
				for (int i= 0 ; i< deviceMacList.size();i++) {
					updategradeList = freedbackStarAdapter.getdevicegradelist();
				}
			}
			if(updategradeList != null && updategradeList.size() > 0){
				updateDeviceGrade(deviceMacList, updategradeList);
			}
			break;
		default:
			break;
		}
	}
	//修改所有设备的评价
	public void updateDeviceGrade(ArrayList<String> deviceMacList,ArrayList<String> deviceGradeList){
		// Returns without showing the loader or starting a request when either list is null or
		// empty.
		if(deviceMacList != null && deviceMacList.size() > 0 && deviceGradeList != null && deviceGradeList.size() >0){
			loadingDialog.show(context.getResources().getString(R.string.string_dialog_body));
			new UpdateDeviceGradeTask(context, deviceMacList, deviceGradeList).execute();
		}
	}
	//获取所有设备的评价
	public void getDeviceGrade(ArrayList<String> deviceMacList){
		if(deviceMacList != null && deviceMacList.size() > 0){
			loadingDialog.show(context.getResources().getString(R.string.string_dialog_body));
			new GetDveiceGradeTask(context, deviceMacList).execute();
		}
	}
   
	//根据mac获取设备评分的任务
	class GetDveiceGradeTask extends AsyncTask<String, String, GetDeviceGradeResult>{

		Context context;
		ArrayList<String> maclist;
		public GetDveiceGradeTask(Context context,ArrayList<String> maclist) {
			this.context = context;
			this.maclist = maclist;
		}
		@Override
		protected GetDeviceGradeResult doInBackground(String... params) {
			// Runs off the main thread. Any HTTP, JSON or network-library exception is printed and
			// leaves the result null, which onPostExecute treats as failure.
			GetDeviceGradeResult result = null;
			ArrayList<DeviceMacBean> device_grade_info = new ArrayList<DeviceMacBean>();
			try {
				// Each MAC becomes one entry, then the entries are wrapped twice and the user id
				// is sent both in the request body and as a call argument.
				for (String mac : maclist) {
					DeviceMacBean deviceMacBean  = new DeviceMacBean(mac);
					device_grade_info.add(deviceMacBean);
				}
				GetDeviceGradeListRequest2 deviceGradeList = new GetDeviceGradeListRequest2(device_grade_info);
				
				GetDeviceGradeListRequest device_grade_list_info = new GetDeviceGradeListRequest(deviceGradeList, HaierApplication.getIntenst().getUserId_2());
				
				GetDeviceGradeRequest getDeviceGradeRequest = new GetDeviceGradeRequest(device_grade_list_info);
				result = HaierAirNetLib.getInstance(context).getDeviceGradeResult(getDeviceGradeRequest, HaierApplication.getIntenst().getUserId_2());
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(GetDeviceGradeResult result) {
			super.onPostExecute(result);
			ArrayList<String> gradelist = new ArrayList<String>();
			// Clears the outer gradeList in place before refilling it; this is the list the
			// current adapter was built with.
			gradeList.clear();
			// Grades are appended in response order and null or empty entries are dropped, so
			// grades are matched to devices by position rather than by MAC. Three MACs with grades
			// "80", "", "90" yield ["80", "90"] before padding.
			if(result != null && result.device_grade_list_info != null && result.device_grade_list_info.deviceGradeList != null ){
				ArrayList<DeviceMacGrade> devicegradeLists = result.device_grade_list_info.deviceGradeList.device_grade_info;
				int size = devicegradeLists.size();
				for (int i = 0; i < size; i++) {
					if(devicegradeLists.get(i) != null){
						String grade = devicegradeLists.get(i).grade;
						if(!TextUtils.isEmpty(grade)){
							gradeList.add(grade);
						}
					}
				}
			}else{
				// On failure, each MAC in the task's own list gets the default "100" and a toast
				// reports the failure.
				for (int i = 0; i< maclist.size(); i++) {
					gradeList.add("100");
				}
				ToastAlone.showToast((Activity) context, R.string.string_toast_getdevicegrade_fail, Toast.LENGTH_SHORT);
			}
			// A device without a fetched grade keeps the default, so the lists stay the same length.
			while (deviceMacList != null && gradeList.size() < deviceMacList.size()) {
				gradeList.add("100");
			}
			// The loading dialog is dismissed only inside this branch, after the new adapter
			// replaces the old one on the list view.
			if(deviceMacList != null && deviceNameList != null && gradeList != null){
				freedbackStarAdapter  = new FreedbackStarAdapter(context, deviceMacList, deviceNameList, gradeList);
				lv_evaluation.setAdapter(freedbackStarAdapter);
				loadingDialog.dismiss();
			}
		}
		
	}
	
	//修改设备评分的任务
	class UpdateDeviceGradeTask extends AsyncTask<String, String, UpdateDeviceGradeResult>{

		Context context ;
		ArrayList<String> maclist;
		ArrayList<String> gradelist;
		
		public UpdateDeviceGradeTask(Context context ,ArrayList<String> maclist ,ArrayList<String> gradelist) {
			this.context = context;
			this.maclist = maclist;
			this.gradelist = gradelist;
		} 
		@Override
		protected UpdateDeviceGradeResult doInBackground(String... params) {
			// As in the fetch task, exceptions are printed and yield a null result.
			UpdateDeviceGradeResult result = null;
			ArrayList<DeviceGradeUpdate> device_grade_info = new ArrayList<DeviceGradeUpdate>();
			
			try {
				if(maclist != null && gradelist != null){
					int macsize = maclist.size();
					int gradesize = gradelist.size();
					// Pairs are built only when both lists have the same length; otherwise the
					// request is still sent, with an empty device list.
					if(macsize == gradesize){
						for (int i = 0; i < macsize; i++) {
							DeviceGradeUpdate deviceGradeUpdate = new DeviceGradeUpdate(maclist.get(i), gradelist.get(i));
							device_grade_info.add(deviceGradeUpdate);
						}
					}
				}
				
				DeviceGradeInfoUp2 deviceGradeList = new DeviceGradeInfoUp2(device_grade_info);
				
				DeviceGradeInfoUp device_grade_list_info = new DeviceGradeInfoUp(deviceGradeList, HaierApplication.getIntenst().getUserId_2());
				
				UpdateDeviceGradeRequest updateDeviceGradeRequest = new UpdateDeviceGradeRequest(device_grade_list_info);
				
				result = HaierAirNetLib.getInstance(context).updateDeviceGradeResult(updateDeviceGradeRequest, HaierApplication.getIntenst().getUserId_2());
			} catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(UpdateDeviceGradeResult result) {	
			super.onPostExecute(result);
			// Only an error field equal to "ERROR_OK" counts as success. A null result, a missing
			// update result or any other error value shows the failure toast.
			if(result != null && result.device_grade_update_result != null){
				if( "ERROR_OK".equals(result.device_grade_update_result.error)){
					ToastAlone.showToast((Activity) context, R.string.string_toast_updategrade_success, Toast.LENGTH_SHORT);
				}else{
					ToastAlone.showToast((Activity) context, R.string.string_toast_updategrade_fail, Toast.LENGTH_SHORT);
				}
			}else{
				ToastAlone.showToast((Activity) context, R.string.string_toast_updategrade_fail, Toast.LENGTH_SHORT);
			}
			// Both the loader and this dialog close whatever the outcome, so a failed submit is
			// not retried from here.
			loadingDialog.dismiss();
			dismiss();
		}
		
		
	}
}
