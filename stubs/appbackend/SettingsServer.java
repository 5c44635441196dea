package appbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

/**
 * Stand-in for the app's settings server (https://www.appbackend.example/api/app_detail.php),
 * which cannot be reached. It answers POST app_detail.php with form field pname the way
 * SplashActivity and SplashResponseHandler read it: for a package listed in settings.json (next
 * to this class) the record with "Success":"True" added, for any other package
 * {"Success":"False"}. It listens on 127.0.0.1 only; point the app at it by setting the system
 * property app.base.url to {@link #baseUrl(int)}.
 */
public class SettingsServer {

    /** Records by package name, as loaded from settings.json. */
    public static JSONObject records;
    public static HttpServer server;

    /** Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public static int start(int port) throws Exception {
        InputStream in = SettingsServer.class.getResourceAsStream("settings.json");
        if (in == null) {
            in = new FileInputStream("stubs/appbackend/settings.json");
        }
        records = new JSONObject(new String(readAll(in), "UTF-8"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", SettingsServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static String baseUrl(int port) {
        return "http://127.0.0.1:" + port + "/api/";
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        String pname = "";
        for (String pair : new String(readAll(exchange.getRequestBody()), "UTF-8").split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], "UTF-8").equals("pname")) {
                pname = URLDecoder.decode(nameValue[1], "UTF-8");
            }
        }
        int status = 200;
        String body;
        try {
            if (!exchange.getRequestURI().getPath().endsWith("app_detail.php")) {
                status = 404;
                body = "";
            } else if (records.has(pname)) {
                body = new JSONObject(records.getJSONObject(pname).toString())
                        .put("Success", "True").toString();
            } else {
                body = new JSONObject().put("Success", "False").toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
