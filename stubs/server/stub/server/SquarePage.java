/*
 * Stand-in for the square game's web page (the page at api.game-host.example/v2/game/square and its
 * connection to the game server; not the real page). Robolectric's WebView runs no page, so this
 * class plays the page that a room screen loads: it calls the screen's "PandaSDK" JavaScript
 * interface as the page does, reads what the app sends with javascript:androidSendMsg('...') (the
 * WebView's last loaded URL), and answers with the room's events, computed from the server
 * stand-in's rooms and periods. After the key exchange every message is AES/ECB/PKCS5 with the key
 * padded with zeros to 16 bytes, in Base64.
 */
package stub.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** One loaded game page of one room screen. */
public final class SquarePage {

    public static final String URL = "https://api.game-host.example/v2/game/square";
    private static final String SEND = "javascript:androidSendMsg('";
    /** Event ids: period state, own box, a reward, others' boxes, close, log in, the key. */
    static final int STATE = 2500, BOX = 2501, REWARD = 2502, BOXES = 2503, CLOSE = 2504, LOGIN = 2001, KEY = 2003;

    private final StubServer server;
    private final Activity activity;
    private final WebView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sk;
    private String seen;
    private int roomId;
    private int uid;
    private boolean drawing;
    private int shownPeriod;
    private int shownJoined;
    private final Set<Integer> shownBoxes = new HashSet<>();

    private SquarePage(StubServer server, Activity activity, WebView view) {
        this.server = server;
        this.activity = activity;
        this.view = view;
    }

