/*
 * Shows the list of forum posts, each with its author, text, reply count and a summary of at most
 * BBSConst.REPLY_SUMMARY_COUNT replies. createView inflates or recycles a row and its holder, then
 * initView binds the post at that position and registers the holder as the click listener on the
 * reply and share areas. A click reads the post at the holder's stored position and calls the
 * owning home list activity to reply to it or share it. repaceSubject swaps a post in the data for
 * a newer copy that has the same id.
 */
package com.talderel.www.uHomeBBS.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.BBSConst;
import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.activity.BBSHomeListActivity;
import com.talderel.www.uHomeBBS.base.HaierBaseAdapter;
import com.talderel.www.uHomeBBS.bean.BBSReply;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeBBS.net.image.ImageDownloader;

import java.util.ArrayList;

/**
 * 帖子列表
 * 
 */
public class BBSListAdapter extends HaierBaseAdapter<BBSSubject> {

	
	/**
	 * Kept as the concrete activity type because the row click handlers call its reply and share
	 * methods.
	 */
	BBSHomeListActivity homeListActivity;
	public BBSListAdapter(BBSHomeListActivity context) {
		super(context);
		this.homeListActivity=context;
		defaultNameString=homeListActivity.getString(R.string.string_bbs_noName);
		defaultDrawable=context.getResources().getDrawable(R.drawable.luntan_header_default);
	}

