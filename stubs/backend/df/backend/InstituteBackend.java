// Stand-in for the institute's backend (REST login and ID-card upload, SOAP UpdateStudentId), which can't be had here.
package df.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Logs users in from stubs/backend/users.properties, issues a fresh token per login, takes the
 * uploads of token holders into its store folder, and stores the SOAP UpdateStudentId fields there.
 * It listens on this machine at the port that the app's Apis.BASE_URL and txtUrl11 name.
 */
public class InstituteBackend {
    public static final int PORT = 18089;
    public static final String UPLOADED = "Upload image successfully..";
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    private final Properties users = new Properties();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final File store;
    private final Gson gson = new Gson();

    public InstituteBackend(File store) throws IOException {
        this.store = store;
        store.mkdirs();
        try (InputStream in = new FileInputStream("stubs/backend/users.properties")) {
            users.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/api/login", this::login);
        server.createContext("/api/submitIdCard", this::submitIdCard);
        server.createContext("/StudentService.asmx", this::updateStudentId);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public boolean hasIssued(String token) {
        return tokens.contains(token);
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = readJson(exchange);
        String email = text(request, "email");
        String password = text(request, "password");
        JsonObject reply = new JsonObject();
        if (email == null || password == null || !password.equals(users.getProperty(email))) {
            reply.addProperty("statusCode", 401);
            send(exchange, 401, "application/json", reply.toString());
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        reply.addProperty("email", email);
        reply.addProperty("pass", token);
        reply.addProperty("statusCode", 200);
        send(exchange, 200, "application/json", reply.toString());
    }

    private void submitIdCard(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject request = readJson(exchange);
        JsonObject reply = new JsonObject();
        if (authorization == null || !authorization.startsWith("Bearer ") || !tokens.contains(authorization.substring(7))) {
            reply.addProperty("message", "Unauthorized");
            send(exchange, 401, "application/json", reply.toString());
            return;
        }
        JsonObject img = request.has("img") ? request.getAsJsonObject("img") : new JsonObject();
        String name = text(img, "name");
        String data = text(img, "data");
        if (name == null || data == null) {
            reply.addProperty("message", "The image needs a name and data");
            send(exchange, 400, "application/json", reply.toString());
            return;
        }
        // Android's Base64.DEFAULT breaks lines, which the MIME decoder skips
        Files.write(new File(store, new File(name).getName()).toPath(), Base64.getMimeDecoder().decode(data));
        reply.addProperty("message", UPLOADED);
        send(exchange, 200, "application/json", reply.toString());
    }

    private void updateStudentId(HttpExchange exchange) throws IOException {
        Element method;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
            method = firstElement(body);
        } catch (Exception e) {
            method = null;
        }
        if (method == null) {
            send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>Unreadable request</faultstring></soap:Fault>"));
            return;
        }
        Properties fields = new Properties();
        for (Node child = method.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                fields.setProperty(child.getLocalName(), child.getTextContent());
            }
        }
        String applicationNo = fields.getProperty("ApplicationNo", "");
        String status;
        if (applicationNo.isEmpty()) {
            status = "Error: no ApplicationNo";
        } else {
            try (OutputStream out = new FileOutputStream(new File(store, "UpdateStudentId_" + new File(applicationNo).getName() + ".properties"))) {
                fields.store(out, null);
            }
            status = "Success";
        }
        String name = method.getLocalName();
        send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><"
                + name + "Result><Status>" + status + "</Status></" + name + "Result></" + name + "Response>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    private static Element firstElement(Element parent) {
        for (Node child = parent == null ? null : parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject json = gson.fromJson(in, JsonObject.class);
            return json == null ? new JsonObject() : json;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
