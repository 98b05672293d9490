// Stand-in for the app's REST backend: one user's account and the state the app keeps on the server.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Account {
    final String id, login, password, displayName, extension;
    String email, mobile, countryCode = "US";
    boolean avatarUploadAllowed = true;
    long mailboxBytes = 10L << 20;

    /** Personal contacts as the app sends them (PrivateContactEntity JSON), by id. */
    final Map<String, JsonObject> personalContacts = new LinkedHashMap<>();
    /** Meetings scheduled through the calendar service, as the meeting service lists them. */
    final List<JsonObject> scheduledMeetings = new ArrayList<>();
    final Set<JsonElement> favorites = new LinkedHashSet<>(), ppns = new LinkedHashSet<>();
    final List<JsonObject> calls = new ArrayList<>();
    final TreeMap<Integer, Voicemail> voicemails = new TreeMap<>();
    final JsonObject voicemailSettings = new JsonObject();
    byte[] greeting;
    JsonObject fmfm, silentMode, callThrough, pushSubscription, clientInstanceSettings;
    long forwardTimeout = 20;
    final Map<String, JsonObject> blocked = new LinkedHashMap<>();
    final List<JsonObject> callerIdNumbers = new ArrayList<>();
    String callerIdNumber;
    final Map<String, JsonObject> huntGroups = new LinkedHashMap<>();
    /** The user's devices by the id that the app names them with, and how many the user may have. */
    final Map<String, JsonElement> devices = new LinkedHashMap<>();
    int deviceLimit = Integer.MAX_VALUE;
    String avatarId;
    /** The session (its bearer token) of the device that is the contacts source, or null. */
    String contactsSource;
    /** The connected calendar as the calendar service answers it, or null; sign-ups under way by their state. */
    JsonObject calendar;
    final Map<String, JsonObject> calendarSignUps = new LinkedHashMap<>();
    /** The code of the user's own meeting room, once the meeting service made it; the number and access code the user dials into a phone meeting. */
    String room, dialInNumber, accessCode;

    Account(String id, String login, String password, String displayName, String extension) {
        this.id = id;
        this.login = login;
        this.password = password;
        this.displayName = displayName;
        this.extension = extension;
        this.email = login.contains("@") ? login : null;
        voicemailSettings.addProperty("enableTranscription", false);
        voicemailSettings.addProperty("receiveEmailNotifications", false);
        voicemailSettings.add("emails", new JsonArray());
        voicemailSettings.addProperty("includeVoiceMail", false);
        voicemailSettings.addProperty("pin", "");
    }

    static final class Voicemail {
        final JsonObject record;
        final byte[] audio;
        final String contentType, transcript;

        Voicemail(JsonObject record, byte[] audio, String contentType, String transcript) {
            this.record = record;
            this.audio = audio;
            this.contentType = contentType;
            this.transcript = transcript;
        }
    }
}
