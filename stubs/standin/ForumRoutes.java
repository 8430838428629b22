/*
 * Stand-in for the forum's servers (not the product's code): the forum service under
 * http://api.example:6110/commonbbs (categories, subjects, replies) and the resource service under
 * http://api.example:6000/commonapp (resources/assignUri hands out an upload uri; a PUT to that uri
 * stores the picture, a GET serves it), and the forum's web page http://portal.example/acbizbbs/forum.php
 * that the service tab opens (its categories with their subjects, authors and reply counts), and a
 * post's page http://portal.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=..
 * (the help centre's common questions). Posts, replies and pictures are kept in memory, seeded from
 * seed/forum.json (categories, user profiles, a few subjects and replies); an author who is an
 * account of the older app has the name of that account (Conditioner2Routes).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ForumRoutes implements StandInServer.Routes {

    static final int BBS_PORT = 6110;
    static final int APP_PORT = 6000;
    static final int PORTAL_PORT = 80;
    static final int CMS_PORT = 8470;
    static final String OK = "00000";
    static final String BAD_PARAM = "00002";
    static final String NO_SESSION = "00004";

    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> subjects = new ArrayList<>();
    private final List<Map<String, Object>> replies = new ArrayList<>();
    /** Picture resources by resId: uri, userId, type, ext and, once uploaded, the bytes. */
    private final Map<String, Map<String, Object>> resources = new LinkedHashMap<>();
    private long nextId = 1;

    private StandInServer server;

    @Override
    @SuppressWarnings("unchecked")
    public void register(StandInServer server) {
        this.server = server;
        Map<String, Object> seed = (Map<String, Object>) server.state.get("forum");
        if (seed != null) {
            for (Object c : list(seed.get("categories"))) {
                categories.add(normalize((Map<String, Object>) c));
            }
            Map<String, Object> seedUsers = (Map<String, Object>) seed.get("users");
            if (seedUsers != null) {
                seedUsers.forEach((id, profile) -> users.put(id, (Map<String, Object>) profile));
            }
            for (Object s : list(seed.get("subjects"))) {
                subjects.add(normalize((Map<String, Object>) s));
            }
            for (Object r : list(seed.get("replies"))) {
                replies.add(normalize((Map<String, Object>) r));
            }
        }
        for (List<Map<String, Object>> table : List.of(categories, subjects, replies)) {
            for (Map<String, Object> row : table) {
                nextId = Math.max(nextId, lng(row.get("id")) + 1);
            }
        }

        server.on(BBS_PORT, "POST", "/commonbbs/bbs/category/findByCondition", this::findCategories);
        server.on(BBS_PORT, "POST", "/commonbbs/bbs/subject/findByCondition", this::findSubjects);
        server.on(BBS_PORT, "GET", "/commonbbs/bbs/subject/findById", this::findSubject);
        server.on(BBS_PORT, "GET", "/commonbbs/bbs/reply/findBySubjectId", this::findReplies);
        server.on(BBS_PORT, "PUT", "/commonbbs/bbs/subject/create", this::createSubject);
        server.on(BBS_PORT, "PUT", "/commonbbs/bbs/reply/create", this::createReply);
        server.on(PORTAL_PORT, "GET", "/acbizbbs/forum.php", this::forumPage);
        server.on(CMS_PORT, "GET", "/acbizCms/aircircle/post_detail_anonymity.do", this::postPage);
        server.on(APP_PORT, "POST", "/commonapp/resources/assignUri", this::assignUri);
        server.on(APP_PORT, "PUT", "/commonapp/resources/file/([^/]+)", this::upload);
        server.on(APP_PORT, "GET", "/commonapp/resources/file/([^/]+)", this::download);
    }

    // ---- forum ----

    private synchronized StandInServer.Response findCategories(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String condition = str(body.get("condition"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            if (condition.isEmpty() || str(c.get("keywords")).contains(condition)
                    || str(c.get("name")).contains(condition)) {
                matching.add(c);
            }
        }
        List<Map<String, Object>> page = page(matching, lng(body.get("startCategoryId")),
                (int) lng(body.get("towards")), (int) lng(body.get("batchSize")));
        Map<String, Object> answer = answer(OK);
        answer.put("categories", page);
        return server.json(answer);
    }

    private synchronized StandInServer.Response findSubjects(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        long categoryId = lng(body.get("categoryId"));
        String condition = str(body.get("condition"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> s : subjects) {
            if ((categoryId <= 0 || lng(s.get("categoryId")) == categoryId)
                    && (condition.isEmpty() || str(s.get("title")).contains(condition)
                    || str(s.get("content")).contains(condition))) {
                matching.add(s);
            }
        }
        int replyNumber = (int) lng(body.get("replyNumber"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> s : page(matching, lng(body.get("startSubjectId")),
                (int) lng(body.get("towards")), (int) lng(body.get("batchSize")))) {
            page.add(subjectView(s, replyNumber));
        }
        Map<String, Object> answer = answer(OK);
        answer.put("subjects", page);
        return server.json(answer);
    }

    private synchronized StandInServer.Response findSubject(StandInServer.Request req) {
        Map<String, Object> subject = byId(subjects, lng(req.params.get("subjectId")));
        if (subject == null) {
            return server.json(answer(BAD_PARAM));
        }
        Map<String, Object> answer = answer(OK);
        answer.put("subject", subjectView(subject, (int) lng(req.params.get("replyNumber"))));
        return server.json(answer);
    }

    private synchronized StandInServer.Response findReplies(StandInServer.Request req) {
        long subjectId = lng(req.params.get("subjectId"));
        if (byId(subjects, subjectId) == null) {
            return server.json(answer(BAD_PARAM));
        }
        List<Map<String, Object>> all = repliesOf(subjectId);
        int batchSize = (int) lng(req.params.get("batchSize"));
        List<Map<String, Object>> page = page(all, lng(req.params.get("startReplyId")),
                (int) lng(req.params.get("towards")), batchSize);
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> r : page) {
            views.add(withUser(r));
        }
        Map<String, Object> answer = answer(OK);
        answer.put("totalCount", all.size());
        answer.put("pageSize", batchSize);
        answer.put("pageNo", page.isEmpty() || batchSize <= 0 ? 1 : all.indexOf(page.get(0)) / batchSize + 1);
        answer.put("replys", views);
        return server.json(answer);
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response createSubject(StandInServer.Request req) {
        if (str(req.header("accessToken")).isEmpty()) {
            return server.json(answer(NO_SESSION));
        }
        Object posted = req.json().get("subject");
        if (!(posted instanceof Map)) {
            return server.json(answer(BAD_PARAM));
        }
        Map<String, Object> in = (Map<String, Object>) posted;
        String user = str(in.get("createUser"));
        long categoryId = lng(in.get("categoryId"));
        if (user.isEmpty() || "0".equals(user) || str(in.get("content")).trim().isEmpty()
                || byId(categories, categoryId) == null) {
            return server.json(answer(BAD_PARAM));
        }
        List<String> urls = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Object url : list(in.get("resourceUrl"))) {
            String resId = uploadedResource(str(url));
            if (resId == null) {
                return server.json(answer(BAD_PARAM));
            }
            urls.add(str(url));
            ids.add(resId);
        }
        String now = now();
        Map<String, Object> subject = new LinkedHashMap<>();
        subject.put("id", nextId++);
        subject.put("categoryId", categoryId);
        subject.put("createUser", user);
        subject.put("createTime", now);
        subject.put("title", str(in.get("title")));
        subject.put("content", str(in.get("content")));
        subject.put("emotion", lng(in.get("emotion")));
        subject.put("keywords", in.get("keywords"));
        subject.put("status", 0);
        subject.put("updateTime", now);
        subject.put("updateUser", user);
        subject.put("resourceId", ids);
        subject.put("resourceUrl", urls);
        subjects.add(subject);
        Map<String, Object> answer = answer(OK);
        answer.put("subject", subjectView(subject, 0));
        return server.json(answer);
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response createReply(StandInServer.Request req) {
        if (str(req.header("accessToken")).isEmpty()) {
            return server.json(answer(NO_SESSION));
        }
        Object posted = req.json().get("reply");
        if (!(posted instanceof Map)) {
            return server.json(answer(BAD_PARAM));
        }
        Map<String, Object> in = (Map<String, Object>) posted;
        String user = str(in.get("createUser"));
        Map<String, Object> subject = byId(subjects, lng(in.get("subjectId")));
        if (user.isEmpty() || "0".equals(user) || str(in.get("content")).trim().isEmpty() || subject == null) {
            return server.json(answer(BAD_PARAM));
        }
        String now = now();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", nextId++);
        reply.put("subjectId", subject.get("id"));
        reply.put("parentId", 0);
        reply.put("createUser", user);
        reply.put("createTime", now);
        reply.put("status", 0);
        reply.put("emotion", lng(in.get("emotion")));
        reply.put("content", str(in.get("content")));
        reply.put("updateTime", now);
        reply.put("updateUser", user);
        replies.add(reply);
        subject.put("updateTime", now);
        subject.put("updateUser", user);
        Map<String, Object> answer = answer(OK);
        answer.put("reply", withUser(reply));
        return server.json(answer);
    }

    /** The forum as a web page: each category with its subjects, newest first. */
    private synchronized StandInServer.Response forumPage(StandInServer.Request req) {
        StringBuilder html = new StringBuilder("<html><body><h3>Forum</h3>");
        for (Map<String, Object> c : categories) {
            html.append("<h4>").append(c.get("name")).append("</h4><ul>");
            for (Map<String, Object> s : page(subjects, 0, 0, 0)) {
                if (lng(s.get("categoryId")) == lng(c.get("id"))) {
                    Map<String, Object> author = profile(str(s.get("createUser")));
                    html.append("<li>").append(str(s.get("title")).isEmpty() ? s.get("content") : s.get("title")).append(" - ")
                            .append(author == null ? s.get("createUser") : author.get("nickName"))
                            .append(", ").append(s.get("createTime")).append(", ")
                            .append(repliesOf(lng(s.get("id"))).size()).append(" replies</li>");
                }
            }
            html.append("</ul>");
        }
        return new StandInServer.Response(200, html.append("</body></html>").toString())
                .type("text/html;charset=UTF-8");
    }

    /** A post's page by its threadId: its title, author, time and text. */
    private synchronized StandInServer.Response postPage(StandInServer.Request req) {
        for (Map<String, Object> s : subjects) {
            if (str(s.get("threadId")).equals(req.params.get("threadId"))) {
                Map<String, Object> author = profile(str(s.get("createUser")));
                return new StandInServer.Response(200, "<html><body><h3>" + s.get("title") + "</h3><p>"
                        + (author == null ? s.get("createUser") : author.get("nickName")) + ", " + s.get("createTime")
                        + "</p><p>" + s.get("content") + "</p></body></html>").type("text/html;charset=UTF-8");
            }
        }
        return new StandInServer.Response(404, "<html><body>No such post</body></html>").type("text/html;charset=UTF-8");
    }

    // ---- pictures ----

    private synchronized StandInServer.Response assignUri(StandInServer.Request req) {
        Map<String, Object> body = req.json();
        String user = str(body.get("userId"));
        String ext = str(body.get("ext"));
        if (user.isEmpty() || "0".equals(user) || !ext.matches("\\.[A-Za-z0-9]{1,5}")) {
            return server.json(answer(BAD_PARAM));
        }
        String resId = "res" + nextId++;
        String uri = "http://" + req.host + ":" + req.port + "/commonapp/resources/file/" + resId + ext;
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("uri", uri);
        resource.put("userId", user);
        resource.put("type", str(body.get("type")));
        resource.put("ext", ext);
        resources.put(resId, resource);
        Map<String, Object> answer = answer(OK);
        answer.put("resId", resId);
        answer.put("uri", uri);
        return server.json(answer);
    }

    private synchronized StandInServer.Response upload(StandInServer.Request req) {
        Map<String, Object> resource = resourceByFile(req.group(1));
        if (resource == null) {
            return new StandInServer.Response(404, "");
        }
        if (req.body.length == 0) {
            return new StandInServer.Response(400, "");
        }
        boolean replaced = resource.containsKey("bytes");
        resource.put("bytes", req.body);
        resource.put("contentType", str(req.header("Content-Type")));
        return new StandInServer.Response(replaced ? 200 : 201, "");
    }

    private synchronized StandInServer.Response download(StandInServer.Request req) {
        Map<String, Object> resource = resourceByFile(req.group(1));
        if (resource == null || !resource.containsKey("bytes")) {
            return new StandInServer.Response(404, "");
        }
        String type = str(resource.get("contentType"));
        return new StandInServer.Response(200, (byte[]) resource.get("bytes"))
                .type(type.isEmpty() ? "application/octet-stream" : type);
    }

    private Map<String, Object> resourceByFile(String file) {
        for (Map.Entry<String, Map<String, Object>> e : resources.entrySet()) {
            if (file.equals(e.getKey() + e.getValue().get("ext"))) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The resId of the picture uploaded at uri, or null if nothing was uploaded there. */
    private String uploadedResource(String uri) {
        for (Map.Entry<String, Map<String, Object>> e : resources.entrySet()) {
            if (uri.equals(e.getValue().get("uri")) && e.getValue().containsKey("bytes")) {
                return e.getKey();
            }
        }
        return null;
    }

    // ---- helpers ----

    /**
     * One page of rows ordered by id: towards 1 walks up from start (the first rows when start is
     * not positive), any other value walks down from start (the newest rows when start is not
     * positive).
     */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, long start, int towards, int size) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        boolean up = towards == 1;
        sorted.sort((a, b) -> up ? Long.compare(lng(a.get("id")), lng(b.get("id")))
                : Long.compare(lng(b.get("id")), lng(a.get("id"))));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> row : sorted) {
            long id = lng(row.get("id"));
            if (start > 0 && (up ? id <= start : id >= start)) {
                continue;
            }
            if (size > 0 && page.size() >= size) {
                break;
            }
            page.add(row);
        }
        return page;
    }

    private List<Map<String, Object>> repliesOf(long subjectId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : replies) {
            if (lng(r.get("subjectId")) == subjectId) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(lng(a.get("id")), lng(b.get("id"))));
        return list;
    }

    /** A subject as answered: its reply count, its first replyNumber replies (0: all), its author. */
    private Map<String, Object> subjectView(Map<String, Object> subject, int replyNumber) {
        Map<String, Object> view = withUser(subject);
        List<Map<String, Object>> all = repliesOf(lng(subject.get("id")));
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if (replyNumber > 0 && shown.size() >= replyNumber) {
                break;
            }
            shown.add(withUser(r));
        }
        view.put("replyNumber", all.size());
        view.put("replys", shown);
        return view;
    }

    private Map<String, Object> withUser(Map<String, Object> row) {
        Map<String, Object> view = new LinkedHashMap<>(row);
        String userId = str(row.get("createUser"));
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("id", userId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userbase", base);
        info.put("userProfile", profile(userId));
        view.put("createUserInfo", info);
        return view;
    }

    /** An author's profile: the older app's account with that user id (its name), else the forum's own. */
    private Map<String, Object> profile(String userId) {
        for (Map<String, Object> account : server.<Map<String, Map<String, Object>>>table("conditioner2.accounts").values()) {
            if (userId.equals(str(account.get("userId")))) {
                Map<String, Object> profile = new LinkedHashMap<>();
                profile.put("nickName", str(account.get("nickName")));
                profile.put("avatar", str(account.get("avatar")));
                return profile;
            }
        }
        return users.get(userId);
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, long id) {
        for (Map<String, Object> row : rows) {
            if (lng(row.get("id")) == id) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(String code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retCode", code);
        answer.put("retInfo", OK.equals(code) ? "操作成功" : BAD_PARAM.equals(code) ? "参数无效" : "会话过期");
        return answer;
    }

    /** Seed rows hold numbers as doubles; ids become longs. */
    private static Map<String, Object> normalize(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        for (String key : new String[] {"id", "categoryId", "subjectId", "parentId"}) {
            if (copy.containsKey(key)) {
                copy.put(key, lng(copy.get(key)));
            }
        }
        return copy;
    }

    private static List<?> list(Object value) {
        return value instanceof List ? (List<?>) value : List.of();
    }

    private static long lng(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
