/*
 * Feeds the stored login users to a drop-down list on the login screen, one row per user with a
 * delete icon. A row's delete icon is shown only when its name matches the text now in the
 * user-name field. A delete posts work to a Handler, which removes the user from the database and
 * the list and clears matching last-login and input-field values. It then closes the pop-up
 * through LoginActivity and refreshes the list. The list is supplied with setListUser.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.LoginActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.UserDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;

public class UserAdapter extends BaseAdapter {

	private String userName;
	/**
	 * new Handler() binds to the Looper of the thread that constructs the adapter, so posted
	 * deletions run on that thread.
	 */
	private Handler mHandler=new Handler();
	Context context;
	List<UserDBBean> list;
	public EditText editText;
	public EditText passEditText;
	public static boolean Tag=false;
	
	public UserAdapter(Context context,EditText editText,EditText passEditText) {
		this.context=context;
	    this.editText = editText;
	    this.passEditText = passEditText;
	}

	@Override
	public int getCount() {
		// Zero rows until setListUser supplies a list.
		return null==list?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null both before a list is set and for positions past its end.
		return list!=null&&list.size()>position?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_login_user, null);
			holder.textview_login_username=(TextView)convertView.findViewById(R.id.textview_login_username);
			holder.imageview_delete_user=(ImageView)convertView.findViewById(R.id.imageview_delete_user);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		if(holder!=null){
			holder.initView(position);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView textview_login_username;
		ImageView imageview_delete_user;
		
		public void initView(final int position){
			if(textview_login_username!=null){
				textview_login_username.setText(list.get(position).userName);
			}
			// The raw field text is compared untrimmed with the row's name, so a trailing space
			// hides the delete icon.
			if(editText.getText().toString().equals(list.get(position).userName)){
				imageview_delete_user.setVisibility(View.VISIBLE);
			}else{
				imageview_delete_user.setVisibility(View.GONE);
			}
			if(imageview_delete_user!=null){
				// The click listener is replaced on every bind, so a recycled row deletes its
				// current position.
				imageview_delete_user.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteItem(position);
					}
				});
			}
			
		}
	}
	
	private void deleteItem(final int position){
		// A negative position, a missing or too-short list, or a null entry ends the call without
		// deleting anything.
		if(position < 0){
			return;
		}
		if (list==null||list.size()<=position) {
			return;
		}
		final UserDBBean information=list.get(position);
		if (information==null) {
			return;
		}
		// The entry is fetched now, but the deletion runs later on the handler's thread, where
		// position is used again to remove it from the list. The final pop-up call casts context,
		// which must therefore be a LoginActivity.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (information!=null) {
					HaierAirDBUtil.deleteUser(context,information);
					list.remove(position);
					String lastString = HaierApplication.getIntenst().getLastLogin();
					// The last-login value is split at commas and its first field compared with
					// the deleted name; for "u1,x" with user u1 deleted it is cleared, while a
					// value without a comma is left untouched.
					if (!TextUtils.isEmpty(lastString) && lastString.contains(",")) {
						String[] users = lastString.split(",");
						userName = users[0];
						if (userName.equals(information.userName)) {
							HaierApplication.getIntenst().saveLastLogin("");
						}
					}
					if(editText != null && passEditText != null){
						// Both fields are cleared only when the trimmed user-name text equals the
						// deleted name.
						if(!TextUtils.isEmpty(editText.getText().toString().trim()) && information.userName.equals(editText.getText().toString().trim())){
							editText.setText("");
							passEditText.setText("");
						}
					}
					((LoginActivity)context).popuDismis();
					notifyDataSetChanged();
				}
				
			}
		});
	}
	
	
	/**
	 * The list is kept by reference, so deletions also remove entries from the caller's list.
	 */
	public void setListUser(List<UserDBBean> listInformation){
		this.list=listInformation;
		notifyDataSetChanged();
	}
	
	public List<UserDBBean> getListInformation(){
		return list;
	}
}
