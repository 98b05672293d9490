// Stand-in for the app's REST backend: an HTTP server on this machine with accounts, tokens and a seeding API.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One origin serves every base URL of the app: routes match the tail of the path (see Routes), so
 * each base URL maps to http://127.0.0.1:PORT/ followed by its own path. All state is in memory.
 */
public final class Backend implements AutoCloseable {
    /** Where the user configuration points SIP and XMPP. */
    public volatile String sipHost = "127.0.0.1", xmppHost = "127.0.0.1", xmppDomain = "localhost";
    public volatile int sipPort = 5060, xmppPort = 5222;
    public volatile long tokenTtlSeconds = 3600;
    /** Where the calendar sign-up page sends the user back, with state and code (the calendar account). */
    public volatile String calendarRedirect = "app://calendar";

    final Gson gson = new Gson();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** What the app reported: logs it uploaded, and spam reports and call ratings it sent. */
    final List<JsonObject> logs = new ArrayList<>(), reports = new ArrayList<>();
    final Map<String, Http.Res> avatars = new HashMap<>();
    /** The file service's files (sent in chats), by the path of their link; the uploads it refuses before it takes one again. */
    final Map<String, Http.Res> files = new HashMap<>();
    int refusedUploads;
    /** Requests refused before they are served again: "METHOD path" to how many more. */
    final Map<String, Integer> refused = new HashMap<>();
    /** Open contact-centre agent sessions, by session id. */
    final java.util.Set<String> agentSessions = new java.util.HashSet<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private long clockOffsetMillis;
    private int nextId = 1;

    /** kind: code, access or refresh. */
    record Token(String kind, Account account, String scope, long expiresAt, String redirectUri) {
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts on the loopback address; port 0 takes any free port. */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ---- seeding API ----

    /** Adds a user of the company; returns the user's id. */
    public synchronized String addUser(String login, String password, String displayName, String extension) {
        String key = login.toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) throw new IllegalArgumentException("user exists: " + login);
        Account account = new Account("u" + nextId++, login, password, displayName, extension);
        accounts.put(key, account);
        return account.id;
    }

    /** A meeting that the meeting service knows: the node (stand-in) that holds it, its passcode, its host and status. */
    static final class Meeting {
        final String id;
        String node;
        final String passcode;
        /** The user who hosts it (its organizer), or null for a meeting hosted elsewhere. */
        final Account host;
        /** NOT_STARTED until its host starts it, STARTED, or COMPLETED once ended. */
        String status;
        /** Its title (the host's, or the scheduled event's) and the room name it is also reached by, if any. */
        String title, shortcut;
        /** When its host started and ended it. */
        long started, ended;
        /** Who logged in to it: displayName, email and isHost, as its history names them. */
        final List<JsonObject> attendants = new ArrayList<>();

        Meeting(String id, String passcode, Account host, String status) {
            this.id = id;
            this.passcode = passcode;
            this.host = host;
            this.status = status;
        }
    }

    /** Meetings by code. */
    final Map<String, Meeting> meetings = new HashMap<>();
    /** The node (stand-in) that holds the meetings scheduled through the calendar service; none until set. */
    public volatile String meetingNode;

    /** Lets the meeting service name [nodeUrl] as the node of the meeting [code]; a meeting it doesn't know yet runs, hosted elsewhere. */
    public synchronized void addMeeting(String code, String nodeUrl) {
        meetings.computeIfAbsent(code, c -> new Meeting(newId("m"), null, null, "STARTED")).node = nodeUrl;
    }

    /** As addMeeting(code, nodeUrl), also reached by the room name [shortcut]. */
    public synchronized void addMeeting(String code, String nodeUrl, String shortcut) {
        addMeeting(code, nodeUrl);
        meetings.get(code).shortcut = shortcut;
    }

    /** A meeting on [nodeUrl] that the user [hostLogin] hosts, with [passcode] (or none); it waits for its host to start it. */
    public synchronized void addMeeting(String code, String nodeUrl, String hostLogin, String passcode) {
        Meeting meeting = new Meeting(newId("m"), passcode, user(hostLogin), "NOT_STARTED");
        meeting.node = nodeUrl;
        meetings.put(code, meeting);
    }

    /** The host starts the meeting [code], as the host's app does through the meeting's state. */
    public synchronized void startMeeting(String code) {
        meetings.get(code).status = "STARTED";
        meetings.get(code).started = now();
    }

