// Stand-in for the app's backend, which can't be had here: the account server (api/NetUrls
// NET_DOMAIN, NET_CHANGE_USERINFO), the course server (NET_YZGKJ), the accounting server
// (api/AccountingApi), the update and app-site file hosts (NET_CHECKUPDATE, network/Config), the
// SOAP service of network/WebServiceHelper, the MTA feedback receiver and the video SDK's files.
// The app keeps its fixed addresses; the JVM's HTTP proxy setting (http.proxyHost=127.0.0.1,
// http.proxyPort=<port>) sends every request to this server in absolute form, so it routes by path.
package standin;

import api.CryptoUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInServer {
    /** Status codes the app reads: 00101 not registered, 00102 registered, 00105 wrong password. */
    static final String OK = "0", BAD_PARAM = "1", NO_DATA = "3", BAD_TOKEN = "4",
            NOT_REGISTERED = "00101", REGISTERED = "00102", WRONG_PASSWORD = "00105";

    static class User {
        String userId, phone = "", password = "", alias = "", sex = "0", openId = "", headImg = "", token = "";
    }

    private final Path data;
    /**
     * Accounts are kept only in this list, so each start of this stub begins with none and ids
     * begin again at 10001 (newUser gives 10001 plus the list size, so the first account is 10001
     * and the second 10002); the app's account server keeps its accounts from one run to the next.
     */
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** account (plain phone) → {subState, dbState}, as the chapter test uploads them. */
    private final Map<String, String[]> progress = new HashMap<>();
    public final List<String> evaluations = Collections.synchronizedList(new ArrayList<>());
    public final List<String> npsGrades = Collections.synchronizedList(new ArrayList<>());
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Serves the files of stubs/server-data (relative to the project folder). */
    public StandInServer() {
        this(Paths.get("stubs", "server-data"));
    }

    public StandInServer(Path data) {
        this.data = data;
    }

    /** Starts on the loopback port (0 = any free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        // Listens on the loopback address only, so just programs on this machine can reach it,
        // unlike the app's servers, which the app reaches over the network at their fixed
        // addresses.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = args.length > 1 ? new StandInServer(Paths.get(args[1])) : new StandInServer();
        System.out.println(standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The handler is chosen by the path alone and never by host: all of the app's servers
            // are answered here through the proxy, so a name such as mobileLogin.do gets the same
            // answer whichever of those servers the app addressed, unlike the separate account,
            // course and accounting servers the app talks to.
            if (path.equals("/ws/appAccounting")) {
                String[] answer = soap(body);
                reply(exchange, answer[0].equals("true") ? 200 : 500, "text/xml; charset=utf-8", answer[1]);
            } else if (path.equals("/feedback")) {
                String form = new String(body, StandardCharsets.UTF_8);
                String text = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8").trim();
                if (!text.isEmpty()) feedback.add(text);
                JsonObject answer = new JsonObject();
                answer.addProperty("code", text.isEmpty() ? "1" : "0");
                answer.addProperty("msg", text.isEmpty() ? "" : "feedback received");
                reply(exchange, 200, "application/json; charset=utf-8", answer.toString());
            } else if (exchange.getRequestMethod().equals("POST") && (name.endsWith(".do") || name.endsWith(".action"))) {
                JsonObject answer;
                synchronized (this) {
                    answer = call(name, dataSource(body));
                }
                if (answer == null) reply(exchange, 404, "text/plain", "no such call");
                else reply(exchange, 200, "application/json; charset=utf-8", answer.toString());
            } else {
                Path file = file(path, name);
                if (file == null) reply(exchange, 404, "text/plain", "not found");
                else reply(exchange, 200, type(name), Files.readAllBytes(file));
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** A shipped file by its name; videos under video/. An APK asked for under a channel name
     * (AppVersion turns x.apk into x-channel.apk) is the one build shipped as x.apk. */
    private Path file(String path, String name) {
        if (name.isEmpty() || name.startsWith(".")) return null;
        Path file = path.startsWith("/video/") ? data.resolve("video").resolve(name) : data.resolve(name);
        if (!Files.isRegularFile(file) && name.endsWith(".apk") && name.contains("-"))
            file = data.resolve(name.substring(0, name.lastIndexOf('-')) + ".apk");
        return Files.isRegularFile(file) ? file : null;
    }

    private JsonObject call(String action, JsonObject in) throws IOException {
        User user;
        switch (action) {
            case "mobileExists.do":
                return status(byPhone(plain(str(in, "phoneNumber"))) == null ? NOT_REGISTERED : REGISTERED);
            case "sendSms.do": {
                String phone = plain(str(in, "phoneNumber").isEmpty() ? str(in, "encrypt") : str(in, "phoneNumber"));
                boolean known = byPhone(phone) != null;
                if (phone.isEmpty()) return status(BAD_PARAM);
                if (str(in, "objective").equals("reg") && known) return status(REGISTERED);
                if (str(in, "objective").equals("find") && !known) return status(NOT_REGISTERED);
                // four digits: the login module's captcha screen takes four
                int code = 1000 + random.nextInt(9000);
                smsCodes.put(phone, String.valueOf(code));
                // the SMS goes to the output of whoever runs the server
                System.out.println("SMS to " + phone + ": " + code);
                JsonObject sms = new JsonObject();
                sms.addProperty("messageCode", code);
                return withData(status(OK), sms);
            }
            case "mobileRegister.do": {
                String phone = plain(str(in, "phoneNumber")), password = plain(str(in, "passWord"));
                if (phone.isEmpty() || password.isEmpty()) return status(BAD_PARAM);
                if (byPhone(phone) != null) return status(REGISTERED);
                user = newUser();
                user.phone = phone;
                user.password = password;
                user.alias = phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
                return loggedIn(user);
            }
            case "mobileLogin.do":
                user = byPhone(plain(str(in, "phoneNumber")));
                if (user == null) return status(NOT_REGISTERED);
                if (!user.password.equals(plain(str(in, "passWord")))) return status(WRONG_PASSWORD);
                return loggedIn(user);
            case "thirdPartyLogin.do":
                if (str(in, "openid").isEmpty()) return status(BAD_PARAM);
                user = null;
                for (User u : users) if (u.openId.equals(str(in, "openid"))) user = u;
                if (user == null) {
                    user = newUser();
                    user.openId = str(in, "openid");
                    user.alias = str(in, "alias");
                    user.sex = str(in, "sex").isEmpty() ? "0" : str(in, "sex");
                    user.headImg = str(in, "headimgurl");
                }
                return loggedIn(user);
            case "mobileLogout.do":
                user = byId(str(in, "userId"));
                if (user == null) return status(NOT_REGISTERED);
                user.token = "";
                return status(OK);
            case "mobileFindPassWord.do":
            case "editPassWord.do": {
                user = byPhone(plain(str(in, "phoneNumber")));
                if (user == null) return status(NOT_REGISTERED);
                if (plain(str(in, "passWord")).isEmpty()) return status(BAD_PARAM);
                user.password = plain(str(in, "passWord"));
                if (action.equals("mobileFindPassWord.do")) return status(OK);
                JsonObject account = new JsonObject();
                account.add("accountInfo", json(user));
                return withData(status(OK), account);
            }
            case "editAliasOrSex.do":
                user = byToken(in);
                if (user == null) return status(BAD_TOKEN);
                if (!str(in, "alias").isEmpty()) user.alias = str(in, "alias");
                if (!str(in, "sex").isEmpty()) user.sex = str(in, "sex");
                return withData(status(OK), json(user));
            case "mobileEditPassWord.do":
                user = byToken(in);
                if (user == null) return status(BAD_TOKEN);
                if (!user.password.equals(plain(str(in, "oldPassWprd")))) return status(WRONG_PASSWORD);
                if (plain(str(in, "passWord")).isEmpty()) return status(BAD_PARAM);
                user.password = plain(str(in, "passWord"));
                return status(OK);
            case "userBinding.do": {
                user = byToken(in);
                if (user == null) return status(BAD_TOKEN);
                String phone = plain(str(in, "phoneNumber"));
                // the SMS code sent to the phone comes as passWord
                if (phone.isEmpty() || !str(in, "passWord").equals(smsCodes.get(phone))) return status(BAD_PARAM);
                User other = byPhone(phone);
                if (other != null && other != user) return status(REGISTERED);
                user.phone = phone;
                if (!str(in, "openId").isEmpty()) user.openId = str(in, "openId");
                return withData(status(OK), json(user));
            }
            case "userUnbinding.do":
                user = byToken(in);
                if (user == null) return status(BAD_TOKEN);
                user.openId = "";
                return status(OK);
            case "evaluate.action":
                evaluations.add(in.toString());
                return status(OK);
            case "businessData.action": {
                String account = plain(str(in, "account"));
                if (account.isEmpty()) return status(BAD_PARAM);
                progress.put(account, new String[] {str(in, "subState"), str(in, "dbState")});
                return status(OK);
            }
            case "getPublicLesson.do": {
                JsonArray lessons = new JsonArray();
                for (JsonElement lesson : JsonParser.parseString(
                        Files.readString(data.resolve("public-lessons.json"))).getAsJsonArray()) {
                    if (str(lesson.getAsJsonObject(), "productId").equals(str(in, "productId"))) lessons.add(lesson);
                }
                JsonObject answer = status(OK);
                answer.add("data", lessons);
                return answer;
            }
            case "getLoginImage.do": {
                String image = str(in, "buttonNumber") + ".png";
                if (file("/", image) == null) return status(NO_DATA);
                JsonObject url = new JsonObject();
                url.addProperty("imageUrl", "/images/" + image);
                return withData(status(OK), url);
            }
            default:
                return null;
        }
    }

    private User newUser() {
        User user = new User();
        user.userId = String.valueOf(10001 + users.size());
        users.add(user);
        return user;
    }

    /** Login reply: a new token (a later login ends the earlier one), top level and in data[0]. */
    private JsonObject loggedIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject answer = withData(status(OK), json(user));
        answer.addProperty("token", user.token);
        return answer;
    }

    /** The user as the app stores it: phone and password as the app sends them (encrypted). */
    private JsonObject json(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.userId);
        o.addProperty("phoneNumber", encrypt(user.phone));
        o.addProperty("passWord", encrypt(user.password));
        o.addProperty("alias", user.alias);
        o.addProperty("sex", user.sex);
        o.addProperty("headimgurl", user.headImg);
        o.addProperty("token", user.token);
        String[] state = progress.get(user.phone);
        o.addProperty("subState", state == null ? "" : state[0]);
        o.addProperty("dbState", state == null ? "" : state[1]);
        return o;
    }

    private User byPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    private User byId(String userId) {
        for (User u : users) if (u.userId.equals(userId)) return u;
        return null;
    }

    private User byToken(JsonObject in) {
        User user = byId(str(in, "userId"));
        return user != null && !user.token.isEmpty() && user.token.equals(str(in, "token")) ? user : null;
    }

    /** The SOAP call of WebServiceHelper: {"true"|"false", reply envelope}. */
    private String[] soap(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        Element call = firstChild(firstChild(envelope, "Body"), null);
        Element arg = call == null ? null : firstChild(call, "arg0");
        Map<String, String> fields = new HashMap<>();
        for (Node n = arg == null ? null : arg.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) fields.put(n.getLocalName(), n.getTextContent());
        if (call == null || !call.getLocalName().equals("createAppNpsGrade") || !fields.containsKey("mobile")
                || !fields.getOrDefault("appGrade", "").matches("\\d+"))
            return new String[] {"false", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>unknown call or bad arg0</faultstring></soap:Fault>")};
        npsGrades.add(fields.toString());
        return new String[] {"true", envelope("<ns2:createAppNpsGradeResponse xmlns:ns2=\"http://service.accounting.app.example/\">"
                + "<return><resultFlag>true</resultFlag></return></ns2:createAppNpsGradeResponse>")};
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    /** The form field dataSource holding the request's JSON. */
    private static JsonObject dataSource(byte[] body) {
        for (String field : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (field.startsWith("dataSource="))
                return JsonParser.parseString(URLDecoder.decode(field.substring(11), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static String str(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Phone numbers and passwords arrive encrypted with the app's CryptoUtil, or plain. */
    private static String plain(String text) {
        try {
            return CryptoUtil.decrypt(text);
        } catch (Exception notEncrypted) {
            return text;
        }
    }

    private static String encrypt(String text) {
        try {
            return text.isEmpty() ? "" : CryptoUtil.encrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject withData(JsonObject answer, JsonObject first) {
        JsonArray array = new JsonArray();
        array.add(first);
        answer.add("data", array);
        return answer;
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".xml")) return "text/xml; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        reply(exchange, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
