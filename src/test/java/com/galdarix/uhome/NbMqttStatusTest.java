package com.galdarix.uhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galdarix.uhome.nbsdk.api.NBSdkCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDevice;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceManager;
import com.galdarix.uhome.nbsdk.api.NBSdkManager;
import com.galdarix.uhome.nbsdk.api.NBSdkSubscribeListener;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.nbsdk.service.MqttService;

import io.moquette.broker.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.SdkRoutes;
import com.talderel.www.uHomeHaierGoodAir.TestSupport;
import standin.StandInServer;

/**
 * An NB device's changes come back over MQTT: the SDK logs in (the platform hands out the broker
 * password), connects to the broker that nbsdk.mqtt.url names (a served broker on loopback here),
 * subscribes the device's topics, and the platform's pushes after a command and after the device
 * leaves the network reach the SDK's subscribe listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NbMqttStatusTest {
    private static final String NB_DEVICE = "866000000000001";

    private StandInServer server;
    private Server broker;
    private Set<String> subscribed;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        broker = TestSupport.startBroker();
        subscribed = TestSupport.subscriptions(broker);
        TestSupport.bindMqttService();
        Application app = RuntimeEnvironment.getApplication();
        NBSdkManager.getInstance().init(app, "app-id", "app-key", "client-1", "third-app");
    }

    @After
    public void tearDown() {
        broker.stopServer();
    }

    private interface Condition {
        boolean holds();
    }

    private static void await(String what, Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String next(final BlockingQueue<String> events) throws InterruptedException {
        await("a message over MQTT", () -> !events.isEmpty());
        return events.poll();
    }

    @Test
    public void commandAndStatusComeBackOverMqtt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final BlockingQueue<NBSdkErrorConst> login = new LinkedBlockingQueue<>();
        NBSdkManager.getInstance().login("token-1", "app-id", "10001", "user-token", "3600", new NBSdkCallback() {
            @Override
            public void onResult(NBSdkErrorConst result) {
                login.add(result);
            }
        });
        await("the login", () -> !login.isEmpty());
        assertEquals(NBSdkErrorConst.SUCCESS, login.poll());
        await("the broker connection", () -> MqttService.getClient(app).isConnected());

        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        NBSdkDevice device = new NBSdkDevice() {
            @Override
            public void analysisDeviceAttributesChangeData(Map<String, Object> data) {
            }

            @Override
            protected String getGroupName() {
                return null;
            }

            @Override
            public LinkedHashMap<String, String> getGroupAttribute() {
                return new LinkedHashMap<>();
            }
        };
        device.setDeviceId(NB_DEVICE);
        device.subscribeDeviceChange(new NBSdkSubscribeListener() {
            @Override
            public void onDeviceChange(String deviceId, Map<String, Object> data) {
                events.add(deviceId + " targetTemperature=" + data.get("targetTemperature"));
            }

            @Override
            public void onStatusChange(String deviceId, String status) {
                events.add(deviceId + " online=" + status);
            }
        });
        NBSdkDeviceManager.getInstance().mqttSubscribe("app/device/03/" + NB_DEVICE + "/dataChange");
        NBSdkDeviceManager.getInstance().mqttSubscribe("app/device/03/" + NB_DEVICE + "/onlineStatus");
        await("the subscriptions", () -> subscribed.size() == 2);

        final BlockingQueue<NBSdkErrorConst> command = new LinkedBlockingQueue<>();
        NBSdkDeviceManager.getInstance().doCommand(NB_DEVICE, "targetTemperature", "20", new NBSdkDeviceCallback() {
            @Override
            public void onSuccess(NBSdkErrorConst errorConst, Object data) {
                command.add(errorConst);
            }

            @Override
            public void onFailure(NBSdkErrorConst errorConst) {
                command.add(errorConst);
            }
        });
        assertEquals(NB_DEVICE + " targetTemperature=20", next(events));
        await("the command's answer", () -> !command.isEmpty());
        assertEquals(NBSdkErrorConst.SUCCESS, command.poll());

        assertTrue(SdkRoutes.setOnline(server, NB_DEVICE, false));
        assertEquals(NB_DEVICE + " online=false", next(events));
    }

    @Test
    public void aLaterLoginReconnectsWithItsOwnUser() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final BlockingQueue<String> users = new LinkedBlockingQueue<>();
        broker.addInterceptHandler(new io.moquette.interception.AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "users";
            }

            @Override
            public void onConnect(io.moquette.interception.messages.InterceptConnectMessage msg) {
                users.add(msg.getUsername());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        for (String user : new String[] {"10001", "10002"}) {
            final BlockingQueue<NBSdkErrorConst> login = new LinkedBlockingQueue<>();
            NBSdkManager.getInstance().login("token-1", "app-id", user, "user-token", "3600", login::add);
            await("the login", () -> !login.isEmpty());
            await("the broker connection", () -> MqttService.getClient(app).isConnected());
        }
        users.clear();
        for (io.moquette.broker.ClientDescriptor c : broker.listConnectedClients()) {
            broker.disconnectClient(c.getClientID());
        }
        assertEquals("10002", next(users));
    }
}
