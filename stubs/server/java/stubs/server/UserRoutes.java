// Stand-in for the app's backend (not the real server): account routes (login, favourites, history, channel groups, bookings, VIP orders, points).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubs.server.Catalog.list;
import static stubs.server.ContentRoutes.id;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.num;
import static stubs.server.StubServer.str;

final class UserRoutes {
    private UserRoutes() {
    }

    static void install(StubServer s) {
        Catalog c = s.catalog;
        Accounts acc = s.accounts;

        // ---- email, register, login, password ----
        s.on("GET", "/user/v1/getCodeByEmail/{}", r -> {
            acc.sendCode(r.p(0));
            return obj("sent", true);
        });
        s.on("GET", "/user/v1/exist/{}", r -> obj("exist", acc.byEmail(Accounts.checkEmail(r.p(0))) != null));
        s.on("POST", "/user/v1/register", r -> acc.session(acc.register(r.s("medium"), r.s("password"), r.s("code"))));
        s.on("POST", "/user/v1/login", r -> acc.session(acc.login(r.s("medium"), r.s("password"))));
        s.on("POST", "/user/v1/validateCode", r -> {
            acc.checkCode(Accounts.checkEmail(r.s("medium")), r.s("code"));
            return obj("valid", true);
        });
        // Reset with the emailed code {medium, code, password}, or change with the old password
        // {oldPassword, password} while logged in.
        s.on("POST", "/user/v1/changePwd", r -> {
            Accounts.Account a;
            if (!r.s("code").isEmpty()) {
                a = acc.byEmail(r.s("medium"));
                if (a == null) throw new StubServer.ApiError(1, "账号不存在");
                acc.checkCode(a.email, r.s("code"));
                acc.codes.remove(a.email);
            } else {
                a = acc.login(r.user().email, r.s("oldPassword"));
            }
            acc.setPassword(a, r.s("password"));
            for (String t : new ArrayList<>(a.tokens)) acc.logout(t);
            return acc.session(a);
        });
        s.on("GET", "/user/v1/logout", r -> {
            if (r.token != null) acc.logout(r.token);
            return new JsonObject();
        });
        s.on("GET", "/user/v1/detail", r -> acc.userInfo(r.user()));

        // ---- favourites (live type 1, VOD type 2); the state answers are {isFavorite: bool} ----
        s.on("GET", "/user/v1/zhibo/collect", r -> obj("list", StubServer.page(favs(r.user().liveFav), r.qi("pageNo", 1), r.qi("pageSize", 10))
                .stream().map(id -> liveFavItem(c, id)).collect(Collectors.toList())));
        s.on("POST", "/user/v1/zhibo/collect", r -> {
            long id = r.l("id");
            if (!c.channels.containsKey(id)) throw new StubServer.ApiError(1, "频道不存在");
            r.user().liveFav.put(id, System.currentTimeMillis());
            return obj("isFavorite", true);
        });
        s.on("DELETE", "/user/v1/zhibo/collect", r -> {
            r.user().liveFav.remove(id(r.q("id")));
            return obj("isFavorite", false);
        });
        s.on("GET", "/user/v1/zhibo/collect/{}", r -> obj("isFavorite", r.user().liveFav.containsKey(id(r.p(0)))));
        s.on("GET", "/user/v1/dianbo/collect", r -> obj("list", StubServer.page(favs(r.user().vodFav), r.qi("pageNo", 1), r.qi("pageSize", 10))
                .stream().map(id -> vodFavItem(c, id)).collect(Collectors.toList())));
        s.on("POST", "/user/v1/dianbo/collect", r -> {
            long id = r.l("id");
            c.vod(id);
            r.user().vodFav.put(id, System.currentTimeMillis());
            return obj("isFavorite", true);
        });
        s.on("DELETE", "/user/v1/dianbo/collect", r -> {
            r.user().vodFav.remove(id(r.q("id")));
            return obj("isFavorite", false);
        });
        s.on("GET", "/user/v1/dianbo/collect/{}", r -> obj("isFavorite", r.user().vodFav.containsKey(id(r.p(0)))));

        // ---- watch history (pagedata.WatchHistory: live type 1 with empty chName, VOD type 2) ----
        s.on("POST", "/user/v1/zhibo/record", r -> {
            long id = r.l("id");
            JsonObject rec = obj("id", id, "cid", id, "eid", 0, "name", r.s("name"), "img", r.s("img"), "chName", "", "type", 1,
                    "num", 0, "playProgress", r.l("playProgress"), "totalProgress", 0, "playTime", Accounts.nowSec());
            put(r.user().liveRecords, id, rec);
            return new JsonObject();
        });
        s.on("GET", "/user/v1/zhibo/record", r -> obj("records", StubServer.page(new ArrayList<>(r.user().liveRecords.values()),
                r.qi("pageNo", 1), r.qi("pageSize", 20))));
        s.on("POST", "/user/v1/dianbo/record", r -> {
            long cid = r.l("cid");
            c.vod(cid);
            JsonObject rec = obj("cid", cid, "id", r.l("mid"), "eid", r.l("eid"), "num", r.l("num"), "name", r.s("name"),
                    "img", r.s("img"), "chName", r.s("chName"), "type", 2, "playProgress", r.l("playProgress"),
                    "totalProgress", r.l("totalProgress"), "playTime", Accounts.nowSec());
            put(r.user().vodRecords, cid, rec);
            return new JsonObject();
        });
        s.on("GET", "/user/v1/dianbo/record", r -> obj("records", StubServer.page(new ArrayList<>(r.user().vodRecords.values()),
                r.qi("pageNo", 1), r.qi("pageSize", 10))));
        s.on("GET", "/user/v1/dianbo/recordByCid", r -> {
            JsonObject rec = r.user().vodRecords.get(id(r.q("cid")));
            if (rec == null) throw new StubServer.ApiError(1, "暂无观看记录");
            return rec;
        });
        // Both kinds merged newest first, each read from its own offset.
        s.on("GET", "/user/v1/record", r -> {
            Accounts.Account a = r.user();
            List<JsonObject> l = new ArrayList<>(skip(a.liveRecords, r.qi("zhiBoStart", 0)));
            l.addAll(skip(a.vodRecords, r.qi("dianBoStart", 0)));
            l.sort(Comparator.comparingLong(x -> -num(x, "playTime")));
            return obj("records", l.subList(0, Math.min(l.size(), Math.max(r.qi("pageSize", 5), 0))));
        });
        // ids arrive as the text of a Java collection, e.g. "[3, 7]"; from 1 = live, 2 = VOD.
        s.on("DELETE", "/user/v1/record", r -> {
            Accounts.Account a = r.user();
            Map<Long, JsonObject> recs = r.l("from") == 1 ? a.liveRecords : a.vodRecords;
            for (String part : r.s("ids").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!part.isEmpty()) recs.remove(id(part));
            }
            return new JsonObject();
        });

