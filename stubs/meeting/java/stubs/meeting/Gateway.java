// Stand-in for the meeting's media gateway (its WebSocket JSON API) on 127.0.0.1: sessions, handles, video rooms, publishers and feeds in memory;
// also the meeting's analytics service (msgflow), keeping the events sent to it.
package stubs.meeting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.SSLContext;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * Requests carry "janus" (create, attach, message, trickle, keepalive, detach, destroy) and a
 * transaction that every reply echoes. Plugin messages are acked at once and answered by an event
 * with plugindata and, where media is negotiated, a jsep built from the offer or feed received.
 * A message without "janus" is an analytics event, kept as sent.
 */
public final class Gateway extends WebSocketServer implements AutoCloseable {
    private static final String PLUGIN = "janus.plugin.videoroom";

    private static final class Session {
        final long id;
        final WebSocket socket;
        final Map<Long, Handle> handles = new ConcurrentHashMap<>();
        Session(long id, WebSocket socket) { this.id = id; this.socket = socket; }
    }

    private static final class Handle {
        final long id;
        final Session session;
        Long room, feed;       // a publisher's room and own id, or a subscriber's room and the feed it takes
        boolean publisher;
        boolean sip;           // a handle of the SIP plugin (the meeting's audio call)
        String display, offer; // what a publisher publishes: its display name and its last offer
        Handle(long id, Session session) { this.id = id; this.session = session; }
    }

    private final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private final List<String> analytics = new ArrayList<>();
    /** room -> publisher id -> publishing handle. */
    private final Map<Long, Map<Long, Handle>> rooms = new ConcurrentHashMap<>();
    /**
     * Ids count up from a clock-derived seed, so sessions, handles, feeds and private ids get
     * nearby numbers, where Janus draws them at random.
     */
    private final AtomicLong ids = new AtomicLong(System.nanoTime() & 0xffffffL);
    private final CountDownLatch started = new CountDownLatch(1);

    public Gateway() {
        super(new InetSocketAddress("127.0.0.1", 0),
            List.of(new Draft_6455(List.of(), List.of(new Protocol("janus-protocol"), new Protocol("")))));
        setReuseAddr(true);
    }

