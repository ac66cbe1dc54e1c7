package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad servers (Galrovel promo, zplayad SSP and media), which can't be had here: a plain HTTP
 * server on 127.0.0.1 that answers each path with what the run gave it (404 for any other) and keeps what was
 * sent to it (a POST's body, a GET's query). One per JVM.
 */
public class StandInAdServer implements HttpHandler {
    private static StandInAdServer sInstance;

    private final HttpServer mServer;
    private final Map<String, byte[]> mAnswers = new HashMap<String, byte[]>();
    private final Map<String, List<String>> mReceived = new HashMap<String, List<String>>();

    private StandInAdServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this);
        mServer.start();
    }

    public static synchronized StandInAdServer get() {
        if (sInstance == null) {
            try {
                sInstance = new StandInAdServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sInstance;
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public synchronized void answer(String path, String body) {
        answer(path, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    /** Answers path with body from now on; null makes it fail with 404. */
    public synchronized void answer(String path, byte[] body) {
        mAnswers.put(path, body);
    }

    /** What was sent to path, oldest first. */
    public synchronized List<String> received(String path) {
        List<String> list = mReceived.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    public synchronized void reset() {
        mAnswers.clear();
        mReceived.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String sent = "GET".equals(exchange.getRequestMethod())
                ? exchange.getRequestURI().getRawQuery() : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        byte[] body;
        synchronized (this) {
            List<String> list = mReceived.get(path);
            if (list == null) {
                list = new ArrayList<String>();
                mReceived.put(path, list);
            }
            list.add(sent);
            body = mAnswers.get(path);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
