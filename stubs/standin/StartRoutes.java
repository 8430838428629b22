/*
 * Stand-in for the app's account (OAuth) server, not the product's code: app tokens, picture
 * codes, SMS codes, registration, password login with its error answers, token refresh and
 * logout, with users and codes kept in the server's memory (seeded from seed/start.json).
 * Codes that a real server sends by SMS are kept in the table "start.sms" and sent through the
 * operator (StandInServer.sms(), which the phone takes them from).
 * Also the app's common services: SMS verification codes (uvcs), avatar uploads, the user's
 * messages (asked for by the ids the cloud announces) and the app's packages to download (:6000
 * commonapp), the app version check (:7250 acquisitionData), the log upload, the move of a
 * third-party account's devices into the user's family and the older register by SMS code (:7260
 * uhome), the daily check-in with its points, the points page and the service tab's news item
 * pages (:8470 acbizCms), and the cloud gateway that the device SDK logs the user in to (:56811),
 * which announces the user's messages, in the same memory.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public final class StartRoutes implements StandInServer.Routes {

    /** The account server listens here (ApiPaths.BASE_URL). */
    private static final int ACCOUNT_PORT = 7263;
    /** The common app services (uvcs, resources). */
    private static final int COMMON_PORT = 6000;
    /** The data service (app version). */
    private static final int DATA_PORT = 7250;
    /** The cloud service (log upload). */
    private static final int CLOUD_PORT = 7260;
    /** The cloud gateway of the device SDK (manager2.DeviceManager connects to it). */
    private static final int GATEWAY_PORT = 56811;
    /** The air-circle (CMS) service: check-in and points. */
    private static final int CIRCLE_PORT = 8470;
    /** Points for one day's check-in. */
    private static final int CHECK_IN_POINTS = 5;
    private static final String OK = "00000";
    /** Wrong passwords in a row after which a picture code is asked for. */
    private static final int CAPTCHA_AFTER = 3;

    private final SecureRandom random = new SecureRandom();
    /**
     * Picture and SMS codes come from a fixed seed: each run is a first start, so the same steps
     * are shown the same codes, and a code seen in one run can be typed in the next.
     */
    private final Random codes = new Random(24);
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on(ACCOUNT_PORT, "POST", "/oauth/token", this::token);
        server.on(ACCOUNT_PORT, "GET", "/v1/users/identifier", this::identifier);
        server.on(ACCOUNT_PORT, "POST", "/v1/captcha", r -> server.json(newCaptcha()));
        server.on(ACCOUNT_PORT, "POST", "/v1/sms-code", this::smsCode);
        server.on(ACCOUNT_PORT, "POST", "/v1/users", this::registerUser);
        server.on(ACCOUNT_PORT, "POST", "/v1/logout", this::logout);
        server.on(ACCOUNT_PORT, "GET", "/userinfo", this::userInfo);
        server.on(ACCOUNT_PORT, "*", "/haier/v1/users/me", this::updateUser);
        server.on(ACCOUNT_PORT, "GET", "/password/forget", r -> new StandInServer.Response(200,
                "<html><body><h3>Reset password</h3><form method=\"post\"><input name=\"phone\"/></form></body></html>")
                .type("text/html;charset=UTF-8"));
        server.on(COMMON_PORT, "POST", "/commonapp/uvcs/", this::sendUvcs);
        server.on(COMMON_PORT, "POST", "/commonapp/uvcs/([^/]+)/verify/", this::verifyUvcs);
        server.on(COMMON_PORT, "POST", "/commonapp/resources/([^/]+)/assignUri/", this::assignAvatarUri);
        server.on(COMMON_PORT, "PUT", "/commonapp/avatars/([^/]+)", this::putAvatar);
        server.on(COMMON_PORT, "GET", "/commonapp/avatars/([^/]+)", this::getAvatar);
        server.on(COMMON_PORT, "GET", "/commonapp/users/([^/]+)/messages", this::messages);
        server.on(COMMON_PORT, "GET", "/commonapp/apk/", this::apkIndex);
        server.on(COMMON_PORT, "GET", "/commonapp/apk/([^/]+\\.apk)", this::apkFile);
        server.on(DATA_PORT, "POST", "/acquisitionData/open/appVersion", this::appVersion);
        server.on(DATA_PORT, "POST", "/acquisitionData/aircircle/getTopPic", r -> pictures(r, "start.circle.topPics", "topPicList"));
        server.on(DATA_PORT, "POST", "/acquisitionData/aircircle/getMidPic", r -> pictures(r, "start.circle.midPics", "midPicList"));
        server.on(DATA_PORT, "POST", "/acquisitionData/aircircle/getAdvertPic", r -> pictures(r, "start.circle.adverts", "advertPicInfo"));
        server.on(DATA_PORT, "POST", "/acquisitionData/aircircle/getAirInformation", this::airInformation);
        server.on(CLOUD_PORT, "POST", "/uhome/acbiz/data/sendAllLog", this::receiveLogs);
        server.on(CLOUD_PORT, "POST", "/uhome/acbiz/thirdUserToUh/([^/]+)/deviceTranfer", this::transferDevices);
        server.on(CLOUD_PORT, "POST", "/uhome/acbiz/applyRegMsgCode", this::applyRegMsgCode);
        server.on(CLOUD_PORT, "POST", "/uhome/acbiz/register", this::registerMobile);
        server.on(GATEWAY_PORT, "GET", "/messages", this::announceMessages);
        server.on(CIRCLE_PORT, "POST", "/acbizCms/bbs/signIn.do", this::signIn);
        server.on(CIRCLE_PORT, "POST", "/acbizCms/bbs/getMyScore.do", r -> server.json(score(r.json().get("userId"))));
        server.on(CIRCLE_PORT, "GET", "/acbizCms/view/H5/web/aircircle/myscore/index.html", r -> new StandInServer.Response(200,
                "<html><body><h3>My points</h3><p>" + score(r.params.get("userId")).get("sumScore") + " points</p></body></html>")
                .type("text/html;charset=UTF-8"));
        server.on(CIRCLE_PORT, "GET", "/acbizCms/aircirclenew/bbs.do", this::informationPage);
    }

    private static Map<String, Object> retCode(String code) {
        return StandInServer.result(code, OK.equals(code) ? "success" : "failed");
    }

    /** Sends (keeps) a verification code for the login name. */
    private StandInServer.Response sendUvcs(StandInServer.Request r) {
        String loginName = r.field("loginName");
        if (loginName.isEmpty()) {
            return server.json(retCode("00002"));
        }
        sendSmsCode("uvcs", loginName);
        return server.json(retCode(OK));
    }

    /** The code in the path must be the one sent to the login name. */
    private StandInServer.Response verifyUvcs(StandInServer.Request r) {
        String loginName = r.field("loginName");
        return server.json(retCode(useSmsCode(loginName, "uvcs", r.group(1)) ? OK : "22803"));
    }

    private StandInServer.Response assignAvatarUri(StandInServer.Request r) {
        String name = r.group(1).replaceAll("[^A-Za-z0-9_-]", "") + "-" + newToken().substring(0, 8)
                + r.field("ext").replaceAll("[^A-Za-z0-9.]", "");
        Map<String, Object> answer = retCode(OK);
        answer.put("uri", "http://" + r.host + ":" + COMMON_PORT + "/commonapp/avatars/" + name);
        server.<Map<String, Object>>table("start.avatars").put(name, new byte[0]);
        return server.json(answer);
    }

    private StandInServer.Response putAvatar(StandInServer.Request r) {
        Map<String, Object> avatars = server.table("start.avatars");
        if (!avatars.containsKey(r.group(1)) || r.body.length == 0) {
            return new StandInServer.Response(400, "");
        }
        avatars.put(r.group(1), r.body);
        return new StandInServer.Response(201, "");
    }

    private StandInServer.Response getAvatar(StandInServer.Request r) {
        Object bytes = server.<Map<String, Object>>table("start.avatars").get(r.group(1));
        if (!(bytes instanceof byte[]) || ((byte[]) bytes).length == 0) {
            return new StandInServer.Response(404, "");
        }
        return new StandInServer.Response(200, (byte[]) bytes).type("image/jpeg");
    }

    /** The user's messages that the app asks for by id (comma separated), as the cloud announced them. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response messages(StandInServer.Request r) {
        Map<String, Object> held = (Map<String, Object>) server.<Map<String, Object>>table("start.messages").get(r.group(1));
        java.util.List<Object> found = new java.util.ArrayList<>();
        for (String id : r.params.getOrDefault("messageIds", "").split(",")) {
            if (held != null && held.containsKey(id.trim())) {
                found.add(held.get(id.trim()));
            }
        }
        Map<String, Object> answer = retCode(OK);
        answer.put("messages", found);
        return server.json(answer);
    }

    /**
     * What the cloud gateway announces to the user whose token (from login) comes with the
     * request: each message held for the user, by its id (type 1), as the business message reads.
     */
    @SuppressWarnings("unchecked")
    private StandInServer.Response announceMessages(StandInServer.Request r) {
        Object userId = server.<Map<String, Object>>table("start.tokens").get("uhome:" + r.header("accessToken"));
        if (userId == null) {
            return error(401, "invalid_token");
        }
        Map<String, Object> held = (Map<String, Object>) server.<Map<String, Object>>table("start.messages").get(userId.toString());
        java.util.List<String> announced = new java.util.ArrayList<>();
        for (String id : held == null ? java.util.Collections.<String>emptySet() : held.keySet()) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("msgtype", "1");
            message.put("msg", id);
            announced.add(server.gson.toJson(message));
        }
        return server.json(java.util.Collections.singletonMap("messages", announced));
    }

    /** The download folder of the app's packages: a link for each package the server holds. */
    private StandInServer.Response apkIndex(StandInServer.Request r) {
        StringBuilder html = new StringBuilder("<html><body>");
        for (String name : server.<Map<String, Object>>table("start.apks").keySet()) {
            html.append("<a class=\"android\" href=\"./").append(name).append("\">").append(name).append("</a>");
        }
        return new StandInServer.Response(200, html.append("</body></html>").toString()).type("text/html;charset=UTF-8");
    }

    /** A package, whole or the byte range asked for ("Range: bytes=start-end", answered 206). */
    private StandInServer.Response apkFile(StandInServer.Request r) {
        Object held = server.<Map<String, Object>>table("start.apks").get(r.group(1));
        if (held == null) {
            return new StandInServer.Response(404, "");
        }
        byte[] bytes = held instanceof byte[] ? (byte[]) held : String.valueOf(held).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        String range = r.header("Range");
        if (range == null || !range.matches("bytes=\\d+-\\d*")) {
            return new StandInServer.Response(200, bytes).type("application/vnd.android.package-archive");
        }
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = (int) Math.min(bytes.length, Long.parseLong(ends[0]));
        int to = ends[1].isEmpty() ? bytes.length : (int) Math.min(bytes.length, Long.parseLong(ends[1]) + 1);
        return new StandInServer.Response(206, java.util.Arrays.copyOfRange(bytes, from, Math.max(from, to)))
                .type("application/vnd.android.package-archive");
    }

    /** The pictures of one kind that the server holds for the image type asked for. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response pictures(StandInServer.Request r, String table, String listName) {
        Object type = r.json().get("imageType");
        Object list = server.<Map<String, Object>>table(table).get(String.valueOf(type));
        Map<String, Object> answer = retCode(OK);
        answer.put(listName, list == null ? new java.util.ArrayList<Object>() : list);
        return server.json(answer);
    }

    /**
     * A news item's page: A is the Base64 of "userId=..##..##modualType=..##informationType=..
     * ##informationId=..##timestamp=.."; the item is the one of start.circle's information with
     * those ids.
     */
    @SuppressWarnings("unchecked")
    private StandInServer.Response informationPage(StandInServer.Request r) {
        Map<String, String> fields = r.hashFields("A");
        if (fields == null) {
            return new StandInServer.Response(400, "");
        }
        Object all = server.<Map<String, Object>>table("start.circle").get("information");
        for (Object o : all instanceof java.util.List ? (java.util.List<Object>) all : java.util.List.of()) {
            Map<String, Object> item = (Map<String, Object>) o;
            if (String.valueOf(item.get("informationId")).equals(fields.get("informationId"))
                    && String.valueOf(item.get("informationType")).equals(fields.get("informationType"))
                    && String.valueOf(item.get("modualType")).equals(fields.get("modualType"))) {
                return new StandInServer.Response(200, "<html><body><h3>" + item.get("title") + "</h3><p>"
                        + item.get("subTitle") + "</p><p>" + item.get("date") + ", " + item.get("clickCount")
                        + " views</p></body></html>").type("text/html;charset=UTF-8");
            }
        }
        return new StandInServer.Response(404, "<html><body>No such item</body></html>").type("text/html;charset=UTF-8");
    }

    /** One page of the air news, newest first as stored. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response airInformation(StandInServer.Request r) {
        Map<String, Object> body = r.json();
        java.util.List<Object> all = (java.util.List<Object>) server.<Map<String, Object>>table("start.circle").get("information");
        if (all == null) {
            all = new java.util.ArrayList<>();
        }
        int page = Math.max(1, Integer.parseInt(String.valueOf(body.getOrDefault("currPage", "1"))));
        int size = Math.max(1, Integer.parseInt(String.valueOf(body.getOrDefault("pageSize", "10"))));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> answer = retCode(OK);
        answer.put("informationList", new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return server.json(answer);
    }

    /** A user's zipped logs, sent as a multipart form with the user's token in the headers. */
    private StandInServer.Response receiveLogs(StandInServer.Request r) {
        Object userId = server.<Map<String, Object>>table("start.tokens").get("uhome:" + r.header("accessToken"));
        if (userId == null) {
            Map<String, Object> answer = retCode("21016");
            answer.put("retInfo", "invalid token");
            return server.json(answer);
        }
        String type = r.header("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data") || r.body.length == 0) {
            return server.json(retCode("00002"));
        }
        server.<Map<String, Object>>table("start.logs").put(userId.toString(), r.body);
        return server.json(retCode(OK));
    }

    /** Moves the devices of a third-party account (thirdUserId) into the family in the path. */
    @SuppressWarnings("unchecked")
    private StandInServer.Response transferDevices(StandInServer.Request r) {
        String thirdUserId = r.field("thirdUserId");
        if (thirdUserId.isEmpty()) {
            return server.json(retCode("00002"));
        }
        Map<String, Object> families = server.table("device_families");
        synchronized (families) {
            Object from = families.remove(thirdUserId);
            if (from instanceof java.util.List) {
                Object to = families.computeIfAbsent(r.group(1), k -> new java.util.ArrayList<Object>());
                ((java.util.List<Object>) to).addAll((java.util.List<Object>) from);
            }
        }
        return server.json(retCode(OK));
    }

    /** The older register screen's SMS code for a number that has no account yet (22803: registered). */
    private StandInServer.Response applyRegMsgCode(StandInServer.Request r) {
        String mobile = r.field("mobile");
        if (mobile.isEmpty()) {
            return server.json(retCode("00002"));
        }
        if (users().containsKey(mobile)) {
            return server.json(retCode("22803"));
        }
        sendSmsCode("acbiz", mobile);
        return server.json(retCode(OK));
    }

    /** The older register: the number, the SMS code sent to it (22805: wrong code) and a password. */
    private StandInServer.Response registerMobile(StandInServer.Request r) {
        String mobile = r.field("mobile");
        String password = r.field("password");
        if (users().containsKey(mobile)) {
            return server.json(retCode("22803"));
        }
        if (!useSmsCode(mobile, "acbiz", r.field("msgCode"))) {
            return server.json(retCode("22805"));
        }
        if (password.length() < 6) {
            return server.json(retCode("00002"));
        }
        newUser(mobile, password);
        return server.json(retCode(OK));
    }

    /** The newest version the server holds (highest versionCode). */
    @SuppressWarnings("unchecked")
    private StandInServer.Response appVersion(StandInServer.Request r) {
        Map<String, Object> newest = null;
        for (Object value : server.<Map<String, Object>>table("start.appVersions").values()) {
            Map<String, Object> version = (Map<String, Object>) value;
            if (newest == null || Integer.parseInt(String.valueOf(version.get("versionCode")))
                    > Integer.parseInt(String.valueOf(newest.get("versionCode")))) {
                newest = version;
            }
        }
        if (newest == null) {
            return server.json(retCode("00001"));
        }
        Map<String, Object> answer = retCode(OK);
        answer.putAll(newest);
        return server.json(answer);
    }

    /**
     * Daily check-in: A is the base64 of "userId=...", B the time, SIGN the MD5 of the plain
     * parameters. The first check-in of a day adds points.
     */
    @SuppressWarnings("unchecked")
    private StandInServer.Response signIn(StandInServer.Request r) throws Exception {
        String a = r.params.getOrDefault("A", "").replace("%2b", "+").replace(' ', '+');
        String plain = new String(Base64.getDecoder().decode(a), java.nio.charset.StandardCharsets.UTF_8);
        if (!plain.startsWith("userId=") || !md5(plain).equals(r.params.get("SIGN"))) {
            return server.json(retCode("1"));
        }
        String userId = plain.substring("userId=".length());
        Map<String, Object> scores = server.table("start.scores");
        Map<String, Object> score = (Map<String, Object>) scores.computeIfAbsent(userId, k -> new LinkedHashMap<String, Object>());
        String today = java.time.LocalDate.now().toString();
        if (!today.equals(score.get("lastSignIn"))) {
            score.put("lastSignIn", today);
            score.put("sum", ((Number) score.getOrDefault("sum", 0)).intValue() + CHECK_IN_POINTS);
        }
        return server.json(scoreAnswer(score));
    }

    /** The user's points as getMyScore.do answers them (the points page shows them too). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> score(Object userId) {
        Map<String, Object> score = (Map<String, Object>) server.<Map<String, Object>>table("start.scores").get(String.valueOf(userId));
        return scoreAnswer(score == null ? new LinkedHashMap<String, Object>() : score);
    }

    private static Map<String, Object> scoreAnswer(Map<String, Object> score) {
        Map<String, Object> answer = retCode(OK);
        answer.put("state", java.time.LocalDate.now().toString().equals(score.get("lastSignIn")) ? "1" : "0");
        answer.put("sumScore", String.valueOf(((Number) score.getOrDefault("sum", 0)).intValue()));
        return answer;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private Map<String, Object> users() {
        return server.table("start.users");
    }

    private static StandInServer.Response error(int status, Map<String, Object> body) {
        return new StandInServer.Response(status, new com.google.gson.Gson().toJson(body));
    }

    private static StandInServer.Response error(int status, String code) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", code);
        return error(status, body);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private StandInServer.Response token(StandInServer.Request r) {
        String grant = r.params.getOrDefault("grant_type", "");
        Map<String, Object> tokens = server.table("start.tokens");
        switch (grant) {
            case "client_credentials": {
                Map<String, Object> answer = new LinkedHashMap<>();
                String access = newToken();
                tokens.put("access:" + access, "client");
                answer.put("access_token", access);
                answer.put("token_type", "Bearer");
                answer.put("expires_in", "7200");
                return server.json(answer);
            }
            case "password":
                return passwordLogin(r);
            case "refresh_token": {
                Object userId = tokens.get("refresh:" + r.params.get("refresh_token"));
                if (userId == null) {
                    return error(401, "invalid_token");
                }
                return server.json(issue(userId.toString()));
            }
            default:
                return error(400, "unsupported_grant_type");
        }
    }

    @SuppressWarnings("unchecked")
    private StandInServer.Response passwordLogin(StandInServer.Request r) {
        String username = r.params.getOrDefault("username", "");
        String password = r.params.getOrDefault("password", "");
        Map<String, Object> user = (Map<String, Object>) users().get(username);
        if ("sms".equals(r.params.get("connection"))) {
            // Phone and SMS code; a phone with no account gets one.
            if (!useSmsCode(username, "login", password)) {
                return error(400, "bad_credentials");
            }
            if (user == null) {
                user = newUser(username, "");
            }
            return server.json(issue(user.get("userId").toString()));
        }
        if (user == null) {
            return error(400, "username_not_found");
        }
        int failures = ((Number) user.getOrDefault("failures", 0)).intValue();
        if (failures >= CAPTCHA_AFTER) {
            Map<String, Object> captchas = server.table("start.captcha");
            String token = r.params.getOrDefault("captcha_token", "");
            Object answer = captchas.remove(token);
            if (answer == null || !answer.toString().equalsIgnoreCase(r.params.getOrDefault("captcha_answer", ""))) {
                Map<String, Object> body = new LinkedHashMap<>(newCaptcha());
                body.put("error", "captcha_required");
                return error(400, body);
            }
        }
        if (!password.equals(user.get("password"))) {
            user.put("failures", failures + 1);
            return error(400, "bad_credentials");
        }
        user.put("failures", 0);
        return server.json(issue(user.get("userId").toString()));
    }

    private Map<String, Object> newUser(String phone, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(100000 + users().size() + 1));
        user.put("password", password);
        user.put("failures", 0);
        users().put(phone, user);
        return user;
    }

    /** New tokens for a user; the app token and the home token are both kept for later calls. */
    private Map<String, Object> issue(String userId) {
        Map<String, Object> tokens = server.table("start.tokens");
        Map<String, Object> answer = new LinkedHashMap<>();
        String access = newToken();
        String refresh = newToken();
        String uhome = newToken();
        tokens.put("access:" + access, userId);
        tokens.put("refresh:" + refresh, userId);
        tokens.put("uhome:" + uhome, userId);
        answer.put("access_token", access);
        answer.put("token_type", "Bearer");
        answer.put("refresh_token", refresh);
        answer.put("uhome_access_token", uhome);
        answer.put("uhome_user_id", userId);
        return answer;
    }

    private StandInServer.Response identifier(StandInServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("available", !users().containsKey(r.params.getOrDefault("phone_number", "")));
        return server.json(answer);
    }

    /** A picture code: its token and a PNG with the four characters to type. */
    private Map<String, Object> newCaptcha() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(letters.charAt(codes.nextInt(letters.length())));
        }
        String token = newToken();
        server.<Map<String, Object>>table("start.captcha").put(token, code.toString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("captcha_token", token);
        answer.put("captcha_image", "data:image/png;base64," + png(code.toString()));
        return answer;
    }

    private static String png(String text) {
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
        g.drawString(text, 12, 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private StandInServer.Response smsCode(StandInServer.Request r) {
        Map<String, Object> body = r.json();
        String phone = String.valueOf(body.get("phone_number"));
        String scenario = String.valueOf(body.get("scenario"));
        Object answer = server.<Map<String, Object>>table("start.captcha").remove(String.valueOf(body.get("captcha_token")));
        if (answer == null || !answer.toString().equalsIgnoreCase(String.valueOf(body.get("captcha_answer")))) {
            return error(400, "captcha_answer_error");
        }
        if ("registration".equals(scenario) && users().containsKey(phone)) {
            return error(400, "phone_number_occupied");
        }
        sendSmsCode(scenario, phone);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", "true");
        return server.json(result);
    }

    /** A new code for the number, kept under "scenario:number" and sent to the number by SMS. */
    private void sendSmsCode(String scenario, String phone) {
        sendSmsCode(scenario, phone, phone);
    }

    /** A new code for the login name, kept under "scenario:name" and sent to the number by SMS (also for the older app). */
    void sendSmsCode(String scenario, String name, String phone) {
        String code = String.format("%06d", codes.nextInt(1000000));
        server.<Map<String, Object>>table("start.sms").put(scenario + ":" + name, code);
        server.sms().add(new String[] {phone, "Your verification code is " + code});
    }

    boolean useSmsCode(String phone, String scenario, String code) {
        Map<String, Object> sms = server.table("start.sms");
        Object sent = sms.get(scenario + ":" + phone);
        if (sent != null && sent.equals(code)) {
            sms.remove(scenario + ":" + phone);
            return true;
        }
        return false;
    }

    private StandInServer.Response registerUser(StandInServer.Request r) {
        Map<String, Object> body = r.json();
        String phone = String.valueOf(body.get("phone_number"));
        String password = String.valueOf(body.get("password"));
        if (!server.<Map<String, Object>>table("start.sms").containsKey("registration:" + phone)) {
            return error(400, "verification_code_expired");
        }
        if (!useSmsCode(phone, "registration", String.valueOf(body.get("sms_code")))) {
            return error(400, "verification_code_not_match");
        }
        if (password.length() < 6) {
            return error(400, "invalid_password");
        }
        if (users().containsKey(phone)) {
            return error(400, "phone_number_occupied");
        }
        Map<String, Object> user = newUser(phone, password);
        return server.json(issue(user.get("userId").toString()));
    }

    /** The user whose user token (from login) is in the Authorization header, or null. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> authorizedUser(StandInServer.Request r) {
        String authorization = r.header("Authorization");
        String access = authorization == null ? "" : authorization.replaceFirst("^\\S+\\s+", "");
        Object userId = server.<Map<String, Object>>table("start.tokens").get("access:" + access);
        if (userId == null) {
            return null;
        }
        for (Map.Entry<String, Object> entry : users().entrySet()) {
            Map<String, Object> user = (Map<String, Object>) entry.getValue();
            if (userId.equals(user.get("userId"))) {
                user.put("phoneNumber", entry.getKey());
                return user;
            }
        }
        return null;
    }

    private StandInServer.Response userInfo(StandInServer.Request r) {
        Map<String, Object> user = authorizedUser(r);
        if (user == null) {
            return error(401, "invalid_token");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String key : new String[] {"userId", "phoneNumber", "email", "nickname", "avatarUrl", "gender", "birthdate", "address"}) {
            answer.put(key, user.get(key));
        }
        return server.json(answer);
    }

    private StandInServer.Response updateUser(StandInServer.Request r) {
        Map<String, Object> user = authorizedUser(r);
        if (user == null) {
            return error(401, "invalid_token");
        }
        for (Map.Entry<String, Object> entry : r.json().entrySet()) {
            if (entry.getValue() != null && !"userId".equals(entry.getKey()) && !"password".equals(entry.getKey())) {
                user.put(entry.getKey(), entry.getValue());
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        return server.json(answer);
    }

    private StandInServer.Response logout(StandInServer.Request r) {
        String authorization = r.header("Authorization");
        String access = authorization == null ? "" : authorization.replaceFirst("^\\S+\\s+", "");
        Map<String, Object> tokens = server.table("start.tokens");
        if (tokens.remove("access:" + access) == null) {
            return error(401, "invalid_token");
        }
        tokens.remove("uhome:" + r.params.get("uhome_access_token"));
        return new StandInServer.Response(200, "true");
    }
}
