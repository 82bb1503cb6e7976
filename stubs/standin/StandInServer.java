package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the remote servers the SDKs call (the consent server and the analytics servers),
 * which cannot be reached from here. It is not part of either SDK.
 *
 * The JVM's https proxy setting (-Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT) sends every
 * https request here as "CONNECT host:443"; this entry accepts the tunnel, ends TLS with the test
 * keystore stubs/standin.p12 (its names cover every host the code calls), reads one HTTP request
 * and hands it to the {@link Service} registered for the host. Every request is recorded, and a
 * host can be made to fail for a number of requests.
 */
public class StandInServer implements Runnable {

    /** The port the JVM's https proxy setting names. */
    public static final int PORT = Integer.getInteger("https.proxyPort", 18443);

    /** One HTTP request as the service sees it. */
    public static class Request {
        public String host;
        public String method;
        public String path;
        public String query;
        public Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A query parameter, URL-decoded, or null. */
        public String param(String name) {
            return StandInServer.form(query).get(name);
        }
    }

    /** The answer to one request. */
    public static class Response {
        public final int status;
        public final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One stood-in service. */
    public interface Service {
        Response handle(Request request) throws Exception;
    }

    private static StandInServer instance;

    private final Map<String, Service> services = new HashMap<>();
    private final List<Request> received = new ArrayList<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final SSLContext tls;
    private final ServerSocket serverSocket;

    private StandInServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/standin.p12")) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "stand-in-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the server once per JVM and returns it; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    /** Routes every request for host to service. */
    public synchronized void register(String host, Service service) {
        services.put(host, service);
    }

    /** The next count requests to host are answered with HTTP 500. */
    public synchronized void failNext(String host, int count) {
        failures.put(host, count);
    }

    /** Requests received for host, oldest first. */
    public synchronized List<Request> received(String host) {
        List<Request> list = new ArrayList<>();
        for (Request request : received) {
            if (request.host.equals(host)) {
                list.add(request);
            }
        }
        return list;
    }

    /** Forgets the requests received so far. */
    public synchronized void clearReceived() {
        received.clear();
    }

    @Override
    public void run() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "stand-in-connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String connect = line(in);
            while (!line(in).isEmpty()) {
                // proxy headers are not needed
            }
            String host = connect.split(" ")[1].split(":")[0];
            OutputStream out = socket.getOutputStream();
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket, host, 443, true);
            ssl.setUseClientMode(false);
            Request request = read(ssl.getInputStream(), host);
            Response response = dispatch(request);
            byte[] body = response.body.getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Error") + "\r\n"
                    + "Content-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
            OutputStream sslOut = ssl.getOutputStream();
            sslOut.write(head.getBytes(StandardCharsets.US_ASCII));
            sslOut.write(body);
            sslOut.flush();
            ssl.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Response dispatch(Request request) {
        Service service;
        synchronized (this) {
            received.add(request);
            Integer left = failures.get(request.host);
            if (left != null && left > 0) {
                failures.put(request.host, left - 1);
                return new Response(500, "{\"status\":500,\"message\":\"stand-in failure\"}");
            }
            service = services.get(request.host);
        }
        if (service == null) {
            return new Response(404, "{\"status\":404,\"message\":\"no service for " + request.host + "\"}");
        }
        try {
            return service.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            return new Response(500, "{\"status\":500,\"message\":\"" + e + "\"}");
        }
    }

    private static Request read(InputStream in, String host) throws IOException {
        Request request = new Request();
        request.host = host;
        String[] first = line(in).split(" ");
        request.method = first[0];
        String target = first[1];
        int question = target.indexOf('?');
        request.path = question < 0 ? target : target.substring(0, question);
        request.query = question < 0 ? "" : target.substring(question + 1);
        String header;
        while (!(header = line(in)).isEmpty()) {
            int colon = header.indexOf(':');
            request.headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
        }
        String length = request.headers.get("content-length");
        if (length != null) {
            request.body = new byte[Integer.parseInt(length)];
            new DataInputStream(in).readFully(request.body);
        } else if ("chunked".equalsIgnoreCase(request.headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(line(in).trim(), 16)) > 0) {
                byte[] chunk = new byte[size];
                new DataInputStream(in).readFully(chunk);
                body.write(chunk);
                line(in);
            }
            line(in);
            request.body = body.toByteArray();
        }
        return request;
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder builder = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                builder.append((char) c);
            }
        }
        return builder.toString();
    }

    /** Splits "a=1&b=2" into its URL-decoded pairs. */
    public static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            try {
                if (equals < 0) {
                    map.put(java.net.URLDecoder.decode(pair, "UTF-8"), "");
                } else {
                    map.put(java.net.URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return map;
    }
}
