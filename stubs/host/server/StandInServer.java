/*
 * Stand-in for the app's two servers, which can't be had here: the family web services
 * (https://family.example/, WebServices/...) and the ad service (https://ads.example/). One small
 * HTTPS server answers both, computing every reply from seed.json beside this file: logins,
 * villages, events and members in the asked language, blood group counts, donors, the marriage
 * filter, bios and job entries by family head, ads by plan. Inserts, updates, deletes, uploaded
 * files and ad clicks are kept in memory and served back. The app reaches it through the JVM's
 * proxy properties (https.proxyHost/https.proxyPort), so its URLs stay as written: the proxy
 * joins each CONNECT to the HTTPS server. Its key and certificate for both hosts are the JVM's
 * settings (javax.net.ssl.keyStore), made by the build, which the app trusts as its trustStore.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

public class StandInServer {
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonArray clicks = new JsonArray();
    private int nextId = 100;

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The seed entries' CVs, beside this file, are served as uploaded files are.
        for (JsonElement e : data.getAsJsonArray("jobs")) {
            String cv = text(e.getAsJsonObject(), "cv");
            try (InputStream file = StandInServer.class.getResourceAsStream(cv)) {
                files.put("job/" + cv, readAll(file));
            }
        }
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::handle);
        https.start();
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept);
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static StandInServer start() throws IOException {
        return new StandInServer(0);
    }

    /** The proxy's port. */
    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        https.stop(0);
    }

    private void accept() {
        try {
            while (true) {
                Socket app = proxy.accept();
                new Thread(() -> tunnel(app)).start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    /** Answers the app's CONNECT (to family.example:443 or ads.example:443), then joins it to the HTTPS server. */
    private void tunnel(Socket app) {
        try (Socket client = app; Socket server = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            // The request's head ends at the first empty line.
            for (int b, at = 0; at < 4; at = b == "\r\n\r\n".charAt(at) ? at + 1 : b == '\r' ? 1 : 0) {
                if ((b = in.read()) < 0) {
                    return;
                }
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Thread back = new Thread(() -> relay(server, client));
            back.start();
            relay(client, server);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the connection is gone
        }
    }

    /** Copies one side's bytes to the other until it ends, then ends that direction. */
    private static void relay(Socket from, Socket to) {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = from.getInputStream().read(buffer)) > 0; ) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // the connection is gone
        }
    }

    /** The ad clicks reported so far, as {"ad_id","ad_datetime"}. */
    public synchronized JsonArray clicks() {
        return clicks;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject json = null;
        Map<String, byte[]> parts = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, parts);
        } else if (body.length > 0 && body[0] == '{') {
            json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                form.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }

        JsonElement reply;
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (host.startsWith("ads.example")) {
            if (name.equals("getads_A.php")) {
                reply = ads(form.get("plan"));
            } else if (name.equals("Insert_Clicks.php")) {
                JsonObject click = new JsonObject();
                click.addProperty("ad_id", form.get("ad_id"));
                click.addProperty("ad_datetime", form.get("ad_datetime"));
                clicks.add(click);
                reply = result("success", true, "message", "Click saved");
            } else {
                InputStream image = StandInServer.class.getResourceAsStream(name);
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : readAll(image));
                return;
            }
        } else if (name.equals("GetService.php")) {
            reply = service(String.valueOf(form.get("Service")), form);
        } else if (name.equals("marriage_wsx.php")) {
            reply = records("bios", "marriage/", "photo", form, parts);
        } else if (name.equals("job_wsx.php")) {
            reply = records("jobs", "job/", "img", form, parts);
        } else {
            byte[] file = files.get(path.replaceFirst("^/WebServices/", ""));
            send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement service(String service, Map<String, String> form) {
        String lang = String.valueOf(form.get("lang"));
        JsonArray list = new JsonArray();
        switch (service) {
            case "login":
                for (JsonElement e : data.getAsJsonArray("members")) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("mobile").getAsString().equals(form.get("mobile"))) {
                        JsonObject user = new JsonObject();
                        user.add("id", m.get("id"));
                        user.add("user_type", m.get("user_type"));
                        user.add("name", m.get("name"));
                        user.add("name_guj", m.get("name_gu"));
                        user.add("mobile", m.get("mobile"));
                        JsonObject reply = result("success", true, "message", "Login successful");
                        reply.add("response", user);
                        return reply;
                    }
                }
                return result("success", false, "message", "This mobile number is not registered");
            case "getVillgaNameWithFamilyCount":
                for (JsonElement e : data.getAsJsonArray("villages")) {
                    list.add(localized(e.getAsJsonObject(), lang));
                }
                break;
            case "getAllEvents":
                for (JsonElement e : data.getAsJsonArray("events")) {
                    list.add(localized(e.getAsJsonObject(), lang));
                }
                break;
            case "getBloodGRoupCount":
                Map<String, Integer> counts = new TreeMap<>();
                for (JsonElement e : data.getAsJsonArray("members")) {
                    counts.merge(e.getAsJsonObject().get("blood_group").getAsString(), 1, Integer::sum);
                }
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    JsonObject group = new JsonObject();
                    group.addProperty("id", c.getKey());
                    group.addProperty("totalMember", c.getValue());
                    list.add(group);
                }
                break;
            case "getUserDetailByBloodgroup":
                for (JsonElement e : data.getAsJsonArray("members")) {
                    JsonObject m = localized(e.getAsJsonObject(), lang);
                    if (m.get("blood_group").getAsString().equals(form.get("blood_group"))) {
                        JsonObject donor = new JsonObject();
                        donor.add("id", m.get("id"));
                        donor.add("donorName", m.get("name"));
                        donor.add("donorNumber", m.get("mobile"));
                        list.add(donor);
                    }
                }
                break;
            case "getAllMember":
                // The family heads, each with the size of the family.
                for (JsonElement e : data.getAsJsonArray("members")) {
                    JsonObject m = localized(e.getAsJsonObject(), lang);
                    if (m.get("user_type").getAsInt() == 1) {
                        JsonObject member = new JsonObject();
                        member.add("id", m.get("id"));
                        member.add("first_name", m.get("name"));
                        for (String key : new String[]{"mobile", "address", "user_type", "user_count"}) {
                            member.add(key, m.get(key));
                        }
                        list.add(member);
                    }
                }
                break;
            default:
                return result("success", false, "message", "Unknown service " + service);
        }
        JsonObject reply = result("success", true, "message", list.size() + " records");
        reply.add("response", list);
        return reply;
    }

    /**
     * Bios or job entries: add=filter|getall answer a list, get|insert|update|delete one record.
     */
    private JsonElement records(String kind, String folder, String fileField, Map<String, String> form, Map<String, byte[]> parts) {
        JsonArray all = data.getAsJsonArray(kind);
        String add = String.valueOf(form.get("add"));
        JsonObject record = null;
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("dbid").getAsString().equals(form.get("id"))) {
                record = e.getAsJsonObject();
            }
        }
        switch (add) {
            case "filter":
            case "getall":
                if (add.equals("filter") && kind.equals("bios") && form.get("gender") == null) {
                    return result("success", false, "message", "Please select gender");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : all) {
                    JsonObject r = e.getAsJsonObject();
                    if (add.equals("getall") ? text(r, "fhead").equals(form.get("fhead")) : !kind.equals("bios") || matches(r, form)) {
                        list.add(withFamily(r));
                    }
                }
                if (add.equals("filter") && list.size() == 0) {
                    return result("success", false, "message", "No Data Found");
                }
                JsonObject reply = result("success", true, "message", list.size() + " records found");
                reply.add("response", list);
                return reply;
            case "insert":
                record = new JsonObject();
                record.addProperty("dbid", String.valueOf(nextId++));
                record.addProperty("fhead", form.get("fhead"));
                record.add(fileField, null);
                all.add(record);
                // fall through: the new record takes the posted fields
            case "update":
                if (record == null) {
                    return result("error", true, "error_msg", "Data Not Found");
                }
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (!field.getKey().matches("add|id|dbid|fhead|filename|Service|" + fileField)) {
                        record.addProperty(field.getKey(), field.getValue());
                    }
                }
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    files.put(folder + part.getKey(), part.getValue());
                    record.addProperty(fileField, part.getKey());
                }
                return result("error", false, "error_msg", add.equals("insert") ? "Data Inserted Successfully" : "Data Updated Successfully");
            case "get":
                if (record == null) {
                    return result("error", true, "error_msg", "Data Not Found");
                }
                JsonObject found = withFamily(record);
                found.addProperty("error", false);
                return found;
            case "delete":
                if (record == null || !all.remove(record)) {
                    return result("error", true, "error_msg", "Data Not Found");
                }
                return result("error", false, "error_msg", "Data Deleted Successfully");
            default:
                return result("error", true, "error_msg", "Unknown request " + add);
        }
    }

    /** The marriage filter: gender, type (A is any), height as a minimum, occupation and education as a part. */
    private static boolean matches(JsonObject bio, Map<String, String> form) {
        String type = form.get("type");
        String height = form.get("height");
        return text(bio, "gender").equalsIgnoreCase(form.get("gender"))
                && (type == null || type.equals("A") || text(bio, "business_type").equals(type))
                && (height == null || Double.parseDouble(text(bio, "height")) >= Double.parseDouble(height))
                && contains(text(bio, "occupation"), form.get("occupation"))
                && contains(text(bio, "education"), form.get("education"));
    }

    private static boolean contains(String value, String part) {
        return part == null || value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static String text(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A copy of the record; a mobile or address it lacks comes from its family head. */
    private JsonObject withFamily(JsonObject record) {
        JsonObject copy = record.deepCopy();
        for (JsonElement e : data.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(text(record, "fhead"))) {
                for (String key : new String[]{"mobile", "address"}) {
                    if (!copy.has(key)) {
                        copy.add(key, m.get(key));
                    }
                }
            }
        }
        return copy;
    }

    /** A copy in the asked language: "gu" takes each field's "_gu" twin. */
    private static JsonObject localized(JsonObject record, String lang) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (!e.getKey().endsWith("_gu")) {
                JsonElement gu = record.get(e.getKey() + "_gu");
                copy.add(e.getKey(), lang.equals("gu") && gu != null ? gu : e.getValue());
            }
        }
        return copy;
    }

    private JsonObject ads(String plan) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("ad_plan").getAsString().equals(plan)) {
                list.add(e);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ads", list);
        return reply;
    }

    private static JsonObject result(String flag, boolean value, String messageKey, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(flag, value);
        reply.addProperty(messageKey, message);
        return reply;
    }

    private static void parseForm(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go to the form, file parts to parts by file name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> parts) {
        // ISO-8859-1 maps bytes to chars one to one, so part contents come back byte for byte.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                parts.put(headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content);
            } else {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
