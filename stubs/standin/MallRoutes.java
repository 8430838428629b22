/*
 * Stand-in for the mall's server (not the product's code): the DIY mall API under
 * http://shop.example/services/app/ (PayConfigKeys.BASE_URL), its picture upload at
 * http://shop.example/upload, and the pay server at http://pay.mall.example/api/order/mobile-pay.
 * A small working shop: catalogue, groups and plates seeded from seed/mall.json; per user (the
 * diyidptoken cookie) a cart, orders, coupons, addresses, comments, topics and a collection, in
 * memory. Every answer is the mall's envelope {success, msg, data}. The pay server refuses to
 * start a payment (no payment service here), so a payment attempt ends unpaid.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MallRoutes implements StandInServer.Routes {
    private static final String BASE = "/services/app/";
    private static final Pattern TOKEN = Pattern.compile("diyidptoken=([^;]+)");

    private StandInServer server;
    private Map<String, Object> mall;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    /** What one user has. */
    private static final class User {
        final List<Map<String, Object>> cart = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Long> coupons = new ArrayList<>();
        final List<Long> usedCoupons = new ArrayList<>();
        final List<Map<String, Object>> collection = new ArrayList<>();
        final Map<String, Map<String, Object>> settlements = new ConcurrentHashMap<>();
        Map<String, Object> invoice;
    }

    private interface UserHandler {
        Object handle(StandInServer.Request request, User user) throws Exception;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(StandInServer server) {
        this.server = server;
        mall = (Map<String, Object>) server.state.get("mall");
        if (mall == null) {
            mall = new LinkedHashMap<>();
        }
        mall.putIfAbsent("comments", new ArrayList<>());
        server.state.put("mall.deliver", (java.util.function.BiConsumer<String, String>) (token, orderNo) -> {
            try {
                Map<String, Object> order = order(users.get(token), null, orderNo);
                setStatus(order, 1);
                setStatus(order, 2);
            } catch (Refused e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        });
        mall.putIfAbsent("topics", new ArrayList<>());

        open("getBannerByKey", r -> map("banners", list(((Map<String, Object>) mall.get("banners")).get(r.params.get("key")))));
        open("requestAdverGroup", r -> page(list(mall.get("groups"))));
        open("requestRecommendationData", r -> map("adverPositionData", plates(r.params.get("shopId"))));
        open("requestGroupDataByGroupId", r -> map("adverPositionData", plates(r.params.get("groupId"))));
        open("requestGroupProductsByGroupId", r -> page(paged(groupProducts(r.params.get("groupId")), r)));
        open("getHotProductPage", r -> page(paged(products(), r)));
        open("getShoppingHomeAds", r -> map("banners", list(((Map<String, Object>) mall.get("banners")).get("air_home"))));
        open("getProductsByCondition", this::productsByCondition);
        open("getParentProductType", r -> page(list(mall.get("productTypes"))));
        open("getSpecificationByTypeId", r -> page(list(((Map<String, Object>) mall.get("specifications")).get(r.params.get("typeId")))));
        server.on("GET", BASE + "getProductDetailById", r -> envelope(productDetail(r, userOf(r))));
        open("selectPackage", this::selectPackage);
        open("getProductTopicByPage", r -> page(paged(topics(num(r.params.get("productId")), 0), r)));
        open("getChildTopicByPage", r -> page(paged(topics(num(r.params.get("productId")), num(r.params.get("topicId"))), r)));
        open("getCommentsByPage", this::comments);

        user("createProductTopic", (r, u) -> topic(r, u, 0));
        user("replyProductTopic", (r, u) -> topic(r, u, num(r.params.get("topicId"))));
        user("collectProduct", this::collect);
        user("cancelCollectProduct", (r, u) -> {
            long productId = num(r.params.get("productId"));
            u.collection.removeIf(c -> num(c.get("productId")) == productId);
            return message("removed from collection");
        });
        user("collectProducts", (r, u) -> {
            for (String packageId : split(r.params.get("packageIds"))) {
                Map<String, Object> pkg = packageById(num(packageId));
                if (pkg != null) {
                    addCollection(u, num(pkg.get("productId")), num(packageId));
                }
            }
            for (String productId : split(r.params.get("productIds"))) {
                addCollection(u, num(productId), 0);
            }
            return message("collected");
        });
        user("cancelCollectProducts", (r, u) -> {
            List<String> packageIds = split(r.params.get("packageIds"));
            u.collection.removeIf(c -> packageIds.contains(String.valueOf(num(c.get("packageId")))));
            return message("removed from collection");
        });
        user("getProductCollectByPage", (r, u) -> page(paged(collectionInfos(u), r)));
        user("getDesByUser", (r, u) -> page(new ArrayList<>()));
        user("addDesignerAttention", (r, u) -> message("followed"));
        user("cancelDesignerAttention", (r, u) -> message("unfollowed"));

        user("getCurrentCart", (r, u) -> cart(u));
        user("addGoodsToCart", this::addToCart);
        user("checkCartNum", (r, u) -> {
            Map<String, Object> line = cartLine(u, num(r.params.get("cartId")));
            if (line == null) {
                throw new Refused("no such product in the cart");
            }
            int amount = (int) num(r.params.get("num"));
            if (amount < 1) {
                throw new Refused("the amount must be at least 1");
            }
            line.put("quantity", amount);
            return cart(u);
        });
        user("choiceGoods", (r, u) -> {
            List<String> cartIds = split(r.params.get("cartIds"));
            List<String> checked = split(r.params.get("checkedIds"));
            for (Map<String, Object> line : u.cart) {
                String id = String.valueOf(num(line.get("id")));
                if (cartIds.contains(id)) {
                    line.put("selected", checked.contains(id));
                }
            }
            return cart(u);
        });
        user("deleteCartGoods", (r, u) -> {
            List<String> cartIds = split(r.params.get("cartIds"));
            u.cart.removeIf(line -> cartIds.contains(String.valueOf(num(line.get("id")))));
            return cart(u);
        });

        user("prebuildOrderByCart", (r, u) -> {
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> line : u.cart) {
                if (Boolean.TRUE.equals(line.get("selected"))) {
                    lines.add(orderLine(num(line.get("packageId")), (int) num(line.get("quantity")), num(line.get("id"))));
                }
            }
            if (lines.isEmpty()) {
                throw new Refused("choose the products to order first");
            }
            return settlement(u, lines);
        });
        user("prebuildOrderByPackageUnitIds", (r, u) -> {
            long packageId = num(r.params.get("packageId"));
            if (packageById(packageId) == null) {
                throw new Refused("no such package");
            }
            int quantity = Math.max(1, (int) num(r.params.get("quantity")));
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(orderLine(packageId, quantity, 0));
            return settlement(u, lines);
        });
        user("getMineAvailableEcouponList", (r, u) -> {
            Map<String, Object> settle = u.settlements.get(r.params.get("settleNo"));
            double total = settle == null ? 0 : ((Number) settle.get("totalAmount")).doubleValue();
            List<Object> result = new ArrayList<>();
            for (Map<String, Object> coupon : userCoupons(u)) {
                if ("normal".equals(coupon.get("useStatus")) && num(coupon.get("isCut")) <= total) {
                    result.add(coupon);
                }
            }
            return page(result);
        });
        user("createOrder", this::createOrder);
        user("getMyOrderByPage", (r, u) -> {
            String status = r.params.get("status");
            List<Object> result = new ArrayList<>();
            for (Map<String, Object> order : u.orders) {
                if (status == null || status.isEmpty() || status.equals(order.get("appStatus"))) {
                    result.add(order);
                }
            }
            return page(paged(result, r));
        });
        user("getOrderById", (r, u) -> orderDetail(order(u, r.params.get("orderId"), r.params.get("orderNo"))));
        user("cancelOrder", (r, u) -> {
            Map<String, Object> order = order(u, r.params.get("orderId"), null);
            if (((Number) order.get("status")).intValue() != 0) {
                throw new Refused("only an unpaid order can be cancelled");
            }
            setStatus(order, -2);
            return message("order cancelled");
        });
        user("orderConfirm", (r, u) -> {
            Map<String, Object> order = order(u, null, r.params.get("orderNo"));
            if (((Number) order.get("status")).intValue() != 2) {
                throw new Refused("the order has not been delivered");
            }
            setStatus(order, 3);
            return message("receipt confirmed");
        });
        user("orderDelay", (r, u) -> message("delivery time extended"));
        user("refuseZsDesign", (r, u) -> message("design refused"));
        user("orderRefund", (r, u) -> message("refund requested"));
        user("orderReturn", (r, u) -> message("return requested"));
        user("applyAfterSale", (r, u) -> {
            Map<String, Object> order = order(u, null, r.params.get("orderNo"));
            if (((Number) order.get("status")).intValue() < 2) {
                throw new Refused("after-sale service starts once the order is delivered");
            }
            String content = r.params.get("content");
            String tel = r.params.get("tel");
            if (content == null || content.trim().isEmpty() || tel == null || tel.trim().isEmpty()) {
                throw new Refused("say what is wrong and leave a phone");
            }
            order.put("afterSale", map("content", content, "tel", tel, "remark", r.params.get("remark"), "createTime", now()));
            trace(order, "After-sale requested: " + content);
            return message("after-sale requested");
        });
        user("getOrderTraceByOrderId", (r, u) -> {
            Map<String, Object> order = order(u, null, r.params.get("orderNo"));
            return map("orderNo", order.get("orderNo"), "traces", new ArrayList<>(list(order.get("traces"))));
        });
        user("getHbseOrderStatus", (r, u) -> map("status", order(u, null, r.params.get("orderNo")).get("status")));
        user("createComment", this::createComment);
        user("getCommentByOrderId", (r, u) -> {
            String orderId = r.params.get("orderId");
            List<Object> result = new ArrayList<>();
            Map<String, Object> order = order(u, orderId, null);
            for (Object item : list(order.get("orderDetailItems"))) {
                Map<String, Object> detail = new LinkedHashMap<>((Map<String, Object>) item);
                List<Object> shows = new ArrayList<>();
                for (Object c : list(mall.get("comments"))) {
                    Map<String, Object> comment = (Map<String, Object>) c;
                    if (orderId.equals(comment.get("orderId")) && num(comment.get("packageId")) == num(detail.get("packageId"))) {
                        shows.add(comment);
                    }
                }
                detail.put("diyOrderShowList", shows);
                result.add(detail);
            }
            return page(result);
        });

        user("getMineAddress", (r, u) -> page(listAddresses(u)));
        user("getAddressById", (r, u) -> address(u, num(r.params.get("id"))));
        user("deleteAddress", (r, u) -> {
            long id = num(r.params.get("id"));
            u.addresses.removeIf(a -> num(a.get("id")) == id);
            return message("address deleted");
        });
        user("createAddress", (r, u) -> saveAddress(r, u, true));
        user("updateAddressDetail", (r, u) -> saveAddress(r, u, false));

        user("getCouponByShopAndUser", (r, u) -> page(userCoupons(u)));
        open("getCouponList", r -> page(shopCoupons(num(r.params.get("shopId")), null)));
        server.on("GET", BASE + "getCouponByShopAndProduct",
                r -> envelope(page(shopCoupons(num(r.params.get("shopId")), userOf(r)))));
        user("getCoupon", (r, u) -> {
            long couponId = num(r.params.get("couponId"));
            if (coupon(couponId) == null) {
                throw new Refused("no such coupon");
            }
            if (u.coupons.contains(couponId)) {
                throw new Refused("coupon already taken");
            }
            u.coupons.add(couponId);
            return message("coupon taken");
        });
        user("exchangeCoupon", (r, u) -> {
            String code = r.params.get("exchangeCode");
            for (Object c : list(mall.get("coupons"))) {
                Map<String, Object> coupon = (Map<String, Object>) c;
                if (code != null && !code.isEmpty() && code.equalsIgnoreCase((String) coupon.get("exchangeCode"))) {
                    long id = num(coupon.get("id"));
                    if (u.coupons.contains(id)) {
                        throw new Refused("code already used");
                    }
                    u.coupons.add(id);
                    return message("coupon redeemed");
                }
            }
            throw new Refused("unknown code");
        });

        user("getInvoiceByUserId", (r, u) -> u.invoice == null ? new LinkedHashMap<>() : map("eInvoice", u.invoice));
        user("saveInvoice", (r, u) -> {
            Map<String, Object> personal = new LinkedHashMap<>(r.params);
            personal.put("id", ids.incrementAndGet());
            personal.put("invoiceType", (int) num(r.params.get("invoiceType")));
            personal.put("eInvoiceType", (int) num(r.params.get("eInvoiceType")));
            personal.put("invoiceCompany", r.params.get("invoiceCompany"));
            u.invoice = map("personal", personal);
            return map("eInvoice", u.invoice);
        });

        user("getLoginUserInfo", (r, u) -> map("id", 1, "nickname", "mall user"));
        user("getUserPropertyData", (r, u) -> map("id", 1));
        user("updateUser", (r, u) -> message("saved"));
        open("getLoginPageInfo", r -> new LinkedHashMap<>());
        user("buyExclusive", (r, u) -> message("not for sale"));

        server.on("POST", "/upload", r -> {
            if (userOf(r) == null) {
                return new StandInServer.Response(401, "{\"success\":false,\"msg\":\"please log in\"}");
            }
            return envelope(map("domain", "http://shop.example", "uploadPath", "/upload/" + ids.incrementAndGet() + ".jpg"));
        });
        server.on("POST", "/api/order/mobile-pay", r -> server.json(map("success", "false",
                "error", "no payment service is available here", "result", null)));
    }

    // ---------- plumbing ----------

    /** A request refused with a message, answered as success false. */
    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private interface OpenHandler {
        Object handle(StandInServer.Request request) throws Exception;
    }

    private void open(String name, OpenHandler handler) {
        server.on("*", BASE + name, r -> {
            try {
                return envelope(handler.handle(r));
            } catch (Refused e) {
                return refused(e.getMessage());
            }
        });
    }

    private void user(String name, UserHandler handler) {
        server.on("*", BASE + name, r -> {
            User user = userOf(r);
            if (user == null) {
                return new StandInServer.Response(401, "{\"success\":false,\"msg\":\"please log in\"}");
            }
            try {
                Object data = handler.handle(r, user);
                if (data instanceof Message) {
                    return server.json(map("success", true, "msg", ((Message) data).text, "data", new LinkedHashMap<>()));
                }
                return envelope(data);
            } catch (Refused e) {
                return refused(e.getMessage());
            }
        });
    }

    private static final class Message {
        final String text;

        Message(String text) {
            this.text = text;
        }
    }

    private static Message message(String text) {
        return new Message(text);
    }

    private StandInServer.Response envelope(Object data) {
        return server.json(map("success", true, "msg", "", "data", data));
    }

    private StandInServer.Response refused(String message) {
        return server.json(map("success", false, "msg", message, "data", null));
    }

    @SuppressWarnings("unchecked")
    private User userOf(StandInServer.Request request) {
        String cookie = request.header("cookie");
        if (cookie == null) {
            return null;
        }
        Matcher m = TOKEN.matcher(cookie);
        if (!m.find()) {
            return null;
        }
        return users.computeIfAbsent(m.group(1), token -> {
            User user = new User();
            Map<String, Object> fresh = (Map<String, Object>) mall.get("newUser");
            if (fresh != null) {
                for (Object a : list(fresh.get("addresses"))) {
                    user.addresses.add(new LinkedHashMap<>((Map<String, Object>) a));
                }
                for (Object c : list(fresh.get("coupons"))) {
                    user.coupons.add(num(c));
                }
            }
            return user;
        });
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> page(Collection<?> result) {
        return map("result", new ArrayList<>(result), "total", result.size());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static long num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null || value.toString().isEmpty()) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(String.valueOf(num(id.trim())));
                }
            }
        }
        return out;
    }

    private static List<Object> paged(List<Object> all, StandInServer.Request r) {
        int pageNum = Math.max(1, (int) num(r.params.get("pageNum")));
        int pageSize = (int) num(r.params.get("pageSize"));
        if (pageSize <= 0) {
            pageSize = 10;
        }
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---------- catalogue ----------

    @SuppressWarnings("unchecked")
    private List<Object> products() {
        return list(mall.get("products"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> product(long id) {
        for (Object p : products()) {
            if (num(((Map<String, Object>) p).get("id")) == id) {
                return (Map<String, Object>) p;
            }
        }
        return null;
    }

    /** A package with the id of its product. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> packageById(long packageId) {
        for (Object p : products()) {
            Map<String, Object> product = (Map<String, Object>) p;
            for (Object k : list(product.get("packages"))) {
                Map<String, Object> pkg = (Map<String, Object>) k;
                if (num(pkg.get("id")) == packageId) {
                    Map<String, Object> out = new LinkedHashMap<>(pkg);
                    out.put("productId", num(product.get("id")));
                    return out;
                }
            }
        }
        return null;
    }

    /** The product as the list screens read it (Product), without the server's own fields. */
    private Map<String, Object> productView(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "title", "cover", "price", "shopId", "productTypeId", "productType",
                "model", "beShelves", "process", "createTime"}) {
            out.put(key, p.get(key));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Object> groupProducts(String groupId) {
        List<Object> out = new ArrayList<>();
        for (Object id : list(((Map<String, Object>) mall.get("groupProducts")).get(groupId))) {
            Map<String, Object> p = product(num(id));
            if (p != null) {
                out.add(productView(p));
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private List<Object> plates(String groupId) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(((Map<String, Object>) mall.get("plates")).get(groupId))) {
            Map<String, Object> plate = (Map<String, Object>) o;
            List<Object> infos = new ArrayList<>();
            for (Object id : list(plate.get("products"))) {
                Map<String, Object> p = product(num(id));
                if (p != null) {
                    infos.add(map("adver", map("id", p.get("id"), "name", p.get("name"), "title", p.get("name"),
                            "cover", p.get("cover"), "relationId", p.get("id"), "contentType", "product", "price", p.get("price")),
                            "product", productView(p)));
                }
            }
            out.add(map("adverPosition", plate.get("adverPosition"), "adverInfos", infos));
        }
        return out;
    }

    /**
     * Filters: condition (words of the name or title), typeId (product type), shopId, model,
     * specIds (spec item ids a package must have), sort ("new", "sales" or "price") and
     * priceSort ("asc" or "desc").
     */
    @SuppressWarnings("unchecked")
    private Object productsByCondition(StandInServer.Request r) {
        String condition = r.params.getOrDefault("condition", "").toLowerCase(Locale.ROOT);
        long typeId = num(r.params.get("typeId"));
        long shopId = num(r.params.get("shopId"));
        String model = r.params.get("model");
        List<String> specIds = split(r.params.get("specIds"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : products()) {
            Map<String, Object> p = (Map<String, Object>) o;
            String text = (p.get("name") + " " + p.get("title")).toLowerCase(Locale.ROOT);
            if (!condition.isEmpty() && !text.contains(condition)) {
                continue;
            }
            if (typeId > 0 && num(p.get("productTypeId")) != typeId) {
                continue;
            }
            if (shopId > 0 && num(p.get("shopId")) != shopId) {
                continue;
            }
            if (model != null && !model.isEmpty() && !model.equals(p.get("model"))) {
                continue;
            }
            if (!specIds.isEmpty() && !hasSpecs(p, specIds)) {
                continue;
            }
            found.add(p);
        }
        String sort = r.params.getOrDefault("sort", "");
        boolean desc = "desc".equalsIgnoreCase(r.params.get("priceSort"));
        if ("price".equals(sort) || r.params.containsKey("priceSort")) {
            found.sort((a, b) -> desc ? Double.compare(dbl(b.get("price")), dbl(a.get("price")))
                    : Double.compare(dbl(a.get("price")), dbl(b.get("price"))));
        } else if ("sales".equals(sort)) {
            found.sort((a, b) -> Double.compare(dbl(b.get("sales")), dbl(a.get("sales"))));
        } else if ("new".equals(sort)) {
            found.sort((a, b) -> String.valueOf(b.get("createTime")).compareTo(String.valueOf(a.get("createTime"))));
        }
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> p : found) {
            result.add(map("product", productView(p)));
        }
        return page(paged(result, r));
    }

    @SuppressWarnings("unchecked")
    private boolean hasSpecs(Map<String, Object> product, List<String> specIds) {
        for (Object k : list(product.get("packages"))) {
            List<String> items = new ArrayList<>();
            for (Object id : list(((Map<String, Object>) k).get("attrItemIds"))) {
                items.add(String.valueOf(num(id)));
            }
            if (items.containsAll(specIds)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Object productDetail(StandInServer.Request r, User user) throws Refused {
        Map<String, Object> p = product(num(r.params.get("productId")));
        if (p == null) {
            return null;
        }
        long packageId = num(r.params.get("packageId"));
        Map<String, Object> pkg = packageId > 0 ? packageById(packageId) : null;
        if (pkg == null) {
            pkg = packageById(num(((Map<String, Object>) list(p.get("packages")).get(0)).get("id")));
        }
        long productId = num(p.get("id"));
        boolean collected = user != null && user.collection.stream().anyMatch(c -> num(c.get("productId")) == productId);
        Map<String, Object> product = productView(p);
        product.put("packageUnit", pkg);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("product", product);
        data.put("productType", p.get("productType"));
        data.put("packageUnit", pkg);
        data.put("specification", list(p.get("specification")));
        data.put("images", list(p.get("images")));
        data.put("introduce", "");
        data.put("isCollection", collected);
        data.put("coupons", shopCoupons(num(p.get("shopId")), user));
        data.put("comments", !comments(productId).isEmpty());
        data.put("topics", !topics(productId, 0).isEmpty());
        data.put("history", new ArrayList<>());
        data.put("exclusive", new ArrayList<>());
        return data;
    }

    /** The spec values of a product; attrItemIds picks a package, else packageId does. */
    @SuppressWarnings("unchecked")
    private Object selectPackage(StandInServer.Request r) throws Refused {
        Map<String, Object> p = product(num(r.params.get("productId")));
        if (p == null) {
            throw new Refused("no such product");
        }
        List<String> chosen = split(r.params.get("attrItemIds"));
        Map<String, Object> pkg = null;
        if (chosen.isEmpty()) {
            pkg = packageById(num(r.params.get("packageId")));
        } else {
            for (Object k : list(p.get("packages"))) {
                List<String> items = new ArrayList<>();
                for (Object id : list(((Map<String, Object>) k).get("attrItemIds"))) {
                    items.add(String.valueOf(num(id)));
                }
                if (items.containsAll(chosen)) {
                    pkg = packageById(num(((Map<String, Object>) k).get("id")));
                    break;
                }
            }
        }
        List<String> selected = new ArrayList<>();
        if (pkg != null) {
            for (Object id : list(pkg.get("attrItemIds"))) {
                selected.add(String.valueOf(num(id)));
            }
        }
        List<Object> attrs = new ArrayList<>();
        for (Object a : list(p.get("attributes"))) {
            Map<String, Object> attr = (Map<String, Object>) a;
            List<Object> items = new ArrayList<>();
            for (Object i : list(attr.get("attrItems"))) {
                Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) i);
                item.put("attrId", attr.get("id"));
                item.put("attrName", attr.get("name"));
                item.put("selected", selected.contains(String.valueOf(num(item.get("id")))));
                item.put("enable", true);
                items.add(item);
            }
            attrs.add(map("id", attr.get("id"), "name", attr.get("name"), "attrItems", items));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("attrItems", attrs);
        if (pkg != null) {
            data.put("package", pkg);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private List<Object> comments(long productId) {
        List<Object> out = new ArrayList<>();
        for (Object c : list(mall.get("comments"))) {
            if (num(((Map<String, Object>) c).get("productId")) == productId) {
                out.add(c);
            }
        }
        return out;
    }

    private Object comments(StandInServer.Request r) {
        List<Object> all = comments(num(r.params.get("productId")));
        Map<String, Object> data = page(paged(all, r));
        data.put("positive", all.size());
        return data;
    }

    @SuppressWarnings("unchecked")
    private List<Object> topics(long productId, long parentId) {
        List<Object> out = new ArrayList<>();
        for (Object t : list(mall.get("topics"))) {
            Map<String, Object> topic = (Map<String, Object>) t;
            if (num(topic.get("productId")) == productId && num(topic.get("parentId")) == parentId) {
                Map<String, Object> copy = new LinkedHashMap<>(topic);
                if (parentId == 0) {
                    copy.put("item", topics(productId, num(topic.get("id"))));
                }
                out.add(copy);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object topic(StandInServer.Request r, User u, long parentId) throws Refused {
        String content = r.params.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refused("say something first");
        }
        // A reply to a reply stays in the thread of its target and names whom it answers.
        long threadId = parentId;
        String toNickname = "";
        for (Object t : list(mall.get("topics"))) {
            Map<String, Object> target = (Map<String, Object>) t;
            if (parentId != 0 && num(target.get("id")) == parentId && num(target.get("parentId")) != 0) {
                threadId = num(target.get("parentId"));
                toNickname = String.valueOf(target.get("nickname"));
            }
        }
        list(mall.get("topics")).add(map("id", ids.incrementAndGet(), "productId", num(r.params.get("productId")),
                "parentId", threadId, "realParentId", parentId, "toNickname", toNickname, "content", content,
                "nickname", "mall user", "headImg", "", "createTime", now()));
        return message(parentId == 0 ? "question posted" : "reply posted");
    }

    // ---------- collection ----------

    private Object collect(StandInServer.Request r, User u) throws Refused {
        long productId = num(r.params.get("productId"));
        if (product(productId) == null) {
            throw new Refused("no such product");
        }
        addCollection(u, productId, num(r.params.get("packageId")));
        return message("collected");
    }

    private void addCollection(User u, long productId, long packageId) {
        u.collection.removeIf(c -> num(c.get("productId")) == productId);
        u.collection.add(0, map("id", ids.incrementAndGet(), "productId", productId, "packageId", packageId,
                "createTime", now(), "select", false));
    }

    private List<Object> collectionInfos(User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : u.collection) {
            Map<String, Object> p = product(num(c.get("productId")));
            if (p != null) {
                out.add(map("product", productView(p), "productCollect", c));
            }
        }
        return out;
    }

    // ---------- cart ----------

    private Object addToCart(StandInServer.Request r, User u) throws Refused {
        long packageId = num(r.params.get("packageId"));
        Map<String, Object> pkg = packageById(packageId);
        if (pkg == null) {
            throw new Refused("no such package");
        }
        if (!"Y".equals(pkg.get("beShelves"))) {
            throw new Refused("not on sale");
        }
        int amount = Math.max(1, (int) num(r.params.get("num")));
        for (Map<String, Object> line : u.cart) {
            if (num(line.get("packageId")) == packageId) {
                line.put("quantity", (int) num(line.get("quantity")) + amount);
                return message("added to the cart");
            }
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", ids.incrementAndGet());
        line.put("packageId", packageId);
        line.put("quantity", amount);
        line.put("selected", true);
        u.cart.add(line);
        return message("added to the cart");
    }

    private Map<String, Object> cartLine(User u, long cartId) {
        for (Map<String, Object> line : u.cart) {
            if (num(line.get("id")) == cartId) {
                return line;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> shop(long shopId) {
        for (Object s : list(mall.get("shops"))) {
            if (num(((Map<String, Object>) s).get("id")) == shopId) {
                return (Map<String, Object>) s;
            }
        }
        return map("id", shopId, "shopName", "shop " + shopId, "logo", "");
    }

    @SuppressWarnings("unchecked")
    private Object cart(User u) {
        Map<Long, Map<String, Object>> shops = new LinkedHashMap<>();
        double price = 0;
        int chosen = 0;
        for (Map<String, Object> line : u.cart) {
            Map<String, Object> pkg = packageById(num(line.get("packageId")));
            if (pkg == null) {
                continue;
            }
            Map<String, Object> p = product(num(pkg.get("productId")));
            long shopId = num(p.get("shopId"));
            Map<String, Object> shop = shops.computeIfAbsent(shopId, id -> {
                Map<String, Object> s = shop(id);
                return map("id", id, "name", s.get("shopName"), "logo", s.get("logo"), "goodsList", new ArrayList<>(),
                        "shopNum", 0, "shopChoNum", 0, "selected", false);
            });
            int quantity = (int) num(line.get("quantity"));
            boolean selected = Boolean.TRUE.equals(line.get("selected"));
            List<Object> properties = new ArrayList<>();
            for (Object name : attrNames(p, pkg)) {
                properties.add(map("itemName", name));
            }
            ((List<Object>) shop.get("goodsList")).add(map("id", line.get("id"), "productId", p.get("id"),
                    "packageId", pkg.get("id"), "productName", pkg.get("title"), "url", pkg.get("url"),
                    "vipPrice", String.format(Locale.US, "%.2f", dbl(pkg.get("vipPrice"))), "quantity", quantity,
                    "beShelves", pkg.get("beShelves"), "selected", selected, "properties", properties));
            shop.put("shopNum", (int) num(shop.get("shopNum")) + 1);
            if (selected) {
                shop.put("shopChoNum", (int) num(shop.get("shopChoNum")) + 1);
                price += dbl(pkg.get("vipPrice")) * quantity;
                chosen++;
            }
        }
        for (Map<String, Object> shop : shops.values()) {
            shop.put("selected", num(shop.get("shopNum")) == num(shop.get("shopChoNum")));
        }
        return map("shopList", new ArrayList<>(shops.values()), "warePrice", String.format(Locale.US, "%.2f", price),
                "choGoodsNum", chosen, "goodsNum", u.cart.size());
    }

    @SuppressWarnings("unchecked")
    private List<Object> attrNames(Map<String, Object> product, Map<String, Object> pkg) {
        List<String> ids = new ArrayList<>();
        for (Object id : list(pkg.get("attrItemIds"))) {
            ids.add(String.valueOf(num(id)));
        }
        List<Object> names = new ArrayList<>();
        for (Object a : list(product.get("attributes"))) {
            for (Object i : list(((Map<String, Object>) a).get("attrItems"))) {
                Map<String, Object> item = (Map<String, Object>) i;
                if (ids.contains(String.valueOf(num(item.get("id"))))) {
                    names.add(item.get("name"));
                }
            }
        }
        return names;
    }

    // ---------- orders ----------

    /** One line of a settlement: the package bought, how many, from which cart line (0: none). */
    private Map<String, Object> orderLine(long packageId, int quantity, long cartId) {
        return map("packageId", packageId, "quantity", quantity, "cartId", cartId);
    }

    @SuppressWarnings("unchecked")
    private Object settlement(User u, List<Map<String, Object>> lines) {
        String settleNo = "S" + ids.incrementAndGet();
        Map<Long, Map<String, Object>> shops = new LinkedHashMap<>();
        double total = 0;
        for (Map<String, Object> line : lines) {
            Map<String, Object> pkg = packageById(num(line.get("packageId")));
            Map<String, Object> p = product(num(pkg.get("productId")));
            long shopId = num(p.get("shopId"));
            Map<String, Object> shop = shops.computeIfAbsent(shopId, id -> {
                Map<String, Object> s = shop(id);
                return map("id", id, "shopName", s.get("shopName"), "logo", s.get("logo"), "products", new ArrayList<>());
            });
            List<Object> items = new ArrayList<>();
            for (Object name : attrNames(p, pkg)) {
                items.add(map("name", name));
            }
            int quantity = (int) num(line.get("quantity"));
            ((List<Object>) shop.get("products")).add(map("productId", p.get("id"), "packageId", pkg.get("id"),
                    "name", pkg.get("title"), "cover", pkg.get("url"), "price", pkg.get("vipPrice"), "quantity", quantity,
                    "attribute", List.of(map("attrItems", items))));
            total += dbl(pkg.get("vipPrice")) * quantity;
        }
        Map<String, Object> settle = map("settleNo", settleNo, "lines", lines, "totalAmount", total);
        u.settlements.put(settleNo, settle);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("settleNo", settleNo);
        List<Object> addresses = listAddresses(u);
        for (Object a : addresses) {
            if ("Y".equals(((Map<String, Object>) a).get("isDefault"))) {
                data.put("address", a);
            }
        }
        if (!data.containsKey("address") && !addresses.isEmpty()) {
            data.put("address", addresses.get(0));
        }
        data.put("shopList", new ArrayList<>(shops.values()));
        data.put("totalAmount", total);
        return data;
    }

    @SuppressWarnings("unchecked")
    private Object createOrder(StandInServer.Request r, User u) throws Refused {
        Map<String, Object> settle = u.settlements.remove(r.params.get("settleNo"));
        if (settle == null) {
            throw new Refused("the order form has expired, fill it again");
        }
        Map<String, Object> address = address(u, num(r.params.get("addressId")));
        if (address == null) {
            throw new Refused("choose a delivery address");
        }
        double total = dbl(settle.get("totalAmount"));
        double discount = 0;
        long couponId = num(r.params.get("ecouponId"));
        if (couponId > 0) {
            Map<String, Object> coupon = coupon(couponId);
            if (coupon == null || !u.coupons.contains(couponId) || u.usedCoupons.contains(couponId)) {
                throw new Refused("the coupon can't be used");
            }
            if (dbl(coupon.get("isCut")) > total) {
                throw new Refused("the order is too small for this coupon");
            }
            discount = Math.min(total, dbl(coupon.get("price")));
            u.usedCoupons.add(couponId);
        }
        String orderId = String.valueOf(ids.incrementAndGet());
        List<Object> details = new ArrayList<>();
        int quantity = 0;
        String shopName = null;
        for (Object o : list(settle.get("lines"))) {
            Map<String, Object> line = (Map<String, Object>) o;
            Map<String, Object> pkg = packageById(num(line.get("packageId")));
            Map<String, Object> p = product(num(pkg.get("productId")));
            shopName = (String) shop(num(p.get("shopId"))).get("shopName");
            int q = (int) num(line.get("quantity"));
            quantity += q;
            List<Object> attrs = new ArrayList<>();
            for (Object name : attrNames(p, pkg)) {
                attrs.add(map("name", name));
            }
            details.add(map("orderId", num(orderId), "productId", p.get("id"), "packageId", pkg.get("id"),
                    "productName", pkg.get("title"), "productCover", pkg.get("url"), "quantity", q,
                    "price", pkg.get("vipPrice"), "totalMoney", dbl(pkg.get("vipPrice")) * q,
                    "shopName", shopName, "diyAttributeItems", attrs));
            long cartId = num(line.get("cartId"));
            if (cartId > 0) {
                u.cart.removeIf(c -> num(c.get("id")) == cartId);
            }
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("hbaseOrderId", orderId);
        order.put("orderNo", "NO" + orderId);
        order.put("diyOrderId", "D" + orderId);
        order.put("model", "PT");
        order.put("stage", 0);
        order.put("quantity", quantity);
        order.put("totalMoney", total);
        order.put("ecouponMoney", discount);
        order.put("payMoney", total - discount);
        order.put("createTime", now());
        order.put("shopName", shopName);
        order.put("address", address);
        order.put("invoiceType", (int) num(r.params.get("invoiceId")) > 0 ? 1 : 0);
        order.put("orderDetailItems", details);
        setStatus(order, 0);
        u.orders.add(0, order);
        return map("orderId", orderId, "orderNo", order.get("orderNo"));
    }

    /** Adds a step to the front of an order's trace (newest first). */
    private static void trace(Map<String, Object> order, String content) {
        list(order.computeIfAbsent("traces", k -> new ArrayList<>())).add(0, map("content", content, "time", now()));
    }

    /**
     * Marks an order of a user delivered (paid and sent), as the pay server and the shop would;
     * only a test calls this. Works from any class loader of the JVM: the routes leave the action
     * in the server's shared state.
     */
    @SuppressWarnings("unchecked")
    public static void deliver(String token, String orderNo) {
        ((java.util.function.BiConsumer<String, String>) StandInServer.start().state.get("mall.deliver")).accept(token, orderNo);
    }

    /** Sets an order's state with its name, filter key and the buttons it allows. */
    private static void setStatus(Map<String, Object> order, int status) {
        order.put("status", status);
        trace(order, status == 0 ? "Order placed" : status == 1 ? "Order paid" : status == 2 ? "Parcel delivered"
                : status == 3 ? "Receipt confirmed" : "Order cancelled");
        order.put("orderStatusName", status == 0 ? "Unpaid" : status == 1 ? "Paid" : status == 2 ? "Delivered"
                : status == 3 ? "Completed" : "Cancelled");
        order.put("appStatus", status == 0 ? "appNonpay" : status == 1 ? "appSend" : status == 2 ? "appReceive" : "");
        for (String button : new String[]{"reBuyBtn", "secondPayBtn", "payBtn", "addCartBtn", "refuseDesignBtn",
                "confirmDesignBtn", "preSaleFail", "firstPayBtn", "thirdRefundBtn", "returnOrChangeBtn", "delayBtn",
                "showBtn", "cancelBtn", "thirdAfterSalesBtn", "endTimeBtn", "afterSalesBtn", "logisticsBtn",
                "refundBtn", "deliveryMsg", "returnBtn", "confirmBtn", "viewShowBtn", "zcFailureBtn"}) {
            order.put(button, false);
        }
        order.put("isSingle", true);
        order.put("payBtn", status == 0);
        order.put("cancelBtn", status == 0);
        order.put("refundBtn", status == 1);
        order.put("confirmBtn", status == 2);
        order.put("showBtn", status == 3);
        order.put("reBuyBtn", status < 0);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> order(User u, String orderId, String orderNo) throws Refused {
        for (Map<String, Object> order : u.orders) {
            if (orderId != null && !orderId.isEmpty() && orderId.equals(order.get("orderId"))
                    || orderNo != null && !orderNo.isEmpty() && orderNo.equals(order.get("orderNo"))) {
                return order;
            }
        }
        throw new Refused("no such order");
    }

    @SuppressWarnings("unchecked")
    private Object orderDetail(Map<String, Object> order) {
        Map<String, Object> buttons = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : order.entrySet()) {
            if (e.getKey().endsWith("Btn") || e.getKey().equals("stage")) {
                buttons.put(e.getKey(), e.getValue());
            }
        }
        Map<String, Object> address = (Map<String, Object>) order.get("address");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", order.get("orderNo"));
        data.put("orderId", order.get("orderId"));
        data.put("orderStatus", order.get("orderStatusName"));
        data.put("orderStatusNo", order.get("status"));
        data.put("buttons", buttons);
        data.put("address", listAddress(address));
        data.put("shopProductsList", List.of(map("shopId", 20, "shopName", order.get("shopName"), "logo", "",
                "orderDetailItems", order.get("orderDetailItems"))));
        data.put("totalMoney", order.get("totalMoney"));
        data.put("ecouponMoney", order.get("ecouponMoney"));
        data.put("payMoney", order.get("payMoney"));
        data.put("firstPrice", 0);
        data.put("secondPrice", 0);
        data.put("createTime", order.get("createTime"));
        data.put("invoiceType", order.get("invoiceType"));
        data.put("invoiceTop", "");
        data.put("model", order.get("model"));
        return data;
    }

    @SuppressWarnings("unchecked")
    private Object createComment(StandInServer.Request r, User u) throws Refused {
        String orderId = r.params.get("orderId");
        Map<String, Object> order = order(u, orderId, null);
        if (((Number) order.get("status")).intValue() < 1) {
            throw new Refused("only a paid order can be commented on");
        }
        String content = r.params.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refused("write a comment first");
        }
        List<Object> cover = new ArrayList<>();
        String images = r.params.get("cover");
        if (images != null && !images.isEmpty()) {
            cover.addAll(List.of(images.split(",")));
        }
        long productId = num(r.params.get("productId"));
        list(mall.get("comments")).add(map("id", ids.incrementAndGet(), "orderId", orderId, "productId", productId,
                "packageId", num(r.params.get("packageId")), "content", content, "cover", cover,
                "nickname", "mall user", "headImg", "", "createTime", now(), "orderCreateTime", order.get("createTime")));
        order.put("showBtn", false);
        order.put("viewShowBtn", true);
        return message("comment posted");
    }

    // ---------- addresses and coupons ----------

    private static Map<String, Object> listAddress(Map<String, Object> a) {
        if (a == null) {
            return null;
        }
        String detail = a.get("province") + " " + a.get("city") + " " + a.get("region") + " " + a.get("address");
        return map("id", a.get("id"), "name", a.get("name"), "mobile", a.get("mobile"), "detailAddress", detail,
                "isDefault", a.get("isDefault"));
    }

    private List<Object> listAddresses(User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : u.addresses) {
            out.add(listAddress(a));
        }
        return out;
    }

    private Map<String, Object> address(User u, long id) {
        for (Map<String, Object> a : u.addresses) {
            if (num(a.get("id")) == id) {
                return a;
            }
        }
        return null;
    }

    private Object saveAddress(StandInServer.Request r, User u, boolean create) throws Refused {
        Map<String, Object> body = r.json();
        for (String key : new String[]{"name", "mobile", "address"}) {
            Object value = body.get(key);
            if (value == null || value.toString().trim().isEmpty()) {
                throw new Refused("the address lacks " + key);
            }
        }
        Map<String, Object> address;
        if (create) {
            address = new LinkedHashMap<>();
            address.put("id", ids.incrementAndGet());
            u.addresses.add(address);
        } else {
            address = address(u, num(body.get("id")));
            if (address == null) {
                throw new Refused("no such address");
            }
        }
        for (String key : new String[]{"name", "mobile", "provinceId", "province", "cityId", "city", "regionId",
                "region", "address", "zipCode", "isDefault"}) {
            if (body.containsKey(key)) {
                address.put(key, body.get(key));
            }
        }
        if ("Y".equals(address.get("isDefault"))) {
            for (Map<String, Object> other : u.addresses) {
                if (other != address) {
                    other.put("isDefault", "N");
                }
            }
        }
        return listAddress(address);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> coupon(long id) {
        for (Object c : list(mall.get("coupons"))) {
            if (num(((Map<String, Object>) c).get("id")) == id) {
                return (Map<String, Object>) c;
            }
        }
        return null;
    }

    private Map<String, Object> couponView(Map<String, Object> c, int getFlg, String useStatus) {
        return map("id", c.get("id"), "name", c.get("name"), "price", c.get("price"), "isCut", c.get("isCut"),
                "shopId", c.get("shopId"), "startTime", c.get("startTime"), "endTime", c.get("endTime"),
                "getFlg", getFlg, "useStatus", useStatus);
    }

    private List<Map<String, Object>> userCoupons(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Long id : u.coupons) {
            Map<String, Object> c = coupon(id);
            if (c != null) {
                out.add(couponView(c, 2, u.usedCoupons.contains(id) ? "used" : "normal"));
            }
        }
        return out;
    }

    /** A shop's coupons; getFlg 2 marks those the user took already. */
    @SuppressWarnings("unchecked")
    private List<Object> shopCoupons(long shopId, User u) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(mall.get("coupons"))) {
            Map<String, Object> c = (Map<String, Object>) o;
            String code = (String) c.get("exchangeCode");
            if ((shopId <= 0 || num(c.get("shopId")) == shopId) && (code == null || code.isEmpty())) {
                out.add(couponView(c, u != null && u.coupons.contains(num(c.get("id"))) ? 2 : 1, "normal"));
            }
        }
        return out;
    }
}
