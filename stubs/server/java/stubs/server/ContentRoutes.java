// Stand-in for the app's backend (not the real server): public content routes (home, VOD, live, search, sport, config, media).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static stubs.server.Catalog.list;
import static stubs.server.Catalog.strings;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.num;
import static stubs.server.StubServer.str;

final class ContentRoutes {
    private ContentRoutes() {
    }

    static void install(StubServer s) {
        Catalog c = s.catalog;
        Accounts acc = s.accounts;

        // ---- home (HomeTabData / TabDetailData wrap their lists in their own "data") ----
        s.on("GET", "/api/home/tabs", r -> obj("data", list(c.pages, "homeTabs").stream()
                .map(t -> obj("name", str(t, "name"), "pageId", str(t, "pageId"))).collect(Collectors.toList())));
        s.on("GET", "/api/home/pages/{}", r -> {
            JsonObject tab = list(c.pages, "homeTabs").stream().filter(t -> str(t, "pageId").equals(r.p(0))).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError(1, "页面不存在"));
            List<JsonObject> sections = new ArrayList<>();
            for (JsonObject sec : list(tab, "sections")) {
                List<JsonObject> cards = c.row(sec).stream().map(v -> obj("contentId", String.valueOf(num(v, "id")), "type", 2,
                        "name", str(v, "name"), "postUrl", c.img(v), "phonePostUrl", c.img(v), "desc", str(v, "desc"))).collect(Collectors.toList());
                sections.add(obj("type", num(sec, "type"), "name", str(sec, "name"), "data", obj("data", cards)));
            }
            return obj("data", sections);
        });

