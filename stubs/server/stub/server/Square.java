/*
 * Stand-in for the app's servers (not the real service): the square game on game-server.example.
 * Rooms each run one period at a time; joins fill it, and a full period draws one winner, who gets
 * all of its coins, and the next period starts; each user of the full period may then open one of
 * its 16 boxes, which shows what that user won. WeChat pay orders (api.service.example) stay
 * unpaid.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Rooms, periods, joins and WeChat pay orders. */
public final class Square {

    /** The most a user can join one period with. */
    public static final int USER_CAP = 8;

    /** One join of a period. */
    public static final class Join {
        public int uid;
        public String nickname;
        public String avatar;
        public int num;
        public long time;
    }

    /** One room and its current and last period. */
    public static final class Room {
        public int roomId;
        public String title;
        public int oneCoin;
        public int totalNum;
        public int defaultPayNum;
        public int tplType;
        public int periodId;
        public long periodTime;
        public final List<Join> joins = new ArrayList<>();
        /** The rows of the last full period: {name, type, reward, avatar, nickname, created_at}. */
        public final List<Map<String, Object>> lastPeriod = new ArrayList<>();
        /** The last full period: its id, joins, winner and the boxes opened since, by position. */
        public int lastPeriodId;
        public final List<Join> lastJoins = new ArrayList<>();
        public int lastWinner;
        public final Map<Integer, Map<String, Object>> boxes = new LinkedHashMap<>();

        int joined() {
            int n = 0;
            for (Join j : joins) {
                n += j.num;
            }
            return n;
        }

        int joinedBy(int uid) {
            int n = 0;
            for (Join j : joins) {
                n += j.uid == uid ? j.num : 0;
            }
            return n;
        }

        int canBuy(int uid) {
            return Math.max(0, Math.min(USER_CAP - joinedBy(uid), totalNum - joined()));
        }
    }

    /** A WeChat pay order for joining a period. */
    public static final class Order {
        public String orderId;
        public int num;
        public boolean paid;
    }

    private final StubServer server;
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextPeriod;

    Square(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.api(StubServer.GAME, "/v2/room/list", this::roomList);
        server.api(StubServer.GAME, "/v2/game/square-info", this::info);
        server.api(StubServer.GAME, "/v2/detail/latest-period-reward", r -> room(r.i("room_id"), true).lastPeriod);
        server.api(StubServer.GAME, "/v2/detail/all-user-exchange", r -> latestExchanges());
        server.api(StubServer.API, "/v2/order/wx-pay", this::wxPay);
    }

    void reset() {
        rooms.clear();
        orders.clear();
        nextPeriod = 1001;
        int[] coins = {10, 20, 50, 100, 200};
        int[] totals = {10, 20, 50};
        for (int i = 1; i <= 25; i++) {
            Room room = new Room();
            room.roomId = i;
            room.title = "Room " + i;
            room.oneCoin = coins[(i - 1) % coins.length];
            room.totalNum = totals[(i - 1) % totals.length];
            room.defaultPayNum = 1 + (i - 1) % 3;
            room.tplType = 1 + (i - 1) % 3;
            rooms.put(i, room);
            newPeriod(room);
        }
    }

    private void newPeriod(Room room) {
        room.periodId = nextPeriod++;
        room.periodTime = StubServer.now();
        room.joins.clear();
    }

