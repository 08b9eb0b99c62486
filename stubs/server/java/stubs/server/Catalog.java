// Stand-in for the app's backend (not the real server): the shipped data and the queries over it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.num;
import static stubs.server.StubServer.str;

final class Catalog {
    /** The app formats every day and time in China time (DateUtils, DateHeaderParser). */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    final JsonObject app, live, vod, pages, sport, shop;
    final Map<Long, JsonObject> vods = new LinkedHashMap<>();
    final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    final Map<Long, String> channelGroup = new HashMap<>();
    final Map<Long, JsonObject> actors = new LinkedHashMap<>();
    final Map<String, JsonObject> matches = new LinkedHashMap<>();
    /** Plays reported by the app (E39 / live play record); they raise "最热" and the hot list. */
    final Map<Long, Integer> vodPlays = new HashMap<>(), channelPlays = new HashMap<>();
    /** When the stand-in started: a match with "minutesAgo" began that long before it (one in progress). */
    final long startedAt = System.currentTimeMillis();

    Catalog(Path dir) throws IOException {
        app = load(dir, "app.json");
        live = load(dir, "live.json");
        vod = load(dir, "vod.json");
        pages = load(dir, "pages.json");
        sport = load(dir, "sport.json");
        shop = load(dir, "shop.json");
        for (JsonElement e : vod.getAsJsonArray("items")) vods.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : vod.getAsJsonArray("actors")) actors.put(num(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement g : live.getAsJsonArray("groups")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("channels")) {
                channels.put(num(c.getAsJsonObject(), "id"), c.getAsJsonObject());
                channelGroup.put(num(c.getAsJsonObject(), "id"), str(g.getAsJsonObject(), "name"));
            }
        }
        for (JsonElement e : sport.getAsJsonArray("matches")) matches.put(str(e.getAsJsonObject(), "matchID"), e.getAsJsonObject());
    }

    private static JsonObject load(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    // ---- VOD ----

    JsonObject vod(long id) {
        JsonObject v = vods.get(id);
        if (v == null) throw new StubServer.ApiError(1, "影片不存在");
        return v;
    }

    String img(JsonObject v) {
        return str(vod, "img").replace("{cid}", String.valueOf(num(v, "id")));
    }

    static String countStr(JsonObject v) {
        if (str(v, "chname").equals("电影")) return "正片";
        long n = num(v, "episodes");
        return str(v, "status").equals("连载") ? "更新至" + n + "集" : "全" + n + "集";
    }

    String actorNames(JsonObject v) {
        return strings(v, "actors").stream().map(id -> actors.get(Long.parseLong(id))).filter(a -> a != null)
                .map(a -> str(a, "name")).collect(Collectors.joining(" "));
    }

    /** model.bean.Card for a title. */
    JsonObject vodCard(JsonObject v) {
        List<String> labels = strings(v, "labels");
        return obj("id", num(v, "id"), "name", str(v, "name"), "img", img(v), "score", v.get("score"),
                "countStr", countStr(v), "label", labels.isEmpty() ? "" : labels.get(0));
    }

    /** model.bean.VodInfoData without episodes (search rows), or with them (the detail page). */
    JsonObject vodInfo(JsonObject v, boolean episodes) {
        JsonObject o = obj("id", num(v, "id"), "name", str(v, "name"), "picurl", img(v), "countStr", countStr(v),
                "chname", str(v, "chname"), "label", String.join(" ", strings(v, "labels")), "customLabel", str(v, "customLabel"),
                "actor", actorNames(v), "director", str(v, "director"), "desc", str(v, "desc"), "country", str(v, "country"),
                "score", v.get("score"), "doubanScore", v.get("score"), "tmdbScore", 0);
        if (!episodes) return o;
        JsonArray eps = new JsonArray();
        long cid = num(v, "id");
        boolean movie = str(v, "chname").equals("电影");
        for (int ep = 1; ep <= num(v, "episodes"); ep++) {
            long eid = cid * 1000 + ep;
            JsonArray lines = new JsonArray();
            for (JsonObject line : list(vod, "lines")) {
                boolean vip = line.get("vip").getAsBoolean();
                // Videos.isVip(): the JSON name is "vip" for a Java bean field, "isVip" for a Kotlin
                // property named so; both are sent.
                lines.add(obj("eid", eid, "name", str(line, "name"), "line", str(line, "line"), "vip", vip, "isVip", vip,
                        "purl", str(line, "purl").replace("{cid}", String.valueOf(cid)).replace("{ep}", String.valueOf(ep))));
            }
            eps.add(obj("eid", eid, "eporder", ep, "epInfo", movie ? "正片" : "第" + ep + "集", "videoLine", lines));
        }
        o.add("episodes", eps);
        return o;
    }

    /** Titles matching the filter values the app sends; "全部" or "" leaves a value out. */
    List<JsonObject> findVods(String chnames, String label, String country, String time, String status, String sort) {
        Set<String> chs = Arrays.stream(chnames.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
        int earliest = earliestListedYear(chnames);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vods.values()) {
            if (!chs.isEmpty() && !chs.contains(str(v, "chname"))) continue;
            if (given(label) && !strings(v, "labels").contains(label)) continue;
            if (given(country) && !str(v, "country").equals(country)) continue;
            if (given(status) && !str(v, "status").equals(status)) continue;
            if (given(time)) {
                long year = num(v, "year");
                if (time.equals("更早") ? year >= earliest : !String.valueOf(year).equals(time)) continue;
            }
            out.add(v);
        }
        return sortVods(out, sort);
    }

    private static boolean given(String s) {
        return s != null && !s.isEmpty() && !s.equals("全部");
    }

    /** "更早" means before the earliest year the tab's filter lists. */
    private int earliestListedYear(String chname) {
        List<JsonObject> filters = list(pages, "filters");
        int idx = filters.isEmpty() ? -1 : strings(filters.get(0), "tabName").indexOf(chname);
        JsonObject f = idx >= 0 && idx < filters.size() ? filters.get(idx) : (filters.isEmpty() ? new JsonObject() : filters.get(0));
        return strings(f, "time").stream().filter(t -> t.matches("\\d{4}")).mapToInt(Integer::parseInt).min().orElse(0);
    }

    List<JsonObject> sortVods(List<JsonObject> l, String sort) {
        Comparator<JsonObject> c = switch (sort == null ? "" : sort) {
            case "最新" -> Comparator.comparingLong(v -> -num(v, "year"));
            case "评分" -> Comparator.comparingDouble(v -> -v.get("score").getAsDouble());
            default -> Comparator.comparingLong(v -> -(num(v, "hot") + vodPlays.getOrDefault(num(v, "id"), 0)));
        };
        l.sort(c.thenComparingLong(v -> num(v, "id")));
        return l;
    }

    /** The rows a page definition asks for ({chname, label, sort, limit}). */
    List<JsonObject> row(JsonObject def) {
        List<JsonObject> l = findVods(str(def, "chname"), str(def, "label"), "", "", "", str(def, "sort"));
        return l.subList(0, (int) Math.min(l.size(), num(def, "limit")));
    }

    List<JsonObject> search(String word, int flag) {
        String w = word.trim().toLowerCase();
        List<JsonObject> out = new ArrayList<>();
        if (w.isEmpty()) return out;
        if (flag != 1) {
            for (JsonObject c : channels.values()) {
                if (str(c, "name").toLowerCase().contains(w) || channelGroup.get(num(c, "id")).toLowerCase().contains(w)) {
                    // countStr "直播" is how the search lists tell a channel from a title; SearchListAdapter
                    // draws a row without chname as a channel.
                    out.add(obj("id", num(c, "id"), "name", str(c, "name"), "picurl", str(c, "img"), "countStr", "直播",
                            "chname", "", "actor", "", "director", "", "desc", channelGroup.get(num(c, "id")), "country", ""));
                }
            }
        }
        if (flag != 2) {
            for (JsonObject v : sortVods(new ArrayList<>(vods.values()), "最热")) {
                String hay = (str(v, "name") + " " + actorNames(v) + " " + str(v, "director") + " " + str(v, "chname")).toLowerCase();
                if (hay.contains(w)) out.add(vodInfo(v, false));
            }
        }
        return out;
    }

    // ---- live ----

    JsonObject channelCard(JsonObject c) {
        boolean ts = c.has("timeShift") && c.get("timeShift").getAsBoolean();
        // Card.isTimeShift(): sent as both "timeShift" and "isTimeShift" (Java field or Kotlin name).
        return obj("id", num(c, "id"), "name", str(c, "name"), "img", str(c, "img"), "timeShift", ts, "isTimeShift", ts);
    }

    List<JsonObject> hotChannels() {
        return channels.values().stream().filter(c -> num(c, "hot") > 0 || channelPlays.containsKey(num(c, "id")))
                .sorted(Comparator.comparingLong((JsonObject c) -> -(num(c, "hot") + channelPlays.getOrDefault(num(c, "id"), 0)))
                        .thenComparingLong(c -> num(c, "id")))
                .limit(8).map(this::channelCard).collect(Collectors.toList());
    }

    /** EPG for one channel and one day (yyyyMMdd as the app sends, or yyyy-MM-dd): one-hour slots. */
    JsonObject epg(String channelId, String date) {
        JsonObject data = new JsonObject();
        JsonObject c;
        try {
            c = channels.get(Long.parseLong(channelId.trim()));
        } catch (NumberFormatException e) {
            c = null;
        }
        LocalDate day;
        try {
            day = LocalDate.parse(date.replace("-", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(1, "日期格式错误");
        }
        if (c == null) return data;
        List<String> names = strings(c, "epg");
        JsonArray programs = new JsonArray();
        long start = day.atStartOfDay(ZONE).toEpochSecond();
        for (int h = 0; h < 24 && !names.isEmpty(); h++) {
            String name = names.get((h + day.getDayOfYear()) % names.size());
            programs.add(obj("name", name, "startTime", start + h * 3600L, "endTime", start + (h + 1) * 3600L));
        }
        data.add(channelId.trim(), obj("programs", programs));
        return data;
    }

    // ---- sport ----

    long startMillis(JsonObject m) {
        if (m.has("minutesAgo")) return startedAt - num(m, "minutesAgo") * 60_000;
        LocalDate day = LocalDate.now(ZONE).plusDays(num(m, "day"));
        return day.atTime(LocalTime.parse(str(m, "time"))).atZone(ZONE).toInstant().toEpochMilli();
    }

    String competitionName(String id) {
        return list(sport, "competitions").stream().filter(c -> str(c, "id").equals(id)).map(c -> str(c, "name")).findFirst().orElse("");
    }

    String projectOf(JsonObject m) {
        return list(sport, "competitions").stream().filter(c -> str(c, "id").equals(str(m, "competitionId")))
                .map(c -> str(c, "projectId")).findFirst().orElse("");
    }

    /** 0 not started, 1 live, 2 ended, 3 not started and booked by this user. */
    int status(JsonObject m, boolean booked) {
        long now = System.currentTimeMillis(), start = startMillis(m);
        if (now < start) return booked ? 3 : 0;
        return now < start + num(sport, "matchMinutes") * 60_000 ? 1 : 2;
    }

    JsonObject matchJson(JsonObject m, Set<String> focus) {
        return matchJson(m, focus, false);
    }

    /**
     * Status 3 (booked) only where bookedStatus: the match list by day, whose MatchListAdapter shows it as 已预约;
     * HotMatchAdapter (hot and focus lists) takes any status but 0 and 1 as ended.
     */
    JsonObject matchJson(JsonObject m, Set<String> focus, boolean bookedStatus) {
        boolean booked = focus.contains(str(m, "matchID"));
        int status = status(m, booked && bookedStatus);
        JsonArray teams = new JsonArray();
        for (JsonObject t : list(m, "teams")) {
            teams.add(obj("name", str(t, "name"), "image", str(t, "image"), "score", status == 0 || status == 3 ? 0 : num(t, "score")));
        }
        List<JsonObject> ts = list(m, "teams");
        String title = ts.size() == 2 ? str(ts.get(0), "name") + " vs " + str(ts.get(1), "name") : str(m, "matchID");
        // Match.isFocus(): sent as both "focus" and "isFocus".
        return obj("matchID", str(m, "matchID"), "title", title, "competition", competitionName(str(m, "competitionId")),
                "competitionId", str(m, "competitionId"), "projectId", projectOf(m), "phoneBanner", str(m, "banner"),
                "startTime", startMillis(m), "status", status, "confrontTeams", teams, "purl", str(m, "purl"),
                "focus", booked, "isFocus", booked);
    }

    List<JsonObject> sortedMatches() {
        List<JsonObject> l = new ArrayList<>(matches.values());
        l.sort(Comparator.comparingLong(this::startMillis));
        return l;
    }

    static String day(long millis) {
        return DAY.format(java.time.Instant.ofEpochMilli(millis).atZone(ZONE));
    }
}
