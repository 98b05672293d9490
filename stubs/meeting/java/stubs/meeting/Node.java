// Stand-in for the meeting node (its socket.io API) on 127.0.0.1: meetings, their attendees and their media room kept in memory.
package stubs.meeting;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A client authenticates with a meeting code and its login info ("authenticate"); the node then
 * tells it the meeting is running and who attends (each attendee's record with its microphone, camera and
 * connectivity state). A locked meeting keeps a joiner that is no host
 * waiting ("meeting-locked-v2") and shows its hosts the waiting joiners ("join-requests-updated")
 * until a host accepts or declines one or all of them; once a host stops join requests, later joiners are refused. Requests and signalling travel as
 * "client-event" (a message name and a body): "initial-payload" is answered with the media
 * gateway (also the analytics service), the meeting's room, its features (recording and notes), security settings, notes recipients and raised hands, "end-meeting" completes the meeting for all, "send-chat" reaches the
 * others as a "chat-message" from its sender and is kept for "chat-history"; a host's "set-meeting-locked" and "toggle-recording" change
 * the meeting's lock and recording for all, and a host's "meeting-title-updated" tells all the new title; a host's "enable-meeting-encryption" keeps the key's hash and salt (joiners get
 * the salt, and "compare-meeting-crypto-key-hash" checks a joiner's hash against it) until "disable-meeting-encryption".
 * Hands, a host's removal, mutes (own, another's, all others), reactions, connectivity, screen share, a host's security
 * settings and notes recipients change what the node keeps, and all are told in the messages their apps read;
 * the rest goes to the attendee that the body names, or to every other attendee. "client-end" or a dropped socket
 * leaves the meeting (and lowers its hand).
 */
public final class Node implements AutoCloseable {
    private static final JsonNodeFactory JSON = JsonNodeFactory.instance;

    private static final class Meeting {
        final long room;
        final String pin;
        /** attendant id -> attendee record as the clients read it. */
        final Map<Long, ObjectNode> attendees = new ConcurrentHashMap<>();
        final Map<Long, SocketIOClient> sockets = new ConcurrentHashMap<>();
        /** Joiners waiting for a host's answer while the meeting is locked, as join requests. */
        final Map<Long, ObjectNode> waiting = new ConcurrentHashMap<>();
        boolean locked;
        /** Off once a host stops join requests: later joiners of the locked meeting are refused. */
        boolean allowJoinRequests = true;
        boolean recording;
        /** The raised hands, in the order they went up. */
        final Set<Long> hands = new LinkedHashSet<>();
        /** The chat messages sent, as their receivers got them, for the chat's history. */
        final List<ObjectNode> chat = new ArrayList<>();
        ObjectNode security = JSON.objectNode().put("canUseMeetingChat", true).put("canUseMeetingNotes", true);
        String notesRecipients = "all";
        /** The content an attendee shares (owner, type, path), none while nothing is shared. */
        ObjectNode content;
        /** A host's end-to-end encryption: the key's hash and its salt (none while it is off). */
        String cryptoHash, cryptoSalt;
        Meeting(long room) { this.room = room; this.pin = Long.toHexString(room * 7919); }
    }

    private final String gateway;
    private final SocketIOServer server;
    private final Map<String, Meeting> meetings = new ConcurrentHashMap<>();
    /** socket -> (meeting code, attendant id) once authenticated. */
    private final Map<UUID, Object[]> logins = new ConcurrentHashMap<>();
    private final AtomicLong rooms = new AtomicLong(1000);

    /** A node whose meetings use the media gateway at [gateway] (host:port or a wss:// URL). */
    public Node(String gateway) {
        this.gateway = gateway;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(freePort());
        // netty-socketio ends only the poll pending at a client's upgrade probe; a poll the client makes after it
        // waited for the next ping (25 s) with the client's packets held until the upgrade. A ping a second ends it soon.
        config.setPingInterval(1000);
        server = new SocketIOServer(config);
        server.addMultiTypeEventListener("authenticate", this::authenticate, String.class, JsonNode.class);
        server.addMultiTypeEventListener("client-event", this::clientEvent, String.class, JsonNode.class);
        server.addEventListener("client-end", JsonNode.class, (client, body, ack) -> leave(client));
        server.addDisconnectListener(this::leave);
    }

