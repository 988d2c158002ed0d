/*
 * Stand-in for the fisheries authority's hail server, for running and testing the NES app here.
 * Plain Java SE, no dependencies:  java stubs/hail-server/HailServer.java [--port 8088]
 *   [--vessels stubs/hail-server/vessels.txt] [--delay N] [--version 1.0.0] [--jad-url U]
 *
 * GET  /version     -> {"AppVersion":{"VersionNumber":"V","URL":"U"}}
 * POST /hails/<id>  a hail, e.g. {"DepartureHailMessage":{"HailMessageIdentification":{...},...}}
 *                   -> {"ControlNumber":"...","ReceiptDatetime":"/Date(ms)/"} if its vessel (BreedingRegNumber,
 *                   else HullIdentification) is in the vessel register, else {"ErrorMessage":"..."};
 *                   {} until the receipt is ready (--delay N: N seconds after the hail).
 * GET  /hails/<id>  -> the same answers for an earlier hail (404 for an unknown one).
 * Each request and its answer are logged to stdout.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.Year;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HailServer {

    /** A hail's receipt: its JSON answer and the time it becomes ready. */
    record Receipt(String answer, long readyAt) { }

    private final Set<String> vessels;
    private final long delayMillis;
    private final String versionAnswer;
    private final Map<String, Receipt> receipts = new HashMap<>();
    private int lastControlNumber;

    HailServer(Set<String> vessels, long delayMillis, String version, String jadUrl) {
        this.vessels = vessels;
        this.delayMillis = delayMillis;
        this.versionAnswer = "{\"AppVersion\":{\"VersionNumber\":" + quote(version) + ",\"URL\":" + quote(jadUrl) + "}}";
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>(Map.of("--port", "8088", "--vessels", "stubs/hail-server/vessels.txt",
                "--delay", "0", "--version", "1.0.0"));
        for (int i = 0; i < args.length; i += 2) {
            if (!args[i].matches("--(port|vessels|delay|version|jad-url)") || i + 1 >= args.length) {
                throw new IllegalArgumentException("usage: [--port P] [--vessels FILE] [--delay N] [--version V] [--jad-url U]");
            }
            options.put(args[i], args[i + 1]);
        }
        int port = Integer.parseInt(options.get("--port"));
        String jadUrl = options.getOrDefault("--jad-url", "http://127.0.0.1:" + port + "/nes.jad");
        Set<String> register = new HashSet<>();
        for (String line : Files.readAllLines(Path.of(options.get("--vessels")), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.trim().startsWith("#")) {
                register.add(normalize(line));
            }
        }

        HailServer hails = new HailServer(register, Long.parseLong(options.get("--delay")) * 1000,
                options.get("--version"), jadUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", hails::handle);
        server.start();
        log("hail server on http://127.0.0.1:" + port + ": " + register.size() + " vessels from " + options.get("--vessels")
                + ", delay " + options.get("--delay") + " s, version " + options.get("--version") + " at " + jadUrl);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String id = path.startsWith("/hails/") ? path.substring("/hails/".length()) : "";
        int status = 200;
        String answer;
        String note = "";
        try {
            if (method.equals("GET") && path.equals("/version")) {
                answer = versionAnswer;
            } else if (method.equals("POST") && id.matches("[0-9]+")) {
                Map<?, ?> hail = topOf(new Parser(body).parse());
                String vessel = vesselOf(hail.values().iterator().next());
                note = " (" + hail.keySet().iterator().next() + ", vessel " + vessel + ")";
                answer = receive(id, vessel);
            } else if (method.equals("GET") && id.matches("[0-9]+") && lookUp(id) != null) {
                answer = lookUp(id);
            } else {
                status = 404;
                answer = "{\"ErrorMessage\":" + quote("Unknown request " + method + " " + path) + "}";
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = "{\"ErrorMessage\":" + quote("Bad hail: " + e.getMessage()) + "}";
        }
        log(method + " " + path + note + " -> " + status + " " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Registers a hail (once per id) and answers its receipt, or {} if it is not ready yet. */
    private synchronized String receive(String id, String vessel) {
        if (!receipts.containsKey(id)) {
            long readyAt = System.currentTimeMillis() + delayMillis;
            String answer;
            if (vessel == null) {
                answer = "{\"ErrorMessage\":\"The hail names no vessel\"}";
            } else if (!vessels.contains(normalize(vessel))) {
                answer = "{\"ErrorMessage\":" + quote("Vessel " + vessel + " is not in the vessel register") + "}";
            } else {
                String controlNumber = String.format("%d-%06d", Year.now().getValue(), ++lastControlNumber);
                answer = "{\"ControlNumber\":" + quote(controlNumber) + ",\"ReceiptDatetime\":\"/Date(" + readyAt + ")/\"}";
            }
            receipts.put(id, new Receipt(answer, readyAt));
        }
        return lookUp(id);
    }

    /** Answers the receipt of the hail, {} if it is not ready yet, null for an unknown hail. */
    private synchronized String lookUp(String id) {
        Receipt receipt = receipts.get(id);
        if (receipt == null) {
            return null;
        }
        return System.currentTimeMillis() >= receipt.readyAt() ? receipt.answer() : "{}";
    }

    /** Checks that the hail is one top-level member holding the message object. */
    private static Map<?, ?> topOf(Object hail) {
        if (hail instanceof Map<?, ?> top && top.size() == 1 && top.values().iterator().next() instanceof Map) {
            return top;
        }
        throw new IllegalArgumentException("expected {\"<Kind>HailMessage\":{...}}");
    }

    /** The BreedingRegNumber of a breeding hail, else the HullIdentification; null if neither. */
    private static String vesselOf(Object message) {
        if (((Map<?, ?>) message).get("HailMessageIdentification") instanceof Map<?, ?> ident) {
            for (String key : new String[] {"BreedingRegNumber", "HullIdentification"}) {
                if (ident.get(key) != null && !ident.get(key).toString().isBlank()) {
                    return ident.get(key).toString().trim();
                }
            }
        }
        return null;
    }

    /** Register look-ups ignore case and runs of spaces: "hg  264" is "HG 264". */
    private static String normalize(String vessel) {
        return vessel.trim().replaceAll("\\s+", " ").toUpperCase();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static void log(String line) {
        System.out.println(LocalTime.now().truncatedTo(ChronoUnit.SECONDS) + " " + line);
    }

    /** Small JSON reader: objects become maps, arrays lists, numbers doubles. */
    static final class Parser {
        private static final Pattern LITERAL = Pattern.compile("true|false|null|-?[0-9]+(\\.[0-9]+)?([eE][-+]?[0-9]+)?");
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        /** Reads the whole text as one value. */
        Object parse() {
            Object value = value();
            skipSpace();
            if (pos < text.length()) {
                throw error("trailing text");
            }
            return value;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException(what + " at offset " + pos);
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        /** Skips white space and takes c if it comes next. */
        private boolean take(char c) {
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!take(c)) {
                throw error("'" + c + "' expected");
            }
        }

        private Object value() {
            if (take('{')) {
                Map<String, Object> object = new LinkedHashMap<>();
                if (!take('}')) {
                    do {
                        expect('"');
                        String name = string();
                        expect(':');
                        object.put(name, value());
                    } while (take(','));
                    expect('}');
                }
                return object;
            } else if (take('[')) {
                List<Object> array = new ArrayList<>();
                if (!take(']')) {
                    do {
                        array.add(value());
                    } while (take(','));
                    expect(']');
                }
                return array;
            } else if (take('"')) {
                return string();
            }
            Matcher literal = LITERAL.matcher(text).region(pos, text.length());
            if (!literal.lookingAt()) {
                throw error("value expected");
            }
            pos = literal.end();
            String word = literal.group();
            return word.equals("null") ? null : word.matches("true|false") ? Boolean.valueOf(word) : (Object) Double.valueOf(word);
        }

        /** Reads a string after its opening quote. */
        private String string() {
            StringBuilder out = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                } else if (c != '\\' || pos >= text.length()) {
                    out.append(c);
                } else if ((c = text.charAt(pos++)) == 'u' && pos + 4 <= text.length()) {
                    out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                } else {
                    int simple = "nrtbf".indexOf(c);
                    out.append(simple >= 0 ? "\n\r\t\b\f".charAt(simple) : c);
                }
            }
            throw error("unterminated string");
        }
    }
}
