/*
 * Turns timer and device data into display text, drawable ids and command codes for the timer and
 * home screens. getMacName and getDay turn comma lists of MACs or day numbers into comma-joined
 * names. getcmdValue flattens a quoted command string into name:value pairs, and
 * getModeCommandImage and getLevelCommandString map the value found there to a mode drawable or a
 * wind-level label. getCommandMode and getCommandLevel go the other way, from a chosen drawable or
 * label back to a code. The rest are lookup tables and timestamp reformatters.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.ActivityConst;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConst;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimerStringChangUtils implements ActivityConst,ACConst.CmdName,ACConst.CmdValue{

	/**
	 * Walks every device in every group in the application's group list and appends the device
	 * name for each comma-separated token equal to its MAC. Output follows group and device order,
	 * not token order: tokens "A,B" with devices X (mac B) then Y (mac A) give "X,Y". A device
	 * whose MAC appears twice in the input is named twice, and tokens matching no device are
	 * dropped.
	 */
	public static String getMacName(String mached){
		 
		ArrayList<LocalGroupBean>  mLocalGroupBeans = null;
		mLocalGroupBeans = HaierApplication.getIntenst().getDeviceGroupArrayList();
		
		String[] macs=mached.split(",");
		StringBuffer mMacBuffer =new StringBuffer();
		if(macs != null &&  mLocalGroupBeans != null){
			int size = mLocalGroupBeans.size();
			for(int i=0; i<size; i++){
				if(mLocalGroupBeans.get(i) != null ){
					ArrayList<DeviceSettings> mDeviceSettings = mLocalGroupBeans.get(i).deviceSettings;
					if(mDeviceSettings !=null){
						int size2 = mDeviceSettings.size();
						for(int z=0 ; z<size2; z++){
							DeviceSettings mDeviceSettings2 = mDeviceSettings.get(z);
							if(mDeviceSettings2 !=null && mDeviceSettings2.device != null ){
								String mac = mDeviceSettings2.device.mac;
								String dName = mDeviceSettings2.device.name;
								
								for(String m : macs){
									if(mac == null){
									}else if(m.equals(mac)){
										mMacBuffer.append(dName+",");
									}
								}
							}
						}
					}
				}
			}
		}
		// Removes the trailing comma left by the last append; an empty buffer (no match or no
		// groups) is returned as "".
		if(!TextUtils.isEmpty(mMacBuffer.toString()) && mMacBuffer.toString().substring(mMacBuffer.toString().length()-1, mMacBuffer.toString().length()).equals(
				",")){
			mMacBuffer.deleteCharAt(mMacBuffer.length()-1);
		}
		return  mMacBuffer.toString();
	}
	
	 
	/**
	 * Maps each token "1" to "7" to entries 0 to 6 of the weeks string array and joins them with
	 * commas, so "1,3" gives weeks[0] + "," + weeks[2]. This is an instance method and reads
	 * resources through the given Context.
	 */
	public  String getDay(String mday,Context mContext){
		String day = null;
		String[] days=mday.split(",");
		List<String> mList =new ArrayList<String>(); 
		 String[] wekks = mContext.getResources().getStringArray(R.array.stringArray_weeks);
		for(int i=0; i< days.length; i++){
			if(days[i].equals("1")){
				day=wekks[0];
			}
			if(days[i].equals("2")){
				day=wekks[1];
			}
			if(days[i].equals("3")){
				day=wekks[2];
			}
			if(days[i].equals("4")){
				day=wekks[3];
			}
			if(days[i].equals("5")){
				day=wekks[4];
			}
			if(days[i].equals("6")){
				day=wekks[5];
			}
			if(days[i].equals("7")){
				day=wekks[6];
			}
			mList.add(day);
		}
		StringBuffer mBuffer = new StringBuffer();
		if(mList.size()>0){
			int size = mList.size();
			for(int i=0 ; i<size; i++){
				mBuffer.append(mList.get(i));
				if(i==size-1){
					break;
				}
				mBuffer.append(",");
			}
		}
		return mBuffer.toString();
		
	}
	/**
	 * 获取当前星期是几number<br>
	 * 
	 * @see 各个星期对应的数字 1,2,3,4,5,6,7<br>
	 *      星期:一二三四五六日 <br>
	 */
	public static String getWeek() {
		String sWeek = "";
		// Formatting today as yyyy-MM-dd and parsing it back sets the Calendar to local midnight;
		// if parsing fails, the Calendar keeps the current instant, which has the same day of
		// week.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dateCurrent = new Date(System.currentTimeMillis());

		String sCurrentTime = sdf.format(dateCurrent);

		Calendar calendar = Calendar.getInstance();

		try {
			calendar.setTime(sdf.parse((sCurrentTime)));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			sWeek += "7";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			sWeek += "1";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			sWeek += "2";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			sWeek += "3";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			sWeek += "4";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			sWeek += "5";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			sWeek += "6";
		}

		return sWeek;
	}




	public  static int  getCommandMode(int mImage){
		// 0 means no drawable matched, including when mImage itself is 0.
		int command = 0;//返回指令模式
		if(mImage!=0){
			// Inverse of the code-to-drawable mapping in getModeCommandImage: each timer mode
			// drawable yields a command number from 21 to 25.
			if (mImage ==R.drawable.icon_timer_chushi_set) {
				command = 22;
			}
			if (mImage ==R.drawable.icon_timer_cloudsoft_set) {
				command = 21;
			}
			if (mImage ==R.drawable.icon_timer_make_code_set) {
				command = 23;
			}
			if (mImage ==R.drawable.icon_timer_makesun_set) {
				command = 24;
			}
			if (mImage ==R.drawable.icon_timer_sendwind_set) {
				command = 25;
			}
			
		}
		return command;
	}
	
	
	/**
	 * The weather name is matched against the string array and the drawable at the same index is
	 * returned. Both arrays must stay in the same order, and an unknown or empty name, or a null
	 * context, gives the clear-weather icon.
	 */
	public static int changeWeatherToImg(Context context,String allstringWeather) {
		int weather = R.drawable.icon_weather_qing;
		if(context == null || TextUtils.isEmpty(allstringWeather)){
			return weather;
		}		
		String [] s1 = context.getResources ().getStringArray(R.array.stringArray_weather);
		Integer[] s2 = {R.drawable.icon_weather_baoyu,
				R.drawable.icon_weather_bingbao,
				R.drawable.icon_weather_duoyun,
				R.drawable.icon_weather_leizhenyu,
				R.drawable.icon_weather_leizhenyubingbao,
				R.drawable.icon_weather_mai,
				R.drawable.icon_weather_qing,
				R.drawable.icon_weather_shachenbao,
				R.drawable.icon_weather_tedabaoyu,
				R.drawable.icon_weather_wu,
				R.drawable.icon_weather_xiaoyu,
				R.drawable.icon_weather_xue,
				R.drawable.icon_weather_yin,
				R.drawable.icon_weather_yujiaxue,
				R.drawable.icon_weather_zhenyu,
				R.drawable.icon_weather_zhongdayu};
		int size  = s1.length;
		// The loop is bounded by both array lengths, so a shorter string array simply leaves the
		// later drawables unreachable.
		for(int i=0; i<s2.length;i ++){
			if(i<size){
				if(allstringWeather.equals(s1[i])){
					weather = s2[i];
					break;
				}
			}
		}
		return weather;
	}
	
	
	 /**
	  * Spaces, dashes and colons are removed so "yyyy-MM-dd HH:mm:ss" becomes 14 digits, which are
	  * parsed and formatted back as yyyyMMddHHmmss. A null input gives "", and unparseable text
	  * throws ParseException. The default lenient parsing rolls out-of-range fields over instead
	  * of rejecting them.
	  */
	 public static String getInputTable(String in)throws java.text.ParseException{
		 String out = "";
		 if(in !=null){
			    in = in.replace(" ", "");
				in = in.replace("-", "");
				in = in.replace(":", "");
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = format.parse(in);
				format = new SimpleDateFormat("yyyyMMddHHmmss");
				out = format.format(date);
		 }
		return out;
	 }
	 
	 /**
	  * Inverse of getInputTable: parses 14 digits as yyyyMMddHHmmss and returns "yyyy-MM-dd
	  * HH:mm:ss"; null gives "".
	  */
	 public static String getOutputTable(String in)throws java.text.ParseException{
		 String out = "";
		 if(in != null ){
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			Date date = format.parse(in);
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			out = format.format(date);
		 }			
		return out;
	 }
	 
	 
	 public static String getcmdValue(String str,String arg){
			String cmd = "";
               if(TextUtils.isEmpty(str)|| TextUtils.isEmpty(arg)){
            	   return cmd;
               }
				// Skips a 10-character prefix and the final character, then strips brackets and
				// braces, drops 'name': labels and turns ,'value': into a colon. For example
				// [{'name':'a','value':'1'},{'name':'b','value':''}] becomes a:1,b:nodate.
				String cmdaa = str.substring(10, str.length()-1);
				String cmdbb = cmdaa.replace("{", "");
				String cmdcc = cmdbb.replace("}", "");
				String cmddd = cmdcc.replace("]", "");
				String cmdee = cmddd.replace("[", "");
				String cmdff = cmdee.replace("'name':", "");
				String cmdgg = cmdff.replace(",'value':", ":");
				// Empty values become nodate so every pair still splits into a name and a value;
				// names and values must not contain commas or colons.
				String cmdhh = cmdgg.replace("''", "'nodate'");
				String helpcmd = cmdhh.replace("'", "");
					String[] hehe = helpcmd.split(",");
					for (int i = 0; i < hehe.length; i++) {
						String[] bean = hehe[i].split(":");
						String cmdName = bean[0];
						String cmdValue = bean[1];
						// When a name repeats, the last matching value is the one returned.
						if(cmdName.equals(arg)){
							cmd = cmdValue;
						}
       
					}
				return cmd;
	 }
	 
	 
	 /**
	  * Looks up arg's value in str and maps codes 302000, 302001, 302002, 302004 and 302006 to
	  * timer mode drawables; a missing value or any other code gives 0.
	  */
	 public static int getModeCommandImage(String str,String arg){
		 int image = 0;
         if(TextUtils.isEmpty(str) || TextUtils.isEmpty(arg))
        	 return 0;
         String cmd = TimerStringChangUtils.getcmdValue(str,arg);
         if(TextUtils.isEmpty(cmd))
        	 return 0;
		
		if(cmd.equals("302001")){
			image = R.drawable.icon_timer_make_code_set;
		}		
		if(cmd.equals("302002")){
			image = R.drawable.icon_timer_chushi_set;
		}		
		if(cmd.equals("302004")){
			image = R.drawable.icon_timer_makesun_set;
		}		
		if(cmd.equals("302006")){
			image = R.drawable.icon_timer_sendwind_set;
		}		
		if(cmd.equals("302000")){
			image = R.drawable.icon_timer_cloudsoft_set;
		}		
		return image;
	 }
	 
	 
	 /**
	  * Maps codes 302001, 302002, 302003 and 302005 to entries 0 to 3 of the wind-level string
	  * array, checking the array length first; any other code, a missing value or a null argument
	  * gives "".
	  */
	 public static String getLevelCommandString(Context context,String str,String arg){
		 String stringLevel = "";
        if( context == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(arg))
       	 return stringLevel;
        String cmd = TimerStringChangUtils.getcmdValue(str,arg);
        if(TextUtils.isEmpty(cmd))
       	 return stringLevel;
		String[] mStrings1 = context.getResources().getStringArray(R.array.string_timerList_windLevel);
		
		 if("302001".equals(cmd) && mStrings1.length > 0) {
	   			stringLevel = mStrings1[0];
	   			
	   	 } else if ("302002".equals(cmd)  && mStrings1.length > 1) {
	   		 stringLevel = mStrings1[1];
	   	 } else if ("302003".equals(cmd)  && mStrings1.length > 2) {
	   		 stringLevel = mStrings1[2];
	   	 }
	   	 else if ("302005".equals(cmd)  && mStrings1.length > 3) {
	   		 stringLevel = mStrings1[3];
	   	 }
			return stringLevel;
	 }
	 
	 /**
	  * Accepts a label from either wind-level array and returns 11 to 14 by its index, checking
	  * the first array before the second; unmatched or empty text gives 0.
	  */
	 public static int getCommandLevel(Context context,String mresource){
		 int windLevel = 0;
		 if (TextUtils.isEmpty(mresource)){
        	 return windLevel;
         }
		 String[] mStrings1 = context.getResources().getStringArray(R.array.string_timerList_windLevel);
		 String[] mStrings2 = context.getResources().getStringArray(R.array.string_timerList_windLevel2);
		if (mresource.equals(mStrings1[0]) && mStrings1.length > 0){
			windLevel = 11;
		} else if(mresource.equals(mStrings1[1])  && mStrings1.length > 1) {
			windLevel = 12;
		} else if (mresource.equals(mStrings1[2])  && mStrings1.length > 2)  {
			windLevel = 13;
		} else if (mresource.equals(mStrings1[3])  && mStrings1.length > 3) {
			windLevel = 14;
		}else if (mresource.equals(mStrings2[0])  && mStrings2.length > 0) {
			windLevel = 11;
		}else if (mresource.equals(mStrings2[1])  && mStrings2.length > 1) {
			windLevel = 12;
		}else if (mresource.equals(mStrings2[2])  && mStrings2.length > 2) {
			windLevel = 13;
		}else if (mresource.equals(mStrings2[3])  && mStrings2.length > 3) {
			windLevel = 14;
		}
		return windLevel;
	 }
	
	
	
}
