/*
 * Stand-in for the app's servers (not the real service): the coin shop and the user's logs.
 * Goods are bought with coins only: the pay checks the balance, takes the coins and records the
 * exchange and the coin log. The play log is filled by the square game area.
 */
package stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Goods, exchanges, coin log and play log. */
public final class Shop {

    /** One exchange (an order paid with coins). */
    public static final class Exchange {
        public int uid;
        public String nickname;
        public String goodsName;
        public int num;
        public int money;
        public int coin;
        public String otherInfo;
        public int status;
        public long createdAt;
    }

    private final StubServer server;
    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> coinLogs = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> playLogs = new HashMap<>();

    Shop(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.api(StubServer.API, "/v2/goods/list", this::goodsList);
        server.api(StubServer.API, "/v2/goods/pay", this::pay);
        server.api(StubServer.API, "/v2/user/ext-info", r -> extInfo(server.accounts.auth(r)));
        server.api(StubServer.API, "/v2/detail/coin-list",
                r -> StubServer.page(newestFirst(coinLogs, server.accounts.auth(r).uid), r));
        server.api(StubServer.API, "/v2/detail/play-square-list",
                r -> StubServer.page(newestFirst(playLogs, server.accounts.auth(r).uid), r));
        server.api(StubServer.API, "/v2/detail/exchange-list", this::exchangeList);
    }

    void reset() {
        goods.clear();
        exchanges.clear();
        coinLogs.clear();
        playLogs.clear();
        addGoods(1, "Q coins x10", 100, 1000, 1000);
        addGoods(2, "High-rate red envelope", 101, 600, 600);
        addGoods(3, "Phone credit 10", 102, 1000, 1000);
        addGoods(4, "Call minutes 60", 103, 500, 500);
        addGoods(5, "Lucky gift", 104, 100, 100);
    }

    /** filter_goods_type: types ("104" or "101,104") left out of the list. */
    private Object goodsList(StubServer.Req r) {
        List<String> filter = List.of(r.p("filter_goods_type").split(","));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (!filter.contains(String.valueOf(g.get("goods_type")))) {
                list.add(g);
            }
        }
        return list;
    }

    /** uid, token, goods_id, goods_num, other_info → takes the coins; body {uid, coin, is_vip, msg_tip}. */
    private Object pay(StubServer.Req r) {
        return pay(server.accounts.auth(r), r.i("goods_id"), r.i("goods_num"), r.p("other_info"));
    }

    private Object pay(Accounts.User u, int goodsId, int num, String otherInfo) {
        Map<String, Object> g = null;
        for (Map<String, Object> each : goods) {
            if (each.get("goods_id").equals(goodsId)) {
                g = each;
            }
        }
        if (g == null) {
            throw new StubServer.ApiError(20001, "This item is no longer on sale");
        }
        if (num < 1) {
            throw new StubServer.ApiError(20002, "Wrong quantity");
        }
        int cost = (Integer) g.get("coin") * num;
        if (u.coin < cost) {
            throw new StubServer.ApiError(20003, "Not enough coins");
        }
        u.coin -= cost;
        Exchange e = new Exchange();
        e.uid = u.uid;
        e.nickname = u.nickname;
        e.goodsName = (String) g.get("name");
        e.num = num;
        e.money = (Integer) g.get("money") * num;
        e.coin = cost;
        e.otherInfo = otherInfo;
        e.createdAt = StubServer.now();
        exchanges.add(e);
        addCoinLog(u, cost, 0, e.goodsName + (num > 1 ? " x" + num : ""));
        return extInfo(u);
    }

    private Object exchangeList(StubServer.Req r) {
        int uid = server.accounts.auth(r).uid;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            Exchange e = exchanges.get(i);
            if (e.uid == uid) {
                list.add(StubServer.obj("goods_name", e.goodsName, "money", e.money, "coin", e.coin, "num", e.num,
                        "status", e.status, "created_at", e.createdAt));
            }
        }
        return StubServer.page(list, r);
    }

    Map<String, Object> extInfo(Accounts.User u) {
        return StubServer.obj("uid", u.uid, "coin", u.coin, "is_vip", u.vip ? 1 : 0,
                "msg_tip", server.messages.hasUnread(u.uid) ? 1 : 0);
    }

    private static List<Map<String, Object>> newestFirst(Map<Integer, List<Map<String, Object>>> logs, int uid) {
        List<Map<String, Object>> list = new ArrayList<>(logs.getOrDefault(uid, List.of()));
        java.util.Collections.reverse(list);
        return list;
    }

    /** Writes a coin log row after the balance changed: coins used or received. */
    void addCoinLog(Accounts.User u, int used, int received, String label) {
        coinLogs.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(StubServer.obj("money_use", 0, "coin_use", used,
                "coin_receive", received, "coin_left", u.coin, "label", label, "created_at", StubServer.now()));
    }

    /** Writes a play log row: type 1 joined, 2 won; reward in coins. */
    void addPlayLog(int uid, String name, int type, int reward) {
        playLogs.computeIfAbsent(uid, k -> new ArrayList<>()).add(StubServer.obj("name", name, "type", type,
                "reward", reward, "created_at", StubServer.now()));
    }

    /** All exchanges, oldest first. */
    List<Exchange> allExchanges() {
        return exchanges;
    }

    // ---- for tests and the start command ----

    /** Adds an item: goods_type 100 Q coins, 101 VIP, 102 phone credit, 103 call minutes, 104 gift. */
    public void addGoods(int goodsId, String name, int goodsType, int money, int coin) {
        synchronized (server) {
            goods.add(StubServer.obj("goods_id", goodsId, "name", name,
                    "cover", "http://" + StubServer.PORTAL + "/goods/" + goodsId + ".png",
                    "goods_type", goodsType, "money", money, "coin", coin));
        }
    }

    /** Buys with the user's coins, as the app's pay does; throws ApiError (ret, msg) when refused. */
    public void buy(int uid, int goodsId, int num) {
        synchronized (server) {
            pay(server.accounts.user(uid), goodsId, num, "");
        }
    }

    /** The user's exchanges, oldest first. */
    public List<Exchange> exchanges(int uid) {
        synchronized (server) {
            List<Exchange> list = new ArrayList<>();
            for (Exchange e : exchanges) {
                if (e.uid == uid) {
                    list.add(e);
                }
            }
            return list;
        }
    }
}