    /** Adds a voicemail to the user's mailbox; returns its id. */
    public synchronized int addVoicemail(String login, String fromNumber, String fromName, long seconds,
                                         byte[] audio, String contentType, String transcript) {
        Account account = user(login);
        int id = nextId++;
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("senderPhoneNumber", fromNumber);
        record.addProperty("senderDisplayName", fromName);
        record.addProperty("duration", seconds);
        record.addProperty("hasText", transcript != null);
        record.addProperty("wasRead", false);
        record.addProperty("createDate", timestamp(now()));
        account.voicemails.put(id, new Account.Voicemail(record, audio, contentType, transcript));
        return id;
    }

    /** Adds a call to the user's history; type is Incoming, Outgoing, Missed or Cancelled. Returns its uid. */
    public synchronized String addCall(String login, String type, String number, String name, long timeMillis, long seconds) {
        Account account = user(login);
        String uid = String.valueOf(nextId++);
        JsonObject call = new JsonObject();
        call.addProperty("uid", uid);
        call.addProperty("callId", "call-" + uid);
        call.addProperty("type", type);
        call.addProperty("callerPhoneNumber", number);
        call.addProperty("callerName", name);
        Account other = byNumber(number);
        if (other != null) call.addProperty("callerIdentity", other.id);
        call.addProperty("timestamp", timestamp(timeMillis));
        call.addProperty("duration", String.valueOf(seconds));
        account.calls.add(0, call);
        return uid;
    }

    /** Adds a number the user may show as caller id; the first one added is the one shown, and the user's own ("personal"). */
    public synchronized void addCallerIdNumber(String login, String number, String name) {
        Account account = user(login);
        JsonObject entry = new JsonObject();
        entry.addProperty("phoneNumber", number);
        entry.addProperty("externalPhoneNumber", number);
        entry.addProperty("name", name);
        entry.addProperty("type", account.callerIdNumbers.isEmpty() ? "personal" : "company");
        account.callerIdNumbers.add(entry);
        if (account.callerIdNumber == null) account.callerIdNumber = number;
    }

    /** The user's silent mode as the app set it (JSON), or null while it is off. */
    public synchronized String silentMode(String login) {
        JsonObject mode = user(login).silentMode;
        return mode == null ? null : mode.toString();
    }

    /** The user's voicemail settings (JSON): pin, transcription, notification e-mails. */
    public synchronized String voicemailSettings(String login) {
        return user(login).voicemailSettings.toString();
    }

    /** Puts a custom greeting (its audio) on the user's voicemail, as the user's recorded upload does. */
    public synchronized void setGreeting(String login, byte[] audio) {
        user(login).greeting = audio;
    }

    /** Whether the user's voicemail has a custom greeting; callers hear the default one otherwise. */
    public synchronized boolean hasGreeting(String login) {
        return user(login).greeting != null;
    }

    /** The device's calling-network (PSTN) setting as the app sent it (JSON), or null. */
    public synchronized String callThrough(String login) {
        JsonObject setting = user(login).callThrough;
        return setting == null ? null : setting.toString();
    }

    /** The logs the app uploaded (JSON): source, host, sourcetype and data of each. */
    public synchronized String logs() {
        return gson.toJson(logs);
    }

    /** The user's favourite contacts (JSON). */
    public synchronized String favorites(String login) {
        return gson.toJson(user(login).favorites);
    }

    /** The numbers the user's account blocks (call blocking). */
    public synchronized List<String> blocked(String login) {
        return new ArrayList<>(user(login).blocked.keySet());
    }

    /** The user's personal contacts as the contacts storage keeps them (JSON). */
    public synchronized String personalContacts(String login) {
        return gson.toJson(user(login).personalContacts.values());
    }

    /** Keeps a conference bridge in the user's contacts storage, as another app of the user saves one. */
    public synchronized void addConferenceBridge(String login, String name, String number, String code) {
        String bridge = "{\"contactType\":\"privateContact.conferenceBridge\",\"details\":{\"displayName\":" + gson.toJson(name)
                + ",\"phones\":[{\"name\":\"Work Number\",\"number\":" + gson.toJson(number) + ",\"codes\":[" + gson.toJson(code) + "]}]}}";
        JsonObject contact = gson.fromJson(bridge, JsonObject.class);
        String id = newId("b");
        contact.addProperty("id", id);
        user(login).personalContacts.put(id, contact);
    }

    /** Keeps a personal contact in the user's contacts storage, as the user's app on another device saves one. */
    public synchronized void addPersonalContact(String login, String name, String number) {
        addContact(login, "privateContact.personalContact", name, number);
    }

