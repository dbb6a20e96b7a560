/*
 * Stand-in for the app's servers (not the real service): the user's messages on backend.example,
 * with read and deleted state. Each new user gets a few messages.
 */
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Per-user messages: list, mark read, delete. */
public final class Messages {

    /** One message; status 0 unread, 1 read. */
    public static final class Message {
        public int msgId;
        public int uid;
        public int type;
        public String title;
        public String description;
        public int status;
        public boolean deleted;
        public long createdAt;
    }

    private final StubServer server;
    private final List<Message> messages = new ArrayList<>();
    private int nextId;

    Messages(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.api(StubServer.BACKEND, "/v2/message/list", this::list);
        server.api(StubServer.BACKEND, "/v2/message/set-read", this::setRead);
        server.api(StubServer.BACKEND, "/v2/message/set-delete", this::delete);
    }

    void reset() {
        messages.clear();
        nextId = 1;
    }

    /** The messages of a new user. */
    void seed(int uid) {
        add(uid, 1, "Welcome", "Welcome! Log in every day and play the square game to earn coins.");
        add(uid, 1, "Coin shop", "Coins can be exchanged for gifts, phone credit and more in the shop.");
        add(uid, 2, "Red envelope helper", "Turn on the grab service to open red envelopes in WeChat and QQ for you.");
    }

    /** uid, token, page, page_size → the user's messages not deleted, newest first. */
    private Object list(StubServer.Req r) {
        int uid = server.accounts.auth(r).uid;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.uid == uid && !m.deleted) {
                list.add(StubServer.obj("msg_id", m.msgId, "type", m.type, "title", m.title, "status", m.status,
                        "created_at", m.createdAt, "description", m.description));
            }
        }
        return StubServer.page(list, r);
    }

    /** uid, token, msg_id "1,2,3" → marks those of the user's messages read; body {num}. */
    private Object setRead(StubServer.Req r) {
        int uid = server.accounts.auth(r).uid;
        int num = 0;
        for (String id : r.p("msg_id").split(",")) {
            Message m = find(uid, id.trim());
            if (m != null && m.status == 0) {
                m.status = 1;
                num++;
            }
        }
        return StubServer.obj("num", num);
    }

    /** uid, token, msg_id → deletes one of the user's messages; body {msg_id}. */
    private Object delete(StubServer.Req r) {
        Message m = find(server.accounts.auth(r).uid, r.p("msg_id"));
        if (m == null) {
            throw new StubServer.ApiError(30001, "The message does not exist");
        }
        m.deleted = true;
        return StubServer.obj("msg_id", m.msgId);
    }

    private Message find(int uid, String id) {
        for (Message m : messages) {
            if (m.uid == uid && !m.deleted && String.valueOf(m.msgId).equals(id)) {
                return m;
            }
        }
        return null;
    }

    boolean hasUnread(int uid) {
        for (Message m : messages) {
            if (m.uid == uid && !m.deleted && m.status == 0) {
                return true;
            }
        }
        return false;
    }

    // ---- for tests and the start command ----

    /** Adds an unread message for the user; returns its msg_id. */
    public int add(int uid, int type, String title, String description) {
        synchronized (server) {
            Message m = new Message();
            m.msgId = nextId++;
            m.uid = uid;
            m.type = type;
            m.title = title;
            m.description = description;
            m.createdAt = StubServer.now();
            messages.add(m);
            return m.msgId;
        }
    }

    /** The user's messages (deleted ones too), oldest first. */
    public List<Message> of(int uid) {
        synchronized (server) {
            List<Message> list = new ArrayList<>();
            for (Message m : messages) {
                if (m.uid == uid) {
                    list.add(m);
                }
            }
            return list;
        }
    }
}