    /** Starts listening and gives the URL to connect to. */
    public String open() {
        server.start();
        return "http://127.0.0.1:" + server.getConfiguration().getPort();
    }

    @Override public void close() { server.stop(); }

    private synchronized void authenticate(SocketIOClient client, MultiTypeArgs args, AckRequest ack) {
        String code = args.get(0);
        JsonNode login = args.get(1);
        long id = login.path("attendantId").asLong();
        Meeting meeting = meetings.computeIfAbsent(code, c -> new Meeting(rooms.incrementAndGet()));
        ObjectNode attendee = JSON.objectNode();
        attendee.put("attendantId", String.valueOf(id));
        if (login.hasNonNull("attendantLoginId")) attendee.put("attendantLoginId", login.get("attendantLoginId").asText());
        for (String field : new String[] {"email", "screenName", "location", "attendeeType"})
            if (login.hasNonNull(field)) attendee.put(field, login.get(field).asText());
        for (String field : new String[] {"isTrusted", "isExternal", "isMobileAppUser", "supportsE2EE"})
            attendee.put(field, login.path(field).asBoolean());
        attendee.put("supportsMeetingPrivateChat", login.path("supportsPrivateChat").asBoolean());
        attendee.put("isSelfMuted", true).put("isVideoMuted", true);
        attendee.putObject("devicePermissions").put("audioAllowed", true).put("videoAllowed", true);
        attendee.putObject("connectivity").put("socketState", "connected");
        meeting.sockets.put(id, client);
        logins.put(client.getSessionId(), new Object[] {code, id});
        if (meeting.locked && !"host".equals(attendee.path("attendeeType").asText())) {
            ObjectNode lock = JSON.objectNode().put("allowJoinRequests", meeting.allowJoinRequests).putNull("hostDisplayName");
            for (ObjectNode present : meeting.attendees.values())
                if ("host".equals(present.path("attendeeType").asText())) lock.set("hostDisplayName", present.get("screenName"));
            client.sendEvent("client-event", event("meeting-locked-v2", lock));
            if (!meeting.allowJoinRequests) return;
            meeting.waiting.put(id, attendee);
            joinRequests(meeting);
            return;
        }
        admit(meeting, id, attendee, client);
    }

    private void admit(Meeting meeting, long id, ObjectNode attendee, SocketIOClient client) {
        meeting.attendees.put(id, attendee);
        client.sendEvent("client-event", event("meeting-state", JSON.objectNode().put("state", "running")));
        for (ObjectNode present : meeting.attendees.values()) client.sendEvent("client-event", event("add-attendee", present));
        toOthers(meeting, id, event("add-attendee", attendee));
    }

    private static boolean isHost(Meeting meeting, long id) {
        ObjectNode attendee = meeting.attendees.get(id);
        return attendee != null && "host".equals(attendee.path("attendeeType").asText());
    }

    /** A host mutes others, and so does anyone while the security settings let attendees mute others. */
    private static boolean canMuteOthers(Meeting meeting, long id) {
        return isHost(meeting, id) || meeting.security.path("canMuteOthers").asBoolean(true);
    }

    /** Admits a waiting joiner or tells it that it was declined. */
    private void answer(Meeting meeting, long joiner, boolean accept) {
        ObjectNode waiting = meeting.waiting.remove(joiner);
        if (waiting == null) return;
        if (accept) admit(meeting, joiner, waiting, meeting.sockets.get(joiner));
        else meeting.sockets.get(joiner).sendEvent("client-event", event("join-request-declined", null));
    }

    /** Keeps the attendee's microphone state and tells all (the attendee's app mutes itself on its own record). */
    private static void mute(Meeting meeting, long id, boolean mute) {
        ObjectNode attendee = meeting.attendees.get(id);
        if (attendee == null) return;
        attendee.put("isSelfMuted", mute);
        toAll(meeting, event("audio-updated", attendee.deepCopy()));
    }

    /** One property of an attendee's record, as all are told of its change. */
    private static ObjectNode property(ObjectNode attendee, String name, JsonNode value) {
        ObjectNode property = JSON.objectNode().put("attendantId", attendee.path("attendantId").asText()).put("propName", name);
        property.set("propValue", value.deepCopy());
        property.set("screenName", attendee.get("screenName"));
        return event("attendee-partial-property", property);
    }

