/*
 * Stand-in for the vendor's service portal (not the product's code), on service-test.example:80: the
 * installation (/vendor/portal/anzhuang/go_anzhuang) and repair (/vendor/portal/weixiu/go_weixiu)
 * booking pages that the service tab opens. Each page is a form (phone, address, what is needed); a
 * booking posted to it is kept in the server's memory (table "portal.bookings", by page) and the page
 * lists the bookings made so far.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServicePortalRoutes implements StandInServer.Routes {

    private static final int PORTAL_PORT = 80;

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.on(PORTAL_PORT, "*", "/vendor/portal/(anzhuang|weixiu)/go_\\1", this::bookingPage);
    }

    @SuppressWarnings("unchecked")
    private synchronized StandInServer.Response bookingPage(StandInServer.Request req) {
        String kind = req.group(1);
        List<Object> bookings = (List<Object>) server.<Map<String, Object>>table("portal.bookings")
                .computeIfAbsent(kind, k -> new ArrayList<Object>());
        String phone = req.params.getOrDefault("phone", "").trim();
        String address = req.params.getOrDefault("address", "").trim();
        String message = "";
        if ("POST".equalsIgnoreCase(req.method)) {
            if (!phone.matches("\\d{11}") || address.isEmpty()) {
                message = "<p>Give an 11-digit phone number and an address.</p>";
            } else {
                Map<String, Object> booking = new LinkedHashMap<>();
                booking.put("phone", phone);
                booking.put("address", address);
                booking.put("need", req.params.getOrDefault("need", "").trim());
                bookings.add(booking);
                message = "<p>Booked: we will call " + phone + ".</p>";
            }
        }
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append("anzhuang".equals(kind) ? "Installation" : "Repair").append(" booking</h3>").append(message)
                .append("<form method=\"post\">Phone <input name=\"phone\"> Address <input name=\"address\">")
                .append(" What is needed <input name=\"need\"> <input type=\"submit\" value=\"Book\"></form>")
                .append("<h4>Bookings</h4><ul>");
        for (Object o : bookings) {
            Map<String, Object> b = (Map<String, Object>) o;
            html.append("<li>").append(escape(b.get("phone"))).append(", ").append(escape(b.get("address")))
                    .append(", ").append(escape(b.get("need"))).append("</li>");
        }
        return new StandInServer.Response(200, html.append("</ul></body></html>").toString())
                .type("text/html;charset=UTF-8");
    }

    private static String escape(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;");
    }
}
