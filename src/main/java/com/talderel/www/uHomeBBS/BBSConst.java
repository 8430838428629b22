package com.talderel.www.uHomeBBS;

/**
 * Settings of the forum. APP_ID, APP_KEY and APP_VERSION are filled from the extras of the
 * screen that opens the forum (BaseActivity.initConfigs); BBS_CATEGORY_ID from the first
 * category the server lists.
 */
public class BBSConst {

	public static String APP_ID = "";

	public static String APP_KEY = "";

	public static String APP_VERSION = "";

	/** 当前论坛板块id */
	public static long BBS_CATEGORY_ID = -1;

	/** 帖子标题的最大长度 */
	public static int BBS_TITLE_MAX_LENG = 20;

	/** 每页帖子数 */
	public static int BLOG_PAGE_COUNT = 10;

	/** 列表中每个帖子显示的回复摘要条数 */
	public static int REPLY_SUMMARY_COUNT = 3;

	/** 帖子详情每页回复数 */
	public static int REPLY_BLOG_REPLY_PAGE_COUNT = 20;

	/** 拍照或选图后待上传的图片文件名 */
	public static String TEMP_PIC = "bbs_temp_pic.jpg";
}
