package stubs.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendTest {
    private static final String ME = "voice/v2/accounts/_me/users/_me/";
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
    private Backend backend;
    private int code;
    private String location;

    @Before
    public void setUp() throws IOException {
        backend = Backend.start(0);
        backend.addUser("alice@example.com", "secret", "Alice", "101");
        backend.addUser("bob", "pw", "Bob", "102");
    }

    @After
    public void tearDown() {
        backend.close();
    }

    private String call(String method, String path, String token, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.url() + path).method(method, body);
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (Response response = http.newCall(request.build()).execute()) {
            code = response.code();
            location = response.header("Location");
            return response.body().string();
        }
    }

    private static RequestBody json(String json) {
        return RequestBody.create(json, MediaType.get("application/json"));
    }

    private static FormBody form(String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        return form.build();
    }

    private static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Signs in on the STS page as the app's web view does and returns the STS token response. */
    private JsonObject signIn(String password) throws IOException {
        call("POST", "user/connect/authorize", null, form("username", "alice@example.com", "password", password,
                "redirect_uri", "exampleapp://ststoken", "state", "s1", "scope", "openid offline_access"));
        if (code != 302) return null;
        String authCode = location.replaceFirst(".*code=([0-9a-f]+).*", "$1");
        assertTrue(location.startsWith("exampleapp://ststoken?") && location.endsWith("&state=s1"));
        return parse(call("POST", "user/connect/token", null, form("grant_type", "authorization_code",
                "code", authCode, "redirect_uri", "exampleapp://ststoken")));
    }

    private String apiToken(JsonObject sts) throws IOException {
        return parse(call("POST", "user/auth/connect/token", null, form("grant_type",
                "urn:ietf:params:oauth:grant-type:jwt-bearer", "assertion", sts.get("access_token").getAsString(),
                "scope", "api.voice"))).get("access_token").getAsString();
    }

    @Test
    public void wrongPasswordIsRefusedAndTokensExpireAndRefresh() throws IOException {
        assertNull(signIn("wrong"));
        assertEquals(401, code);

        JsonObject sts = signIn("secret");
        String token = apiToken(sts);
        JsonObject config = parse(call("GET", "common/settings/getUserAccountConfiguration", token, null));
        assertEquals(200, code);
        assertEquals("127.0.0.1", config.getAsJsonObject("sip").get("ServerUrl").getAsString());
        assertEquals("alice", config.getAsJsonObject("xmpp").get("login").getAsString());
        call("GET", "common/settings/getUserAccountConfiguration", null, null);
        assertEquals(401, code);
        call("POST", "user/auth/connect/token", null, form("grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer",
                "assertion", "forged"));
        assertEquals(400, code);

        backend.advanceClock(backend.tokenTtlSeconds + 1);
        call("GET", "common/settings/getUserAccountConfiguration", token, null);
        assertEquals(401, code);
        JsonObject refreshed = parse(call("POST", "user/connect/token", null, form("grant_type", "refresh_token",
                "refresh_token", sts.get("refresh_token").getAsString())));
        call("GET", "common/settings/getUserAccountConfiguration", apiToken(refreshed), null);
        assertEquals(200, code);
        call("POST", "user/connect/token", null, form("grant_type", "refresh_token",
                "refresh_token", sts.get("refresh_token").getAsString()));
        assertEquals(400, code);
    }

    @Test
    public void settingsAreStoredAndReadBack() throws IOException {
        String token = apiToken(signIn("secret"));
        call("PUT", ME + "voicemail/settings", token, json("{\"receiveEmailNotifications\":true,\"emails\":[\"a@b.c\"]}"));
        JsonObject settings = parse(call("GET", ME + "voicemail/settings", token, null));
        assertTrue(settings.get("receiveEmailNotifications").getAsBoolean());
        assertEquals("a@b.c", settings.getAsJsonArray("emails").get(0).getAsString());

        call("PUT", ME + "call-blocking", token, json("{\"phoneNumber\":\"+15550100\",\"scope\":\"user\"}"));
        assertTrue(call("GET", ME + "call-blocking?offset=0&count=10", token, null).contains("+15550100"));
        call("DELETE", ME + "call-blocking", token, json("{\"phoneNumber\":\"+15550100\"}"));
        assertFalse(call("GET", ME + "call-blocking?offset=0&count=10", token, null).contains("+15550100"));

        backend.addCallerIdNumber("alice@example.com", "+15550101", "Main");
        call("PUT", ME + "caller-id", token, json("{\"phoneNumber\":\"+15550999\"}"));
        assertEquals(400, code);
    }

    @Test
    public void licencesComeBackEmpty() throws IOException {
        String token = apiToken(signIn("secret"));
        JsonObject features = parse(call("GET", "user-profile/v1/features", token, null)).getAsJsonObject("features");
        features.entrySet().forEach(e -> assertFalse(e.getKey(), e.getValue().getAsJsonObject().get("enabled").getAsBoolean()));
        call("GET", "legacy/voice/users/getSipLicenseKey", token, null);
        assertEquals(403, code);
    }

    @Test
    public void voicemailsAndPersonalContactsFollowTheApp() throws IOException {
        String token = apiToken(signIn("secret"));
        int id = backend.addVoicemail("alice@example.com", "102", "Bob", 3, new byte[]{1, 2, 3}, "audio/wav", null);
        try (Response audio = http.newCall(new Request.Builder().header("Authorization", "Bearer " + token)
                .url(backend.url() + "legacy/voice/voiceMails/getRecordContent?VoiceMailID=" + id).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, audio.body().bytes());
        }
        call("POST", "legacy/voice/voiceMails/updateRecordsWasRead", token, json("{\"voiceMailIDs\":[" + id + "],\"wasRead\":true}"));
        assertEquals(0, parse(call("GET", "legacy/voice/voiceMails/getTotalUnread", token, null)).get("total").getAsInt());
        call("POST", "legacy/voice/voiceMails/sendRecords", token, json("{\"voiceMailIDs\":[" + id + "],\"recipients\":[\"102\"]}"));
        assertEquals(1, backend.user("bob").voicemails.size());

        String add = "{\"add\":[{\"id\":\"c1\",\"contactType\":\"privateContact\",\"details\":{\"displayName\":\"Carol\"}}]}";
        call("POST", "contacts-storage/v2.1/contacts", token, json(add));
        call("POST", "contacts-storage/v2.1/contacts", token, json(add));
        assertEquals(409, code);
        assertTrue(call("GET", "address-book/v3/contacts?scope=private.external", token, null).contains("Carol"));
    }
}
