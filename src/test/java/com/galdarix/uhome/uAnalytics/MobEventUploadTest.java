package com.galdarix.uhome.uAnalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.protobuf.ByteString;
import com.google.protobuf.UnknownFieldSet;
import com.galdarix.uhome.uAnalytics.storage.EventCache;
import com.galdarix.uhome.uAnalytics.util.SharedStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import standin.AnalyticsRoutes;
import standin.StandInServer;

/**
 * A click recorded through MobEvent, as the app's EventReporter records it, is uploaded to the
 * analytics log server (the stand-in) as a protobuf message that a plain protobuf parser reads back
 * with the event id, its attribute and the common data. An event recorded while the network is
 * down is kept in the cache and goes up in a batch when a new session starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobEventUploadTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> awaitUpload(StandInServer server, String cmd) throws InterruptedException {
        Map<String, Object> uploads = server.table(AnalyticsRoutes.TABLE);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Object upload : uploads.values()) {
                if (cmd.equals(((Map<String, Object>) upload).get("cmd"))) {
                    return (Map<String, Object>) upload;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no upload with cmd " + cmd + " reached the log server");
    }

    private static String string(UnknownFieldSet message, int field) {
        return message.getField(field).getLengthDelimitedList().get(0).toStringUtf8();
    }

    private static UnknownFieldSet message(UnknownFieldSet message, int field) throws Exception {
        ByteString bytes = message.getField(field).getLengthDelimitedList().get(0);
        return UnknownFieldSet.parseFrom(bytes);
    }

    @Test
    public void clickEventReachesTheLogServer() throws Exception {
        StandInServer server = StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("actioncode", "1000000023");
        MobEvent.onEvent(context, "t_user_click", map);

        Map<String, Object> upload = awaitUpload(server, "1004");
        byte[] body = (byte[]) upload.get("body");
        assertNotNull(body);
        // the checksum header is the SHA-256 hex of the payload
        assertEquals(64, ((String) upload.get("secretKey")).length());

        UnknownFieldSet event = UnknownFieldSet.parseFrom(body);
        assertEquals("t_user_click", string(event, 2));
        assertEquals(1L, (long) event.getField(4).getVarintList().get(0));
        UnknownFieldSet attribute = message(event, 5);
        assertEquals("actioncode", string(attribute, 1));
        assertEquals("1000000023", string(attribute, 2));
        UnknownFieldSet common = message(event, 1);
        assertFalse(string(common, 3).isEmpty());                       // session
        assertEquals(MobEvent.UANALYTICS_VERSION, string(common, 10));  // uanalyticsversion
    }

    @Test
    public void offlineEventIsUploadedInTheNextSessionsBatch() throws Exception {
        StandInServer server = StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MobEvent.onEvent(context, "t_offline_click");
        long end = System.currentTimeMillis() + 20000;
        while (EventCache.getInstance(context).getUids().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse("the event was not cached", EventCache.getInstance(context).getUids().isEmpty());

        // back online after the session has expired; the app's next screen starts a new session
        shadowOf(connectivity).setActiveNetworkInfo(network);
        SharedStore.getInstance(context).putLong("session_save_time", 0L);
        MobEvent.onResume(context);

        UnknownFieldSet batch = UnknownFieldSet.parseFrom((byte[]) awaitUpload(server, "2001").get("body"));
        assertEquals(MobEvent.UANALYTICS_VERSION, string(message(batch, 1), 10));
        boolean found = false;
        for (ByteString entry : batch.getField(2).getLengthDelimitedList()) {
            UnknownFieldSet batchPa = UnknownFieldSet.parseFrom(entry);
            if ("1004".equals(string(batchPa, 2))) {
                UnknownFieldSet event = message(batchPa, 6);
                assertEquals("t_offline_click", string(event, 2));
                // the common data travels once, on the batch
                assertFalse(event.hasField(1));
                found = true;
            }
        }
        assertTrue("the cached event is not in the batch", found);
        end = System.currentTimeMillis() + 5000;
        while (!EventCache.getInstance(context).getUids().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("the uploaded entries stay cached", EventCache.getInstance(context).getUids().isEmpty());
    }
}
