/*
 * Stand-in for the app's servers (not the real service): accounts. WeChat login makes or finds the
 * user of a code and hands out a token; user-info checks uid and token; the envelope commit adds
 * uploaded red-envelope records to the user's totals. Users start non-VIP with 0 coins.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Users, tokens and envelope totals. */
public final class Accounts {

    /** One user as the stand-in keeps it; tests may read the fields. */
    public static final class User {
        public int uid;
        public String token;
        public String nickname;
        public String avatar;
        public boolean vip;
        /** Sent as vip_last_time: the VIP time left, in seconds. */
        public long vipLastTime;
        public int envelopeNum;
        public double envelopeMoney;
        public long createdAt;
        public int coin;
        /** Every envelope record uploaded, as {type, money, created_at}. */
        public final List<Map<String, Object>> envelopes = new ArrayList<>();
    }

    private final StubServer server;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private int nextUid;

    Accounts(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.api(StubServer.API, "/v1/user/wx-login", this::wxLogin);
        server.api(StubServer.API, "/v1/user/user-info", r -> json(auth(r)));
        server.api(StubServer.API, "/v2/envelope/commit", this::commit);
    }

    void reset() {
        users.clear();
        byCode.clear();
        byToken.clear();
        nextUid = 10001;
    }

    /** code → the user of that code (made on its first login) with a fresh token. */
    private Object wxLogin(StubServer.Req r) {
        String code = r.p("code");
        if (code.isEmpty() || code.equals("-2")) {
            throw new StubServer.ApiError(40029, "Invalid WeChat code");
        }
        User u = byCode.get(code);
        if (u == null) {
            u = new User();
            u.uid = nextUid++;
            u.nickname = "WeChat user " + u.uid;
            u.avatar = "http://" + StubServer.PORTAL + "/avatar/" + u.uid + ".png";
            u.createdAt = StubServer.now();
            users.put(u.uid, u);
            byCode.put(code, u);
            server.messages.seed(u.uid);
        }
        byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        return json(u);
    }

    /** uid, token, data = JSON array of {type, money, created_at} → body {num, envelope_num, envelope_money}. */
    private Object commit(StubServer.Req r) {
        User u = auth(r);
        JsonArray data;
        try {
            data = JsonParser.parseString(r.p("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(10001, "Bad record data");
        }
        for (JsonElement e : data) {
            JsonObject o = e.getAsJsonObject();
            double money = o.has("money") ? o.get("money").getAsDouble() : 0;
            u.envelopes.add(StubServer.obj("type", o.has("type") ? o.get("type").getAsInt() : 0, "money", money,
                    "created_at", o.has("created_at") ? o.get("created_at").getAsLong() : 0L));
            u.envelopeNum++;
            u.envelopeMoney = Math.round((u.envelopeMoney + money) * 100) / 100.0;
        }
        return StubServer.obj("num", data.size(), "envelope_num", u.envelopeNum, "envelope_money", u.envelopeMoney);
    }

    /** The user that uid and token (param, else the Authorization header) name; else a token error. */
    User auth(StubServer.Req r) {
        User u = byToken.get(r.token());
        int uid = r.i("uid");
        if (u == null || (!r.p("uid").isEmpty() && uid != u.uid)) {
            throw new StubServer.ApiError(StubServer.RET_TOKEN, "Login expired, please log in again");
        }
        return u;
    }

    static Map<String, Object> json(User u) {
        return StubServer.obj("uid", u.uid, "avatar", u.avatar, "nickname", u.nickname, "token", u.token,
                "vip", u.vip ? 1 : 0, "vip_last_time", u.vipLastTime, "envelope_num", u.envelopeNum,
                "envelope_money", u.envelopeMoney, "created_at", u.createdAt, "coin", u.coin);
    }

    // ---- for tests and the start command ----

    /** The user with this uid, or null. */
    public User user(int uid) {
        synchronized (server) {
            return users.get(uid);
        }
    }

    /** Sets VIP and its time left (seconds, sent as vip_last_time). */
    public void setVip(int uid, boolean vip, long lastTime) {
        synchronized (server) {
            User u = users.get(uid);
            u.vip = vip;
            u.vipLastTime = lastTime;
        }
    }

    public void setCoins(int uid, int coins) {
        synchronized (server) {
            users.get(uid).coin = coins;
        }
    }

    /** Makes the user's token unknown, as an expired login. */
    public void expireToken(int uid) {
        synchronized (server) {
            byToken.remove(users.get(uid).token);
        }
    }
}