    /** page, page_size → rooms in sort order. */
    private Object roomList(StubServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : rooms.values()) {
            list.add(StubServer.obj("room_id", room.roomId, "title", room.title,
                    "description", room.oneCoin + " coins a join, " + room.totalNum + " joins a period",
                    "one_coin", room.oneCoin, "type", 1, "tpl_type", room.tplType,
                    "rule", "When all " + room.totalNum + " joins are taken, one of them wins all "
                            + room.totalNum * room.oneCoin + " coins.",
                    "sort", room.roomId, "default_pay_num", room.defaultPayNum));
        }
        return StubServer.page(list, r);
    }

    /** uid, token, room_id → the current period as the user sees it. */
    private Object info(StubServer.Req r) {
        return state(room(r.i("room_id"), true), server.accounts.auth(r).uid);
    }

    /** The current period of a room as the user uid (0: nobody) sees it. */
    static Map<String, Object> state(Room room, int uid) {
        return StubServer.obj("period_id", room.periodId, "can_buy", room.canBuy(uid), "one_coin", room.oneCoin,
                "one_money", room.oneCoin * 10, "period_join_num", room.joined(), "period_total_num", room.totalNum,
                "period_status", 1, "server_time", StubServer.now(), "period_time", room.periodTime,
                "game_time_1", 0, "game_time_2", 0, "game_time_3", 0, "default_pay_num", room.defaultPayNum);
    }

    /** The last ten exchanges of all users: [{nickname, goods_name, num, created_at, msg}], msg in HTML. */
    private Object latestExchanges() {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Shop.Exchange> all = server.shop.allExchanges();
        for (int i = all.size() - 1; i >= 0 && list.size() < 10; i--) {
            Shop.Exchange e = all.get(i);
            list.add(StubServer.obj("nickname", e.nickname, "goods_name", e.goodsName, "num", e.num,
                    "created_at", e.createdAt, "msg", "<font color=\"#ffde00\">" + e.nickname + "</font> got "
                            + e.goodsName + (e.num > 1 ? " x" + e.num : "")));
        }
        return list;
    }

    /** uid, token, period_id, num → an unpaid order: {order_id, appid, partnerid, prepayid, noncestr, timestamp, package, sign}. */
    private Object wxPay(StubServer.Req r) {
        Accounts.User u = server.accounts.auth(r);
        Room room = null;
        for (Room each : rooms.values()) {
            if (each.periodId == r.i("period_id")) {
                room = each;
            }
        }
        if (room == null) {
            throw new StubServer.ApiError(40003, "This period is over");
        }
        int num = r.i("num");
        if (num < 1 || num > room.canBuy(u.uid)) {
            throw new StubServer.ApiError(40002, "You cannot join this period that many times");
        }
        Order o = new Order();
        o.orderId = "WX" + (100000 + orders.size() + 1);
        o.num = num;
        orders.put(o.orderId, o);
        String nonce = Long.toHexString(new Random().nextLong());
        String stamp = String.valueOf(StubServer.now());
        String prepay = "prepay-" + o.orderId;
        String sign = Integer.toHexString((o.orderId + prepay + nonce + stamp).hashCode()).toUpperCase();
        return StubServer.obj("order_id", o.orderId, "appid", "YOUR_WX_APP_ID", "partnerid", "stub-partner",
                "prepayid", prepay, "noncestr", nonce, "timestamp", stamp, "package", "Sign=WXPay", "sign", sign);
    }

    private Room room(int roomId, boolean required) {
        Room room = rooms.get(roomId);
        if (room == null && required) {
            throw new StubServer.ApiError(40001, "The room does not exist");
        }
        return room;
    }

    /** Joins the current period of a room num times, paid with coins. */
    private void doJoin(Accounts.User u, Room room, int num) {
        if (num < 1 || num > room.canBuy(u.uid)) {
            throw new StubServer.ApiError(40002, "You cannot join this period that many times");
        }
        int cost = num * room.oneCoin;
        if (u.coin < cost) {
            throw new StubServer.ApiError(20003, "Not enough coins");
        }
        u.coin -= cost;
        server.shop.addCoinLog(u, cost, 0, "Joined " + room.title);
        server.shop.addPlayLog(u.uid, room.title, 1, 0);
        Join j = new Join();
        j.uid = u.uid;
        j.nickname = u.nickname;
        j.avatar = u.avatar;
        j.num = num;
        j.time = StubServer.now();
        room.joins.add(j);
        if (room.joined() >= room.totalNum) {
            draw(room);
        }
    }

    /** A full period: one join slot wins all its coins; its rows become the last period. */
    private void draw(Room room) {
        int slot = new Random(room.periodId).nextInt(room.totalNum);
        int pool = room.totalNum * room.oneCoin;
        room.lastPeriod.clear();
        room.lastPeriodId = room.periodId;
        room.lastJoins.clear();
        room.lastJoins.addAll(room.joins);
        room.boxes.clear();
        for (Join j : room.joins) {
            boolean won = slot >= 0 && slot < j.num;
            slot -= j.num;
            room.lastPeriod.add(StubServer.obj("name", j.num + " joins", "type", won ? 2 : 1, "reward", won ? pool : 0,
                    "avatar", j.avatar, "nickname", j.nickname, "created_at", j.time));
            if (won) {
                room.lastWinner = j.uid;
                Accounts.User u = server.accounts.user(j.uid);
                u.coin += pool;
                server.shop.addCoinLog(u, 0, pool, "Won in " + room.title);
                server.shop.addPlayLog(u.uid, room.title, 2, pool);
            }
        }
        newPeriod(room);
    }

    // ---- for tests, the start command and the game page stand-in ----

    /** Joins a room's current period with coins; throws ApiError (ret, msg) when refused. */
    public void join(int uid, int roomId, int num) {
        synchronized (server) {
            doJoin(server.accounts.user(uid), room(roomId, true), num);
        }
    }

    /**
     * A user of the last full period opens one of its 16 boxes: {position, uid, avatar, reward, type}, the
     * reward being what the user won in it. Each user opens one box; throws ApiError when refused.
     */
    public Map<String, Object> openBox(int uid, int roomId, int position) {
        synchronized (server) {
            Room room = room(roomId, true);
            Join joined = null;
            for (Join j : room.lastJoins) {
                joined = j.uid == uid ? j : joined;
            }
            boolean opened = false;
            for (Map<String, Object> box : room.boxes.values()) {
                opened |= box.get("uid").equals(uid);
            }
            if (joined == null || opened || position < 1 || position > 16 || room.boxes.containsKey(position)) {
                throw new StubServer.ApiError(40004, "You cannot open this box");
            }
            boolean won = uid == room.lastWinner;
            Map<String, Object> box = StubServer.obj("position", position, "uid", uid, "avatar", joined.avatar,
                    "reward", String.valueOf(won ? room.totalNum * room.oneCoin : 0), "type", won ? 2 : 1);
            room.boxes.put(position, box);
            return box;
        }
    }

    public Room room(int roomId) {
        synchronized (server) {
            return rooms.get(roomId);
        }
    }

    public Order order(String orderId) {
        synchronized (server) {
            return orders.get(orderId);
        }
    }
}
