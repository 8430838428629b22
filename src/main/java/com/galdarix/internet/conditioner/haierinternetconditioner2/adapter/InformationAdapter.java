/*
 * Shows a list of information records as rows with a title, time and body, and lets the user
 * delete a row while edit mode is on. setListInformation supplies the list and setEdit toggles
 * edit mode, and both refresh the list. getView reuses rows through InformationHolder, whose
 * initView fills each row from the record at its position. In edit mode the row's delete icon
 * opens a confirmation dialog, and a confirmed delete goes to deleteItem, which writes to the
 * database and removes the record from the shared list on the handler's thread. Records flagged
 * "3" have their body parsed from JSON into a numbered list of warnings.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;

public class InformationAdapter extends BaseAdapter{
	
	/**
	 * Shared with callers through getListInformation and setListInformation; while it is null,
	 * getCount reports zero rows.
	 */
	private List<InformationDBBean> listInformation;
	private Activity mContext;
	/**
	 * Read when a row is bound, so a change only shows after the refresh that setEdit triggers.
	 */
	private boolean isEdit = false;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the adapter.
	 */
	private  Handler mHandler = new Handler();
	
	public InformationAdapter(Activity context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return listInformation == null ? 0 : listInformation.size();
	}

	@Override
	public InformationDBBean getItem(int position) {
		// Returns null instead of throwing for a position at or past the end of the list.
		return (listInformation != null && listInformation.size() > position) ? listInformation.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so the id of a row moves to the next record after a
		// deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InformationHolder viewHolder;
		// Child views are looked up only when a row is first inflated; a recycled row brings its
		// holder back through the view tag.
		if(convertView == null){
			viewHolder = new InformationHolder();
			convertView  = LayoutInflater.from(mContext).inflate(R.layout.item_information, null);
			viewHolder.imageview_left_delete = (ImageView) convertView.findViewById(R.id.button_left_delete);
			viewHolder.textview_information_title = (TextView) convertView.findViewById(R.id.textview_information_title);
			viewHolder.textview_information_time = (TextView) convertView.findViewById(R.id.textview_information_time);
			viewHolder.textview_information_context = (TextView) convertView.findViewById(R.id.textview_information_context);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (InformationHolder) convertView.getTag();
		}
		if(viewHolder != null) {
			viewHolder.initView(position);
		}
		return convertView;
	}

	public class InformationHolder {
		public ImageView imageview_left_delete;
		public TextView textview_information_title;
		public TextView textview_information_time;
		public TextView textview_information_context;
		public LinearLayout itemInformationView;
		
		public void initView(final int position) {

			// Reads the list directly rather than through getItem, so the position must lie inside
			// the list.
			final InformationDBBean informationBean = listInformation.get(position);
			if(informationBean != null) {
				if(textview_information_context != null) {
					
					if ("3".equals(informationBean.flag)) {//设备预警
						String jsonString = informationBean.content;
						// Builds text such as "1、first\n2、second\n" from warnContentItemBeans;
						// only non-null items are numbered, so a null item leaves no gap.
						StringBuffer contentStringBuffer = new StringBuffer();
						
						if (!TextUtils.isEmpty(jsonString)) {							
							try {
								Gson gson = new Gson();
								int index = 1;
								DeviceWarnContentBean deviceWarnContentBean = gson.fromJson(jsonString, DeviceWarnContentBean.class);
								if (deviceWarnContentBean != null && deviceWarnContentBean.warnContentItemBeans != null) {
									for (DeviceWarnContentBean.DeviceWarnContentItemBean contentItemBean :  deviceWarnContentBean.warnContentItemBeans) {
										if (contentItemBean != null  ) {
											contentStringBuffer.append(index ++).append("、").append(contentItemBean.warnString).append("\n");
										}
									}
								}
							} catch (Exception e) {
								// On a parse failure the exception is logged and the body shows
								// whatever was appended before it, possibly nothing.
								e.printStackTrace();
							}
						}
						
						textview_information_context.setText(contentStringBuffer.toString());
					} else {
						textview_information_context.setText(informationBean.content);
					}
					
				}
				if(textview_information_title != null) {
					textview_information_title.setText(informationBean.title);
				}
				if(textview_information_time != null) {
					textview_information_time.setText(informationBean.time);
				}
				if(imageview_left_delete != null) {
					// The listener is set again on every bind, so it captures the position this
					// row holds now.
					if(isEdit) {
						imageview_left_delete.setVisibility(View.VISIBLE);
						imageview_left_delete.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								new AlertDialog.Builder(mContext)			
								.setTitle(R.string.string_dialog_deleteLocalInfo_title)
								.setMessage(R.string.string_dialog_deleteLocalInfo_info)
								.setPositiveButton(R.string.string_general_query,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												deleteItem(position);																
											}
										}).setNegativeButton(R.string.string_general_cancel, null)			
								.show();
										
								
							}
						});
					}else {
						imageview_left_delete.setVisibility(View.GONE);
					}
				}
			}
		}

	}
	
	protected void deleteItem(final int position) {
		if(position < 0) return;
		// Checks the size again because the list may have been replaced or shortened while the
		// dialog was open.
		if(listInformation != null && listInformation.size() > position) {

			final InformationDBBean informationDBBean = listInformation.get(position);
			if(informationDBBean != null) {				
				// The database call and the removal are deferred to the handler, so they run after
				// the dialog's click callback returns.
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						if(informationDBBean != null) {
							
							// A record flagged "1" is deleted from the database; any other flag
							// keeps it there with isDelede set to "2". In both cases the record
							// leaves the in-memory list.
							if("1".equals(informationDBBean.flag)){
								HaierAirDBUtil.deleteInformation(mContext, informationDBBean);
								listInformation.remove(position);								
								}
							else{
								informationDBBean.isDelede = "2";
								HaierAirDBUtil.updateInformation(mContext, informationDBBean);
								listInformation.remove(position);								
							}		
							// Rebinds the rows so the positions after the removed one show their
							// shifted records.
							notifyDataSetChanged();
						}
					}
				});
			}
		}
	}
	
	
	
	public List<InformationDBBean> getListInformation() {
		return listInformation;
	}

	/**
	 * Stores the caller's list reference, so deleteItem removes records from that same list.
	 */
	public void setListInformation(List<InformationDBBean> listInformation) {
		this.listInformation = listInformation;
		notifyDataSetChanged();
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

}