	private ImageDownloader imageDownloader = new ImageDownloader(true);
	/**
	 * Placeholder name kept as a plain string, because the replies are joined into one HTML string
	 * rather than set by resource id.
	 */
	private String defaultNameString;
	private Drawable defaultDrawable;

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		BBSListItemHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BBSListItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_bbs_list, null);
			// 头像
			viewHolder.imageView_bbs_avatar = (ImageView) convertView
					.findViewById(R.id.imageView_bbs_avatar);
			viewHolder.textView_bbs_message = (TextView) convertView
					.findViewById(R.id.textView_bbs_message);
			viewHolder.textView_bbs_name = (TextView) convertView
					.findViewById(R.id.textView_bbs_name);
			viewHolder.textView_bbs_reply = (TextView) convertView
					.findViewById(R.id.textView_bbs_reply);
			viewHolder.textView_bbs_share = (TextView) convertView
					.findViewById(R.id.textView_bbs_share);
			
			viewHolder.textView_bbs_time = (TextView) convertView
					.findViewById(R.id.textView_bbs_time);
			
			
			viewHolder.textView_bbs_replySummary = (TextView) convertView
					.findViewById(R.id.textView_bbs_replySummary);

			viewHolder.textView_bbs_moreInfo = (TextView) convertView
					.findViewById(R.id.textView_bbs_moreInfo);

			viewHolder.linearLayout_bbs_replay = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_bbs_replay);

			viewHolder.linearLayout_bbs_share = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_bbs_share);

			viewHolder.linearLayout_bbs_replyRootView = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_bbs_replyRootView);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BBSListItemHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			// This runs for new and recycled rows alike, so each reused view is rebound to the
			// position it now shows.
			viewHolder.initView(position);
		}

		return convertView;
	}

	/**
	 * Each holder serves one row view and is also that row's click listener, so a click resolves
	 * to whatever post the view currently shows.
	 */
	public class BBSListItemHolder  implements View.OnClickListener{
		// 头像
		ImageView imageView_bbs_avatar;
		// 信息内容
		TextView textView_bbs_message;
		// 昵称
		TextView textView_bbs_name;
		// 一共有多少回复
		TextView textView_bbs_reply;
		
		//一共有多少人转发，现在没有用到
		TextView textView_bbs_share;
		//发布日期
		TextView textView_bbs_time;
		
		// 回复的总结
		TextView textView_bbs_replySummary;
		// 是否显示更多
		TextView textView_bbs_moreInfo;
		// 显示回复Item
		LinearLayout linearLayout_bbs_replay;
		// 显示分享Item
		LinearLayout linearLayout_bbs_share;
		// 回复摘要的根布局
		LinearLayout linearLayout_bbs_replyRootView;
		
		/**当前item的postion，baseAdapter里面是没有提供方法让外界获取到当前item的id，所以自己加了个*/
		private int position;

		/**
		 * Listeners are set again on every bind because the view, and with it this holder, may
		 * have been recycled from another position.
		 */
		public void initView(int position) {
			//记录当前item的位置
			this.position=position;
			//从adapter里面获取到数据
			BBSSubject itemBean = getItem(position);
			//设置监听器
			linearLayout_bbs_replay.setOnClickListener(this);
			linearLayout_bbs_share.setOnClickListener(this);
			// temp ends as the larger of the post's replyNumber and the number of summary entries,
			// and it decides whether the summary block and the more-info hint show; it stays 0
			// when the post is null, which hides the block.
			int temp=0;
			if (itemBean!=null) {
				String headerUrl=null;
				String nikeNameString=null;
				if (itemBean.createUserInfo!=null&&itemBean.createUserInfo.userProfile!=null) {
					headerUrl=itemBean.createUserInfo.userProfile.avatar;
					nikeNameString=itemBean.createUserInfo.userProfile.nickName;
				}
				
				
				//有头像地址就下载头像
				if (!TextUtils.isEmpty(headerUrl)) {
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
				temp=itemBean.replyNumber;
				
				
				//时间
				textView_bbs_time.setText(itemBean.createTime);
				//帖子内容
				textView_bbs_message.setText(itemBean.content);
				//回复数
				textView_bbs_reply.setText(String.format(mContext.getString(R.string.string_bbs_replyInfo), itemBean.replyNumber));

				// 最多显示BBSConst.REPLY_SUMMARY_COUNT条回复摘要
				ArrayList<BBSReply> replys = itemBean.replys;
				if (replys != null) {
					StringBuffer stringBuffer = new StringBuffer();
					
					int n=itemBean.replys.size();
					// The summary is capped at REPLY_SUMMARY_COUNT entries even when more replies
					// were loaded.
					n=Math.min(n, BBSConst.REPLY_SUMMARY_COUNT);
					temp=Math.max(n, temp);
					for (int i = 0; i <n;i++) {
						BBSReply replyBean = replys.get(i);
						if (replyBean != null) {
							String nickString=null;
							if (replyBean.createUserInfo!=null&&replyBean.createUserInfo.userProfile!=null) {
								nickString=replyBean.createUserInfo.userProfile.nickName;
							}
							
							if (TextUtils.isEmpty(nickString)) {
								nickString=defaultNameString;
							}
							String tempString=replyBean.content;
							if (!TextUtils.isEmpty(tempString)) {
								// Spaces become &nbsp; and newlines become <br>, so Html.fromHtml
								// keeps the reply's spacing and line breaks instead of collapsing
								// the whitespace.
								tempString=tempString.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br>");
							}
							
							// Each entry is the grey nickname, a colon and the reply text. The
							// <br> separator is added only between entries, so no blank line
							// follows the last one.
							stringBuffer.append("<font color='#aaaaaa'>" +nickString+"</font>").append(":  ")
									.append(tempString);
							if (i < n - 1) {
								stringBuffer.append("<br>");
							}
						}
					}
					
					// The summary text is built from replys when present. A row with null replys
					// gets an empty summary text.
					textView_bbs_replySummary.setText(Html.fromHtml(stringBuffer.toString()));
					
				} else {
					// This clears any summary a recycled row may still hold from its previous
					// post.
					textView_bbs_replySummary.setText("");
				}
			}
			if (temp==0) {
				linearLayout_bbs_replyRootView.setVisibility(View.GONE);
			}else{
				linearLayout_bbs_replyRootView.setVisibility(View.VISIBLE);
				// Example with a limit of 3: replyNumber 5 and 3 loaded replies give n = 3 and
				// temp = 5, so the more-info hint shows. replyNumber 2 with 2 replies gives temp =
				// 2, and the hint stays hidden.
				if (temp>BBSConst.REPLY_SUMMARY_COUNT) {
					textView_bbs_moreInfo.setVisibility(View.VISIBLE);
				}else{
					textView_bbs_moreInfo.setVisibility(View.GONE);
				}
			}
			
			

		}

		//当前数据封装的监听器
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The post is read again at click time, from the position recorded in the last bind.
			BBSSubject itemBean = getItem(position);
			if (id == R.id.linearLayout_bbs_replay) {
				homeListActivity.toReplyBlog(itemBean,12);
			} else if (id == R.id.linearLayout_bbs_share) {
				// Sharing happens only when a post exists at that position, and it passes the
				// post's text.
				if (itemBean!=null) {
					homeListActivity.shareInfo(21,itemBean.content,null);
				}
			}
		}
	}

	/**
	 * 用新数据替换列表中id相同的帖子
	 * @param subject 新的帖子数据
	 */
	public void repaceSubject(BBSSubject subject) {
		// Locks on the adapter while scanning and compares ids one by one; only the first matching
		// post is replaced, and then the method returns. Example: ids 7, 9 and 12 with a subject
		// of id 9 give replace(1, subject). A null subject, or an id not in the list, leaves the
		// data unchanged.
		synchronized (this) {
			if (subject!=null) {
				long id=subject.id;
				int size=getCount();
				for (int i = 0; i < size; i++) {
					BBSSubject temBbsSubject = getItem(i);
					if (temBbsSubject!=null&&id==temBbsSubject.id) {
						replace(i, subject);
						return;
					}
				}
			}
		}
	}
}