    /**
     * Keeps a contact of [type] with a mobile number in the user's contacts storage (a phone book's contact, synced by the
     * account's contacts source, is a "privateContact.mobileContact"); gives its id.
     */
    public synchronized String addContact(String login, String type, String name, String number) {
        String id = newId("p");
        String contact = "{\"id\":" + gson.toJson(id) + ",\"externalId\":" + gson.toJson(id) + ",\"contactType\":" + gson.toJson(type) + ",\"details\":{\"displayName\":"
                + gson.toJson(name) + ",\"phones\":[{\"name\":\"mobile\",\"number\":" + gson.toJson(number) + "}]}}";
        user(login).personalContacts.put(id, gson.fromJson(contact, JsonObject.class));
        return id;
    }

    /** Gives the stored contact [id] another name and number, as the user's app on another device changes them. */
    public synchronized void changeContact(String login, String id, String name, String number) {
        JsonObject details = user(login).personalContacts.get(id).getAsJsonObject("details");
        details.addProperty("displayName", name);
        details.getAsJsonArray("phones").get(0).getAsJsonObject().addProperty("number", number);
    }

    /** Whether a device of the user is marked as its contacts source. */
    public synchronized boolean hasContactsSource(String login) {
        return user(login).contactsSource != null;
    }

    /** The call ratings and spam reports the app sent (JSON). */
    public synchronized String reports() {
        return gson.toJson(reports);
    }

    /** The names of the senders of the voicemails in the user's mailbox. */
    public synchronized List<String> mailbox(String login) {
        List<String> senders = new ArrayList<>();
        user(login).voicemails.values().forEach(v -> senders.add(v.record.get("senderDisplayName").getAsString()));
        return senders;
    }

    /** The number the user shows as caller id. */
    public synchronized String callerId(String login) {
        return user(login).callerIdNumber;
    }

    /** Makes the user a member (not yet active) of a hunt group. */
    public synchronized void addHuntGroup(String login, String id, String name, String number) {
        addHuntGroup(login, id, name, number, "HuntGroup");
    }

