/*
 * Binds each reply of a post's detail view into a recycled row layout. createView inflates a row
 * and keeps its child views in a holder stored as the row's tag, or takes that holder back from a
 * recycled row. The holder's initView then fills the avatar, name, time and text from the reply at
 * that position. The first row gets its own background and padding, each later row a flat color,
 * and the divider under the last row is hidden. No row can be clicked or focused.
 */
package com.talderel.www.uHomeBBS.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.base.HaierBaseAdapter;
import com.talderel.www.uHomeBBS.bean.BBSReply;
import com.talderel.www.uHomeBBS.net.image.ImageDownloader;

/**
 * 帖子详情回复列表
 * 
 */
public class BBSBlogDetailListAdapter extends HaierBaseAdapter<BBSReply> {
	
	/**
	 * The row color and the default avatar are resolved once here, so each bind reuses them
	 * instead of looking up resources for every row.
	 */
	public BBSBlogDetailListAdapter(Context context) {
		super(context);
		itemColor = context.getResources().getColor(R.color.color_bbs_replyItemBackgound);
		 defaultDrawable = context.getResources().getDrawable(R.drawable.luntan_header_default);
	}
	
	private ImageDownloader imageDownloader = new ImageDownloader(true);
	
	/**
	 * Background color used for every row after the first; it is public, so code outside the
	 * adapter can read or change it.
	 */
	public int itemColor;
	private Drawable defaultDrawable;	
	/*
	 * 所有的item都不可以获得到焦点
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each row, and that also returns false,
		// so no row reacts to taps or selection.
		return false;
	}

	/*
	 * 所有的item都不可以获得到焦点
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		BBSDetailItemHolder viewHolder = null;
		//动态载入，如果存在缓存的item直接获取item
		if (convertView == null) {
			viewHolder = new BBSDetailItemHolder();
			// The row is inflated with a null parent, so the list does not apply the layout
			// parameters of the row's XML root.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_blog_detail_reply, null);
			//头像
			viewHolder.imageView_bbs_avatar = (ImageView) convertView.findViewById(R.id.imageView_bbs_avatar);
			//帖子内容
			viewHolder.textView_bbs_message = (TextView) convertView.findViewById(R.id.textView_bbs_message);
			//昵称
			viewHolder.textView_bbs_name = (TextView) convertView.findViewById(R.id.textView_bbs_name);
			//发布时间
			viewHolder.textView_bbs_time = (TextView) convertView.findViewById(R.id.textView_bbs_time);
			
			//rootView
			viewHolder.linearLayout_bbs_detailListItemRootView = (LinearLayout) convertView.findViewById(R.id.linearLayout_bbs_detailListItemRootView);
			//底部分割线
			viewHolder.line_bbs_blogDetailListItemBottomLine = convertView.findViewById(R.id.line_bbs_blogDetailListItemBottomLine);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BBSDetailItemHolder) convertView.getTag();
		}

		//刷新item数据
		if (viewHolder != null) {
			// This runs for new and recycled rows alike, so a reused view always shows the reply
			// at the current position rather than the one it last held.
			viewHolder.initView(position);
		}

		return convertView;
	}
	
	

	
	public class BBSDetailItemHolder {
		//头像
		ImageView imageView_bbs_avatar;
		//帖子内容
		TextView textView_bbs_message;
		
		//昵称
		TextView textView_bbs_name;
		//发布时间
		TextView textView_bbs_time;
		
		//rootView
		LinearLayout linearLayout_bbs_detailListItemRootView;
		//底部分割线
		View line_bbs_blogDetailListItemBottomLine;
		
		//listItem初始化
		public void initView(int position) {
			//获取数据
			BBSReply itemBean = getItem(position);
			{
				// Both stay null when the author or profile is missing, which leads to the default
				// avatar and the placeholder name below.
				String headerUrl=null;
				String nikeNameString=null;
				if (itemBean.createUserInfo!=null&&itemBean.createUserInfo.userProfile!=null) {
					headerUrl=itemBean.createUserInfo.userProfile.avatar;
					nikeNameString=itemBean.createUserInfo.userProfile.nickName;
				}
				
			
				
				//有头像地址就下载头像
				if (!TextUtils.isEmpty(headerUrl)) {
					// When there is no URL, the default image is set directly, so a recycled row
					// never keeps the previous author's picture.
					imageDownloader.download(headerUrl,imageView_bbs_avatar,defaultDrawable,imageView_bbs_avatar.getWidth(),imageView_bbs_avatar.getHeight(),0);
				}else{
					//没有头像地址就设置成默认头像
					imageView_bbs_avatar.setImageDrawable(defaultDrawable);
				}
				
				if (!TextUtils.isEmpty(nikeNameString)) {
					textView_bbs_name.setText(itemBean.createUserInfo.userProfile.nickName);
				}else {
					textView_bbs_name.setText(R.string.string_bbs_noName);
				}

				textView_bbs_time.setText(itemBean.createTime);
				textView_bbs_message.setText(itemBean.content);
				
				if (position==0) {
					//第一条回复的背景
					linearLayout_bbs_detailListItemRootView.setBackgroundResource(R.drawable.luntan_bg_reply);
					// Padding is set after the background because assigning a background drawable
					// can replace the view's padding with the drawable's own.
					int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_bbs_padding_default);
					linearLayout_bbs_detailListItemRootView.setPadding(padding, padding, padding, padding);
				}else{
					//其他回复的背景
					linearLayout_bbs_detailListItemRootView.setBackgroundColor(itemColor);
				}
				
				//最后一条回复不显示分割线
				if ((position + 1) == getCount()) {
					// Example: with 5 replies getCount is 5, so only position 4 hides its divider;
					// the else branch shows the divider again on a recycled view that was once the
					// last row.
					line_bbs_blogDetailListItemBottomLine
							.setVisibility(View.GONE);
				} else {
					line_bbs_blogDetailListItemBottomLine
							.setVisibility(View.VISIBLE);
				}
			}
		}

	}

}