        // ---- sport bookings ("focus"): GET books, DELETE cancels ----
        s.on("GET", "/sport/v1/user/focus", r -> {
            if (!c.matches.containsKey(r.q("id"))) throw new StubServer.ApiError(1, "赛事不存在");
            r.user().focus.add(r.q("id"));
            return obj("isFocus", true);
        });
        s.on("DELETE", "/sport/v1/user/focus", r -> {
            r.user().focus.remove(r.q("id"));
            return obj("isFocus", false);
        });
        s.on("GET", "/sport/v1/user/focusMatch", r -> {
            Accounts.Account a = r.user();
            return obj("matchItemList", c.sortedMatches().stream().filter(m -> a.focus.contains(str(m, "matchID")))
                    .map(m -> c.matchJson(m, a.focus)).collect(Collectors.toList()));
        });

        // ---- self-built channel groups (id = six-digit share code) ----
        s.on("GET", "/user/v1/source/manage", r -> {
            String me = r.user().email;
            return obj("sources", acc.groups.values().stream().filter(g -> g.owner.equals(me)).map(g -> obj("id", g.code,
                    "name", g.name, "num", g.sources.size(), "activationNum", g.importers.size())).collect(Collectors.toList()));
        });
        s.on("GET", "/user/v1/source/manage/{}", r -> {
            Accounts.Group g = acc.ownGroup(r.user(), r.p(0));
            return obj("id", g.code, "name", g.name, "sources", g.sources.stream()
                    .map(x -> obj("name", str(x, "name"), "url", str(x, "url"))).collect(Collectors.toList()));
        });
        s.on("POST", "/user/v1/source/manage", r -> {
            Accounts.Account a = r.user();
            Accounts.Group g = new Accounts.Group(acc.newShareCode(), a.email);
            g.name = name(r);
            acc.setSources(g, sources(r));
            acc.groups.put(g.code, g);
            return obj("id", g.code);
        });
        s.on("PUT", "/user/v1/source/manage", r -> {
            Accounts.Group g = acc.ownGroup(r.user(), r.s("id"));
            String name = name(r);
            acc.setSources(g, sources(r));
            g.name = name;
            return obj("id", g.code);
        });
        s.on("DELETE", "/user/v1/source/manage/{}", r -> {
            Accounts.Account a = r.user();
            List<Accounts.Group> gs = ids(r.p(0)).stream().map(code -> acc.ownGroup(a, code)).collect(Collectors.toList());
            gs.forEach(acc::deleteGroup);
            return new JsonObject();
        });
        s.on("GET", "/user/v1/source/added/{}", r -> obj("added", r.user().imports.containsKey(r.p(0).trim())));
        // Imports a share code; importing it again resets its sources to on.
        s.on("GET", "/user/v1/source/import/{}", r -> {
            Accounts.Account a = r.user();
            Accounts.Group g = acc.groups.get(r.p(0).trim());
            if (g == null) throw new StubServer.ApiError(1, "口令不存在");
            a.imports.put(g.code, new ArrayList<>(Collections.nCopies(g.sources.size(), true)));
            g.importers.add(a.email);
            return obj("id", g.code, "name", g.name);
        });
        s.on("GET", "/user/v1/source", r -> {
            Accounts.Account a = r.user();
            List<JsonObject> out = new ArrayList<>();
            a.imports.forEach((code, alive) -> {
                Accounts.Group g = acc.groups.get(code);
                List<JsonObject> src = new ArrayList<>();
                for (int i = 0; i < g.sources.size(); i++) {
                    src.add(obj("name", str(g.sources.get(i), "name"), "url", str(g.sources.get(i), "url"), "alive", alive.get(i)));
                }
                out.add(obj("id", code, "name", g.name, "source", src));
            });
            return obj("sources", out);
        });
        // Switches one source of an imported group on or off: {id: group code, sort: row index}.
        s.on("POST", "/user/v1/source/alive", r -> {
            List<Boolean> alive = r.user().imports.get(r.s("id"));
            int i = (int) r.l("sort");
            if (alive == null || i < 0 || i >= alive.size()) throw new StubServer.ApiError(1, "频道不存在");
            alive.set(i, !alive.get(i));
            return obj("alive", alive.get(i));
        });
        s.on("DELETE", "/user/v1/source/{}", r -> {
            Accounts.Account a = r.user();
            for (String code : ids(r.p(0))) {
                a.imports.remove(code);
                Accounts.Group g = acc.groups.get(code);
                if (g != null) g.importers.remove(a.email);
            }
            return new JsonObject();
        });

