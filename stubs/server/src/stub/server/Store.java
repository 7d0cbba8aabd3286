// Stand-in for the app's backend (not the real service): its data, the state kept per server instance, and the JSON endpoints.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class Store {
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final Set<String> URL_KEYS = new HashSet<String>(Arrays.asList("go_url", "three_url", "video", "download_url"));
    static final List<String> HOME_TYPES = Arrays.asList("xinfang", "ershoufang", "zufang");

    /** One addressable thing: content items (houses, news, videos) have a table (groupId); pages only a kind. */
    static final class Item {
        final String kind, table, id;
        final JsonObject data;
        Item(String kind, String table, String id, JsonObject data) {
            this.kind = kind; this.table = table; this.id = id; this.data = data;
        }
        String key() { return (table != null ? table : kind) + ":" + id; }
    }

    static final class User {
        final String id;
        String mobile = "", nickname, sign = "", sex = "1", avatar = "", bg = "";
        final LinkedHashMap<String, Long> collects = new LinkedHashMap<String, Long>();
        final LinkedHashMap<String, Long> visits = new LinkedHashMap<String, Long>();
        User(String id, String nickname) { this.id = id; this.nickname = nickname; }
    }

    // data (read only after load)
    final JsonObject config, ads;
    final List<JsonObject> cities, houses, news, orig, topics, videos, decoPics, companies, msgs;
    final Map<String, JsonObject> regions = new HashMap<String, JsonObject>();   // region id -> region (+ city_id)
    final Map<String, JsonObject> cityById = new HashMap<String, JsonObject>();
    final Map<String, Item> pages = new HashMap<String, Item>();                 // relative page path -> item
    final Map<String, Item> items = new HashMap<String, Item>();                 // "table:id" -> content item

    // state
    int mapPort;
    String selfBase = "";   // http://host:port of this server, for the map feed's page URLs
    final Map<String, User> logins = new HashMap<String, User>();   // "m:<mobile>" or "<origin>:<open_id>"
    final Map<String, User> tokens = new HashMap<String, User>();
    final Map<String, Integer> visitCount = new HashMap<String, Integer>();
    final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
    final Map<String, Set<String>> praises = new HashMap<String, Set<String>>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final List<String> feedback = new ArrayList<String>();
    private int nextUser = 1, nextComment = 1, nextUpload = 1;
    private final SecureRandom random = new SecureRandom();

    Store() {
        cities = objects(read("cities.json"));
        houses = objects(read("houses.json"));
        JsonObject n = read("news.json").getAsJsonObject();
        news = objects(n.get("news"));
        orig = objects(n.get("orig"));
        topics = objects(n.get("topics"));
        videos = objects(read("videos.json"));
        JsonObject d = read("deco.json").getAsJsonObject();
        decoPics = objects(d.get("pics"));
        companies = objects(d.get("companies"));
        msgs = objects(read("msgs.json"));
        ads = read("ads.json").getAsJsonObject();
        config = read("config.json").getAsJsonObject();
        for (JsonObject c : cities) {
            cityById.put(s(c, "id"), c);
            if (c.has("regions")) for (JsonObject r : objects(c.get("regions"))) {
                r.addProperty("city_id", s(c, "id"));
                regions.put(s(r, "id"), r);
            }
        }
        for (JsonObject h : houses) register("house", String.valueOf(group(s(h, "house_type"))), h);
        for (JsonObject o : news) register("news", "2", o);
        for (JsonObject o : orig) register("orig", "10", o);
        for (JsonObject o : videos) register("video", "11", o);
        for (JsonObject o : companies) register("comp", null, o);
        for (JsonObject o : msgs) register("msg", null, o);
        for (Map.Entry<String, JsonElement> e : ads.entrySet())
            for (JsonObject a : objects(e.getValue())) register("ad", null, a);
        JsonObject app = config.getAsJsonObject("app_version");
        pages.put(s(app, "download_url"), new Item("download", null, "1", app));
    }

    private void register(String kind, String table, JsonObject o) {
        String go = s(o, "go_url");
        if (go == null && o.has("images")) go = s(o.getAsJsonArray("images").get(0).getAsJsonObject(), "go_url");
        Item it = new Item(kind, table, s(o, "id"), o);
        if (go != null) pages.put(go, it);
        if (table != null) items.put(it.key(), it);
    }

    // ---------------------------------------------------------------- endpoints

    /** Answers one POST; null for an unknown path. */
    synchronized JsonElement call(String path, JsonObject q, String token, String base) {
        User u = token == null ? null : tokens.get(token);
        switch (path) {
            case "/configs/val": {
                if (!"app_version".equals(s(q, "name"))) return err(1, "未知配置项");
                JsonObject c = config.getAsJsonObject("app_version").deepCopy();
                c.addProperty("port", mapPort);
                return ok(abs(c, base));
            }
            case "/ads/getadvsource": {
                String type = s(q, "type");
                if (empty(type)) return err(1, "缺少广告类型");
                return ok(abs(listOf(ads.has(type) ? objects(ads.get(type)) : new ArrayList<JsonObject>()), base));
            }
            case "/ads/index": {
                String type = s(q, "type");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (Map.Entry<String, JsonElement> e : ads.entrySet())
                    if (empty(type) || type.equals(e.getKey())) l.addAll(objects(e.getValue()));
                return ok(abs(listOf(page(l, q)), base));
            }
            case "/city/search": return ok(listOf(searchCity(s(q, "city"))));
            case "/city/group": {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : cities)
                    if (!"1".equals(s(q, "is_hot")) || "1".equals(s(c, "is_hot"))) l.add(cityOut(c));
                Collections.sort(l, (a, b) -> (s(a, "first") + s(a, "pingyin")).compareTo(s(b, "first") + s(b, "pingyin")));
                return ok(listOf(l));
            }
            case "/house/first": return ok(homeFirst(q, u, base));
            case "/news-orig/firstrecmd": {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject t : topics)
                    if (empty(s(q, "postion")) || s(q, "postion").equals(s(t, "postion"))) l.add(t);
                return ok(abs(listOf(l), base));
            }
            case "/dics/tree": return dics(q);
            case "/common/search": {
                HouseFilter f = new HouseFilter(this, s(q, "words"), s(q, "groupId"), s(q, "areaId"));
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject h : houses) if (f.matches(h)) l.add(h);
                return ok(outList(page(l, q), "house", u, base));
            }
            case "/house-seco/village": return ok(village("ershoufang", q, u, base));
            case "/house-rent/village": return ok(village("zufang", q, u, base));
            case "/common/visit": return visit(s(q, "go_url"), u);
            case "/comment/do": return comment(q, u);
            case "/member-praise/do": {
                if (u == null) return err(2, "请先登录");
                Item it = items.get(s(q, "table_id") + ":" + s(q, "list_id"));
                if (it == null) return err(1, "内容不存在");
                Set<String> set = praises.get(it.key());
                if (set == null) praises.put(it.key(), set = new HashSet<String>());
                if (i(q, "praise", 1) == 0) set.remove(u.id); else set.add(u.id);
                return ok(new JsonPrimitive(String.valueOf(set.size())));
            }
            case "/member-collect/do": {
                if (u == null) return err(2, "请先登录");
                Item it = items.get(s(q, "table_id") + ":" + s(q, "list_id"));
                if (it == null) return err(1, "内容不存在");
                JsonObject r = new JsonObject();
                if (u.collects.remove(it.key()) == null) u.collects.put(it.key(), System.currentTimeMillis());
                r.addProperty("is_collect", u.collects.containsKey(it.key()) ? 1 : 0);
                return ok(r);
            }
            case "/member-collect/index": {
                if (u == null) return err(2, "请先登录");
                int table = i(q, "table_id", 0);
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (Map.Entry<String, Long> e : newestFirst(u.collects))
                    if (table == 0 || items.get(e.getKey()).table.equals(String.valueOf(table))) l.add(record(e, u, base));
                return ok(listOf(page(l, q)));
            }
            case "/member-log/index": {
                if (u == null) return err(2, "请先登录");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (Map.Entry<String, Long> e : newestFirst(u.visits)) l.add(record(e, u, base));
                return ok(listOf(page(l, q)));
            }
            case "/news/index": return ok(outList(page(filter(news, q, "title", null), q), "news", u, base));
            case "/news-orig/index": return ok(outList(page(filter(orig, q, "title", "news_type"), q), "orig", u, base));
            case "/video/index": return ok(outList(page(filter(videos, q, "title", null), q), "video", u, base));
            case "/deco/index": return ok(listOf(page(filter(decoPics, q, "title", null), q)));
            case "/deco-comp/index": {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : companies) if (contains(s(c, "comp_name"), s(q, "title"))) l.add(c);
                return ok(abs(listOf(page(l, q)), base));
            }
            case "/msg/index": return ok(abs(listOf(page(msgs, q)), base));
            case "/common/sms":
                if (!PHONE.matcher(str(s(q, "mobile"))).matches()) return err(1, "手机号格式不正确");
                return envelope(0, "验证码已发送", new JsonObject());
            case "/common/login": {
                String m = str(s(q, "mobile"));
                if (!PHONE.matcher(m).matches() || empty(s(q, "code"))) return err(1, "手机号或验证码错误");
                User nu = logins.get("m:" + m);
                if (nu == null) {
                    nu = newUser("用户" + m.substring(7));
                    nu.mobile = m;
                    logins.put("m:" + m, nu);
                }
                return ok(token(nu));
            }
            case "/common/login3": {
                String origin = s(q, "origin"), openId = s(q, "open_id");
                if (empty(s(q, "token")) || empty(openId) || !("weixin".equals(origin) || "qq".equals(origin)))
                    return err(1, "第三方登录信息不完整");
                User nu = logins.get(origin + ":" + openId);
                if (nu == null) logins.put(origin + ":" + openId, nu = newUser("weixin".equals(origin) ? "微信用户" : "QQ用户"));
                return ok(token(nu));
            }
            case "/user/detail":
                if (u == null) return err(2, "请先登录");
                return ok(userOut(u));
            case "/user/modify": {
                if (u == null) return err(2, "请先登录");
                String nick = s(q, "nickname"), sign = s(q, "sign"), sex = s(q, "sex");
                if (nick != null && (nick.trim().isEmpty() || nick.length() > 10)) return err(1, "昵称须为1到10个字");
                if (sign != null && sign.length() > 30) return err(1, "签名不能超过30个字");
                if (sex != null && !"1".equals(sex) && !"2".equals(sex)) return err(1, "性别不正确");
                if (nick != null) u.nickname = nick.trim();
                if (sign != null) u.sign = sign;
                if (sex != null) u.sex = sex;
                return ok(userOut(u));
            }
            case "/user/bindmobile": {
                if (u == null) return err(2, "请先登录");
                String m = str(s(q, "mobile"));
                if (!PHONE.matcher(m).matches() || empty(s(q, "code"))) return err(1, "手机号或验证码错误");
                User other = logins.get("m:" + m);
                if (other != null && other != u) return err(1, "该手机号已绑定其他账号");
                logins.remove("m:" + u.mobile);
                u.mobile = m;
                logins.put("m:" + m, u);
                return ok(userOut(u));
            }
            case "/feedback/do": {
                String content = s(q, "content");
                if (empty(content) || content.trim().isEmpty()) return err(1, "反馈内容不能为空");
                feedback.add(str(s(q, "contact")) + ": " + content.trim());
                return ok(new JsonObject());
            }
            default: return null;
        }
    }

    /** Multipart /common/upload: keeps the picture in memory and stores its path as the user's avatar or background. */
    synchronized JsonObject upload(String token, String mode, String filename, byte[] bytes) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) return err(2, "请先登录");
        if (!"AVATAR".equals(mode) && !"BG".equals(mode)) return err(1, "上传类型不正确");
        if (bytes == null || bytes.length == 0) return err(1, "没有收到图片");
        String ext = filename != null && filename.matches(".*\\.(?i)(png|jpe?g|gif|webp)$")
                ? filename.substring(filename.lastIndexOf('.')).toLowerCase() : ".png";
        String path = "/img/upload/" + (nextUpload++) + ext;
        uploads.put(path, bytes);
        if ("AVATAR".equals(mode)) u.avatar = path; else u.bg = path;
        JsonArray a = new JsonArray();
        a.add(path);
        return ok(a);
    }

    synchronized byte[] uploaded(String path) { return uploads.get(path); }

    synchronized List<String> feedback() { return new ArrayList<String>(feedback); }

    private JsonObject homeFirst(JsonObject q, User u, String base) {
        String type = s(q, "type_id");
        List<JsonObject> reco = new ArrayList<JsonObject>();
        Map<String, List<JsonObject>> byType = new HashMap<String, List<JsonObject>>();
        for (String t : HOME_TYPES) byType.put(t, new ArrayList<JsonObject>());
        for (JsonObject h : houses) {
            List<JsonObject> l = byType.get(s(h, "house_type"));
            if (l == null) continue;
            l.add(h);
            if (i(h, "reco", 0) == 1) reco.add(h);
        }
        JsonObject r = new JsonObject();
        int nNew = byType.get("xinfang").size(), nSeco = byType.get("ershoufang").size();
        r.addProperty("new_total", nNew);
        r.addProperty("seco_total", nSeco);
        r.addProperty("buy_total", nNew + nSeco);
        r.addProperty("rent_total", byType.get("zufang").size());
        r.add("tuijian", outList(page(empty(type) || "1".equals(type) ? reco : none(), q), "house", u, base).get("list"));
        r.add("xinfang", outList(page(empty(type) || "4".equals(type) ? byType.get("xinfang") : none(), q), "house", u, base).get("list"));
        r.add("ershoufang", outList(page(empty(type) || "2".equals(type) ? byType.get("ershoufang") : none(), q), "house", u, base).get("list"));
        r.add("zufang", outList(page(empty(type) || "3".equals(type) ? byType.get("zufang") : none(), q), "house", u, base).get("list"));
        return r;
    }

    private JsonObject village(String type, JsonObject q, User u, String base) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject h : houses)
            if (type.equals(s(h, "house_type")) && same(s(q, "region_id"), s(h, "region_id"))
                    && same(s(q, "house_name"), s(h, "house_name")) && same(s(q, "city_id"), s(h, "city_id"))) l.add(h);
        return outList(l, "house", u, base);
    }

    /** Filter screen entries for one house type; not wrapped in the envelope (the app maps the whole reply). */
    private JsonObject dics(JsonObject q) {
        String type = s(q, "house_type");
        if (empty(type)) type = "xinfang";
        String city = s(q, "city");
        boolean home = HOME_TYPES.contains(type);
        JsonArray data = new JsonArray();
        List<String> regionNames = new ArrayList<String>(), regionIds = new ArrayList<String>();
        for (JsonObject c : cities) {
            if (!empty(city) && !city.equals(s(c, "id")) && !sameCity(city, s(c, "city"))) continue;
            if (c.has("regions")) for (JsonObject r : objects(c.get("regions"))) {
                regionIds.add(s(r, "id"));
                regionNames.add(s(r, "name"));
            }
        }
        data.add(group("region", "区域", regionIds, regionNames));
        JsonObject price = config.getAsJsonObject("price");
        if (price.has(type)) data.add(group("price", "价格", null, strings(price.get(type))));
        data.add(group("household", home ? "户型" : "面积", null, strings(config.get(home ? "household" : "areas"))));
        data.add(group("feature", "特色", null, new ArrayList<String>(config.getAsJsonObject("tags").keySet())));
        data.add(group("orien", "朝向", null, strings(config.get("orien"))));
        if ("zufang".equals(type)) data.add(group("rent_type", "方式", null, Arrays.asList("整租", "合租")));
        JsonObject r = new JsonObject();
        r.add("data", data);
        return r;
    }

    private static JsonObject group(String type, String name, List<String> ids, List<String> names) {
        JsonObject g = new JsonObject();
        g.addProperty("dics_type", type);
        g.addProperty("name", name);
        JsonArray ch = new JsonArray();
        for (int k = 0; k < names.size(); k++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", ids != null ? ids.get(k) : type + (k + 1));
            c.addProperty("name", names.get(k));
            ch.add(c);
        }
        g.add("children", ch);
        return g;
    }

    private JsonObject visit(String goUrl, User u) {
        Item it = goUrl == null ? null : pages.get(pathOf(goUrl));
        if (it == null) return err(1, "未知页面");
        Integer n = visitCount.get(it.key());
        visitCount.put(it.key(), n = (n == null ? 1 : n + 1));
        if (u != null && it.table != null) {
            u.visits.remove(it.key());
            u.visits.put(it.key(), System.currentTimeMillis());
        }
        JsonObject r = new JsonObject();
        r.addProperty("visit", String.valueOf(i(it.data, "visit", 0) + n));
        return ok(r);
    }

    private JsonObject comment(JsonObject q, User u) {
        if (u == null) return err(2, "请先登录");
        String content = s(q, "content");
        if (empty(content) || content.trim().isEmpty()) return err(1, "评论内容不能为空");
        Item it = items.get(s(q, "table_id") + ":" + s(q, "list_id"));
        if (it == null) return err(1, "内容不存在");
        List<JsonObject> l = comments.get(it.key());
        if (l == null) comments.put(it.key(), l = new ArrayList<JsonObject>());
        int pid = i(q, "id", 0);
        JsonObject parent = null;
        for (JsonObject c : l) if (pid > 0 && i(c, "id", 0) == pid) parent = c;
        if (pid > 0 && parent == null) return err(1, "回复的评论不存在");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextComment++);
        c.addProperty("pid", pid);
        c.addProperty("list_id", i(q, "list_id", 0));
        c.addProperty("table_id", i(q, "table_id", 0));
        c.addProperty("nickname", u.nickname);
        c.addProperty("avatar", u.avatar);
        c.addProperty("content", content.trim());
        if (parent != null) c.addProperty("reply_nickname", s(parent, "nickname"));
        c.addProperty("create_time", time(System.currentTimeMillis()));
        l.add(c);
        return ok(c.deepCopy());
    }

    // ---------------------------------------------------------------- map feed

    /** One map-feed answer for one ReqmapChangeBean JSON text. */
    synchronized String mapReply(String json) {
        JsonObject q;
        try {
            q = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return mapAnswer(1, "请求格式错误", new JsonArray()).toString();
        }
        String type = s(q, "house_type"), city = s(q, "city_id");
        // same text as the app's Kotlin string template: an absent value reads "null"
        String expected = md5("#city_id=" + city + "&house_type=" + type + "&time=" + s(q, "time"));
        if (!expected.equals(s(q, "sign"))) return mapAnswer(1, "签名错误", new JsonArray()).toString();
        double lat = dbl(q, "lat"), lon = dbl(q, "lon"), zoom = dbl(q, "zoom_level");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject h : houses)
            if (HOME_TYPES.contains(type) && type.equals(s(h, "house_type")) && same(city, s(h, "city_id"))) mine.add(h);
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (zoom < 14) {
            Map<String, Integer> count = new LinkedHashMap<String, Integer>();
            for (JsonObject h : mine) {
                Integer n = count.get(s(h, "region_id"));
                count.put(s(h, "region_id"), n == null ? 1 : n + 1);
            }
            for (Map.Entry<String, Integer> e : count.entrySet()) {
                JsonObject r = regions.get(e.getKey()), o = new JsonObject();
                o.addProperty("map_level", "region");
                o.addProperty("id", Integer.parseInt(e.getKey()));
                o.addProperty("region_id", e.getKey());
                o.addProperty("region", s(r, "name"));
                o.addProperty("sum", String.valueOf(e.getValue()));
                o.addProperty("lat", dbl(r, "lat"));
                o.addProperty("lon", dbl(r, "lon"));
                out.add(o);
            }
        } else {
            // houses within a radius that halves with each zoom step (5 km at zoom 14), grouped by community
            double radius = 5000 * Math.pow(2, 14 - zoom);
            Map<String, List<JsonObject>> byName = new LinkedHashMap<String, List<JsonObject>>();
            for (JsonObject h : mine) {
                if (distance(lat, lon, dbl(h, "lat"), dbl(h, "lon")) > radius) continue;
                List<JsonObject> l = byName.get(s(h, "house_name"));
                if (l == null) byName.put(s(h, "house_name"), l = new ArrayList<JsonObject>());
                l.add(h);
            }
            for (List<JsonObject> l : byName.values()) {
                JsonObject o = outHouse(l.get(0), null, selfBase);
                o.addProperty("map_level", "house");
                o.addProperty("sum", String.valueOf(l.size()));
                out.add(o);
            }
        }
        final double la = lat, lo = lon;
        Collections.sort(out, (a, b) -> Double.compare(distance(la, lo, dbl(a, "lat"), dbl(a, "lon")),
                distance(la, lo, dbl(b, "lat"), dbl(b, "lon"))));
        JsonArray arr = new JsonArray();
        for (JsonObject o : page(out, q)) arr.add(o);
        return mapAnswer(0, "", arr).toString();
    }

    private static JsonObject mapAnswer(int code, String msg, JsonArray list) {
        JsonObject d = new JsonObject();
        d.add("list", list);
        return envelope(code, msg, d);
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- h5 pages

    /** A tiny HTML page naming the item at this path (with its praise and comments), or null. */
    synchronized String page(String path) {
        Item it = pages.get(path);
        if (it == null) return null;
        JsonObject d = it.data;
        String name = "download".equals(it.kind) ? "新版本 " + s(d, "version") : first(d, "name", "title", "comp_name");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(html(name))
                .append("</title></head><body><h1>").append(html(name)).append("</h1>");
        String region = d.has("region_id") ? s(regions.get(s(d, "region_id")), "name") : null;
        List<String> facts = new ArrayList<String>();
        for (String v : new String[]{region, s(d, "address"), s(d, "layout"), s(d, "area"), s(d, "price"), s(d, "total_price"),
                s(d, "sources"), s(d, "create_time"), s(d, "content"), s(d, "favor_rate")})
            if (!empty(v)) facts.add(v);
        b.append("<p>").append(html(join(facts, " · "))).append("</p>");
        if (it.table != null) {
            Set<String> p = praises.get(it.key());
            List<JsonObject> l = comments.get(it.key());
            b.append("<p>赞 ").append(p == null ? 0 : p.size()).append("</p><h3>评论 ")
                    .append(l == null ? 0 : l.size()).append("</h3><ul>");
            if (l != null) for (JsonObject c : l)
                b.append("<li>").append(html(s(c, "nickname")))
                        .append(c.has("reply_nickname") ? " 回复 " + html(s(c, "reply_nickname")) : "")
                        .append("：").append(html(s(c, "content"))).append("</li>");
            b.append("</ul>");
        }
        return b.append("</body></html>").toString();
    }

    // ---------------------------------------------------------------- output helpers

    private JsonObject outList(List<JsonObject> l, String kind, User u, String base) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject o : l) r.add(out(kind, o, u, base));
        return listOf(r);
    }

    private JsonObject out(String kind, JsonObject o, User u, String base) {
        if ("house".equals(kind)) return outHouse(o, u, base);
        String table = "news".equals(kind) ? "2" : "orig".equals(kind) ? "10" : "11";
        Item it = items.get(table + ":" + s(o, "id"));
        JsonObject r = abs(o.deepCopy(), base);
        r.addProperty("groupId", table);
        r.addProperty("visit", String.valueOf(i(o, "visit", 0) + count(visitCount.get(it.key()))));
        List<JsonObject> c = comments.get(it.key());
        r.addProperty("comment", String.valueOf(i(o, "comment", 0) + (c == null ? 0 : c.size())));
        if (!r.has("three_url")) r.add("three_url", r.get("go_url"));
        r.addProperty("is_collect", u != null && u.collects.containsKey(it.key()) ? 1 : 0);
        return r;
    }

    private JsonObject outHouse(JsonObject h, User u, String base) {
        JsonObject r = h.deepCopy();
        int g = group(s(h, "house_type"));
        r.addProperty("groupId", g);
        JsonObject region = regions.get(s(h, "region_id"));
        r.addProperty("region", s(region, "name"));
        r.addProperty("city", s(cityById.get(s(h, "city_id")), "city"));
        r.remove("tags");
        JsonArray tags = new JsonArray();
        for (String t : strings(h.get("tags"))) {
            JsonObject tag = new JsonObject();
            tag.addProperty("color", s(config.getAsJsonObject("tags"), t));
            tag.addProperty("tag_name", t);
            tags.add(tag);
        }
        r.add("house_tags", tags);
        r.addProperty("visit", String.valueOf(i(h, "visit", 0) + count(visitCount.get(g + ":" + s(h, "id")))));
        r.addProperty("three_url", s(h, "go_url"));
        r.addProperty("is_collect", u != null && u.collects.containsKey(g + ":" + s(h, "id")) ? 1 : 0);
        return abs(r, base);
    }

    /** A collection or history entry (CollectionBean shape). */
    private JsonObject record(Map.Entry<String, Long> e, User u, String base) {
        Item it = items.get(e.getKey());
        JsonObject r = new JsonObject();
        r.add("id", it.data.get("id"));
        r.addProperty("table_id", Integer.parseInt(it.table));
        r.addProperty("is_collect", u.collects.containsKey(it.key()) ? 1 : 0);
        r.addProperty("create_time", time(e.getValue()));
        r.add("json_content", out(it.kind, it.data, u, base));
        return r;
    }

    private JsonObject userOut(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("nickname", u.nickname);
        r.addProperty("sign", u.sign);
        r.addProperty("sex", u.sex);
        r.addProperty("avatar", u.avatar);
        r.addProperty("bg_image", u.bg);
        r.addProperty("mobile", u.mobile);
        return r;
    }

    private User newUser(String nickname) {
        return new User(String.valueOf(nextUser++), nickname);
    }

    private JsonObject token(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x & 0xff));
        tokens.put(t.toString(), u);
        JsonObject r = new JsonObject();
        r.addProperty("xtoken", t.toString());
        return r;
    }

    private List<JsonObject> searchCity(String w) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (empty(w) || w.trim().isEmpty()) return l;
        w = w.trim();
        for (JsonObject c : cities) {
            String name = s(c, "city"), shortName = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
            if (name.contains(w) || w.contains(shortName) || s(c, "pingyin").startsWith(w.toLowerCase())) l.add(cityOut(c));
        }
        return l;
    }

    private static JsonObject cityOut(JsonObject c) {
        JsonObject r = c.deepCopy();
        r.remove("regions");
        return r;
    }

    static boolean sameCity(String a, String b) {
        return a != null && b != null && strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static List<JsonObject> filter(List<JsonObject> l, JsonObject q, String textKey, String equalKey) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject o : l)
            if (contains(s(o, "title"), s(q, textKey)) && (equalKey == null || same(s(q, equalKey), s(o, equalKey)))) r.add(o);
        return r;
    }

    private static List<Map.Entry<String, Long>> newestFirst(LinkedHashMap<String, Long> m) {
        List<Map.Entry<String, Long>> l = new ArrayList<Map.Entry<String, Long>>(m.entrySet());
        Collections.reverse(l);
        return l;
    }

    /** p <= 0 means 1, page_num <= 0 means 10. */
    static <T> List<T> page(List<T> l, JsonObject q) {
        int p = i(q, "p", 1), n = i(q, "page_num", 10);
        if (p <= 0) p = 1;
        if (n <= 0) n = 10;
        int from = (int) Math.min((long) (p - 1) * n, l.size());
        return new ArrayList<T>(l.subList(from, Math.min(from + n, l.size())));
    }

    private static List<JsonObject> none() { return new ArrayList<JsonObject>(); }

    static int group(String houseType) {
        return "xinfang".equals(houseType) ? 1 : "ershoufang".equals(houseType) ? 8 : 9;
    }

    /** Page URLs are stored relative; answers carry them absolute, on the server's own address. */
    static <T extends JsonElement> T abs(T e, String base) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) abs(x, base);
        if (!e.isJsonObject()) return e;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            if (URL_KEYS.contains(m.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/"))
                m.setValue(new JsonPrimitive(base + v.getAsString()));
            else abs(v, base);
        }
        return e;
    }

    static String pathOf(String url) {
        String p = url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int cut = p.indexOf('?');
        if (cut >= 0) p = p.substring(0, cut);
        cut = p.indexOf('#');
        if (cut >= 0) p = p.substring(0, cut);
        return p.replaceAll("/{2,}", "/");
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", data == null ? JsonNull.INSTANCE : data);
        return r;
    }

    static JsonObject ok(JsonElement data) { return envelope(0, "", data); }

    static JsonObject err(int code, String msg) { return envelope(code, msg, null); }

    private static JsonObject listOf(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        JsonObject r = new JsonObject();
        r.add("list", a);
        return r;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int d) {
        String v = s(o, k);
        try {
            return v == null ? d : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return d;
        }
    }

    static double dbl(JsonObject o, String k) {
        String v = s(o, k);
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static String str(String s) { return s == null ? "" : s; }

    private static boolean same(String wanted, String actual) { return empty(wanted) || wanted.equals(actual); }

    private static boolean contains(String text, String word) {
        return empty(word) || (text != null && text.toLowerCase().contains(word.trim().toLowerCase()));
    }

    private static int count(Integer n) { return n == null ? 0 : n; }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!empty(s(o, k))) return s(o, k);
        return "";
    }

    private static String join(List<String> l, String sep) {
        StringBuilder b = new StringBuilder();
        for (String x : l) b.append(b.length() > 0 ? sep : "").append(x);
        return b.toString();
    }

    static String html(String s) {
        return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsJsonObject());
        return l;
    }

    static List<String> strings(JsonElement e) {
        List<String> l = new ArrayList<String>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
        return l;
    }

    /**
     * Data file lookup: the folder named by system property stub.server.data, then stubs/server/data under the
     * working folder or one of its parents, then the class path (data/NAME, then NAME).
     */
    private static JsonElement read(String name) {
        try {
            InputStream in = null;
            String dir = System.getProperty("stub.server.data");
            if (dir != null && new File(dir, name).isFile()) in = new FileInputStream(new File(dir, name));
            for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); in == null && d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/data/" + name);
                if (f.isFile()) in = new FileInputStream(f);
            }
            if (in == null) in = Store.class.getResourceAsStream("/data/" + name);
            if (in == null) in = Store.class.getResourceAsStream("/" + name);
            if (in == null) throw new IOException("data file not found: " + name);
            try {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                return JsonParser.parseString(new String(b.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
