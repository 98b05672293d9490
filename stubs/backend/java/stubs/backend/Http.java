// Stand-in for the app's REST backend: the request, response and error types its handlers share.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

final class Http {
    private Http() {
    }

    static final class Req {
        final HttpExchange exchange;
        final String method, path;
        final byte[] body;
        final Map<String, String> query, form;
        String[] params = {};
        Account account;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.query = decode(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            this.form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decode(new String(body, StandardCharsets.UTF_8)) : decode(null);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int fallback) {
            String value = q(name);
            return value == null ? fallback : Integer.parseInt(value);
        }

        JsonElement json() {
            if (body.length == 0) throw new Fail(400, "empty body");
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new Fail(400, "malformed JSON");
            }
        }

        JsonObject object() {
            JsonElement json = json();
            if (!json.isJsonObject()) throw new Fail(400, "JSON object expected");
            return json.getAsJsonObject();
        }

        /** The content of the first part of a multipart body. */
        byte[] firstPart() {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) throw new Fail(400, "multipart body expected");
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, boundary, 0);
            int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (end < 0) throw new Fail(400, "malformed multipart body");
            return Arrays.copyOfRange(body, headersEnd + 4, end);
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static Map<String, String> decode(String raw) {
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            if (raw == null || raw.isEmpty()) return map;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Res(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Res json(int status, String json) {
            return new Res(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), null);
        }

        static Res bytes(String type, byte[] body) {
            return new Res(200, type, body, null);
        }

        static Res html(int status, String html) {
            return new Res(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Res redirect(String location) {
            return new Res(302, null, new byte[0], location);
        }
    }

    /** An error answer: the status and an OAuth-style {"error": ...} body, with the server's X-Error-Code if given. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String error) {
            this(status, error, null);
        }

        Fail(int status, String error, String code) {
            super(error);
            this.status = status;
            this.code = code;
        }
    }
}