    /** The raised hands, as the apps read them. */
    private static ObjectNode raisedHands(Meeting meeting) {
        ArrayNode hands = JSON.arrayNode();
        meeting.hands.forEach(hands::add);
        return JSON.objectNode().set("raisedHands", hands);
    }

    /** Tells the meeting's hosts who waits to join. */
    private static void joinRequests(Meeting meeting) {
        ArrayNode requests = JSON.arrayNode();
        for (ObjectNode joiner : meeting.waiting.values()) {
            requests.addObject().put("id", joiner.path("attendantId").asText()).put("emailAddress", joiner.path("email").asText())
                .put("attendeeName", joiner.path("screenName").asText());
        }
        ObjectNode event = event("join-requests-updated", JSON.objectNode().set("joinRequests", requests));
        for (Long id : meeting.attendees.keySet())
            if (isHost(meeting, id)) meeting.sockets.get(id).sendEvent("client-event", event);
    }

    private synchronized void clientEvent(SocketIOClient client, MultiTypeArgs args, AckRequest ack) {
        Object[] login = logins.get(client.getSessionId());
        if (login == null) return;
        Meeting meeting = meetings.get((String) login[0]);
        long from = (Long) login[1];
        // Joiners that wait, or were declined or refused, take no part.
        ObjectNode attendee = meeting.attendees.get(from);
        if (attendee == null) return;
        String message = args.get(0);
        JsonNode body = args.size() > 1 && args.get(1) != null ? args.get(1) : JSON.objectNode();
        switch (message) {
            case "initial-payload": {
                ObjectNode payload = JSON.objectNode();
                payload.putObject("phoneInfo").put("sipURI", "sip:" + meeting.room + "@127.0.0.1").put("server", gateway)
                    .put("conferenceUUID", meeting.room).put("phoneConferenceUserID", from);
                payload.putObject("sfuPayload").put("sfuEnabled", true).put("videoRoomPin", meeting.pin).put("meetingCryptoKeySalt", meeting.cryptoSalt);
                payload.putObject("msgflowService").put("url", gateway.startsWith("ws") ? gateway : "wss://" + gateway);
                payload.putObject("featureList").put("recording", "enabled").put("notes", "enabled");
                payload.set("securitySettings", meeting.security.deepCopy());
                payload.put("notesRecipients", meeting.notesRecipients);
                payload.setAll(raisedHands(meeting));
                ack.sendAckData(payload);
                return;
            }
            case "end-meeting":
                toOthers(meeting, from, event("session-completed", null));
                return;
            case "set-meeting-locked":
                if (!isHost(meeting, from)) return;
                meeting.locked = body.path("meetingLocked").asBoolean();
                toAll(meeting, event("meeting-locked-updated", JSON.booleanNode(meeting.locked)));
                return;
            case "join-request-accepted":
            case "join-request-declined":
                if (!isHost(meeting, from)) return;
                answer(meeting, body.path("id").asLong(), message.equals("join-request-accepted"));
                joinRequests(meeting);
                return;
            case "join-requests-accepted":
            case "join-requests-declined":
                if (!isHost(meeting, from)) return;
                for (JsonNode request : body.path("joinRequests")) answer(meeting, request.path("id").asLong(), message.equals("join-requests-accepted"));
                joinRequests(meeting);
                return;
            case "disable-join-requests":
                if (isHost(meeting, from)) meeting.allowJoinRequests = false;
                return;
            case "raise-hand":
            case "lower-hand":
            case "host-lower-hand":
                if (message.equals("host-lower-hand")) {
                    if (isHost(meeting, from)) meeting.hands.remove(body.path("attendantId").asLong());
                } else if (message.equals("raise-hand")) {
                    meeting.hands.add(from);
                } else {
                    meeting.hands.remove(from);
                }
                toAll(meeting, event("raised-hands-updated", raisedHands(meeting)));
                return;
            case "request-raised-hands":
                client.sendEvent("client-event", event("raised-hands-updated", raisedHands(meeting)));
                return;
            case "kick-attendee": {
                long kicked = body.path("attendantId").asLong();
                SocketIOClient target = meeting.sockets.get(kicked);
                if (!isHost(meeting, from) || target == null || !meeting.attendees.containsKey(kicked)) return;
                target.sendEvent("client-event", event("attendee-kicked-v2", null));
                leave(target);
                return;
            }
            case "set-attendee-audio": {
                long target = body.hasNonNull("attendantId") ? body.get("attendantId").asLong() : from;
                if (target == from || canMuteOthers(meeting, from)) mute(meeting, target, body.path("mute").asBoolean());
                return;
            }
            case "audio-mute-all":
                if (!canMuteOthers(meeting, from)) return;
                for (Long id : new ArrayList<>(meeting.attendees.keySet())) if (id != from) mute(meeting, id, true);
                return;
            case "attendee-socket-reconnected":
                // The app's microphone and camera state, which later joiners find in its record.
                attendee.put("isSelfMuted", body.path("isAudioMuted").asBoolean(true)).put("isVideoMuted", body.path("isVideoMuted").asBoolean(true));
                toAll(meeting, event("attendee-partial", attendee.deepCopy()));
                return;
            case "attendee-connectivity-updated": {
                // The ICE state the app reports is its audio leg's into the meeting (the gateway's SIP call), so the meeting's side (fs) shares it.
                String ice = body.path("iceConnectionState").asText();
                ObjectNode connectivity = attendee.putObject("connectivity").put("socketState", "connected").put("iceConnectionState", ice).put("fsState", ice);
                toAll(meeting, property(attendee, "connectivity", connectivity));
                return;
            }
            case "attendee-reaction-updated":
                attendee.put("currentReaction", body.path("reaction").asText());
                toAll(meeting, property(attendee, "currentReaction", attendee.get("currentReaction")));
                return;
            case "update-security-settings":
                if (!isHost(meeting, from) || !body.isObject()) return;
                meeting.security.setAll((ObjectNode) body);
                toAll(meeting, event("security-settings-updated", meeting.security.deepCopy()));
                return;
            case "set-notes-recipients":
                if (!isHost(meeting, from)) return;
                meeting.notesRecipients = body.path("newValue").asText();
                toAll(meeting, event("notes-recipients-updated", JSON.objectNode().put("newValue", meeting.notesRecipients).put("attendantId", String.valueOf(from))));
                return;
            case "firebase-info":
                // The notes' settings: who gets the notes, and whether the meeting's notes may be used.
                client.sendEvent("client-event", event("firebase-info", JSON.objectNode().put("notesRecipients", meeting.notesRecipients)
                    .put("canUseMeetingNotes", meeting.security.path("canUseMeetingNotes").asBoolean(true))));
                return;
            case "chat-history": {
                // The public messages, and the private ones the requester sent or got.
                ArrayNode history = JSON.arrayNode();
                for (ObjectNode chat : meeting.chat)
                    if (!chat.has("respondId") || chat.get("attendantId").asLong() == from || chat.get("respondId").asLong() == from) history.add(chat);
                client.sendEvent("client-event", event("chat-history", history));
                return;
            }
            case "clear-meeting-chat-messages":
                meeting.chat.clear();
                break;
            case "toggle-content-init":
                meeting.content = JSON.objectNode().put("ownerID", String.valueOf(from)).put("type", body.path("type").asText())
                    .put("path", body.path("path").asText()).put("isFilePlay", body.path("isFilePlay").asBoolean());
                toAll(meeting, event("content-initiating", meeting.content.deepCopy()));
                return;
            case "sfu-screenshare-started":
            case "sfu-screenshare-stopped": {
                // The sharer's content runs or stops: all learn its status, then that it plays or stopped.
                ObjectNode content = meeting.content;
                if (content == null || !content.path("ownerID").asText().equals(String.valueOf(from))) return;
                boolean running = message.equals("sfu-screenshare-started");
                if (!running) meeting.content = null;
                toAll(meeting, event("content-status", content.deepCopy().put("state", running ? "running" : "stopped")));
                ObjectNode played = JSON.objectNode().put("type", content.path("type").asText()).put("isFilePlay", content.path("isFilePlay").asBoolean());
                played.set("requesterName", attendee.get("screenName"));
                toAll(meeting, event(running ? "content-playing" : "content-stopped", played));
                return;
            }
            case "meeting-title-updated":
                // A host's new title: all, the host too, are told the title itself.
                if (isHost(meeting, from)) toAll(meeting, event(message, JSON.textNode(body.path("newMeetingTitle").asText())));
                return;
            case "toggle-recording":
                if (!isHost(meeting, from)) return;
                meeting.recording = body.has("overwrite") ? body.get("overwrite").asBoolean() : !meeting.recording;
                toAll(meeting, event("recording-status", JSON.objectNode().put("isRecording", meeting.recording).put("hasRecording", true)));
                return;
            case "enable-meeting-encryption":
                ack.sendAckData(JSON.objectNode().put("result", isHost(meeting, from)));
                if (!isHost(meeting, from)) return;
                meeting.cryptoHash = body.path("hash").asText();
                meeting.cryptoSalt = body.path("salt").asText();
                toOthers(meeting, from, event("e2ee-enabled", JSON.objectNode().put("attendantId", String.valueOf(from)).put("salt", meeting.cryptoSalt)));
                return;
            case "compare-meeting-crypto-key-hash":
                ack.sendAckData(JSON.objectNode().put("result", body.path("hash").asText().equals(meeting.cryptoHash)));
                return;
            case "disable-meeting-encryption":
                ack.sendAckData(JSON.objectNode().put("result", isHost(meeting, from)));
                if (!isHost(meeting, from)) return;
                meeting.cryptoHash = meeting.cryptoSalt = null;
                toAll(meeting, event("e2ee-disabled", null));
                return;
            case "send-chat": {
                // Reaches the others (or the one a private message names) as a chat message from its sender, and is kept for the history.
                ObjectNode chat = JSON.objectNode().put("attendantId", from).put("message", body.path("message").asText())
                    .put("time", System.currentTimeMillis()).put("supportsPrivateChat", true);
                chat.set("screenName", attendee.get("screenName"));
                chat.set("email", attendee.get("email"));
                if (!body.path("isPrivate").asBoolean()) {
                    meeting.chat.add(chat);
                    toOthers(meeting, from, event("chat-message", chat));
                    return;
                }
                long to = body.path("respondId").asLong();
                ObjectNode recipient = meeting.attendees.get(to);
                if (recipient == null) return;
                chat.put("respondId", to).set("respondantName", recipient.get("screenName"));
                meeting.chat.add(chat);
                meeting.sockets.get(to).sendEvent("client-event", event("chat-message", chat));
                return;
            }
            default:
                break;
        }
        ObjectNode relayed = body.isObject() ? ((ObjectNode) body).deepCopy() : JSON.objectNode();
        Long to = null;
        if (message.equals("sa-request-connection")) {
            // Asks the attendee named for a connection; that one learns who asks.
            to = relayed.path("attendantId").asLong();
            relayed.put("attendantId", from);
        } else if (relayed.has("toAttendantId")) {
            to = relayed.get("toAttendantId").asLong();
        } else if (relayed.has("initiatorAttendantId") && relayed.has("viewerAttendantId")) {
            long initiator = relayed.get("initiatorAttendantId").asLong();
            to = initiator == from ? relayed.get("viewerAttendantId").asLong() : initiator;
        }
        ObjectNode event = event(message, relayed);
        if (to == null) {
            toOthers(meeting, from, event);
        } else {
            SocketIOClient target = meeting.sockets.get(to);
            if (target != null) target.sendEvent("client-event", event);
        }
    }