    /** From now on, every screen that loads the game page gets a page that connects at once. */
    public static void install(Application app, StubServer server) {
        Set<WebView> loaded = new HashSet<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                WebView view = find(activity.getWindow().getDecorView());
                if (view != null && loaded.add(view)) {
                    SquarePage page = new SquarePage(server, activity, view);
                    page.handler.post(() -> {
                        page.call("connSuc");
                        page.poll();
                    });
                }
            }

            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    private static WebView find(View v) {
        if (v instanceof WebView && URL.equals(shadowOf((WebView) v).getLastLoadedUrl())
                && shadowOf((WebView) v).getJavascriptInterface("PandaSDK") != null) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * The page's loop, every 50 ms of the main looper's clock: reads what the app sent last (a WebView
     * keeps only its last URL), then relays changes of the room's state.
     */
    private void poll() {
        if (activity.isDestroyed()) {
            return;
        }
        String url = shadowOf(view).getLastLoadedUrl();
        if (url != seen && url != null && url.startsWith(SEND)) {
            seen = url;
            String text = url.substring(SEND.length(), url.length() - 2);
            onMessage(JsonParser.parseString(sk == null ? text : cipher(Cipher.DECRYPT_MODE, text)).getAsJsonObject());
        }
        if (roomId != 0) {
            relay();
        }
        handler.postDelayed(this::poll, 50);
    }

    private void onMessage(JsonObject m) {
        String action = m.get("action").getAsString();
        System.out.println("[game page stand-in] app sent " + action + (m.has("room_id") ? " room " + m.get("room_id") : "")
                + (m.has("buy_num") ? " num " + m.get("buy_num") : "") + (m.has("position") ? " box " + m.get("position") : ""));
        if (action.equals("game/get-sk")) {
            sk = UUID.randomUUID().toString().substring(0, 16);
            call("connFirst", StubServer.GSON.toJson(StubServer.obj("ret", KEY,
                    "body", StubServer.obj("sk", sk, "server_time", StubServer.now()))));
            return;
        }
        try {
            synchronized (server) {
                Square.Room room = server.square.room(m.get("room_id").getAsInt());
                if (room == null) {
                    throw new StubServer.ApiError(CLOSE, "The room is closed");
                }
                uid = m.get("uid").getAsInt();
                if (uid != 0 || !action.equals("game/enter")) {
                    StubServer.Req r = new StubServer.Req("POST", StubServer.GAME, "/" + action);
                    r.params.put("uid", String.valueOf(uid));
                    r.params.put("token", m.has("token") ? m.get("token").getAsString() : "");
                    server.accounts.auth(r);
                }
                if (action.equals("game/enter")) {
                    roomId = room.roomId;
                    shownPeriod = 0;
                } else if (action.equals("game/join")) {
                    server.square.join(uid, room.roomId, m.get("buy_num").getAsInt());
                } else if (action.equals("game/click")) {
                    Map<String, Object> box = server.square.openBox(uid, room.roomId, m.get("position").getAsInt());
                    shownBoxes.add((Integer) box.get("position"));
                    send(BOX, List.of(box));
                    if ((Integer) box.get("type") == 2) {
                        send(REWARD, StubServer.obj("uid", uid, "reward", box.get("reward"), "position",
                                box.get("position"), "is_tip", 1));
                    }
                }
            }
        } catch (StubServer.ApiError e) {
            send(e.ret == StubServer.RET_TOKEN ? LOGIN : e.ret, null, e.getMessage());
        }
    }

    /**
     * Sends the period state when it changed; when the period shown was drawn, its drawing first:
     * 30 s in which its users open boxes (2503 relays those others open), then the new period.
     */
    private void relay() {
        synchronized (server) {
            Square.Room room = server.square.room(roomId);
            if (drawing) {
                List<Object> boxes = new ArrayList<>();
                for (Map<String, Object> box : room.boxes.values()) {
                    if (shownBoxes.add((Integer) box.get("position"))) {
                        boxes.add(box);
                    }
                }
                if (!boxes.isEmpty()) {
                    send(BOXES, boxes);
                }
            } else if (shownPeriod != 0 && shownPeriod == room.lastPeriodId) {
                drawing = true;
                shownBoxes.clear();
                long now = StubServer.now();
                Map<String, Object> state = Square.state(room, uid);
                state.putAll(StubServer.obj("period_id", room.lastPeriodId, "can_buy", 0,
                        "period_join_num", room.totalNum, "period_status", 2, "game_time_1", now + 10,
                        "game_time_2", now + 10, "game_time_3", now + 30, "period_join_list", joins(room.lastJoins)));
                send(STATE, state);
                handler.postDelayed(() -> drawing = false, 30000);
                shownPeriod = room.periodId;
                shownJoined = -1;
            } else if (shownPeriod != room.periodId || shownJoined != room.joined()) {
                shownPeriod = room.periodId;
                shownJoined = room.joined();
                Map<String, Object> state = Square.state(room, uid);
                state.put("period_join_list", joins(room.joins));
                send(STATE, state);
            }
        }
    }

    private static List<Object> joins(List<Square.Join> joins) {
        List<Object> list = new ArrayList<>();
        for (Square.Join j : joins) {
            list.add(StubServer.obj("uid", j.uid, "nickname", j.nickname, "avatar", j.avatar,
                    "join_time", j.time, "join_num", j.num));
        }
        return list;
    }

    private void send(int ret, Object body) {
        send(ret, body, "");
    }

    private void send(int ret, Object body, String msg) {
        System.out.println("[game page stand-in] event " + ret + (msg.isEmpty() ? "" : " " + msg)
                + (ret == STATE ? " period " + ((Map<?, ?>) body).get("period_id") + " status " + ((Map<?, ?>) body).get("period_status")
                + " joined " + ((Map<?, ?>) body).get("period_join_num") + "/" + ((Map<?, ?>) body).get("period_total_num") : ""));
        Map<String, Object> event = StubServer.obj("ret", ret, "msg", msg);
        if (body != null) {
            event.put("body", body);
        }
        call("listenEvent", cipher(Cipher.ENCRYPT_MODE, StubServer.GSON.toJson(event)));
    }

    private String cipher(int mode, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(Arrays.copyOf(sk.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a method of the app's PandaSDK object, as the page's script does. */
    private void call(String name, Object... args) {
        Object sdk = shadowOf(view).getJavascriptInterface("PandaSDK");
        for (Method m : sdk.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    m.invoke(sdk, args);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
