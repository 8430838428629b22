/*
 * Builds the rows of a scene summary list, one row per DevOptInfo, each with a title that says
 * where the device is and a content text that describes its saved state. The constructor loads
 * seven string arrays from resources once, and getView uses them to turn numeric codes into
 * labels, picking the arrays by device type "1", "2" or any other type. The title joins the
 * shortened room name, a city name found from the device's MAC through UserManager and
 * DatabaseManager, and the shortened device name. Each row keeps a ViewHolder in its view tag so a
 * recycled row reuses it.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import java.util.List;

public class SceneInfoAdapter2 extends BaseAdapter {

    private List<DevOptInfo> devOptInfos;

    private Context context = null;

    private String[] ktProductFunctions;

    private String[] ktTemperatureRegulations;

    private String[] ktFanSpeeds;

    private String[] kqmfProductFunctions;

    private String[] kqmfHumidityLevels;

    private String[] kqmfFanSpeeds;

    private String[] jhmfProductFunctions;

    public SceneInfoAdapter2(Context context, List<DevOptInfo> devOptInfos) {
        this.context = context;
        this.devOptInfos = devOptInfos;
        // The arrays are loaded once here so getView does not fetch resources for every row, which
        // means the context must be usable at construction.
        loadStringArrays(this.context);
    }

    private void loadStringArrays(Context context) {
        ktProductFunctions = context.getResources().getStringArray(R.array.scene_kt_product_function);
        ktTemperatureRegulations = context.getResources().getStringArray(R.array.scene_kt_temperature_regulation);
        ktFanSpeeds = context.getResources().getStringArray(R.array.scene_kt_fan_speed);
        kqmfProductFunctions = context.getResources().getStringArray(R.array.scene_kqmf_product_function);
        kqmfHumidityLevels = context.getResources().getStringArray(R.array.scene_kqmf_humidity);
        kqmfFanSpeeds = context.getResources().getStringArray(R.array.scene_kqmf_fan_speed);
        jhmfProductFunctions = context.getResources().getStringArray(R.array.scene_jhmf_product_function);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows zero rows.
        return devOptInfos == null ? 0 : devOptInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevOptInfo(position);
    }

    public DevOptInfo getDevOptInfo(int position) {
        return devOptInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // A new view gets a ViewHolder stored as its tag and a recycled view hands it back, so
        // each view's two TextViews are found only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_scene_info, parent, false);

            vh = new ViewHolder();
            vh.titleView = (TextView) convertView.findViewById(R.id.item_title);
            vh.contentView = (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        DevOptInfo devOptInfo = getDevOptInfo(position);
        if (devOptInfo != null) {
            String deviceType = devOptInfo.getDeviceType();
            if (!TextUtils.isEmpty(deviceType)) {
                String content = "";
                // Type "1" shows function, temperature and fan speed on three lines, type "2"
                // shows function, humidity and fan speed, and any other type shows only the
                // function.
                if (deviceType.equals("1")) { //空调
                    // Only switch state "1" builds the detail text; any other value shows the
                    // device_power_off string instead.
                    if (devOptInfo.getDevStateInfo().getSwitchState().equals("1")) {
                        //产品功能
                        String productFunction = devOptInfo.getDevStateInfo().getProductFunction();
                        try {
                            // A code above zero picks the label at code minus one, so "3" becomes
                            // ktProductFunctions[2]. A non-number, zero or a negative code leaves
                            // the raw string. A code past the end of the array throws inside the
                            // try, which also leaves the raw string.
                            int productFunctionValue = Integer.parseInt(productFunction);
                            if (productFunctionValue > 0) {
                                productFunction = ktProductFunctions[productFunctionValue - 1];
                            }
                        } catch (Exception e) {
                        }
                        //设置温度
                        String temperature = devOptInfo.getDevStateInfo().getTemperature();
                        // The chart unit text is stripped first, with replaceAll treating it as a
                        // regular expression. temperature_unit is then appended only when it is
                        // missing, so "26" ends up as "26" followed by that unit.
                        temperature = temperature.replaceAll(context.getString(R.string.chart_unit_temp2), "");
                        if (!temperature.contains(context.getString(R.string.temperature_unit))) {
                            temperature = temperature + context.getString(R.string.temperature_unit);
                        }
                        //风速
                        String windSpeed = devOptInfo.getDevStateInfo().getWindSpeed();
                        try {
                            // Fan speed uses the same code-to-label rule as the function, so "2"
                            // maps to ktFanSpeeds[1].
                            int windSpeedValue = Integer.parseInt(windSpeed);
                            if (windSpeedValue > 0) {
                                windSpeed = ktFanSpeeds[windSpeedValue - 1];
                            }
                        } catch (Exception e) {
                        }
                        content = productFunction + "\n" + temperature + "\n" + windSpeed;
                        vh.contentView.setText(content);
                    } else {
                        vh.contentView.setText(context.getString(R.string.device_power_off));
                    }
                } else if (deviceType.equals("2")) {
                    if (devOptInfo.getDevStateInfo().getSwitchState().equals("1")) { //开机状态
                        //产品功能
                        String productFunction = devOptInfo.getDevStateInfo().getProductFunction();
                        try {
                            int productFunctionValue = Integer.parseInt(productFunction);
                            if (productFunctionValue > 0) {
                                productFunction = kqmfProductFunctions[productFunctionValue - 1];
                            }
                        } catch (Exception e) {
                        }
                        //湿度
                        String humidityLevel = devOptInfo.getDevStateInfo().getHumidity();
                        // The alternate auto text is changed to device_auto. Any other value that
                        // is not auto and has no percent sign gets one, so "45" becomes "45%".
                        if (humidityLevel.equals(context.getString(R.string.device_auto2))) {
                            humidityLevel = context.getString(R.string.device_auto);
                        } else if (!humidityLevel.equals(context.getString(R.string.device_auto)) && !humidityLevel.contains("%")) {
                            humidityLevel = humidityLevel + "%";
                        }
                        //风速
                        String windSpeed = devOptInfo.getDevStateInfo().getWindSpeed();
                        try {
                            int windSpeedValue = Integer.parseInt(windSpeed);
                            if (windSpeedValue > 0) {
                                windSpeed = kqmfFanSpeeds[windSpeedValue - 1];
                            }
                        } catch (Exception e) {
                        }
                        content = productFunction + "\n" + humidityLevel + "\n" + windSpeed;
                        vh.contentView.setText(content);
                    } else {
                        vh.contentView.setText(context.getString(R.string.device_power_off));
                    }

                } else {
                    if (devOptInfo.getDevStateInfo().getSwitchState().equals("1")) {
                        String productFunction = devOptInfo.getDevStateInfo().getProductFunction();
                        try {
                            int productFunctionValue = Integer.parseInt(productFunction);
                            if (productFunctionValue > 0) {
                                // Only the function is shown for other types, mapped through
                                // jhmfProductFunctions with the same code-minus-one rule.
                                productFunction = jhmfProductFunctions[productFunctionValue - 1];
                            }
                        } catch (Exception e) {
                        }
                        vh.contentView.setText(productFunction);
                    } else {
                        vh.contentView.setText(context.getString(R.string.device_power_off));
                    }
                }
            }
            // A name longer than three characters keeps its first two and gains an ellipsis, so
            // "Bedroom" gives "-Be…". A name of up to three characters is kept whole after the
            // dash, and a null name gives nothing.
            String devName = devOptInfo.getDeviceName();
            String targetDevName;
            if (devName == null) {
                targetDevName = "";
            } else {
                if(devName.length() > 3) {
                    targetDevName = "-" + devName.substring(0, 2) + "…";
                }else {
                    targetDevName = "-" + devName;
                }
            }
            String devArea = devOptInfo.getClassName();
            if (devArea == null) {
                devArea = "";
            } else {
                // The room name uses the same three-character cut but gets no leading dash, since
                // it starts the title.
                if (devArea.length() > 3) {
                    devArea = devArea.substring(0, 2) + "…";
                }
            }

            //获取city code
            String cityCode = null;
            // The city code comes from the cloud record of the device found by MAC; if there is no
            // device or no cloud record, it stays null and the location part is left empty.
            UpDevice upDevice = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(devOptInfo.getMac());
            if (upDevice != null && upDevice.getCloudDevice() != null) {
                cityCode = upDevice.getCloudDevice().getLocation().getCityCode();
            }
            String loctionName = "";
            if (!TextUtils.isEmpty(cityCode)) {
                // The city name found for the code is shortened by the same rule as the device
                // name.
                WeatherPointRecord pointRecord = DatabaseManager.getInstance(context).findCityByCode(cityCode);
                if (pointRecord != null) {
                    loctionName = pointRecord.getPointName();
                    if (loctionName == null) {
                        loctionName = "";
                    } else {
                        if(loctionName.length() > 3) {
                            loctionName = "-" + loctionName.substring(0, 2) + "…";
                        }else {
                            loctionName = "-" + loctionName;
                        }
                    }
                }
            }
            // The parts are joined as room, city and device, ending with a full-width colon; for
            // example, room "Kitchen", city "Paris" and device "AC" give "Ki…-Pa…-AC：".
            vh.titleView.setText(devArea + loctionName + targetDevName + "：");
        }

        return convertView;
    }

    /**
     * Holds the title and content views of one inflated row, so getView does not have to search
     * for them again.
     */
    private class ViewHolder {
        TextView titleView;
        TextView contentView;
    }
}
