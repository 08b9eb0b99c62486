// Stand-in for the app's backend (not the real server): accounts, tokens, codes and per-account state.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.num;
import static stubs.server.StubServer.str;

final class Accounts {
    /** The key LoginActivity passes to AppUtils.aesEncryptEcb (AES/ECB/PKCS5Padding, Base64). */
    static final String PASSWORD_KEY = "YOUR_16_CHAR_KEY";
    static final long CODE_MILLIS = 15 * 60_000L;

    static final class Account {
        final String email;
        String name, avatar;
        byte[] salt, hash;
        long expireTime; // epoch seconds; VIP while it is after now
        int points;
        final Set<String> tokens = new LinkedHashSet<>();
        final LinkedHashMap<Long, Long> liveFav = new LinkedHashMap<>(), vodFav = new LinkedHashMap<>();
        final LinkedHashMap<Long, JsonObject> liveRecords = new LinkedHashMap<>(), vodRecords = new LinkedHashMap<>();
        final List<Long> recentLive = new ArrayList<>();
        final Set<String> focus = new LinkedHashSet<>();
        final Set<Long> doneTasks = new LinkedHashSet<>();
        final List<JsonObject> ledger = new ArrayList<>();
        /** Imported groups by share code, each with one on/off flag per source. */
        final LinkedHashMap<String, List<Boolean>> imports = new LinkedHashMap<>();

        Account(String email) {
            this.email = email;
        }
    }

    /** A self-built channel group; its id is the six-digit share code. */
    static final class Group {
        final String code, owner;
        String name;
        List<JsonObject> sources = new ArrayList<>(); // {id, name, url}
        final Set<String> importers = new LinkedHashSet<>();

        Group(String code, String owner) {
            this.code = code;
            this.owner = owner;
        }
    }

    record Code(String code, long expires) {
    }

    final Catalog catalog;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** Self-built channel ids start with 8 and have eight digits (AppUtils.isEightPrefixedNumber). */
    private long nextChannelId = 80_000_001L;
    private long nextOrder = 1;

    Accounts(Catalog catalog) {
        this.catalog = catalog;
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    Account byEmail(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---- email codes ----

    String sendCode(String email) {
        String e = checkEmail(email);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(e, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        System.out.println("stub server: mailed code " + code + " to " + e);
        return code;
    }

    String lastCode(String email) {
        Code c = email == null ? null : codes.get(email.trim().toLowerCase());
        return c == null ? null : c.code;
    }

    void checkCode(String email, String code) {
        Code c = codes.get(email.trim().toLowerCase());
        if (c == null || !c.code.equals(code.trim())) throw new StubServer.ApiError(1, "验证码错误");
        if (System.currentTimeMillis() > c.expires) throw new StubServer.ApiError(1, "验证码已过期");
    }

    static String checkEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new StubServer.ApiError(1, "邮箱格式错误");
        return e;
    }

    // ---- passwords and sessions ----

    static String decryptPassword(String b64) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(b64.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new StubServer.ApiError(1, "密码格式错误");
        }
    }

    void setPassword(Account a, String encrypted) {
        String plain = decryptPassword(encrypted);
        if (plain.isEmpty()) throw new StubServer.ApiError(1, "密码不能为空");
        a.salt = new byte[16];
        random.nextBytes(a.salt);
        a.hash = digest(a.salt, plain);
    }

    private static byte[] digest(byte[] salt, String plain) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt);
            return md.digest(plain.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    Account register(String email, String encrypted, String code) {
        String e = checkEmail(email);
        if (accounts.containsKey(e)) throw new StubServer.ApiError(1, "该邮箱已注册");
        checkCode(e, code);
        Account a = new Account(e);
        setPassword(a, encrypted);
        a.name = e.substring(0, e.indexOf('@'));
        a.avatar = StubServer.BASE + "img/avatar-" + Integer.toHexString(e.hashCode()) + ".png";
        a.expireTime = 0; // no free VIP days on registration
        accounts.put(e, a);
        codes.remove(e);
        return a;
    }

    Account login(String email, String encrypted) {
        Account a = byEmail(email);
        if (a == null) throw new StubServer.ApiError(1, "账号不存在");
        if (!MessageDigest.isEqual(a.hash, digest(a.salt, decryptPassword(encrypted)))) throw new StubServer.ApiError(1, "密码错误");
        return a;
    }

    /** model.bean.LoginData with a fresh token; sendDay (gift VIP days) is always 0. */
    JsonObject session(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        a.tokens.add(t);
        tokens.put(t, a);
        award(a, "login");
        return obj("token", t, "user", userInfo(a), "sendDay", 0);
    }

    void logout(String token) {
        Account a = tokens.remove(token);
        if (a != null) a.tokens.remove(token);
    }

    /** model.bean.UserInfo; times in seconds. "points" is the task balance (not a UserInfo getter). */
    JsonObject userInfo(Account a) {
        return obj("name", a.name, "avatar", a.avatar, "email", a.email, "expireTime", a.expireTime, "currTime", nowSec(),
                "points", a.points);
    }

    void extendVip(Account a, int days) {
        a.expireTime = Math.max(a.expireTime, nowSec()) + days * 86_400L;
    }

    // ---- points ----

    /** Completes the tasks tied to an event (once each) and books their points. */
    void award(Account a, String event) {
        for (JsonObject t : Catalog.list(catalog.shop, "tasks")) {
            if (!str(t, "event").equals(event) || !a.doneTasks.add(num(t, "id"))) continue;
            a.points += (int) num(t, "point");
            a.ledger.add(0, obj("time", nowSec(), "name", str(t, "title"), "change", num(t, "point")));
        }
    }

    // ---- self-built groups ----

    String newShareCode() {
        String c;
        do {
            c = String.valueOf(100_000 + random.nextInt(900_000));
        } while (groups.containsKey(c));
        return c;
    }

    /** Replaces a group's sources; a source kept with the same name and url keeps its channel id. */
    void setSources(Group g, List<JsonObject> given) {
        if (given.isEmpty() || given.size() > 100) throw new StubServer.ApiError(1, "频道数量需在1到100之间");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : given) {
            String name = str(s, "name").trim(), url = str(s, "url").trim();
            if (name.isEmpty() || url.isEmpty()) throw new StubServer.ApiError(1, "频道名称和地址不能为空");
            long id = g.sources.stream().filter(o -> str(o, "name").equals(name) && str(o, "url").equals(url))
                    .mapToLong(o -> num(o, "id")).findFirst().orElseGet(() -> nextChannelId++);
            out.add(obj("id", id, "name", name, "url", url));
        }
        g.sources = out;
        for (String email : g.importers) {
            List<Boolean> alive = accounts.get(email).imports.get(g.code);
            while (alive.size() < out.size()) alive.add(true);
            while (alive.size() > out.size()) alive.remove(alive.size() - 1);
        }
    }

    Group ownGroup(Account a, String code) {
        Group g = groups.get(code);
        if (g == null || !g.owner.equals(a.email)) throw new StubServer.ApiError(1, "频道组不存在");
        return g;
    }

    void deleteGroup(Group g) {
        groups.remove(g.code);
        for (String email : g.importers) accounts.get(email).imports.remove(g.code);
    }

    /** The source behind a self-built channel id, or null. */
    JsonObject source(long channelId) {
        for (Group g : groups.values()) for (JsonObject s : g.sources) if (num(s, "id") == channelId) return s;
        return null;
    }

    String newOrderId() {
        return "SO" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
    }
}
