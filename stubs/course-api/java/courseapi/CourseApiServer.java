// Stand-in for the course API server, for tests and local runs: it answers the endpoints the app calls
// (paths and methods as in app.network.ApiService) from the data file /course-api.json, in the {status, msg, data} shape,
// and serves the question-bank files whose addresses questionBank/getQuestionUrl gives.
package courseapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Runs on localhost; the app reaches it at {@link #baseUrl()}. Users are known by the "token" request header:
 * on the endpoints that need a user, an empty token gets status 0 and an unknown one status -1.
 * The state those endpoints change (counters, quotas, orders, settled regions) lives in this instance only.
 */
public class CourseApiServer {

    /** One request as the handlers see it: query parameters, the token header and the JSON body (empty for GET). */
    private static class Request {
        final Map<String, String> query;
        final String token;
        final JsonObject body;
        JsonObject user;

        Request(Map<String, String> query, String token, JsonObject body) {
            this.query = query;
            this.token = token;
            this.body = body;
        }

        String param(String key) {
            return query.getOrDefault(key, "");
        }
    }

    /** An endpoint: its HTTP method, whether it needs a known user, and what it answers. */
    private static class Route {
        final String method;
        final boolean needsUser;
        final Function<Request, JsonElement> handler;

        Route(String method, boolean needsUser, Function<Request, JsonElement> handler) {
            this.method = method;
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] QUOTA_KEYS = {"simpleTotal", "questionTotal", "lazyTotal", "specialTotal"};
    private static final String[] USED_KEYS = {"simpleNum", "questionNum", "lazyNum", "specialNum"};

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, int[]> quotas = new HashMap<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, Map<String, String>> settledRegions = new LinkedHashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private int orderSeq;

    private CourseApiServer(int port) throws IOException {
        data = loadData();
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("token").getAsString(), u.getAsJsonObject());
        }

        route("GET", "public/getTwocCatalog", false, r -> ok(select("catalog", r, "appType")));
        route("GET", "questionBank/getProvinceQuestion", false, this::provinceQuestion);
        route("GET", "questionBank/getQuestionUrl", false, this::questionUrl);
        route("GET", "questionBank/bankFile", false, this::bankFile);
        route("GET", "bannerLink/bannerOrAd", false, this::banners);
        route("GET", "bannerLink/customLink", false, r -> first("customLinks", r, "applyType", "type"));
        route("GET", "product/getTheoryVideoProduct", false, r -> ok(select("theoryVideoProducts", r, "level", "proviceId")));
        route("GET", "product/getOperationVideoList", false, r -> first("operationVideoProducts", r, "level", "proviceId"));
        route("GET", "product/getTheoryProduct", false, r -> ok(select("vipProducts", r, "level", "proviceId")));
        route("GET", "questionBank/getQuestionSkill", false, this::skillVideos);
        route("GET", "public/getMockConfig", false, r -> first("mockConfig", r, "proviceId", "level"));
        route("GET", "questionBank/getQuestionPointVideo", false, r -> first("questionPointVideos", r, "level", "proviceId", "titleType"));
        route("GET", "questionBank/getAverageScore", false, this::practiceCount);
        route("POST", "login/getUserInfo", true, this::userInfo);
        route("GET", "order/getVipInfo", true, this::vipInfo);
        route("GET", "questionBank/getWrongAndCollect", true, this::wrongAndCollect);
        route("GET", "questionBank/resetRecord", true, this::resetRecord);
        route("GET", "public/getLimitFree", true, this::limitFree);
        route("POST", "order/createOrder", true, this::createOrder);
        route("POST", "signUp/settleIn", true, this::settleIn);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", this::handle);
    }

    /** Starts a server on the port (0 = any free port). */
    public static CourseApiServer start(int port) throws IOException {
        CourseApiServer s = new CourseApiServer(port);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Tokens of the users in the data file, in file order. */
    public synchronized List<String> tokens() {
        return new ArrayList<>(users.keySet());
    }

    /** Orders created so far: orderNo, token, productId, type, payType, money, paid ("false"). */
    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    /** The last region each user settled in (token -> the fields sent to signUp/settleIn). */
    public synchronized Map<String, Map<String, String>> settledRegions() {
        return new LinkedHashMap<>(settledRegions);
    }

    /** Requests received so far: method, path, query (raw), and the headers token, terminal and format. */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws IOException {
        CourseApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("course API stand-in at " + s.baseUrl());
    }

    // ---------------------------------------------------------------- endpoints without a user

    /** The exam province of the city sent as proviceId (its first two digits), or the common bank (0) for the level. */
    private JsonObject provinceQuestion(Request r) {
        String city = r.param("proviceId");
        String province = city.length() > 2 ? city.substring(0, 2) : city;
        for (String p : new String[]{province, "0"}) {
            for (JsonElement e : data.getAsJsonArray("provinceQuestion")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("proviceId").getAsString().equals(p) && o.get("level").getAsString().equals(r.param("level"))) {
                    return ok(o);
                }
            }
        }
        return statusReply(0, "暂无该科目");
    }

    /** The address of the pair's bank file, which this server serves itself; status 0 for a pair without a bank. */
    private JsonObject questionUrl(Request r) {
        if (select("questionBanks", r, "proviceId", "level").isEmpty()) {
            return statusReply(0, "暂无该科目题库");
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("url", baseUrl() + "questionBank/bankFile?proviceId=" + r.param("proviceId") + "&level=" + r.param("level"));
        return ok(bank);
    }

    /** The bank file: the pair's questions as a plain JSON array, not in the {status, msg, data} shape. */
    private JsonElement bankFile(Request r) {
        JsonArray found = select("questionBanks", r, "proviceId", "level");
        return found.isEmpty() ? statusReply(0, "暂无该科目题库") : found.get(0).getAsJsonObject().get("questions");
    }

    /** Banners whose locationType is among the comma-separated locationTypes. */
    private JsonObject banners(Request r) {
        List<String> types = Arrays.asList(r.param("locationTypes").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            if (types.contains(e.getAsJsonObject().get("locationType").getAsString())) {
                list.add(e);
            }
        }
        return ok(list);
    }

    /** Technique videos of the level and province for the version sent (none sent = version 0). */
    private JsonObject skillVideos(Request r) {
        String version = r.query.getOrDefault("version", "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : select("skillVideos", r, "level", "proviceId")) {
            if (e.getAsJsonObject().get("version").getAsString().equals(version)) {
                list.add(e);
            }
        }
        return ok(list);
    }

    /** The practice count as a numeric string ("0" when the level and province are unknown). */
    private JsonObject practiceCount(Request r) {
        JsonArray found = select("practiceCount", r, "level", "proviceId");
        return ok(found.isEmpty() ? "0" : found.get(0).getAsJsonObject().get("count").getAsString());
    }

    // ---------------------------------------------------------------- endpoints for the token's user

    private JsonObject userInfo(Request r) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"token", "name", "userImg", "signature"}) {
            u.add(key, r.user.get(key));
        }
        return ok(u);
    }

    /** The user's memberships for the level sent. */
    private JsonObject vipInfo(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.user.getAsJsonArray("vips")) {
            if (e.getAsJsonObject().get("level").getAsString().equals(r.param("level"))) {
                list.add(e);
            }
        }
        return ok(list);
    }

    private JsonObject wrongAndCollect(Request r) {
        JsonObject counts = new JsonObject();
        counts.addProperty("wrongNum", 0);
        counts.addProperty("collectNum", 0);
        for (JsonElement e : r.user.getAsJsonArray("counts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("level").getAsString().equals(r.param("level")) && o.get("proviceId").getAsString().equals(r.param("proviceId"))) {
                counts.add("wrongNum", o.get("wrongNum"));
                counts.add("collectNum", o.get("collectNum"));
            }
        }
        return ok(counts);
    }

    /** Clears the user's wrong/collect records of the level sent. */
    private JsonObject resetRecord(Request r) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : r.user.getAsJsonArray("counts")) {
            if (!e.getAsJsonObject().get("level").getAsString().equals(r.param("level"))) {
                kept.add(e);
            }
        }
        r.user.add("counts", kept);
        return ok(null, "清除成功");
    }

    /** Takes the views sent off the user's free quotas for the level and answers what is left (never below 0). */
    private JsonObject limitFree(Request r) {
        int[] left = quotas.computeIfAbsent(r.token + "|" + r.param("level"), k -> {
            JsonObject q = r.user.has("quota") ? r.user.getAsJsonObject("quota") : data.getAsJsonObject("quota");
            int[] start = new int[QUOTA_KEYS.length];
            for (int i = 0; i < QUOTA_KEYS.length; i++) {
                start[i] = q.get(QUOTA_KEYS[i]).getAsInt();
            }
            return start;
        });
        JsonObject limit = new JsonObject();
        for (int i = 0; i < QUOTA_KEYS.length; i++) {
            String used = r.param(USED_KEYS[i]);
            left[i] = Math.max(0, left[i] - (used.isEmpty() ? 0 : Integer.parseInt(used)));
            limit.addProperty(QUOTA_KEYS[i], left[i]);
        }
        return ok(limit);
    }

    /** Records an unpaid order for a VIP or practical-video product. */
    private JsonObject createOrder(Request r) {
        String productId = r.body.has("productId") ? r.body.get("productId").getAsString() : "";
        JsonObject product = null;
        for (String table : new String[]{"vipProducts", "operationVideoProducts"}) {
            for (JsonElement e : data.getAsJsonArray(table)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(productId)) {
                    product = e.getAsJsonObject();
                }
            }
        }
        if (product == null) {
            return statusReply(0, "商品不存在");
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderNo", "HW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq));
        order.put("token", r.token);
        order.put("productId", productId);
        order.put("type", r.body.has("type") ? r.body.get("type").getAsString() : "");
        order.put("payType", r.body.has("payType") ? r.body.get("payType").getAsString() : "");
        order.put("money", product.get("money").getAsString());
        order.put("paid", "false");
        orders.add(order);

        JsonObject created = new JsonObject();
        created.addProperty("orderNo", order.get("orderNo"));
        created.addProperty("productId", product.get("id").getAsInt());
        created.addProperty("money", order.get("money"));
        return ok(created);
    }

    /** Stores the region the user reports. */
    private JsonObject settleIn(Request r) {
        Map<String, String> region = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            region.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        settledRegions.put(r.token, region);
        return ok(null, "提交成功");
    }

    // ---------------------------------------------------------------- plumbing

    private void route(String method, String path, boolean needsUser, Function<Request, JsonElement> handler) {
        routes.put(path, new Route(method, needsUser, handler));
    }

    /** Entries of a data table whose given keys equal the request's parameters of the same names. */
    private JsonArray select(String table, Request r, String... keys) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            boolean match = true;
            for (String key : keys) {
                match &= e.getAsJsonObject().get(key).getAsString().equals(r.param(key));
            }
            if (match) {
                list.add(e);
            }
        }
        return list;
    }

    /** The first matching entry, or status 0 when there is none. */
    private JsonObject first(String table, Request r, String... keys) {
        JsonArray found = select(table, r, keys);
        return found.isEmpty() ? statusReply(0, "暂无数据") : ok(found.get(0));
    }

    private static JsonObject ok(Object data) {
        return ok(data, "success");
    }

    private static JsonObject ok(Object data, String msg) {
        JsonObject reply = statusReply(1, msg);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    private static JsonObject statusReply(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        reply.add("data", null);
        return reply;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/app/".length());
        String rawQuery = ex.getRequestURI().getRawQuery();
        String token = ex.getRequestHeaders().getFirst("token");
        token = token == null ? "" : token;

        Map<String, String> seen = new LinkedHashMap<>();
        seen.put("method", ex.getRequestMethod());
        seen.put("path", path);
        seen.put("query", rawQuery == null ? "" : rawQuery);
        seen.put("token", token);
        seen.put("terminal", ex.getRequestHeaders().getFirst("terminal"));
        seen.put("format", ex.getRequestHeaders().getFirst("format"));
        requests.add(seen);

        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, statusReply(0, "接口不存在"));
            return;
        }
        if (!route.method.equals(ex.getRequestMethod())) {
            send(ex, 405, statusReply(0, "请求方式错误"));
            return;
        }
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        Request r = new Request(parseQuery(rawQuery), token, body);
        if (route.needsUser) {
            if (token.isEmpty()) {
                send(ex, 200, statusReply(0, "请先登录"));
                return;
            }
            r.user = users.get(token);
            if (r.user == null) {
                send(ex, 200, statusReply(-1, "登录已失效，请重新登录"));
                return;
            }
        }
        send(ex, 200, route.handler.apply(r));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange ex, int code, JsonElement reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = CourseApiServer.class.getResourceAsStream("/course-api.json")) {
            if (in == null) {
                throw new IOException("/course-api.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
