package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Step two of the wizard: the devices of the chosen room that the scene operates.
 */
public class DeviceSelectFragment extends Fragment implements RefreshableFragment {

    private final List<DeviceItem2> devices = new ArrayList<>();
    private SceneDeviceListAdapter2 adapter;
    private ClassInfo shownRoom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_scene_devices, container, false);
        adapter = new SceneDeviceListAdapter2(getActivity(), devices, new OnCheckBoxClickListener() {
            @Override
            public void onClick(View v) {
                DeviceItem2 item = devices.get(Integer.parseInt((String) v.getTag()));
                item.setChecked(String.valueOf(((CheckBox) v).isChecked()));
            }
        });
        ((ListView) view.findViewById(R.id.devices)).setAdapter(adapter);
        refresh();
        return view;
    }

    /** The list is built again only when another room was chosen; the ticks stay otherwise. */
    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        ClassInfo room = ((SceneWizard) getActivity()).getClassInfo();
        if (room == null || room.equals(shownRoom)) {
            return;
        }
        shownRoom = room;
        devices.clear();
        DeviceManager deviceManager = UserManager.getInstance(getActivity()).getUser().deviceManager;
        for (UpDevice device : deviceManager.getAllDevices()) {
            if (room.equals(deviceManager.findClassInfoByMac(device.getMac()))) {
                DeviceItem2 item = new DeviceItem2();
                item.setDevice(device);
                item.setTitle(device.getName());
                item.setDescription(room.getName());
                item.setChecked("false");
                devices.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public List<DeviceItem2> getDeviceItems() {
        return devices;
    }
}