        // ---- VIP goods and orders (NewApi: paths chosen here). Payment never completes. ----
        s.on("GET", "/mobile/vip/products", r -> obj("products", list(c.shop, "products").stream().map(p -> {
            JsonObject o = p.deepCopy();
            o.remove("days");
            return o;
        }).collect(Collectors.toList())));
        s.on("POST", "/mobile/vip/order/qrcode", r -> order(c, acc, r));
        s.on("POST", "/mobile/vip/order/h5", r -> order(c, acc, r));
        // PayRecyclerParam(oid, sign = md5(oid)). The result is never "success" (only a test marks an order paid).
        s.on("POST", "/mobile/vip/order/result", r -> {
            String oid = r.s("oid").isEmpty() ? r.s("orderId") : r.s("oid");
            JsonObject o = acc.orders.get(oid);
            if (o == null) throw new StubServer.ApiError(1, "订单不存在");
            if (!HexFormat.of().formatHex(ContentRoutes.md5(oid.getBytes(StandardCharsets.UTF_8))).equalsIgnoreCase(r.s("sign"))) {
                throw new StubServer.ApiError(1, "签名错误");
            }
            return obj("orderId", oid, "result", str(o, "status"));
        });
        s.on("GET", "/h5/pay", r -> {
            JsonObject o = acc.orders.get(r.q("orderId"));
            if (o == null) return StubServer.Raw.html("订单不存在", r.q("orderId"));
            return StubServer.Raw.html("订单 " + str(o, "orderId"), str(o, "pDesc") + "，支付方式 " + num(o, "payWay")
                    + "，状态：未支付（此服务不提供支付）");
        });

