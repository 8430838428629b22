/*
 * Produces the icons and alarm text shown for a device row. Each method finds the device's class
 * in one of two ways: by looking the row's MAC up in the current user's DeviceManager, or from an
 * UpDevice the caller passes. It then picks a drawable or an alarm source for that class.
 * setOfflineIcon and getDeviceIcon choose row images, and getAlarmInfo returns the first alarm a
 * device reports. updateAlarmText decides whether the row's alert area shows, taking its text from
 * getAlarmText.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.adapter.DeviceListAdapter;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import java.util.List;

public class DeviceViewHelper {

    /**
     * Changes the image only when the device is found and the row's status text is the offline
     * string. Otherwise, and for classes with no branch here such as ApDevice or DapDevice, the
     * ImageView keeps the image it already has.
     */
    public static void setOfflineIcon(Context context, ImageView iv, DeviceItem deviceItem) {
        UpDevice device = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(deviceItem.getMac());
        if (device != null) {
            if (deviceItem.getStatus().getTextResId() == R.string.device_status_offline) {

                // Air conditioners whose cloud product model equals either DYJ_PRODUCT_MODEL
                // constant get their own offline icon; a missing cloud device or product model
                // falls to the generic grey air-conditioner icon.
                if (device instanceof AirConditioner) {
                    //滴云机
                    if (device.getCloudDevice() != null && device.getCloudDevice().getProductModel() != null
                            && (device.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_1) || device.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_2))) {
                        iv.setImageResource(R.drawable.icon_dyj_off);
                    } else {
                        iv.setImageResource(R.drawable.con_equipment_icon_kt_gray);
                    }
                } else if (device instanceof AmcDevice) {
                    iv.setImageResource(R.drawable.con_equipment_icon_mf_gray);
                } else if (device instanceof AmpDevice) {
                    iv.setImageResource(R.drawable.con_equipment_icon_jhmf_gray);
                } else if (device instanceof AmcMBDevice) {
                    iv.setImageResource(R.drawable.amcmbdevice_gray);
                } else if (device instanceof FamDevice) {
                    iv.setImageResource(R.drawable.item_feng_unbind);
                } else if (device instanceof AdhDevice) {
                    iv.setImageResource(R.drawable.con_air_dehumidifier_off);
                } else if (device instanceof AdDevice) {
                    iv.setImageResource(R.drawable.pm_device_off);
                } else if (device instanceof ThcAirDevice) {
                    iv.setImageResource(R.drawable.icon_qrjhq_off);

                }
            }
        }
    }

    /**
     * 获取报警信息
     */
    public static AirDeviceAlarmInfo getAlarmInfo(UpDevice device) {
        // Returns null for classes without a branch, for a null list and for an empty one;
        // otherwise only the first entry is returned.
        AirDeviceAlarmInfo alarmInfo = null;
        int size = 0;
        List<AirDeviceAlarmInfo> listAlarms = null;
        // Branch order decides which getAlarmInfos is used when a device matches more than one
        // class; an AdDevice that matches none of these classes yields null.
        if (device instanceof AirConditioner) {
            listAlarms = ((AirConditioner) device).getAlarmInfos();
        } else if (device instanceof AmpDevice) {
            listAlarms = ((AmpDevice) device).getAlarmInfos();
        } else if (device instanceof DapDevice) {
            listAlarms = ((DapDevice) device).getAlarmInfos();
        } else if (device instanceof ApDevice) {
            listAlarms = ((ApDevice) device).getAlarmInfos();
        } else if (device instanceof AmcMBDevice) {
            listAlarms = ((AmcMBDevice) device).getAlarmInfos();
        } else if (device instanceof AmcDevice) {
            listAlarms = ((AmcDevice) device).getAlarmInfos();
        } else if (device instanceof FamDevice) {
            listAlarms = ((FamDevice) device).getAlarmInfos();
        } else if (device instanceof AdhDevice) {
            listAlarms = ((AdhDevice) device).getAlarmInfos();
        } else if (device instanceof ThcAirDevice) {
            listAlarms = ((ThcAirDevice) device).getAlarmInfos();
        }
        if (listAlarms != null) {
            size = listAlarms.size();
        }
        // size stays 0 when listAlarms is null, which keeps get(0) from running on a null or empty
        // list.
        if (size > 0) {
            alarmInfo = listAlarms.get(0);
        }

        return alarmInfo;
    }


    /**
     * 获取设备图标
     */
    public static int getDeviceIcon(Context context, DeviceItem deviceItem) {
        // Starts from the air-conditioner icon, which is kept for AirCondition,
        // VirtualAirCondition and any type the switch does not list.
        int iconResId = R.drawable.con_equipment_icon_kt;
        // The lookup only matters for the DYJ air-conditioner check; a null device still gets an
        // icon from the row's stored DeviceType.
        UpDevice device = UserManager.getInstance(context).getUser().deviceManager.findDeviceByMac(deviceItem.getMac());
        //滴云机
        if (device != null && device instanceof AirConditioner
                && device.getCloudDevice() != null && device.getCloudDevice().getProductModel() != null
                && (device.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_1) || device.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_2))) {
            iconResId = R.drawable.icon_dyj_on;
        } else {
            // Real and virtual variants of each type share one icon, and the switch reads the
            // stored type, so the icon does not depend on whether the device is online.
            switch (deviceItem.getDeviceType()) {
                case AirPurifier:
                case VirtualAirPurifier:
                    iconResId = R.drawable.con_equipment_icon_jhq;
                    break;
                case MagicPurifier:
                case VirtualMagicPurifier:
                    iconResId = R.drawable.con_equipment_icon_jhmf;
                    break;
                case AirMagicCube:
                case VirtualAirMagicCube:
                    iconResId = R.drawable.con_equipment_icon_mf;
                    break;
                case DevicesDesktopPurifier:
                case VirtualDevicesDesktopPurifier:
                    iconResId = R.drawable.con_equipment_icon_zmjhq;
                    break;
                case MotherBaby:
                case VirtualMotherBaby:
                    iconResId = R.drawable.amcmbdevice_normal;
                    break;
                case FamDevice:
                case VirtualFamDevice:
                    iconResId = R.drawable.fam_device;
                    break;
                case AdhDevice:
                case VirtualAdhDevice:
                    iconResId = R.drawable.con_air_dehumidifier;
                    break;
                case AdDevice:
                case VirtualAdDevice:
                    iconResId = R.drawable.pm_device;
                    break;
                case ThcDevice:
                case VirtualThcDevice:
                    iconResId = R.drawable.icon_qrjhq_on;
                    break;
                default:
                    break;
            }
        }
        return iconResId;
    }

    /**
     * Does nothing for a null or empty alarm code. Virtual rows only lose the name's compound
     * drawables and leave the alert area as it is.
     */
    public static void updateAlarmText(Context context, String alarmCode, DeviceListAdapter.ViewHolder viewHolder, DeviceItem deviceItem, UpDevice device) {
        if (!TextUtils.isEmpty(alarmCode)) {
            if (DeviceTypeHelper.isVirtualType(deviceItem)) {
                viewHolder.nameView.setCompoundDrawables(null, null, null, null);
            } else {
                // Offline rows have their code replaced with 502000, which is in the hidden list
                // below, so an offline row always ends with the alert area invisible.
                if (deviceItem.getStatus().getTextResId() == R.string.device_status_offline) {
                    alarmCode = "502000";
                }
                //以下报警码不显示报警提示
                if (alarmCode.equals("502000") || alarmCode.equals("521000") || "alarmCancel".equals(alarmCode)
                        || alarmCode.equals("50d000")) {
                    viewHolder.alertLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (deviceItem.getStatus().getTextResId() != R.string.device_status_offline) {

                        viewHolder.alertLayout.setVisibility(View.VISIBLE);
                        // The text comes from the device class; a device with no branch in
                        // getAlarmText gets an empty string, so the alert area shows with no text.
                        viewHolder.alertText.setText(getAlarmText(context, device, alarmCode));

                    } else {
                        viewHolder.alertLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 获取报警信息
     */
    private static String getAlarmText(Context context, UpDevice device, String alarmCode) {
        // AirConditioner, AmpDevice, AmcMBDevice and ThcAirDevice expose getAlarmDesc, while
        // AmcDevice, FamDevice and AdhDevice expose getAlarmDescription. ApDevice, DapDevice and
        // any other class return an empty string.
        String alarmText = "";
        if (device instanceof AmcDevice) {
            alarmText = ((AmcDevice) device).getAlarmDescription(context, alarmCode);
        } else if (device instanceof AirConditioner) {
            alarmText = ((AirConditioner) device).getAlarmDesc(context, alarmCode);
        } else if (device instanceof AmpDevice) {
            alarmText = ((AmpDevice) device).getAlarmDesc(context, alarmCode);
        }else if (device instanceof AmcMBDevice) {
            alarmText = ((AmcMBDevice) device).getAlarmDesc(context, alarmCode);
        }else if (device instanceof FamDevice) {
            alarmText = ((FamDevice) device).getAlarmDescription(context, alarmCode);
        }else if (device instanceof AdhDevice) {
            alarmText = ((AdhDevice) device).getAlarmDescription(context, alarmCode);
        }else if (device instanceof ThcAirDevice) {
            alarmText = ((ThcAirDevice) device).getAlarmDesc(context, alarmCode);
        }
        return alarmText;
    }

}