    /** Starts listening and gives the ws:// URL to connect to. */
    public String open() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return "ws://127.0.0.1:" + getPort();
    }

    /** Starts listening over TLS with [tls]'s key and gives the host:port that wss:// reaches. */
    public String openSecure(SSLContext tls) throws InterruptedException {
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        return open().substring("ws://".length());
    }

    @Override public void close() throws InterruptedException { stop(1000); }
    @Override public void onStart() { started.countDown(); }
    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
    @Override public void onError(WebSocket conn, Exception ex) { }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        for (Session session : new ArrayList<>(sessions.values())) if (session.socket == conn) destroy(session);
    }

    @Override public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject request = JsonParser.parseString(text).getAsJsonObject();
        String janus = str(request, "janus");
        if (janus == null) { analytics.add(text); return; }
        JsonObject reply = reply(request, "success");
        if ("create".equals(janus)) {
            Session session = new Session(ids.incrementAndGet(), conn);
            sessions.put(session.id, session);
            reply.add("data", id(session.id));
            conn.send(reply.toString());
            return;
        }
        Session session = request.has("session_id") ? sessions.get(request.get("session_id").getAsLong()) : null;
        if (session == null) { conn.send(error(request, 458, "No such session").toString()); return; }
        reply.addProperty("session_id", session.id);
        Handle handle = request.has("handle_id") ? session.handles.get(request.get("handle_id").getAsLong()) : null;
        switch (janus == null ? "" : janus) {
            // No session here ever expires for want of keepalives, unlike Janus, which drops a
            // session once its timeout passes.
            case "keepalive":
                reply.addProperty("janus", "ack");
                break;
            case "attach":
                Handle created = new Handle(ids.incrementAndGet(), session);
                // The request's plugin field is ignored: a handle is a videoroom handle unless
                // handle_type is sip, while Janus attaches the plugin named and rejects an unknown
                // one.
                created.sip = "sip".equals(str(request, "handle_type"));
                session.handles.put(created.id, created);
                reply.add("data", id(created.id));
                break;
            case "destroy":
                destroy(session);
                break;
            case "detach":
            case "trickle":
            case "message":
                if (handle == null) { conn.send(error(request, 459, "No such handle").toString()); return; }
                if (janus.equals("detach")) {
                    leave(handle);
                    session.handles.remove(handle.id);
                } else if (janus.equals("trickle")) {
                    // Candidates are acked and dropped; Janus would hand them to the handle's ICE
                    // agent.
                    reply.addProperty("janus", "ack");
                } else {
                    reply.addProperty("janus", "ack");
                    conn.send(reply.toString());
                    conn.send((handle.sip ? call(handle, request) : message(handle, request)).toString());
                    return;
                }
                break;
            default:
                conn.send(error(request, 453, "Unknown request '" + janus + "'").toString());
                return;
        }
        conn.send(reply.toString());
    }

    /** The videoroom's answer to one plugin message of [handle]. */
    private JsonObject message(Handle handle, JsonObject request) {
        JsonObject body = request.getAsJsonObject("body");
        JsonObject jsep = request.has("jsep") ? request.getAsJsonObject("jsep") : null;
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "event");
        String answerSdp = null, offerSdp = null;
        long room = body.has("room") ? body.get("room").getAsLong() : handle.room == null ? 0 : handle.room;
        data.addProperty("room", room);
        String what = str(body, "request");
        if ("join".equals(what) && "publisher".equals(str(body, "ptype"))) what = "joinandconfigure";
        switch (what == null ? "" : what) {
            case "exists":
                data.addProperty("videoroom", "success");
                data.addProperty("exists", rooms.containsKey(room));
                break;
            case "joinandconfigure": {
                long id = body.has("id") ? body.get("id").getAsLong() : ids.incrementAndGet();
                // Joining an unknown room creates it here, where the Janus videoroom answers with
                // a No such room error.
                Map<Long, Handle> publishers = rooms.computeIfAbsent(room, r -> new ConcurrentHashMap<>());
                if (handle.room != null || publishers.containsKey(id)) return pluginError(handle, request, 436, "User ID " + id + " already exists");
                handle.room = room;
                handle.feed = id;
                handle.publisher = true;
                handle.display = str(body, "display");
                data.addProperty("videoroom", "joined");
                data.addProperty("id", id);
                data.addProperty("private_id", ids.incrementAndGet());
                data.add("publishers", publishers(room, handle));
                publishers.put(id, handle);
                if (jsep != null) answerSdp = publish(handle, jsep);
                break;
            }
            case "configure":
                if (handle.publisher && jsep != null) answerSdp = publish(handle, jsep);
                data.addProperty("configured", "ok");
                break;
            case "join": {
                Handle feed = handle.room == null ? rooms.getOrDefault(room, Map.of()).get(body.get("feed").getAsLong()) : null;
                if (feed == null || feed.offer == null) return pluginError(handle, request, 428, "No such feed");
                handle.room = room;
                handle.feed = feed.feed;
                data.addProperty("videoroom", "attached");
                data.addProperty("id", feed.feed);
                data.addProperty("display", feed.display);
                offerSdp = forward(feed.offer);
                break;
            }
            case "start":
                if (handle.publisher || handle.feed == null || jsep == null || !"answer".equals(str(jsep, "type")))
                    return pluginError(handle, request, 429, "Missing answer to start");
                data.addProperty("started", "ok");
                break;
            case "pause":
                data.addProperty("paused", "ok");
                break;
            case "switch": {
                Handle feed = rooms.getOrDefault(room, Map.of()).get(body.get("feed").getAsLong());
                if (feed == null || handle.publisher) return pluginError(handle, request, 428, "No such feed");
                handle.feed = feed.feed;
                data.addProperty("switched", "ok");
                break;
            }
            case "unpublish":
                if (!handle.publisher) return pluginError(handle, request, 424, "Not a publisher");
                handle.offer = null;
                notifyRoom(handle, "unpublished");
                data.addProperty("unpublished", "ok");
                break;
            case "leave":
                leave(handle);
                data.addProperty("leaving", "ok");
                break;
            default:
                return pluginError(handle, request, 423, "Unknown request '" + what + "'");
        }
        // No webrtcup or media events ever follow, as Janus sends once ICE and DTLS complete.
        JsonObject event = event(handle, data);
        event.addProperty("transaction", str(request, "transaction"));
        if (answerSdp != null || offerSdp != null) {
            JsonObject description = new JsonObject();
            description.addProperty("type", answerSdp != null ? "answer" : "offer");
            description.addProperty("sdp", answerSdp != null ? answerSdp : offerSdp);
            event.add("jsep", description);
        }
        return event;
    }

    /** The SIP plugin's answer: a register is registered, a call or an update accepted with the answer to its offer. */
    private JsonObject call(Handle handle, JsonObject request) {
        JsonObject result = new JsonObject();
        // A register is answered registered and anything else accepted at once, without the
        // registering or calling events the Janus SIP plugin sends first; event() also labels it
        // janus.plugin.videoroom, not janus.plugin.sip.
        result.addProperty("event", "register".equals(str(request.getAsJsonObject("body"), "request")) ? "registered" : "accepted");
        JsonObject data = new JsonObject();
        data.addProperty("sip", "event");
        data.add("result", result);
        JsonObject event = event(handle, data);
        event.addProperty("transaction", str(request, "transaction"));
        if (request.has("jsep")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "answer");
            answer.addProperty("sdp", describe(str(request.getAsJsonObject("jsep"), "sdp"), true));
            event.add("jsep", answer);
        }
        return event;
    }

    /** Keeps a publisher's offer as its feed and answers it, receiving what it sends. */
    private String publish(Handle handle, JsonObject jsep) {
        boolean first = handle.offer == null;
        handle.offer = str(jsep, "sdp");
        if (first) notifyRoom(handle, "publishers");
        return describe(handle.offer, true);
    }

    /** An offer to a subscriber that sends it what the feed's publisher sends. */
    private String forward(String feedOffer) {
        return describe(feedOffer, false);
    }

    /**
     * One media section per section of [sdp], same mid and first codec; [answer] receives what the
     * other side sends, else this side sends what the feed sends.
     */
    private String describe(String sdp, boolean answer) {
        String ufrag = Long.toHexString(ids.incrementAndGet());
        StringBuilder out = new StringBuilder("v=0\r\no=- ").append(ufrag).append(" 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String section : sdp.split("(?=\r?\nm=)")) {
            String[] lines = section.trim().split("\r?\n");
            if (!lines[0].startsWith("m=")) continue;
            String[] m = lines[0].substring(2).split(" ");
            String direction = "sendrecv", mid = null, rtpmap = null;
            for (String line : lines) {
                if (line.startsWith("a=mid:")) mid = line.substring(6);
                if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) direction = line.substring(2);
                if (m.length > 3 && line.startsWith("a=rtpmap:" + m[3] + " ")) rtpmap = line;
            }
            boolean sends = direction.equals("sendrecv") || direction.equals("sendonly");
            boolean media = !m[0].equals("application");
            if (!answer && media && !sends) continue;
            out.append("m=").append(m[0]).append(" 9 ").append(m[2]).append(' ').append(m.length > 3 ? m[3] : "").append("\r\n");
            out.append("c=IN IP4 127.0.0.1\r\n");
            if (mid != null) out.append("a=mid:").append(mid).append("\r\n");
            // The description has port 9, no candidates and no DTLS fingerprint, unlike a Janus
            // SDP, which carries both; the ice-pwd is the ufrag written twice.
            out.append("a=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(ufrag).append(ufrag).append("\r\n");
            if (media) out.append(answer ? (sends ? "a=recvonly" : "a=inactive") : "a=sendonly").append("\r\n");
            if (media && rtpmap != null) out.append(rtpmap).append("\r\n");
        }
        return out.toString();
    }

    /** The analytics events received, as sent, for tests to see. */
    public synchronized List<String> analytics() { return new ArrayList<>(analytics); }

    /** Closes its sessions' sockets without a closing handshake, as a lost network does. */
    public synchronized void drop() {
        for (Session session : sessions.values()) session.socket.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped");
    }

    /** The display names of those publishing into a room now, for tests to see. */
    public synchronized List<String> publishers() {
        List<String> names = new ArrayList<>();
        for (Map<Long, Handle> room : rooms.values())
            for (Handle publisher : room.values()) if (publisher.offer != null) names.add(publisher.display);
        return names;
    }

    private JsonArray publishers(long room, Handle except) {
        JsonArray list = new JsonArray();
        for (Handle publisher : rooms.getOrDefault(room, Map.of()).values()) {
            if (publisher == except || publisher.offer == null) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", publisher.feed);
            entry.addProperty("display", publisher.display);
            list.add(entry);
        }
        return list;
    }

    /** Tells the other publishers of [handle]'s room that it published, unpublished or left. */
    private void notifyRoom(Handle handle, String what) {
        for (Handle other : rooms.getOrDefault(handle.room, Map.of()).values()) {
            if (other == handle || !other.session.socket.isOpen()) continue;
            JsonObject data = new JsonObject();
            data.addProperty("videoroom", "event");
            data.addProperty("room", handle.room);
            if (what.equals("publishers")) {
                JsonArray list = new JsonArray();
                JsonObject entry = new JsonObject();
                entry.addProperty("id", handle.feed);
                entry.addProperty("display", handle.display);
                list.add(entry);
                data.add(what, list);
            } else {
                data.addProperty(what, handle.feed);
            }
            other.session.socket.send(event(other, data).toString());
        }
    }

    private void leave(Handle handle) {
        if (handle.publisher && handle.room != null) {
            notifyRoom(handle, "leaving");
            Map<Long, Handle> publishers = rooms.get(handle.room);
            publishers.remove(handle.feed);
            if (publishers.isEmpty()) rooms.remove(handle.room);
        }
        handle.room = null;
        handle.feed = null;
        handle.offer = null;
        handle.publisher = false;
    }

    private void destroy(Session session) {
        for (Handle handle : session.handles.values()) leave(handle);
        sessions.remove(session.id);
    }

    private static JsonObject event(Handle handle, JsonObject data) {
        JsonObject event = new JsonObject();
        event.addProperty("janus", "event");
        event.addProperty("session_id", handle.session.id);
        event.addProperty("sender", handle.id);
        JsonObject plugin = new JsonObject();
        plugin.addProperty("plugin", PLUGIN);
        plugin.add("data", data);
        event.add("plugindata", plugin);
        return event;
    }

    private static JsonObject pluginError(Handle handle, JsonObject request, int code, String reason) {
        JsonObject data = new JsonObject();
        data.addProperty("videoroom", "event");
        data.addProperty("error_code", code);
        data.addProperty("error", reason);
        JsonObject event = event(handle, data);
        event.addProperty("transaction", str(request, "transaction"));
        return event;
    }

    private static JsonObject reply(JsonObject request, String janus) {
        JsonObject reply = new JsonObject();
        reply.addProperty("janus", janus);
        reply.addProperty("transaction", str(request, "transaction"));
        return reply;
    }

    private static JsonObject error(JsonObject request, int code, String reason) {
        JsonObject reply = reply(request, "error");
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("reason", reason);
        reply.add("error", error);
        return reply;
    }

    private static JsonObject id(long id) {
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return data;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