    private synchronized void leave(SocketIOClient client) {
        Object[] login = logins.remove(client.getSessionId());
        if (login == null) return;
        Meeting meeting = meetings.get((String) login[0]);
        long id = (Long) login[1];
        // An attendee back on a new socket stays when its old socket drops.
        if (!meeting.sockets.remove(id, client)) return;
        ObjectNode attendee = meeting.attendees.remove(id);
        meeting.hands.remove(id);
        if (attendee != null) toOthers(meeting, id, event("remove-attendee", attendee));
        if (meeting.waiting.remove(id) != null) joinRequests(meeting);
        if (meeting.attendees.isEmpty()) meetings.remove((String) login[0]);
    }

    private static void toAll(Meeting meeting, ObjectNode event) {
        toOthers(meeting, -1, event);
    }

    private static void toOthers(Meeting meeting, long from, ObjectNode event) {
        List<Map.Entry<Long, SocketIOClient>> targets = new ArrayList<>(meeting.sockets.entrySet());
        for (Map.Entry<Long, SocketIOClient> target : targets)
            if (target.getKey() != from && meeting.attendees.containsKey(target.getKey())) target.getValue().sendEvent("client-event", event);
    }

    private static ObjectNode event(String message, JsonNode data) {
        ObjectNode event = JSON.objectNode().put("message", message);
        if (data != null) event.set("data", data);
        return event;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