    /** Makes the user a member (not yet active) of a group of the [type] "HuntGroup" or "CallCenter" (an advanced hunt group). */
    public synchronized void addHuntGroup(String login, String id, String name, String number, String type) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.addProperty("number", number);
        group.addProperty("isActive", false);
        group.addProperty("type", type);
        user(login).huntGroups.put(id, group);
    }

    /** Gives the user the e-mail address that the directory and the meeting service name. */
    public synchronized void setEmail(String login, String email) {
        user(login).email = email;
    }

    /** Gives the user a mobile number, which the directory lists with the extension. */
    public synchronized void setMobile(String login, String number) {
        user(login).mobile = number;
    }

    /** Gives the user the country (ISO code) that the account configuration names; "US" until set. */
    public synchronized void setCountryCode(String login, String countryCode) {
        user(login).countryCode = countryCode;
    }

    /** The number of devices the user may sign in on; a sign-in on one more is refused (DeviceLimitReached). */
    public synchronized void setDeviceLimit(String login, int limit) {
        user(login).deviceLimit = limit;
    }

    /** Connects the user's calendar at [provider] as its sign-up page would, with the calendar [account]. */
    public synchronized void connectCalendar(String login, String provider, String account) {
        JsonObject calendar = new JsonObject();
        calendar.addProperty("id", newId("c"));
        calendar.addProperty("provider", provider);
        calendar.addProperty("calendarAccount", account);
        user(login).calendar = calendar;
    }

    /** Disconnects the user's calendar, as its settings would. */
    public synchronized void disconnectCalendar(String login) {
        user(login).calendar = null;
    }

    /**
     * Puts on [login]'s calendar, for an hour from [startMillis], the meeting [code] (held on the node that meetingNode names
     * if the meeting service doesn't know it yet), organized by [organizerLogin]; [meetingType] "PhoneConference" makes it a
     * phone meeting, null an online one.
     */
    public synchronized void addScheduledMeeting(String login, String code, String title, long startMillis, String organizerLogin, String meetingType) {
        Account organizer = user(organizerLogin);
        meetings.computeIfAbsent(code, c -> {
            Meeting meeting = new Meeting(newId("m"), null, organizer, "NOT_STARTED");
            meeting.node = meetingNode;
            return meeting;
        });
        user(login).scheduledMeetings.add(Routes.scheduled(this, code, title, startMillis, startMillis + 3600_000, organizer, user(login) == organizer, meetingType));
    }

    /** The number and access code that [login] dials into a phone meeting. */
    public synchronized void setDialIn(String login, String number, String accessCode) {
        user(login).dialInNumber = number;
        user(login).accessCode = accessCode;
    }

    /** The file service refuses the next [count] uploads (503), as when it is busy. */
    public synchronized void refuseUploads(int count) {
        refusedUploads = count;
    }

    /** The next [count] requests of [method] whose path holds [path] are refused (503), as when that service is busy. */
    public synchronized void refuse(String method, String path, int count) {
        refused.put(method + " " + path, count);
    }

    /** Moves the server's clock on, so that tokens expire. */
    public synchronized void advanceClock(long seconds) {
        clockOffsetMillis += seconds * 1000;
    }

    // ---- accounts and tokens ----

    Account user(String login) {
        Account account = accounts.get(login.toLowerCase(Locale.ROOT));
        if (account == null) throw new IllegalArgumentException("no such user: " + login);
        return account;
    }

    Account byNumber(String number) {
        for (Account a : accounts.values()) {
            if (a.extension != null && a.extension.equals(number)) return a;
            if (a.login.equalsIgnoreCase(number) || number.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    /** The account whose password matches, or null. */
    Account signIn(String login, String password) {
        Account account = login == null ? null : accounts.get(login.toLowerCase(Locale.ROOT));
        return account != null && account.password.equals(password) ? account : null;
    }

    String newId(String prefix) {
        return prefix + nextId++;
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    static String timestamp(long millis) {
        return Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    String issue(String kind, Account account, String scope, long ttlSeconds, String redirectUri) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String value = HexFormat.of().formatHex(bytes);
        tokens.put(value, new Token(kind, account, scope, now() + ttlSeconds * 1000, redirectUri));
        return value;
    }

    /** The live token of that kind, or null; codes and refresh tokens are used once. */
    Token take(String value, String kind) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null || !token.kind.equals(kind)) return null;
        if (!kind.equals("access")) tokens.remove(value);
        return token.expiresAt > now() ? token : null;
    }

    /** An OAuth token response for the account. */
    JsonObject grant(Account account, String scope, boolean refreshable) {
        JsonObject out = new JsonObject();
        out.addProperty("access_token", issue("access", account, scope, tokenTtlSeconds, null));
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", tokenTtlSeconds);
        if (refreshable) out.addProperty("refresh_token", issue("refresh", account, scope, 30L * 24 * 3600, null));
        if (scope != null) out.addProperty("scope", scope);
        return out;
    }

    /** The account of the request's bearer token; 401 without a live one. */
    Account bearer(Http.Req r) {
        String header = r.header("Authorization");
        String value = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
        Token token = take(value, "access");
        if (token == null) throw new Http.Fail(401, "invalid_token");
        return token.account;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        Http.Res res;
        try {
            Http.Req req = new Http.Req(exchange, exchange.getRequestBody().readAllBytes());
            synchronized (this) {
                res = Routes.dispatch(this, req);
            }
        } catch (Http.Fail fail) {
            JsonObject error = new JsonObject();
            error.addProperty("error", fail.getMessage());
            res = Http.Res.json(fail.status, error.toString());
            if (fail.code != null) exchange.getResponseHeaders().set("X-Error-Code", fail.code);
        } catch (RuntimeException e) {
            // a body or query without the fields or types that the endpoint reads
            res = Http.Res.json(400, "{\"error\":\"invalid_request: " + e.getClass().getSimpleName() + "\"}");
        }
        if (res.type != null) exchange.getResponseHeaders().set("Content-Type", res.type);
        if (res.location != null) exchange.getResponseHeaders().set("Location", res.location);
        boolean empty = res.body.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(res.status, empty ? -1 : res.body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(res.body);
            }
        }
        exchange.close();
    }

    /**
     * Runs the server by hand: {@code Backend PORT [--sip=HOST:PORT] [--xmpp=HOST:PORT:DOMAIN] [LOGIN:PASSWORD[:NAME[:EXTENSION]]]...}
     */
    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].replaceFirst("^--(sip|xmpp)=", "").split(":");
            if (args[i].startsWith("--sip=")) {
                backend.sipHost = p[0];
                backend.sipPort = Integer.parseInt(p[1]);
            } else if (args[i].startsWith("--xmpp=")) {
                backend.xmppHost = p[0];
                backend.xmppPort = Integer.parseInt(p[1]);
                if (p.length > 2) backend.xmppDomain = p[2];
            } else {
                backend.addUser(p[0], p[1], p.length > 2 ? p[2] : p[0], p.length > 3 ? p[3] : null);
            }
        }
        System.out.println("backend listening on " + backend.url());
    }
}
