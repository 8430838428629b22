/*
 * Lists DevOptInfo entries for a scene. Each row shows a device icon, a shortened "name(class)"
 * label and a one-line summary of the device's saved state. The label gets a city prefix when the
 * device has a known city. Numeric state codes become labels through string arrays loaded once in
 * the constructor. The shared ktProductFunctions array has its fifth entry rewritten on each
 * getView to match the device being bound. Device data comes from the user's device manager,
 * looked up by MAC, and city names come from DatabaseManager. setItems and setLeftVisible change
 * state and rebind all rows, and the left view reports taps through IOnItemViewClickListener.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.widget.SleepTimerListAdapterListener;

import java.util.List;

public class SceneInfoAdapter extends BaseAdapter {

    private SleepTimerListAdapterListener sleepTimerListener;
    private Context context = null;
    private List<DevOptInfo> items;
    private IOnItemViewClickListener listener = null;
    private boolean leftVisible = false;
    /**
     * Each array is indexed by a 1-based code minus one. ktProductFunctions must hold at least
     * five entries, because getView writes index 4.
     */
    private String[] ktProductFunctions;
    private String[] kqmfProductFunctions;
    private String[] jhmfProductFunctions;
    private String[] ktFanSpeeds;
    private String[] kqmfFanSpeeds;
    private String[] ktTemperatureRegulation;
    private String[] kqmfHumidities;
    

    public SceneInfoAdapter(Context context, List<DevOptInfo> items, IOnItemViewClickListener listener) {
        super();

        this.context = context;
        this.items = items;
        this.listener = listener;
        loadStringArrays(this.context);
    }
    
	/**
	 * Read once per adapter, so binding a row maps codes without going back to resources.
	 */
	private void loadStringArrays(Context mContext){
		ktProductFunctions = mContext.getResources().getStringArray(R.array.scene_kt_product_function);
		ktTemperatureRegulation = mContext.	getResources().	getStringArray(R.array.scene_kt_temperature_regulation);
		ktFanSpeeds = mContext.getResources().getStringArray(R.array.scene_kt_fan_speed);
		kqmfProductFunctions = mContext.getResources().	getStringArray(R.array.scene_kqmf_product_function);
		kqmfHumidities = mContext.getResources().getStringArray(R.array.scene_kqmf_humidity);
		kqmfFanSpeeds = mContext.getResources().getStringArray(R.array.scene_kqmf_fan_speed);
		jhmfProductFunctions = mContext.getResources().getStringArray(R.array.scene_jhmf_product_function);
	}

    public void setItems(List<DevOptInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.getDevOptInfo(arg0);
    }

    public DevOptInfo getDevOptInfo(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("CutPasteId")
	@Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.item_scene_info_list, arg2, false);

            holder = new ViewHolder();
            holder.leftView = view.findViewById(R.id.item_scene_info_left);
            holder.icon = (ImageView) view.findViewById(R.id.item_scene_info_img);
            holder.nameText = (TextView) view.findViewById(R.id.item_scene_info_name);
            holder.contentText = (TextView) view.findViewById(R.id.item_scene_info_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (this.leftVisible) {
            if (holder.leftView.getVisibility() != View.VISIBLE) {
                holder.leftView.setVisibility(View.VISIBLE);
            }
            // rebound on every call so a recycled row reports its current position
            holder.leftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (SceneInfoAdapter.this.listener != null) {
                        SceneInfoAdapter.this.listener.onListItemViewClick(v, position);
                    }
                }

            });
        } else {
            if (holder.leftView.getVisibility() != View.GONE) {
                holder.leftView.setVisibility(View.GONE);
            }
        }

        DevOptInfo item = this.getDevOptInfo(position);
        // Looks up the live device by the row's MAC. The result may be null, and both uses below
        // check for that.
        UpDevice upDevice = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(item.getMac());
        // Reset on every bind because all rows share the array; otherwise a row bound after a
        // smart device would keep the smart label. Index 4 becomes the device_smart label only
        // when the cloud product model equals SMART_PRODUCT_MODEL.
        ktProductFunctions[4] =  context.getString(R.string.string_pmv);
        if(upDevice!=null&&upDevice.getCloudDevice()!=null){
			String model=upDevice.getCloudDevice().getProductModel();
			if(model!=null&&model.equals(DeviceConstants.SMART_PRODUCT_MODEL)){
				ktProductFunctions[4] = context.getString(R.string.device_smart);
			}
        }
        
        if (item != null) {
            String deviceType = item.getDeviceType();
            // An empty type leaves the icon and summary as the recycled row had them.
            if (!TextUtils.isEmpty(deviceType)) {
                if (deviceType.equals("1")) {
                	// The smart label also decides which air-conditioner icon is shown.
                	if(ktProductFunctions[4].equals(context.getString(R.string.device_smart))){
                		holder.icon.setBackgroundResource(R.drawable.icon_dyj_on);
                	}else{
                		holder.icon.setBackgroundResource(R.drawable.icon_airconditioning);
                	}
                    // Only "1" counts as on; any other value shows the power-off text.
                    // getDevStateInfo and its switch state must not be null.
                    if (item.getDevStateInfo().getSwitchState().equals("1")) {
                    	
                        String productFunction = item.getDevStateInfo().getProductFunction();
                        try {
                        	// Example: code "2" maps to ktProductFunctions[1]. Zero or negative
                        	// codes keep the raw string. Non-numeric codes, or codes past the
                        	// array end, are caught below and also keep it.
                        	int intProductFunction = Integer.parseInt(productFunction);
                        	if(intProductFunction > 0) {
                        		productFunction = ktProductFunctions[intProductFunction - 1];
                        	}
                        } catch (Exception e) {
                            // keep the raw value when it is not a valid index
                        }

                        
                        // Removes every occurrence of the chart_unit_temp2 text, then appends
                        // temperature_unit unless the result already contains it.
                        String temperature = item.getDevStateInfo().getTemperature().replaceAll(this.context.getString(R.string.chart_unit_temp2),  "");
                        if (!temperature.contains(this.context.getString(R.string.temperature_unit))) {
                        	temperature += this.context.getString(R.string.temperature_unit);
                        }

                        String windSpeed = item.getDevStateInfo().getWindSpeed();
                        try {
                        	// Uses the same 1-based mapping as the function code, but against
                        	// ktFanSpeeds.
                        	int intWindSpeed = Integer.parseInt(windSpeed);
                        	if(intWindSpeed > 0) {
                        		windSpeed = ktFanSpeeds[intWindSpeed - 1];
                        	}
                        } catch (Exception e) {
                            // keep the raw value when it is not a valid index
                        }
 
    					// The summary is the function, temperature and wind speed, separated by
    					// spaces.
    					holder.contentText.setText(productFunction + " " + temperature + " " + windSpeed);
                    } else {
                        holder.contentText.setText(this.context.getString(R.string.device_power_off));
                    }
                } else if (deviceType.equals("2")) {
                    holder.icon.setBackgroundResource(R.drawable.icon_airrubikscube);
                    if (item.getDevStateInfo().getSwitchState().equals("1")) {
                    	
                        String productFunction = item.getDevStateInfo().getProductFunction();
				 		try {
				 			int intProductFunction = Integer.parseInt(productFunction);
				 			if(intProductFunction > 0) {
				 				productFunction = kqmfProductFunctions[intProductFunction - 1];
				 			}
				 		} catch (Exception e) {
				 			// keep the raw value when it is not a valid index
				 		}

                        String humidity = item.getDevStateInfo().getHumidity();
                        // device_auto2 is shown as device_auto. Any other value gains a "%" unless
                        // it is device_auto or already has one, so "45" becomes "45%".
                        if (humidity.equals(this.context.getString(R.string.device_auto2))) {
                            humidity = this.context.getString(R.string.device_auto);
                        } else if (!humidity.equals(this.context.getString(R.string.device_auto)) && !humidity.contains("%")) {
                            humidity += "%";
                        }

                        String windSpeed = item.getDevStateInfo().getWindSpeed();
                        try {
                        	int intWindSpeed = Integer.parseInt(windSpeed);
                        	if(intWindSpeed > 0) {
                        		windSpeed = kqmfFanSpeeds[intWindSpeed - 1];
                        	}
                        }catch (Exception e) {
                        	// keep the raw value when it is not a valid index
                        }

                        holder.contentText.setText(productFunction + " " + humidity + " " + windSpeed);
                    } else {
                        holder.contentText.setText(this.context.getString(R.string.device_power_off));
                    }
                } else {
                    holder.icon.setBackgroundResource(R.drawable.icon_purificationcube);
                    if (item.getDevStateInfo().getSwitchState().equals("1")) {
                    	
                        String productFunction = item.getDevStateInfo().getProductFunction();
                        
                        try {
                        	int intProductFunction = Integer.parseInt(productFunction);
                        	if(intProductFunction > 0) {
                        		productFunction = jhmfProductFunctions[intProductFunction - 1];
                        	}
                        } catch (Exception e) {
                        	// keep the raw value when it is not a valid index
						}

                        holder.contentText.setText(productFunction);
                    } else {
                        holder.contentText.setText(this.context.getString(R.string.device_power_off));
                    }
                }
            }

        	// Names longer than four characters keep their first three plus an ellipsis, so
        	// "Bedroom" becomes "Bed…". A four-character name stays whole.
        	String deviceName = item.getDeviceName();
			if (deviceName == null) {
				deviceName = "";
			} else if (deviceName.length() > 4) {
				deviceName = deviceName.substring(0, 3) + "…";
			}
			
			// Class names are shortened by the same rule.
			String className = item.getClassName();
			if (className == null) {
				className = "";
			} else if (className.length() > 4) {
				className = className.substring(0, 3) + "…";
			}
			
			String cityCode = null;
			
			if(upDevice != null && upDevice.getCloudDevice() != null) {
				// Guarded on upDevice and its cloud data; a device without cloud data has no city.
				cityCode = upDevice.getCloudDevice().getLocation().getCityCode();
			}
			
			// With a known city, the class becomes "point name-class", e.g. label
			// "Bed…(Point-Liv…)". An unknown code, or one with no database record, leaves the
			// class alone.
			if(!TextUtils.isEmpty(cityCode)){
				WeatherPointRecord weatherPoint = DatabaseManager.getInstance(this.context).findCityByCode(cityCode);
				if (weatherPoint != null) {
					className = weatherPoint.getPointName() + "-" + className;
				}
			}

            // Shortening happens before the city prefix is added, so the city name itself is never
            // cut.
            holder.nameText.setText(deviceName+"(" + className + ")");
        }

        return view;
    }

    private class ViewHolder {
        View leftView;
        ImageView icon;
        TextView nameText;
        TextView contentText;
    }

    public interface IOnItemViewClickListener {
        void onListItemViewClick(View view, int position);
    }
}
