package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.DeviceItem2;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.OnCheckBoxClickListener;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneDeviceListAdapter2;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the scene operates: the user's devices, ticked where the scene already has them.
 */
public class OperationFragment extends Fragment {

    private final List<DeviceItem2> devices = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_scene_devices, container, false);
        SceneEditor activity = (SceneEditor) getActivity();
        SmartSceneItem scene = activity.getSceneItem();
        List<String> macs = new ArrayList<>();
        if (scene.getDevOptList() != null) {
            for (DevOptItem item : scene.getDevOptList()) {
                macs.add(item.getMac());
            }
        }
        DeviceManager deviceManager = activity.getDeviceManager();
        for (UpDevice device : deviceManager.getAllDevices()) {
            ClassInfo room = deviceManager.findClassInfoByMac(device.getMac());
            DeviceItem2 item = new DeviceItem2();
            item.setDevice(device);
            item.setTitle(device.getName());
            item.setDescription(room == null ? "" : room.getName());
            item.setChecked(String.valueOf(macs.contains(device.getMac())));
            devices.add(item);
        }
        ((ListView) view.findViewById(R.id.devices)).setAdapter(new SceneDeviceListAdapter2(getActivity(), devices, new OnCheckBoxClickListener() {
            @Override
            public void onClick(View v) {
                devices.get(Integer.parseInt((String) v.getTag())).setChecked(String.valueOf(((CheckBox) v).isChecked()));
                List<UpDevice> ticked = ((SceneEditor) getActivity()).getSelectedDevices();
                ticked.clear();
                ticked.addAll(getSelectedDevices());
            }
        }));
        return view;
    }

    public List<UpDevice> getSelectedDevices() {
        List<UpDevice> selected = new ArrayList<>();
        for (DeviceItem2 item : devices) {
            if ("true".equals(item.getChecked())) {
                selected.add(item.getDevice());
            }
        }
        return selected;
    }
}
