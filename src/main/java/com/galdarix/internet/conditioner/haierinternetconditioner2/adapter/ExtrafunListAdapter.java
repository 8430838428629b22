/*
 * Lists the extra functions an air conditioner offers, each row showing the function name with an
 * icon and a toggle switch. Each function code, one of the CMD_* strings, maps to a switch
 * resource id, which is the key into the shared config array, where 900 means on and 901 off.
 * ViewHolder.init sets each toggle from config; when the user flips it, it writes the new state
 * back, records the row in preIndex and notifies itemLinearLayoutListener. recoverPreSwitchState
 * flips the stored state of that last-changed row and redraws. Toggles only reflect and save state
 * once setConfig has supplied a config.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetExtrasfunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AdditionFunctionItemLinearLayoutListener;
import com.talderel.www.uHomeHaierGoodAir.R;

public class ExtrafunListAdapter extends HaierBaseAdapter<GetExtrasfunlistResult.ExtrasFunctionInfo> {

    /**
     * Position of the row whose toggle the user last changed; it stays -1 until the first change,
     * and while it is -1 recoverPreSwitchState does nothing.
     */
    public int preIndex = -1;
	//排风up  白风挡键 （上下扫风）
    public static final String CMD_TBEXHAUST = "20e005";
	// 排风down 白风挡键 （左右扫风）
    public static final String CMD_LREXHAUST = "20e006";
	// 自清洁 （自清洁）
    public static final String CMD_SELFCLEAN = "20e00a";
	// 健康 （智能健康）
    public static final String CMD_HEALTH = "20e00c";
	// 加热 （辅热）
    public static final String CMD_HEATING = "20e00b";
	// 加湿 （加湿）
    public static final String CMD_HUMI = "20e00e";
	// 换新风（换新风）
    public static final String CMD_OXYGEN = "20e00d";
	//智能锁定
    public static final String CMD_ELECLOCK = "20e00o";
	//智能感人
    public static final String CMD_MOVING = "20e00q";
    private SparseIntArray config; //config里面有每个switch是否选中的值，当键的值为900时选中，值为901时不选中
    private Context context;
    private  AdditionFunctionItemLinearLayoutListener itemLinearLayoutListener;


	public ExtrafunListAdapter(Context context) {
		super(context);
        this.context = context;
	}


	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addition_function_switch_row, null);
			viewHolder.textView_additionFunction_item_leftText = (TextView) convertView.findViewById(R.id.textView_additionFunction_item_leftText);
			viewHolder.toggleButton_additionFunction_item_switch = (ToggleButton) convertView.findViewById(R.id.toggleButton_additionFunction_item_switch);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        if(viewHolder!=null){
            viewHolder.init(getItem(position),position);
        }
        return convertView;
	}

    public void recoverPreSwitchState(){
        if(config != null && preIndex!=-1){
            GetExtrasfunlistResult.ExtrasFunctionInfo item = getItem(preIndex);
            if(item != null){
                // This code-to-key chain mirrors the one in ViewHolder.init, so a new function
                // code must be added to both. A code matching none of the nine constants leaves
                // the key at -1 and nothing changes.
                int currentTypeKey = -1;
                if(CMD_TBEXHAUST.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_baiFeng_upDown;
                }else if(CMD_ELECLOCK.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_suoDing;
                }else if(CMD_HEALTH.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_jianKang;
                }else if(CMD_HEATING.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_jiaRe;
                }else if(CMD_HUMI.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_jiaShi;
                }else if(CMD_LREXHAUST.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_baiFeng_leftRight;
                }else if(CMD_MOVING.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_ganRen;
                }else if(CMD_OXYGEN.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_huanXinFeng;
                }else if(CMD_SELFCLEAN.equals(item.code)){
                    currentTypeKey = R.id.mySwitchButton_additionFunction_ziQingJie;
                }
                if(currentTypeKey!=-1){
                    // Flips the stored state: a heating row stored as 900 becomes 901 and redraws
                    // as off. Any other value, including the 0 returned for a missing key, counts
                    // as off and becomes 900.
                    if(config.get(currentTypeKey) == 900){
                        config.put(currentTypeKey,901);
                    }else{
                        config.put(currentTypeKey,900);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    private class ViewHolder {
		public ToggleButton toggleButton_additionFunction_item_switch;
		public TextView textView_additionFunction_item_leftText;
        /**
         * Set by init from the row's code; if the code matches no constant, the key from the row
         * this recycled holder showed before stays in place.
         */
        private int currentTypeKey;//一个key对应每种不同的开关，该值与config中的键对应

        public void init(final GetExtrasfunlistResult.ExtrasFunctionInfo item, final int position) {
            if (item != null) {
                if (textView_additionFunction_item_leftText != null) {
                    textView_additionFunction_item_leftText.setText(item.name);
                    // drawleft stays null for an unknown code, so setCompoundDrawables clears any
                    // left icon left on a recycled row.
                    Drawable drawleft = null;
                    if(CMD_TBEXHAUST.equals(item.code)){  //每一种配置对应的图标及config中的键
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_baifeng_updown);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_baiFeng_upDown;
                    }else if(CMD_ELECLOCK.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_suoding_lock);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_suoDing;
                    }else if(CMD_HEALTH.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_jiankang);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_jianKang;
                    }else if(CMD_HEATING.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_jiare);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_jiaRe;
                    }else if(CMD_HUMI.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_jiashi);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_jiaShi;
                    }else if(CMD_LREXHAUST.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_baifeng_leftright);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_baiFeng_leftRight;
                    }else if(CMD_MOVING.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_ganren);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_ganRen;
                    }else if(CMD_OXYGEN.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_huanxinfeng);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_huanXinFeng;
                    }else if(CMD_SELFCLEAN.equals(item.code)){
                        drawleft = DrawableUtil.getBoundsDrawable(context,R.drawable.icon_home_settinginfo_ziqingjie);
                        currentTypeKey = R.id.mySwitchButton_additionFunction_ziQingJie;
                    }
                    textView_additionFunction_item_leftText.setCompoundDrawables(drawleft, null, null, null);
                }
                if(toggleButton_additionFunction_item_switch != null){
                    // When config is null, the toggle's checked state is left as it is.
                    if(config != null){  //设置初始的开关状态
                        // 去除setOnCheckedChangeListener，否则下面设置状态的时候会回调onCheckedChanged
                        toggleButton_additionFunction_item_switch.setOnCheckedChangeListener(null);
                        if(config.get(currentTypeKey) == 900){ //每次进入设置页面都按照config中的状态来显示
                            toggleButton_additionFunction_item_switch.setChecked(true);
                        }else{
                            toggleButton_additionFunction_item_switch.setChecked(false);
                        }
                    }
                    // Attached after setChecked, so the programmatic update above does not fire
                    // it. Each bind replaces the previous listener, which captures this row's
                    // position.
                    toggleButton_additionFunction_item_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // preIndex is set before the listener runs, so recoverPreSwitchState
                            // called from inside the callback already targets this row.
                            preIndex = position;
                            if (config != null) {
                                if(isChecked){  //选中时值为900，否则为901
                                    config.put(currentTypeKey,900);
                                }else{
                                    config.put(currentTypeKey,901);
                                }
                            }
                            // 点击开关事件回调
                            if (itemLinearLayoutListener != null) {
                                // The listener receives the switch resource id used as the config
                                // key, not the CMD code string.
                                itemLinearLayoutListener.onToggleButtonChanged(currentTypeKey,isChecked);
                            }
                        }
                    });
                }

            }
        }


    }

    public SparseIntArray getConfig() {
        return config;
    }

    /**
     * Keeps the caller's array itself, so states written by the rows are visible through getConfig
     * and to the caller; notifyDataSetChanged redraws every row from it.
     */
    public void setConfig(SparseIntArray config) {
        this.config = config;
        notifyDataSetChanged();
    }

    public AdditionFunctionItemLinearLayoutListener getItemLinearLayoutListener() {
        return itemLinearLayoutListener;
    }

    public void setItemLinearLayoutListener(AdditionFunctionItemLinearLayoutListener itemLinearLayoutListener) {
        this.itemLinearLayoutListener = itemLinearLayoutListener;
    }


}