        // ---- points (jfApi: paths chosen here) ----
        s.on("GET", "/user/v1/jf/task", r -> {
            Accounts.Account a = r.userOrNull();
            return list(c.shop, "tasks").stream().map(t -> {
                JsonObject o = t.deepCopy();
                o.remove("event");
                boolean done = a != null && a.doneTasks.contains(num(t, "id"));
                // JfTaskDetail.isComplete(): sent as both "complete" and "isComplete".
                o.addProperty("complete", done);
                o.addProperty("isComplete", done);
                return o;
            }).collect(Collectors.toList());
        });
        s.on("GET", "/user/v1/jf/detail", r -> StubServer.page(r.user().ledger, r.qi("pageNo", 1), r.qi("pageSize", 20)));
        s.on("GET", "/user/v1/jf/exchange", r -> c.shop.get("exchange"));
        // The exchange books the points; the stand-in never makes an account VIP (billing answers unpaid).
        s.on("POST", "/user/v1/jf/exchange", r -> {
            Accounts.Account a = r.user();
            long id = r.l("id");
            JsonObject item = list(c.shop, "exchange").stream().filter(x -> num(x, "id") == id).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError(1, "兑换项不存在"));
            int cost = (int) num(item, "points");
            if (a.points < cost) throw new StubServer.ApiError(1, "积分不足");
            a.points -= cost;
            a.ledger.add(0, obj("time", Accounts.nowSec(), "name", "兑换" + num(item, "duration") + "天会员", "change", -cost));
            return obj("points", a.points, "expireTime", a.expireTime);
        });
    }

    private static List<Long> favs(Map<Long, Long> m) {
        List<Long> l = new ArrayList<>(m.keySet());
        l.sort(Comparator.comparingLong((Long k) -> -m.get(k)));
        return l;
    }

    private static JsonObject liveFavItem(Catalog c, long id) {
        JsonObject ch = c.channels.get(id);
        return obj("id", id, "name", str(ch, "name"), "img", str(ch, "img"), "type", 1);
    }

    private static JsonObject vodFavItem(Catalog c, long id) {
        JsonObject v = c.vod(id);
        return obj("id", id, "name", str(v, "name"), "img", c.img(v), "type", 2, "countStr", Catalog.countStr(v), "score", v.get("score"));
    }

    /** Newest first: a record played again moves to the front. */
    private static void put(LinkedHashMap<Long, JsonObject> recs, long key, JsonObject rec) {
        recs.remove(key);
        LinkedHashMap<Long, JsonObject> copy = new LinkedHashMap<>(recs);
        recs.clear();
        recs.put(key, rec);
        recs.putAll(copy);
    }

    private static List<JsonObject> skip(Map<Long, JsonObject> recs, int from) {
        List<JsonObject> l = new ArrayList<>(recs.values());
        return from >= l.size() ? List.of() : l.subList(Math.max(from, 0), l.size());
    }

    private static List<String> ids(String joined) {
        return Arrays.stream(joined.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static String name(StubServer.Req r) {
        String n = r.s("name").trim();
        if (n.isEmpty()) throw new StubServer.ApiError(1, "频道组名称不能为空");
        return n;
    }

    private static List<JsonObject> sources(StubServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = r.body.get("sources");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        return l;
    }

    /** VipQrCodeParam {pCode, sign = md5(pCode), payWay}: an unpaid order and its H5 page. */
    private static JsonObject order(Catalog c, Accounts acc, StubServer.Req r) {
        Accounts.Account a = r.user();
        String pCode = r.s("pCode");
        JsonObject p = list(c.shop, "products").stream().filter(x -> str(x, "pCode").equals(pCode)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError(1, "商品不存在"));
        String sign = HexFormat.of().formatHex(ContentRoutes.md5(pCode.getBytes(StandardCharsets.UTF_8)));
        if (!sign.equalsIgnoreCase(r.s("sign"))) throw new StubServer.ApiError(1, "签名错误");
        long payWay = r.l(r.body.has("payWay") ? "payWay" : "payType");
        String oid = acc.newOrderId();
        acc.orders.put(oid, obj("orderId", oid, "email", a.email, "pCode", pCode, "pDesc", str(p, "pDesc"), "payWay", payWay,
                "status", "unpaid", "time", Accounts.nowSec()));
        return obj("orderId", oid, "url", StubServer.BASE + "h5/pay?orderId=" + oid, "pollingTotal", num(c.shop, "pollingTotal"));
    }
}