        // ---- VOD tabs and pages ----
        s.on("GET", "/mobile/dianbo/tabs", r -> obj("tabs", list(c.pages, "vodTabs").stream()
                .map(t -> obj("id", num(t, "id"), "name", str(t, "name"))).collect(Collectors.toList())));
        s.on("GET", "/mobile/dianbo/pages/{}", r -> {
            JsonObject tab = list(c.pages, "vodTabs").stream().filter(t -> String.valueOf(num(t, "id")).equals(r.p(0))).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError(1, "页面不存在"));
            List<JsonObject> headers = new ArrayList<>();
            for (String id : strings(tab, "headers")) {
                JsonObject v = c.vod(Long.parseLong(id));
                headers.add(obj("id", num(v, "id"), "name", str(v, "name"), "focusName", str(v, "desc"), "phoneImg", c.img(v)));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject def : list(tab, "rows")) {
                rows.add(obj("name", str(def, "name"), "tabName", str(tab, "name"),
                        "card", c.row(def).stream().map(c::vodCard).collect(Collectors.toList())));
            }
            return obj("headers", headers, "cards", rows);
        });
        s.on("GET", "/v4/api/dianbo/collection/{}", r -> c.vodInfo(c.vod(id(r.p(0))), true));
        s.on("GET", "/mobile/dianbo/recommend/{}", r -> {
            JsonObject v = c.vod(id(r.p(0)));
            List<String> labels = strings(v, "labels");
            List<JsonObject> same = c.vods.values().stream().filter(o -> o != v && str(o, "chname").equals(str(v, "chname")))
                    .sorted(Comparator.comparingLong((JsonObject o) -> -strings(o, "labels").stream().filter(labels::contains).count())
                            .thenComparingDouble(o -> -o.get("score").getAsDouble()))
                    .limit(6).map(c::vodCard).collect(Collectors.toList());
            return obj("card", same);
        });
        s.on("GET", "/metadata/v1/label/{}", r -> obj("labels", strings(c.vod(id(r.p(0))), "labels")));
        s.on("GET", "/metadata/v1/collection/actors/{}", r -> obj("actors", strings(c.vod(id(r.p(0))), "actors").stream()
                .map(a -> c.actors.get(Long.parseLong(a))).filter(a -> a != null).collect(Collectors.toList())));
        s.on("GET", "/metadata/v1/actor/collection/{}", r -> {
            String actor = String.valueOf(id(r.p(0)));
            return obj("actorCollections", c.sortVods(c.vods.values().stream().filter(v -> strings(v, "actors").contains(actor))
                    .collect(Collectors.toList()), "最热").stream().map(c::vodCard).collect(Collectors.toList()));
        });
        s.on("GET", "/metadata/v1/label/collection", r -> obj("list", StubServer.page(
                c.findVods("", r.q("label"), "", "", "", "最热"), r.qi("pageNo", 1), r.qi("pageSize", 20)).stream()
                .map(c::vodCard).collect(Collectors.toList())));
        // Asks for a title or a line that is missing (QiuPianParam {vodId, eid}); kept with the feedback.
        s.on("POST", "/metadata/v1/collection/video/record", r -> {
            c.vod(r.l("vodId"));
            acc.feedback.add(obj("kind", "request", "body", r.body, "time", Accounts.nowSec()));
            return new JsonObject();
        });
        s.on("POST", "/metrics/v1/play", r -> {
            long cid = r.l("cid");
            if (c.vods.containsKey(cid)) c.vodPlays.merge(cid, 1, Integer::sum);
            return new JsonObject();
        });

        // ---- discover ----
        s.on("GET", "/filter/v1/condition", r -> c.pages.get("filters"));
        s.on("POST", "/filter/v1/filter", r -> discover(c, c.findVods(r.s("chName"), r.s("label"), r.s("country"),
                r.s("time"), r.s("status"), r.s("sort")), r));
        s.on("POST", "/mobile/discover/filterByCustomLabel", r -> {
            String tag = r.s("label");
            List<JsonObject> l = c.findVods(r.s("chName"), "", "", "", "", "最热").stream()
                    .filter(v -> tag.isEmpty() || str(v, "customLabel").equals(tag) || strings(v, "labels").contains(tag))
                    .collect(Collectors.toList());
            return discover(c, l, r);
        });

        // ---- search (SearchResultData and SearchRecommend wrap their lists in their own "data") ----
        s.on("POST", "/mobile/search", r -> {
            List<JsonObject> all = c.search(r.s("word"), (int) r.l("flag"));
            int size = (int) (r.l("pageSize") > 0 ? r.l("pageSize") : 20);
            return obj("data", obj("list", StubServer.page(all, (int) r.l("page"), size), "total", all.size()));
        });
        s.on("GET", "/mobile/getSearchOptions", r -> {
            List<JsonObject> l = c.sortVods(new ArrayList<>(c.vods.values()), "最热").stream().limit(6).map(c::vodCard)
                    .collect(Collectors.toList());
            for (JsonObject ch : c.hotChannels().stream().limit(2).collect(Collectors.toList())) {
                ch.addProperty("label", "直播");
                l.add(ch);
            }
            return obj("data", l);
        });

        // ---- live ----
        s.on("GET", "/mobile/zhibo/channels", r -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : list(c.live, "groups")) {
                groups.add(obj("name", str(g, "name"), "channels", list(g, "channels").stream().map(c::channelCard).collect(Collectors.toList())));
            }
            Accounts.Account a = r.userOrNull();
            if (a != null) {
                // The caller's imported self-built groups, with the sources switched on.
                a.imports.forEach((code, alive) -> {
                    Accounts.Group g = acc.groups.get(code);
                    List<JsonObject> chs = new ArrayList<>();
                    for (int i = 0; i < g.sources.size(); i++) {
                        if (!alive.get(i)) continue;
                        JsonObject src = g.sources.get(i);
                        chs.add(obj("id", num(src, "id"), "name", str(src, "name"), "img", StubServer.BASE + "img/self-" + num(src, "id") + ".png",
                                "timeShift", false, "isTimeShift", false));
                    }
                    groups.add(obj("name", g.name, "channels", chs));
                });
            }
            return obj("channelGroups", groups);
        });
        s.on("GET", "/mobile/zhibo/streams/{}", r -> {
            long id = id(r.p(0));
            JsonObject ch = c.channels.get(id);
            if (ch == null) {
                JsonObject src = acc.source(id);
                if (src == null) throw new StubServer.ApiError(1, "频道不存在");
                return obj("list", List.of(obj("url", str(src, "url"), "hd", "", "name", str(src, "name"))), "timeShift", List.of());
            }
            List<JsonObject> ts = ch.has("timeShiftUrl") ? List.of(obj("url", str(ch, "timeShiftUrl"), "hd", "", "name", "回看")) : List.of();
            return obj("list", ch.get("streams"), "timeShift", ts);
        });
        s.on("GET", "/mobile/zhibo/hot", r -> c.hotChannels());
        s.on("GET", "/mobile/zhibo/getRecentPlay", r -> {
            Accounts.Account a = r.userOrNull();
            return a == null ? List.of() : a.recentLive.stream().map(c.channels::get).filter(ch -> ch != null)
                    .map(c::channelCard).collect(Collectors.toList());
        });
        s.on("POST", "/mobile/zhibo/play/record", r -> {
            long id = r.l("id");
            if (!c.channels.containsKey(id)) throw new StubServer.ApiError(1, "频道不存在");
            c.channelPlays.merge(id, 1, Integer::sum);
            Accounts.Account a = r.userOrNull();
            if (a != null) {
                a.recentLive.remove(id);
                a.recentLive.add(0, id);
                if (a.recentLive.size() > 10) a.recentLive.remove(10);
            }
            return new JsonObject();
        });
        // EPG host; its URL has a double slash, collapsed before routing.
        s.on("GET", "/mobile/programme/get", r -> c.epg(r.q("channelId"), r.q("date")));
        s.on("GET", "/mobile/zhibo/errlog/type", r -> c.app.get("liveErrTypes"));
        s.on("GET", "/mobile/dianbo/errlog/type", r -> c.app.get("vodErrTypes"));
        s.on("POST", "/mobile/zhibo/errlog/report", r -> feedback(c, acc, r, "live"));
        s.on("POST", "/mobile/dianbo/errlog/report", r -> feedback(c, acc, r, "vod"));

        // ---- sport ----
        s.on("GET", "/sport/v1/project", r -> obj("projectList", c.sport.get("projects")));
        s.on("GET", "/sport/v1/competition", r -> obj("competitionItem", list(c.sport, "competitions").stream()
                .filter(x -> r.q("id").isEmpty() || str(x, "projectId").equals(r.q("id")))
                .map(x -> obj("id", str(x, "id"), "name", str(x, "name"))).collect(Collectors.toList())));
        s.on("GET", "/sport/v1/header", r -> {
            Set<String> focus = focus(r);
            List<JsonObject> l = c.sortedMatches();
            JsonObject pick = l.stream().filter(m -> c.status(m, false) == 1).findFirst()
                    .orElse(l.stream().filter(m -> c.status(m, false) == 0).findFirst().orElse(l.get(l.size() - 1)));
            return c.matchJson(pick, focus);
        });
        s.on("GET", "/sport/v1/getHotMatch", r -> {
            Set<String> focus = focus(r);
            return obj("hotMatchList", c.sortedMatches().stream().filter(m -> m.get("hot").getAsBoolean())
                    .map(m -> c.matchJson(m, focus)).collect(Collectors.toList()));
        });
        s.on("GET", "/sport/v1/detail/{}", r -> {
            JsonObject m = c.matches.get(r.p(0));
            if (m == null) throw new StubServer.ApiError(1, "赛事不存在");
            return c.matchJson(m, focus(r));
        });
        // Groups of matches by day (yyyyMMdd, the form DateUtils.getTodayCompact compares): from today on at first, then "up" (earlier than
        // timeBorder) or "down" (later), three days at a time.
        s.on("GET", "/sport/v1/getMatchListByEffectiveTime", r -> {
            Set<String> focus = focus(r);
            String comp = r.q("competitionId"), project = r.q("projectId");
            TreeMap<String, List<JsonObject>> days = new TreeMap<>();
            for (JsonObject m : c.sortedMatches()) {
                if (!comp.isEmpty() ? !str(m, "competitionId").equals(comp) : !project.isEmpty() && !c.projectOf(m).equals(project)) continue;
                days.computeIfAbsent(Catalog.day(c.startMillis(m)), k -> new ArrayList<>()).add(c.matchJson(m, focus, true));
            }
            String border = r.q("timeBorder").isEmpty() ? Catalog.DAY.format(LocalDate.now(Catalog.ZONE)) : r.q("timeBorder");
            List<String> keys = switch (r.q("forward")) {
                case "up" -> new ArrayList<>(days.headMap(border, false).descendingKeySet());
                case "down" -> new ArrayList<>(days.tailMap(border, false).keySet());
                default -> {
                    List<String> k = new ArrayList<>(days.tailMap(border, true).keySet());
                    yield k.isEmpty() ? new ArrayList<>(days.descendingKeySet()) : k;
                }
            };
            keys = keys.subList(0, Math.min(3, keys.size()));
            List<JsonObject> out = keys.stream().sorted().map(k -> obj("date", k, "matchList", days.get(k))).collect(Collectors.toList());
            return obj("matchDate", out);
        });

        // ---- app start: region gate, config, modules, ad, update ----
        s.on("GET", "/mobile/sys/diable", r -> strings(c.app, "blockedIps").contains(r.clientIp));
        s.on("GET", "/app/config/appconfig.json", r -> StubServer.Raw.json(c.app.get("appConfig")));
        s.on("GET", "/v3/api/module/{}", r -> {
            JsonObject m = c.app.getAsJsonObject("modules");
            return m.has(r.p(0)) ? m.get(r.p(0)) : new JsonArray();
        });
        s.on("GET", "/mobile/ad/get", r -> c.app.get("ad"));
        // The version code is read from the app's "versionCode" header (HeaderInterceptor) or a
        // query, and a client that sends none is taken as up to date.
        s.on("GET", "/mobile/sys/upgrade", r -> {
            JsonObject u = c.app.getAsJsonObject("update");
            String sent = r.headers.getOrDefault("versioncode", r.q("versionCode"));
            long mine;
            try {
                mine = Long.parseLong(sent.trim());
            } catch (NumberFormatException e) {
                mine = Long.MAX_VALUE;
            }
            if (mine >= num(u, "versionCode")) throw new StubServer.ApiError(1, "已是最新版本");
            String file = str(u, "file");
            String md5 = HexFormat.of().formatHex(md5(StubServer.mediaBytes(file)));
            return obj("type", num(u, "type"), "version", str(u, "version"), "versionCode", num(u, "versionCode"),
                    "description", str(u, "description"), "appPath", StubServer.BASE + "media/" + file, "MD5", md5);
        });
        // Google-Play channel switch (cdn host) and the SCE plugin check (player host): raw JSON.
        s.on("GET", "/info/googleSwith.json", r -> StubServer.Raw.json(c.app.get("switch")));
        s.on("POST", "/api/v1/plugin", r -> StubServer.Raw.json(obj("errCode", 5, "msg", "no plugin", "data", null)));
        s.on("GET", "/api/stream/gslb/live", r -> {
            String url = StubServer.BASE + "media/" + r.q("stream_id") + ".m3u8";
            return new StubServer.Raw(302, "text/plain; charset=UTF-8", url.getBytes(StandardCharsets.UTF_8), Map.of("Location", url));
        });

        // ---- media, images, web pages ----
        s.on("GET", "/media/{}", r -> s.media(r.p(0)));
        s.on("GET", "/media/{}/{}", r -> s.media(r.p(1)));
        s.on("GET", "/img/{}", r -> s.image(r.p(0)));
        // Two hosts share "/download" (www.tvapp.example, www.bluesea-tv.example) and three share
        // "/share/" (live and VOD share links); each path gets one page.
        for (Map.Entry<String, JsonElement> e : c.app.getAsJsonObject("pages").entrySet()) {
            s.on("GET", e.getKey(), r -> {
                String title = e.getValue().getAsString();
                if (e.getKey().equals("/share/")) {
                    // Share links: ?type=live|vod&id=
                    long id = id(r.q("id"));
                    JsonObject item = r.q("type").equals("vod") ? c.vods.get(id) : c.channels.get(id);
                    return StubServer.Raw.html(title, item == null ? "内容不存在" : str(item, "name"));
                }
                int colon = title.indexOf('：');
                return StubServer.Raw.html(colon > 0 ? title.substring(0, colon) : title, title);
            });
        }
    }

    static long id(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "无效的编号: " + s);
        }
    }

    private static Set<String> focus(StubServer.Req r) {
        Accounts.Account a = r.userOrNull();
        return a == null ? Set.of() : a.focus;
    }

    private static JsonObject discover(Catalog c, List<JsonObject> all, StubServer.Req r) {
        int size = (int) (r.l("pageSize") > 0 ? r.l("pageSize") : 30);
        return obj("list", StubServer.page(all, (int) r.l("page"), size).stream().map(c::vodCard).collect(Collectors.toList()),
                "total", all.size());
    }

    /**
     * Error feedback ({type, streamId, channelId} live, {type, collectionId} VOD), kept in memory.
     * Either list's types are taken: VodActivity offers the cached live types first.
     */
    private static JsonObject feedback(Catalog c, Accounts acc, StubServer.Req r, String kind) {
        long type = r.l("type");
        boolean known = false;
        for (String types : List.of("liveErrTypes", "vodErrTypes")) for (JsonObject t : list(c.app, types)) known |= num(t, "id") == type;
        if (!known) throw new StubServer.ApiError(1, "反馈类型不存在");
        Accounts.Account a = r.userOrNull();
        acc.feedback.add(obj("kind", kind, "body", r.body, "email", a == null ? null : a.email, "time", Accounts.nowSec()));
        if (a != null) acc.award(a, "feedback");
        return new JsonObject();
    }

    static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
