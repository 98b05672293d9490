// Stand-in for the app's REST backend: the endpoints that the app's Retrofit interfaces call.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.net.URLEncoder;
import java.time.Instant;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.Http.Fail;
import stubs.backend.Http.Req;
import stubs.backend.Http.Res;

/**
 * A route matches when the request path ends with its pattern at a segment boundary, whatever base
 * path comes before it, or, for a route added with [at], when the path is its pattern. The first
 * route whose pattern matches and whose method fits answers.
 */
final class Routes {
    interface Handler {
        Object handle(Backend b, Req r);
    }

    private record Route(String method, Pattern path, boolean auth, Handler handler) {
    }

    private static final List<Route> ROUTES = new ArrayList<>();
    /** The user-scoped voice settings (call blocking and the settings interfaces beside it). */
    private static final String ME = "voice/v2/accounts/_me/users/_me/";
    private static final String BOOK = "(?:address-book/v3|contact-center/v2\\.3)/";
    private static final String JWT = "urn:ietf:params:oauth:grant-type:jwt-bearer";

    private Routes() {
    }

    private static void open(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile("(?:.*/)?" + path), false, handler));
    }

    private static void on(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile("(?:.*/)?" + path), true, handler));
    }

    /** A route of a service whose base URL is this path: the contacts storage. */
    private static void at(String method, String path, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile(path), true, handler));
    }

    static Res dispatch(Backend b, Req r) {
        String path = r.path.startsWith("/") ? r.path.substring(1) : r.path;
        for (Map.Entry<String, Integer> refusal : b.refused.entrySet()) {
            String[] what = refusal.getKey().split(" ", 2);
            if (refusal.getValue() > 0 && what[0].equals(r.method) && path.contains(what[1])) {
                refusal.setValue(refusal.getValue() - 1);
                throw new Fail(503, "unavailable");
            }
        }
        boolean known = false;
        for (Route route : ROUTES) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            known = true;
            if (!route.method.equals(r.method)) continue;
            r.params = new String[m.groupCount()];
            for (int i = 0; i < r.params.length; i++) r.params[i] = m.group(i + 1);
            if (route.auth) r.account = b.bearer(r);
            Object out = route.handler.handle(b, r);
            if (out instanceof Res res) return res;
            return out == null ? new Res(204, null, new byte[0], null) : Res.json(200, b.gson.toJson(out));
        }
        throw new Fail(known ? 405 : 404, known ? "method_not_allowed" : "not_found");
    }

    static {
        // ---- sign-in (STS), API and meeting tokens ----
        open("GET", "connect/authorize", (b, r) -> loginPage(r.query, 200, ""));
        open("POST", "connect/authorize", (b, r) -> {
            Account account = b.signIn(r.form.get("username"), r.form.get("password"));
            if (account == null) return loginPage(r.form, 401, "Wrong user name or password.");
            String redirect = r.form.get("redirect_uri");
            if (redirect == null || redirect.isEmpty()) throw new Fail(400, "invalid_request");
            String code = b.issue("code", account, r.form.get("scope"), 300, redirect);
            String state = r.form.get("state");
            return Res.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code)
                    + (state == null ? "" : "&state=" + enc(state)));
        });
        // STS connect/token and the API's auth/connect/token
        open("POST", "connect/token", (b, r) -> {
            String grant = r.form.getOrDefault("grant_type", "");
            String scope = r.form.get("scope");
            Backend.Token token;
            if (grant.equals("authorization_code")) {
                token = b.take(r.form.get("code"), "code");
                if (token != null && !Objects.equals(token.redirectUri(), r.form.get("redirect_uri"))) token = null;
            } else if (grant.equals("refresh_token")) {
                token = b.take(r.form.get("refresh_token"), "refresh");
            } else if (grant.equals(JWT)) {
                token = b.take(r.form.get("assertion"), "access");
            } else if (r.form.containsKey("token")) {
                token = b.take(r.form.get("token"), "access");
            } else {
                throw new Fail(400, "unsupported_grant_type");
            }
            if (token == null) throw new Fail(400, "invalid_grant");
            // a device that the request names is one of the user's: a new one past the user's limit is refused
            String device = r.form.get("deviceId");
            if (device != null) synchronized (b) {
                Account account = token.account();
                if (!account.devices.containsKey(device) && account.devices.size() >= account.deviceLimit) throw deviceLimitReached();
                account.devices.putIfAbsent(device, JsonNull.INSTANCE);
            }
            boolean sts = grant.equals("authorization_code") || grant.equals("refresh_token");
            return b.grant(token.account(), scope != null ? scope : token.scope(), sts);
        });
        open("POST", "ststoken", (b, r) -> {
            Backend.Token token = b.take(r.form.get("sts_token"), "access");
            if (token == null) throw new Fail(400, "invalid_grant");
            return b.grant(token.account(), "meetings", false);
        });

        // ---- licences: a licence server's stand-in grants none ----
        on("GET", "v1/features", (b, r) -> {
            JsonObject features = new JsonObject();
            for (String section : new String[]{"voice", "voicemail", "chat", "meetings", "settings", "callHistory"}) {
                features.add(section, obj("enabled", false));
            }
            return obj("features", features);
        });
        on("GET", "users/getSipLicenseKey", (b, r) -> {
            throw new Fail(403, "no_license");
        });
        on("GET", "PublicAPI/ContactCenter/UniteClient/api/v2/client", (b, r) -> {
            JsonObject out = obj("hasContactCenter", false);
            out.addProperty("popID", "");
            out.addProperty("clientID", "");
            return out;
        });

        // ---- contact-centre agent: form posts answered in XML; an unknown session has expired ----
        open("POST", "OpenSessionForIMUser", (b, r) -> {
            if (b.take(r.form.get("stsToken"), "access") == null) return xml("<openSessionResponse TrnCode=\"Failure\"/>");
            String id = java.util.UUID.randomUUID().toString();
            synchronized (b) { b.agentSessions.add(id); }
            return xml("<openSessionResponse TrnCode=\"Success\"><NameValuePair Name=\"sessionId\" Value=\"" + id + "\"/></openSessionResponse>");
        });
        open("POST", "(KeepAlive|CloseSession)", (b, r) -> {
            boolean known;
            synchronized (b) { known = r.params[0].equals("KeepAlive") ? b.agentSessions.contains(r.form.get("sessionId")) : b.agentSessions.remove(r.form.get("sessionId")); }
            return xml("<Response><ErrorCode>" + (known ? "Success" : "SessionHasExpired") + "</ErrorCode></Response>");
        });
        open("POST", "GetCurrentInCallStatusAndAvailability", (b, r) -> {
            boolean known;
            synchronized (b) { known = b.agentSessions.contains(r.form.get("sessionId")); }
            return xml("<StatusAvailabilityInfo CallTransferStatus=\"" + (known ? "Available" : "") + "\"/>");
        });

        // ---- user configuration and this device ----
        on("GET", "common/settings/getUserAccountConfiguration", (b, r) -> configuration(b, r.account));
        on("PUT", "common/settings/client-instance", (b, r) -> {
            r.account.clientInstanceSettings = r.object();
            return null;
        });
        on("PUT", "common/client-instances/([^/]+)", (b, r) -> {
            r.account.devices.put(r.params[0], r.json());
            return null;
        });
        on("PUT", "users/subscribeToPush", (b, r) -> {
            JsonObject body = r.object();
            r.account.pushSubscription = body.size() == 0 ? null : body;
            return null;
        });
        on("DELETE", "users/subscribeToPush", (b, r) -> {
            r.account.pushSubscription = null;
            return null;
        });
        on("POST", "v2/devices/_me/pstn", (b, r) -> {
            r.account.callThrough = r.object();
            return null;
        });

        // ---- contacts: company directory, personal contacts storage, favourites ----
        on("GET", BOOK + "contacts/_me", (b, r) -> "id".equals(r.q("fields")) ? obj("id", r.account.id) : entry(b, r.account));
        on("GET", BOOK + "contacts/([^/]+)", (b, r) -> {
            for (JsonObject contact : book(b, "all")) {
                if (contact.get("id").getAsString().equals(r.params[0])) return contact;
            }
            throw new Fail(404, "not_found");
        });
        on("GET", "(address-book/v3|contact-center/v2\\.3)/contacts", (b, r) -> {
            String query = r.q("query") == null ? null : r.q("query").toLowerCase(Locale.ROOT);
            JsonArray results = new JsonArray();
            for (JsonObject contact : book(b, r.q("scope"))) {
                if (query == null || searchText(contact).contains(query)) results.add(contact);
            }
            return r.params[0].startsWith("address-book") ? obj("results", results) : results;
        });
        at("GET", "contacts-storage/v2\\.1/contacts", (b, r) -> {
            JsonArray out = new JsonArray();
            r.account.personalContacts.values().forEach(out::add);
            return out;
        });
        // the contacts source: one device (session) of the account at a time
        at("GET", "contacts-storage/v2\\.1/source", (b, r) -> {
            JsonObject out = obj("isPrimary", r.header("Authorization").equals(r.account.contactsSource));
            out.addProperty("otherPrimary", r.account.contactsSource != null && !r.header("Authorization").equals(r.account.contactsSource));
            return out;
        });
        at("PUT", "contacts-storage/v2\\.1/source", (b, r) -> { r.account.contactsSource = r.header("Authorization"); return null; });
        at("DELETE", "contacts-storage/v2\\.1/source", (b, r) -> {
            if (r.header("Authorization").equals(r.account.contactsSource)) r.account.contactsSource = null;
            return null;
        });
        at("POST", "contacts-storage/v2\\.1/contacts", (b, r) -> {
            Map<String, JsonObject> stored = r.account.personalContacts;
            JsonObject body = r.object();
            List<JsonObject> added = objects(body.get("add")), updated = objects(body.get("update"));
            for (JsonObject c : added) if (id(c) != null && stored.containsKey(id(c))) throw new Fail(409, "conflict");
            for (JsonObject c : updated) if (!stored.containsKey(id(c))) throw new Fail(404, "not_found");
            if (body.has("delete")) body.getAsJsonArray("delete").forEach(id -> stored.remove(id.getAsString()));
            for (JsonObject c : added) {
                if (id(c) == null) c.addProperty("id", b.newId("p"));
                stored.put(id(c), c);
            }
            for (JsonObject c : updated) stored.put(id(c), c);
            return null;
        });
        on("GET", "v2/favorites", (b, r) -> favorites(r.account));
        on("POST", "v2/favorites", (b, r) -> {
            JsonObject body = r.object();
            change(r.account.favorites, body.getAsJsonObject("favoriteContacts"));
            change(r.account.ppns, body.getAsJsonObject("ppns"));
            return favorites(r.account);
        });

        // ---- avatars ----
        on("GET", "common/avatars/permission/?", (b, r) -> obj("hasPermission", r.account.avatarUploadAllowed));
        on("POST", "common/avatars", (b, r) -> {
            if (!r.account.avatarUploadAllowed) throw new Fail(403, "forbidden");
            if (r.body.length == 0) throw new Fail(400, "empty body");
            String type = r.header("Content-Type");
            b.avatars.put(r.account.avatarId = b.newId("a"),
                    Res.bytes(type == null ? "application/octet-stream" : type, r.body));
            return null;
        });
        on("GET", BOOK + "avatars/([^/]+)", (b, r) -> {
            Res avatar = b.avatars.get(r.params[0]);
            if (avatar == null) throw new Fail(404, "not_found");
            return avatar;
        });

        // ---- the file service: a chat's file is put and fetched at the link of its upload slot (see mod_casslots) ----
        open("PUT", "cas/files/[^/]+/[^/]+", (b, r) -> {
            if (b.refusedUploads > 0) {
                b.refusedUploads--;
                throw new Fail(503, "unavailable");
            }
            String type = r.header("Content-Type");
            b.files.put(r.path, Res.bytes(type == null ? "application/octet-stream" : type, r.body));
            return null;
        });
        open("GET", "cas/files/[^/]+/[^/]+", (b, r) -> {
            Res file = b.files.get(r.path);
            if (file == null) throw new Fail(404, "not_found");
            return file;
        });

        // ---- call history: the calls after UidFrom (the newest one the app has), up to UidTo ----
        on("GET", "contact-center/v2\\.3/contacts/_me/call-history", (b, r) -> {
            long from = Long.parseLong(Objects.requireNonNullElse(r.q("UidFrom"), "0"));
            long to = Long.parseLong(Objects.requireNonNullElse(r.q("UidTo"), String.valueOf(Long.MAX_VALUE)));
            JsonArray records = new JsonArray();
            for (JsonObject call : r.account.calls) {
                long uid = call.get("uid").getAsLong();
                if (uid > from && uid <= to) records.add(call);
            }
            JsonObject out = obj("total", records.size());
            out.add("records", page(records, 0, r.qInt("Count", records.size())));
            return out;
        });

        // ---- voicemails ----
        on("GET", "voiceMails/getRecords", (b, r) -> {
            JsonArray all = new JsonArray();
            r.account.voicemails.descendingMap().values().forEach(v -> all.add(v.record));
            JsonObject out = obj("total", all.size());
            out.add("records", page(all, r.qInt("offset", 0), r.qInt("count", all.size())));
            return out;
        });
        on("GET", "voiceMails/getRecord", (b, r) -> voicemail(r).record);
        on("GET", "voiceMails/getRecordContent", (b, r) -> {
            Account.Voicemail v = voicemail(r);
            return Res.bytes(v.contentType, v.audio);
        });
        on("GET", "voiceMails/getRecordTranscript", (b, r) -> {
            Account.Voicemail v = voicemail(r);
            if (v.transcript == null) throw new Fail(404, "not_found");
            return obj("text", v.transcript);
        });
        on("GET", "voiceMails/getVoiceMailUsage", (b, r) -> {
            long used = 0;
            for (Account.Voicemail v : r.account.voicemails.values()) used += v.audio.length;
            return obj("usedPercent", (int) Math.min(100, used * 100 / r.account.mailboxBytes));
        });
        on("GET", "voiceMails/getTotalUnread", (b, r) ->
                obj("total", r.account.voicemails.values().stream().filter(v -> !read(v)).count()));
        on("DELETE", "voiceMails/deleteAllRecords", (b, r) -> {
            String wasRead = r.q("wasRead");
            r.account.voicemails.values().removeIf(v -> wasRead == null || read(v) == Boolean.parseBoolean(wasRead));
            return null;
        });
        on("POST", "voiceMails/deleteRecords", (b, r) -> {
            for (int id : ids(r.object())) r.account.voicemails.remove(id);
            return null;
        });
        on("POST", "voiceMails/updateRecordsWasRead", (b, r) -> {
            JsonObject body = r.object();
            for (int id : ids(body)) {
                Account.Voicemail v = r.account.voicemails.get(id);
                if (v != null) v.record.add("wasRead", body.get("wasRead"));
            }
            return null;
        });
        on("POST", "voiceMails/updateAllRecordsWasRead", (b, r) -> {
            JsonElement wasRead = r.object().get("wasRead");
            r.account.voicemails.values().forEach(v -> v.record.add("wasRead", wasRead));
            return null;
        });
        on("POST", "voiceMails/sendRecords", (b, r) -> {
            JsonObject body = r.object();
            List<Account> recipients = new ArrayList<>();
            for (JsonElement to : body.getAsJsonArray("recipients")) {
                Account account = b.byNumber(to.getAsString());
                if (account == null) throw new Fail(400, "unknown recipient " + to.getAsString());
                recipients.add(account);
            }
            if (recipients.isEmpty()) throw new Fail(400, "no recipients");
            for (int id : ids(body)) {
                Account.Voicemail v = r.account.voicemails.get(id);
                if (v == null) throw new Fail(404, "not_found");
                for (Account to : recipients) {
                    int copy = b.addVoicemail(to.login, v.record.get("senderPhoneNumber").getAsString(),
                            v.record.get("senderDisplayName").getAsString(), v.record.get("duration").getAsLong(),
                            v.audio, v.contentType, v.transcript);
                    to.voicemails.get(copy).record.add("createDate", v.record.get("createDate"));
                }
            }
            return null;
        });

        // ---- settings that are stored and read back ----
        on("GET", ME + "voicemail/settings", (b, r) -> voicemailSettings(r.account));
        on("PUT", ME + "voicemail/settings", (b, r) -> {
            JsonObject body = r.object();
            for (String key : new String[]{"enableTranscription", "receiveEmailNotifications", "emails", "includeVoiceMail"}) {
                if (body.has(key)) r.account.voicemailSettings.add(key, body.get(key));
            }
            return voicemailSettings(r.account);
        });
        on("PUT", ME + "voicemail/pin", (b, r) -> {
            JsonElement pin = r.object().get("pin");
            if (pin == null || pin.getAsString().isEmpty()) throw new Fail(400, "pin expected");
            r.account.voicemailSettings.add("pin", pin);
            return null;
        });
        on("GET", ME + "voicemail/greeting", (b, r) -> {
            if (r.account.greeting == null) throw new Fail(404, "not_found");
            return Res.bytes("audio/aac", r.account.greeting);
        });
        on("POST", ME + "voicemail/greeting", (b, r) -> {
            r.account.greeting = r.firstPart();
            return null;
        });
        on("DELETE", ME + "voicemail/greeting", (b, r) -> {
            r.account.greeting = null;
            return null;
        });
        on("GET", ME + "fmfm", (b, r) -> r.account.fmfm != null ? r.account.fmfm : defaultFmFm());
        on("PUT", ME + "fmfm", (b, r) -> r.account.fmfm = r.object());
        on("GET", ME + "fmfm/forward-timeout", (b, r) -> obj("value", r.account.forwardTimeout));
        on("PUT", ME + "fmfm/forward-timeout", (b, r) -> {
            r.account.forwardTimeout = r.object().get("value").getAsLong();
            return null;
        });
        on("GET", ME + "silent-mode", (b, r) -> r.account.silentMode != null ? r.account.silentMode : new JsonObject());
        on("PUT", ME + "silent-mode", (b, r) -> {
            r.account.silentMode = r.object();
            return null;
        });
        on("DELETE", ME + "silent-mode", (b, r) -> {
            r.account.silentMode = null;
            return null;
        });
        on("GET", ME + "caller-id", (b, r) -> {
            for (JsonObject entry : r.account.callerIdNumbers) {
                if (entry.get("phoneNumber").getAsString().equals(r.account.callerIdNumber)) return entry;
            }
            return new JsonObject();
        });
        on("PUT", ME + "caller-id", (b, r) -> {
            String number = r.object().get("phoneNumber").getAsString();
            if (r.account.callerIdNumbers.stream().noneMatch(e -> e.get("phoneNumber").getAsString().equals(number))) {
                throw new Fail(400, "not one of the user's numbers");
            }
            r.account.callerIdNumber = number;
            return null;
        });
        on("GET", ME + "caller-id/numbers", (b, r) -> {
            JsonArray data = new JsonArray();
            r.account.callerIdNumbers.forEach(data::add);
            return obj("data", data);
        });
        on("GET", ME + "hunt-groups", (b, r) -> {
            JsonArray groups = new JsonArray();
            r.account.huntGroups.values().forEach(groups::add);
            return obj("huntGroups", groups);
        });
        on("PUT", ME + "hunt-groups/([^/]+)/membership", (b, r) -> {
            huntGroup(r).addProperty("isActive", true);
            return null;
        });
        on("DELETE", ME + "hunt-groups/([^/]+)/membership", (b, r) -> {
            huntGroup(r).addProperty("isActive", false);
            return null;
        });
        // queue figures of a group (by its id or its number, the extension the directory gives it): its members signed in
        // to it; the stand-in keeps no call queue
        on("GET", "analytics/group/([^/]+)/status", (b, r) -> {
            JsonObject out = null;
            int loggedIn = 0;
            for (Account a : b.accounts.values()) {
                JsonObject group = a.huntGroups.values().stream().filter(g -> r.params[0].equals(g.get("id").getAsString())
                        || r.params[0].equals(g.get("number").getAsString())).findFirst().orElse(null);
                if (group == null) continue;
                if (out == null) out = obj("name", group.get("name").getAsString());
                if (group.get("isActive").getAsBoolean()) loggedIn++;
            }
            if (out == null) throw new Fail(404, "not_found");
            out.addProperty("agentsLoggedIn", loggedIn);
            for (String zero : new String[]{"callsInQueue", "agentsWithCustomers", "averageTimeOnHold", "queueTimeSla", "maxCallersOnHold"}) {
                out.addProperty(zero, 0);
            }
            return out;
        });
        on("GET", ME + "call-blocking", (b, r) -> {
            JsonArray records = new JsonArray();
            r.account.blocked.values().forEach(records::add);
            return obj("records", page(records, r.qInt("offset", 0), r.qInt("count", records.size())));
        });
        on("PUT", ME + "call-blocking", (b, r) -> {
            JsonObject entry = r.object();
            r.account.blocked.put(entry.get("phoneNumber").getAsString(), entry);
            return null;
        });
        on("DELETE", ME + "call-blocking", (b, r) -> {
            r.account.blocked.remove(r.object().get("phoneNumber").getAsString());
            return null;
        });

        // ---- reports and logs ----
        on("POST", ME + "call-ratings", (b, r) -> {
            JsonObject rating = r.object();
            rating.addProperty("user", r.account.id);
            b.reports.add(rating);
            return null;
        });
        on("POST", "spam/report", (b, r) -> {
            JsonObject report = r.object();
            report.addProperty("reporter", r.account.id);
            b.reports.add(report);
            return null;
        });
        open("POST", "services/collector/raw", (b, r) -> {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"source", "host", "sourcetype"}) entry.addProperty(key, r.q(key));
            entry.addProperty("data", new String(r.firstPart(), StandardCharsets.UTF_8));
            b.logs.add(entry);
            return null;
        });

        // ---- meetings: calendar events scheduled by the user and the meeting service's list of them ----
        on("POST", "api/v1/events", (b, r) -> {
            JsonObject body = r.object();
            String code = String.valueOf(100000000 + Math.abs(b.newId("").hashCode()) % 900000000);
            JsonObject meeting = scheduled(b, code, body.has("title") && !body.get("title").isJsonNull() ? body.get("title").getAsString() : null,
                    Instant.parse(body.get("startTime").getAsString()).toEpochMilli(), Instant.parse(body.get("endTime").getAsString()).toEpochMilli(),
                    r.account, true, null);
            meeting.getAsJsonObject("properties").add("password", body.get("password"));
            meeting.add("attendees", body.has("attendees") ? body.get("attendees") : new JsonArray());
            r.account.scheduledMeetings.add(meeting);
            String passcode = body.has("password") && !body.get("password").isJsonNull() ? body.get("password").getAsString() : "";
            Backend.Meeting held = new Backend.Meeting(b.newId("m"), passcode.isEmpty() ? null : passcode, r.account, "NOT_STARTED");
            held.node = b.meetingNode;
            held.title = body.has("title") && !body.get("title").isJsonNull() ? body.get("title").getAsString() : null;
            b.meetings.put(code, held);
            return meeting;
        });
        // the calendar connection: the sign-up page names the provider and account, the app confirms with its state
        on("GET", "api/v1/connection", (b, r) -> r.account.calendar == null ? new JsonObject() : r.account.calendar);
        on("DELETE", "api/v1/connection", (b, r) -> {
            r.account.calendar = null;
            return null;
        });
        on("GET", "api/v1/connection/url", (b, r) -> {
            String state = b.issue("calendar", r.account, null, 600, null);
            r.account.calendarSignUps.put(state, new JsonObject());
            return obj("url", b.url() + "api/v1/connection/signup?state=" + enc(state));
        });
        open("GET", "api/v1/connection/signup", (b, r) -> Res.html(200, "<!doctype html><html><body><form method=\"post\">"
                + "<input type=\"hidden\" name=\"state\" value=\"" + esc(r.q("state")) + "\">"
                + "<input name=\"provider\"><input name=\"email\"><button>Connect</button></form></body></html>"));
        open("POST", "api/v1/connection/signup", (b, r) -> {
            String state = r.form.get("state"), provider = r.form.get("provider"), email = r.form.get("email");
            JsonObject signUp = null;
            for (Account a : b.accounts.values()) if (signUp == null) signUp = a.calendarSignUps.get(state);
            if (signUp == null || provider == null || provider.isEmpty() || email == null || email.isEmpty()) {
                throw new Fail(400, "invalid_request");
            }
            signUp.addProperty("provider", provider);
            signUp.addProperty("calendarAccount", email);
            return Res.redirect(b.calendarRedirect + "?state=" + enc(state) + "&code=" + enc(email));
        });
        on("POST", "api/v1/connection", (b, r) -> {
            JsonObject body = r.object();
            String state = body.get("ceToken").getAsString();
            JsonObject signUp = r.account.calendarSignUps.remove(state);
            Backend.Token token = b.take(state, "calendar");
            if (signUp == null || token == null || !signUp.has("calendarAccount")
                    || !signUp.get("calendarAccount").getAsString().equals(body.get("email").getAsString())) {
                throw new Fail(400, "invalid_grant");
            }
            signUp.addProperty("id", b.newId("c"));
            r.account.calendar = signUp;
            return null;
        });
        // ---- the meeting service: the signed-in user, meetings held by a node (Backend.addMeeting), their attendants ----
        on("GET", "api/v1/users/me", (b, r) -> {
            JsonObject me = obj("userId", r.account.id);
            me.addProperty("userName", r.account.displayName);
            me.addProperty("userEmail", r.account.email);
            me.addProperty("isActive", true);
            me.addProperty("dialInNumber", r.account.dialInNumber);
            me.addProperty("accessCode", r.account.accessCode);
            return me;
        });
        // the user's own meeting room, hosted by the user on the node that meetingNode names (made at the first ask)
        on("GET", "api/v1/users/me/room", (b, r) -> {
            if (r.account.room == null) {
                Backend.Meeting room = new Backend.Meeting(b.newId("m"), null, r.account, "NOT_STARTED");
                room.node = b.meetingNode;
                r.account.room = String.valueOf(100000000 + Math.abs(b.newId("").hashCode()) % 900000000);
                b.meetings.put(r.account.room, room);
            }
            return meetingInfo(r.account.room, b.meetings.get(r.account.room));
        });
        open("GET", "api/v1/meetings/([^/]+)/details", (b, r) -> details(r.params[0], meeting(b, r.params[0])));
        // a meeting reached by its room name
        open("GET", "api/v1/meetings/shortcuts/([^/]+)", (b, r) -> {
            for (Map.Entry<String, Backend.Meeting> e : b.meetings.entrySet())
                if (r.params[0].equals(e.getValue().shortcut)) return details(e.getKey(), meeting(b, e.getKey()));
            throw new Fail(404, "meeting_not_found");
        });
        on("PUT", "api/v1/meetings/([^/]+)/title", (b, r) -> {
            Backend.Meeting m = meeting(b, r.params[0]);
            if (m.host != r.account) throw new Fail(403, "not_host");
            m.title = r.object().get("title").getAsString();
            return null;
        });
        // the meetings the user hosted or attended that have ended, their details and participants
        on("GET", "api/v1/meetings/history", (b, r) -> {
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Backend.Meeting> e : b.meetings.entrySet()) {
                Backend.Meeting m = e.getValue();
                if (!m.status.equals("COMPLETED") || m.host != r.account && !attended(m, r.account)) continue;
                JsonObject meeting = obj("internalMeetingTitle", e.getKey());
                meeting.addProperty("title", m.title);
                meeting.addProperty("startDate", meetingDate(m.started));
                meeting.addProperty("endDate", meetingDate(m.ended));
                meeting.addProperty("isOrganizer", m.host == r.account);
                if (m.host != null) meeting.add("host", obj("name", m.host.displayName));
                out.add(meeting);
            }
            return out;
        });
        on("GET", "api/v1/meetings/history/([^/]+)", (b, r) -> {
            Backend.Meeting m = meeting(b, r.params[0]);
            JsonObject details = obj("participants", participants(m, r.account));
            details.addProperty("isOrganiser", m.host == r.account);
            return details;
        });
        on("GET", "api/v1/meetings/history/([^/]+)/participants", (b, r) -> participants(meeting(b, r.params[0]), r.account));
        // the organizer hosts a meeting; only the host starts (1) or ends (3) it
        on("GET", "api/v1/meetings/([^/]+)/host", (b, r) -> {
            Backend.Meeting m = b.meetings.get(r.params[0]);
            return obj("isHost", m != null && m.host == r.account);
        });
        on("GET", "api/v1/meetings/active", (b, r) -> {
            for (Map.Entry<String, Backend.Meeting> e : b.meetings.entrySet()) {
                if (e.getValue().host == r.account && e.getValue().status.equals("STARTED")) return meetingInfo(e.getKey(), e.getValue());
            }
            throw new Fail(404, "meeting_not_found");
        });
        on("PUT", "api/v1/meetings/([^/]+)/([^/]+)/state", (b, r) -> {
            Backend.Meeting m = meeting(b, r.params[0]);
            if (m.host != r.account || !m.id.equals(r.params[1])) throw new Fail(403, "not_host");
            m.status = switch (r.q("state")) {
                case "1" -> "STARTED";
                case "3" -> "COMPLETED";
                default -> throw new Fail(400, "invalid_request");
            };
            if (m.status.equals("STARTED")) m.started = b.now();
            else m.ended = b.now();
            return null;
        });
        // a meeting with a passcode lets in its host, and others with the passcode (401 otherwise)
        open("POST", "api/v1/meetings/([^/]+)/attendants", (b, r) -> {
            Backend.Meeting m = meeting(b, r.params[0]);
            Account caller = r.header("Authorization") != null ? b.bearer(r) : null;
            boolean host = m.host != null && m.host == caller;
            JsonObject login = r.object(), attendant = obj("meetingCode", r.params[0]);
            if (!host && m.passcode != null && !m.passcode.equals(login.has("passcode") && !login.get("passcode").isJsonNull()
                    ? login.get("passcode").getAsString() : null)) {
                throw new Fail(401, "wrong_passcode");
            }
            if (m.attendants.stream().noneMatch(p -> p.get("email").equals(login.get("email")))) {
                JsonObject participant = new JsonObject();
                participant.add("displayName", login.get("name"));
                participant.add("email", login.get("email"));
                participant.addProperty("isHost", host);
                m.attendants.add(participant);
            }
            attendant.addProperty("attendantID", b.newId(""));
            attendant.addProperty("isPresenter", host);
            attendant.add("attendantName", login.get("name"));
            attendant.add("attendantEmail", login.get("email"));
            attendant.addProperty("attendantType", host ? "host" : "attendee");
            attendant.addProperty("token", b.newId("t"));
            attendant.addProperty("isTrusted", false);
            attendant.addProperty("isExternal", false);
            return attendant;
        });
        on("GET", "api/v1/meetings/scheduled", (b, r) -> {
            long from = parseMeetingDate(r.q("from")), to = parseMeetingDate(r.q("to"));
            JsonArray out = new JsonArray();
            for (JsonObject meeting : r.account.scheduledMeetings) {
                long start = parseMeetingDate(meeting.get("startDate").getAsString());
                if (start < from || start >= to) continue;
                // the state of the meeting as the meeting service holds it
                String status = b.meetings.get(meeting.getAsJsonObject("properties").get("meetingCode").getAsString()).status;
                meeting.getAsJsonObject("properties").addProperty("status",
                        status.equals("STARTED") ? "Active" : status.equals("COMPLETED") ? "Completed" : "NotStarted");
                out.add(meeting);
            }
            return obj("data", out);
        });
        on("GET", "api/v1/meetings/([^/]+)", (b, r) -> meetingInfo(r.params[0], meeting(b, r.params[0])));
    }

    // ---- helpers ----

    /** A calendar event of the meeting [code] organized by [organizer], as the meeting service lists it. */
    static JsonObject scheduled(Backend b, String code, String title, long start, long end, Account organizer, boolean isOrganizer, String meetingType) {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("eventId", b.newId("e"));
        meeting.addProperty("title", title);
        meeting.addProperty("startDate", meetingDate(start));
        meeting.addProperty("endDate", meetingDate(end));
        meeting.addProperty("isOrganizer", isOrganizer);
        JsonObject host = obj("name", organizer.displayName);
        host.addProperty("email", organizer.email);
        meeting.add("host", host);
        meeting.addProperty("externalMeetingType", "anymeeting");
        JsonObject properties = obj("meetingCode", code);
        properties.addProperty("meetingType", meetingType);
        properties.addProperty("status", "NotStarted");
        meeting.add("properties", properties);
        return meeting;
    }

    /** A meeting that a node holds; any other code is not found. */
    private static Backend.Meeting meeting(Backend b, String code) {
        Backend.Meeting meeting = b.meetings.get(code);
        if (meeting == null || meeting.node == null) throw new Fail(404, "meeting_not_found");
        return meeting;
    }

    /** What the meeting service tells anyone of a meeting before joining it. */
    private static JsonObject details(String code, Backend.Meeting m) {
        JsonObject meeting = obj("meetingId", code);
        meeting.addProperty("meetingCode", code);
        meeting.addProperty("status", m.status);
        meeting.addProperty("url", m.node);
        meeting.addProperty("isWebMeeting", true);
        meeting.addProperty("isPasscodeRequired", m.passcode != null);
        if (m.host != null) meeting.addProperty("hostName", m.host.displayName);
        meeting.addProperty("title", m.title);
        return meeting;
    }

    private static boolean attended(Backend.Meeting m, Account user) {
        return user.email != null && m.attendants.stream().anyMatch(p -> new JsonPrimitive(user.email).equals(p.get("email")));
    }

    /** Who logged in to the meeting, [self] marked as such (its history's participants). */
    private static JsonArray participants(Backend.Meeting m, Account self) {
        JsonArray out = new JsonArray();
        for (JsonObject attendant : m.attendants) {
            JsonObject participant = attendant.deepCopy();
            participant.addProperty("isSelfUser", self.email != null && new JsonPrimitive(self.email).equals(attendant.get("email")));
            out.add(participant);
        }
        return out;
    }

    private static JsonObject meetingInfo(String code, Backend.Meeting meeting) {
        JsonObject info = obj("id", meeting.id);
        info.addProperty("code", code);
        return obj("data", info);
    }

    /** The meeting service writes dates with a numeric zone offset. */
    private static String meetingDate(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .format(Instant.ofEpochMilli(millis).atOffset(java.time.ZoneOffset.UTC));
    }

    private static long parseMeetingDate(String text) {
        if (text == null) throw new Fail(400, "invalid_request");
        try {
            return java.time.OffsetDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US))
                    .toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail(400, "invalid_request");
        }
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject out = new JsonObject();
        out.add(key, value instanceof JsonElement e ? e : value instanceof Boolean v ? new JsonPrimitive(v)
                : value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(value)));
        return out;
    }

    private static Fail deviceLimitReached() {
        return new Fail(409, "device_limit_reached", "DeviceLimitReached");
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static String esc(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The sign-in page of connect/authorize; it posts back to itself. */
    private static Res loginPage(Map<String, String> p, int status, String error) {
        StringBuilder html = new StringBuilder("<!doctype html><html><body><form method=\"post\" action=\"authorize\">");
        if (!error.isEmpty()) html.append("<p id=\"error\">").append(esc(error)).append("</p>");
        html.append("<input name=\"username\" value=\"").append(esc(p.getOrDefault("username", p.get("login_hint")))).append("\">")
                .append("<input name=\"password\" type=\"password\">");
        for (String key : new String[]{"redirect_uri", "state", "scope", "client_id"}) {
            html.append("<input type=\"hidden\" name=\"").append(key).append("\" value=\"").append(esc(p.get(key))).append("\">");
        }
        return Res.html(status, html.append("<button>Sign in</button></form></body></html>").toString());
    }

    /** SIP keys as SipConfiguration.fromJson reads them; XMPP keys as XmppConfiguration names them. */
    private static JsonObject configuration(Backend b, Account a) {
        JsonObject sip = new JsonObject();
        sip.addProperty("DisplayName", a.displayName);
        sip.addProperty("PhoneID", a.extension != null ? a.extension : a.id);
        sip.addProperty("Password", a.password);
        sip.addProperty("ServerUrl", b.sipHost);
        sip.addProperty("ServerPort", b.sipPort);
        sip.addProperty("LocalPort", 0);
        sip.addProperty("RegisterExpiration", 300);
        sip.addProperty("SipTransport", "UDPOnly");
        sip.addProperty("srtp", false);
        sip.addProperty("SipResyncPeriod", 3600);
        sip.addProperty("version", "1");
        JsonObject xmpp = new JsonObject();
        xmpp.addProperty("host", b.xmppHost);
        xmpp.addProperty("port", b.xmppPort);
        xmpp.addProperty("domain", b.xmppDomain);
        xmpp.addProperty("login", xmppLogin(a));
        xmpp.addProperty("password", a.password);
        JsonObject out = obj("userAccountId", a.id);
        out.addProperty("countryCode", a.countryCode);
        // numbers shorter than this are the company's extensions
        out.addProperty("minPhoneNumberLength", 7);
        out.addProperty("version", 1);
        out.add("sip", sip);
        out.add("xmpp", xmpp);
        return out;
    }

    private static String xmppLogin(Account a) {
        return a.login.replaceFirst("@.*", "").toLowerCase(Locale.ROOT);
    }

    /** A user of the company as a directory contact. */
    private static JsonObject entry(Backend b, Account a) {
        JsonObject c = obj("id", a.id);
        c.addProperty("type", "hpbx.user");
        c.addProperty("displayName", a.displayName);
        c.addProperty("email", a.email);
        c.addProperty("avatarId", a.avatarId);
        JsonObject pbx = obj("enabled", a.extension != null);
        pbx.addProperty("extension", a.extension);
        c.add("pbx", pbx);
        JsonObject messaging = obj("enabled", true);
        messaging.addProperty("jid", xmppLogin(a) + "@" + b.xmppDomain);
        c.add("messaging", messaging);
        JsonArray phones = new JsonArray();
        if (a.extension != null) {
            JsonObject phone = obj("number", a.extension);
            phone.addProperty("type", "pbxPhone");
            phones.add(phone);
        }
        if (a.mobile != null) {
            JsonObject phone = obj("number", a.mobile);
            phone.addProperty("type", "mobilePhone");
            phones.add(phone);
        }
        c.add("phoneNumbers", phones);
        return c;
    }

    /** The name, e-mail, extension and numbers of a contact, lower case, for search. */
    private static String searchText(JsonObject c) {
        StringBuilder text = new StringBuilder();
        List<JsonElement> values = new ArrayList<>();
        values.add(c.get("displayName"));
        values.add(c.get("email"));
        objects(c.get("phoneNumbers")).forEach(phone -> values.add(phone.get("number")));
        for (JsonElement value : values) if (value != null && value.isJsonPrimitive()) text.append(value.getAsString()).append('\n');
        return text.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * scope null: the company directory, its users and hunt groups; "private.external": the contacts of external sources
     * (O365), of which the stand-in keeps none; "all": both. The contacts storage's contacts are not in the address book.
     */
    private static List<JsonObject> book(Backend b, String scope) {
        List<JsonObject> out = new ArrayList<>();
        if (!"private.external".equals(scope)) {
            b.accounts.values().forEach(account -> out.add(entry(b, account)));
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            b.accounts.values().forEach(account -> account.huntGroups.values().forEach(g -> groups.putIfAbsent(g.get("id").getAsString(), g)));
            groups.values().forEach(g -> out.add(groupEntry(g)));
        }
        return out;
    }

    /** A hunt group (a call center: an advanced one) as a directory contact, reached at its number. */
    private static JsonObject groupEntry(JsonObject g) {
        JsonObject c = obj("id", g.get("id").getAsString());
        c.addProperty("type", "CallCenter".equals(g.get("type").getAsString()) ? "hpbx.advancedHuntGroup" : "hpbx.huntGroup");
        c.add("displayName", g.get("name"));
        JsonObject pbx = obj("enabled", true);
        pbx.add("extension", g.get("number"));
        c.add("pbx", pbx);
        c.add("messaging", obj("enabled", false));
        JsonObject phone = obj("number", g.get("number"));
        phone.addProperty("type", "pbxPhone");
        JsonArray phones = new JsonArray();
        phones.add(phone);
        c.add("phoneNumbers", phones);
        return c;
    }

    private static JsonObject favorites(Account a) {
        JsonArray favorites = new JsonArray(), ppns = new JsonArray();
        a.favorites.forEach(favorites::add);
        a.ppns.forEach(ppns::add);
        JsonObject out = obj("favoriteContacts", favorites);
        out.add("ppns", ppns);
        return out;
    }

    private static void change(java.util.Set<JsonElement> set, JsonObject change) {
        if (change == null) return;
        if (change.has("remove")) change.getAsJsonArray("remove").forEach(set::remove);
        if (change.has("add")) change.getAsJsonArray("add").forEach(set::add);
    }

    private static JsonObject voicemailSettings(Account a) {
        JsonObject out = a.voicemailSettings.deepCopy();
        out.addProperty("hasCustomGreeting", a.greeting != null);
        out.addProperty("isTranscriptionPermitted", false);
        return out;
    }

    private static JsonObject defaultFmFm() {
        JsonObject out = obj("strategy", "Simultaneous");
        out.addProperty("delay", 0);
        out.add("members", new JsonArray());
        return out;
    }

    private static JsonObject huntGroup(Req r) {
        JsonObject group = r.account.huntGroups.get(r.params[0]);
        if (group == null) throw new Fail(404, "not_found");
        return group;
    }

    private static Account.Voicemail voicemail(Req r) {
        Account.Voicemail v = r.account.voicemails.get(r.qInt("voiceMailID", -1));
        if (v == null) throw new Fail(404, "not_found");
        return v;
    }

    private static boolean read(Account.Voicemail v) {
        return v.record.get("wasRead").getAsBoolean();
    }

    private static int[] ids(JsonObject body) {
        JsonArray ids = body.has("voiceMailIDs") ? body.getAsJsonArray("voiceMailIDs") : new JsonArray();
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) out[i] = ids.get(i).getAsInt();
        return out;
    }

    private static String id(JsonObject o) {
        JsonElement id = o.get("id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonArray page(JsonArray all, int offset, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && out.size() < count; i++) out.add(all.get(i));
        return out;
    }

    private static Res xml(String body) {
        return Res.bytes("text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
