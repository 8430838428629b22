package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions a smart scene can start on (scene types, as the list screen counts them; 1 and 2
 * are the geo-fence scenes, made by the server), their texts, and the rooms a scene can be for.
 */
public class SceneTextUtil {

    /** Scene type and the description the scene is saved with. */
    public static final String[][] CONDITIONS = {{"3", "设备联动"}, {"4", "定时执行"}};

    public static String getSceneDesc(String sceneType) {
        for (String[] condition : CONDITIONS) {
            if (condition[0].equals(sceneType)) {
                return condition[1];
            }
        }
        return "";
    }

    /** The user's rooms, as the device list groups them. */
    public static List<RoomItem> getSceneClassList(Context context) {
        List<RoomItem> rooms = new ArrayList<>();
        for (ClassInfo classInfo : UserManager.getInstance(context).getUser().deviceManager.getClassInfos()) {
            RoomItem room = new RoomItem();
            room.setName(classInfo.getName());
            room.setClassInfo(classInfo);
            rooms.add(room);
        }
        return rooms;
    }
}
