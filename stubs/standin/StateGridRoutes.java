/*
 * Stand-in for the app's State Grid contract service (not the product's code), on the data
 * service (:7250 acquisitionData): signing a contract with the form the app posts, reading it back
 * and ending it, one contract a user, kept in the server's memory (table "stategrid.users") under
 * the user's access token.
 */
package standin;

import static standin.StandInServer.result;

import java.util.Map;

public final class StateGridRoutes implements StandInServer.Routes {

    private static final int DATA_PORT = 7250;
    private static final String OK = "00000";
    /** 签约失败 / 解约失败 */
    private static final String FAILED = "30201";
    /** Already signed (on signing) or already ended (on ending). */
    private static final String ALREADY = "30206";

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on(DATA_PORT, "POST", "/acquisitionData/stateGrid/userRegister", this::registerUser);
        server.on(DATA_PORT, "POST", "/acquisitionData/stateGrid/userInfo", this::userInfo);
        server.on(DATA_PORT, "POST", "/acquisitionData/stateGrid/userUnregister", this::unregisterUser);
    }

    private Map<String, Object> users() {
        return server.table("stategrid.users");
    }

    private StandInServer.Response registerUser(StandInServer.Request request) {
        String token = request.header("accessToken");
        Map<String, Object> form = request.json();
        if (token == null || token.isEmpty() || !String.valueOf(form.get("useraccount")).matches("\\d{10}")) {
            return answer(FAILED, "contract not signed");
        }
        if (users().containsKey(token)) {
            return answer(ALREADY, "contract already signed");
        }
        users().put(token, form);
        return answer(OK, "success");
    }

    private StandInServer.Response userInfo(StandInServer.Request request) {
        Object user = users().get(String.valueOf(request.json().get("token")));
        Map<String, Object> body = result(OK, "success");
        body.put("status", user == null ? "1" : "0");
        body.put("user", user);
        return server.json(body);
    }

    private StandInServer.Response unregisterUser(StandInServer.Request request) {
        String token = String.valueOf(request.json().get("token"));
        if (users().remove(token) == null) {
            return answer(ALREADY, "no contract");
        }
        return answer(OK, "success");
    }

    private StandInServer.Response answer(String code, String info) {
        return server.json(result(code, info));
    }
}
