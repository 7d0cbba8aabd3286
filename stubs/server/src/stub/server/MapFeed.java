// Stand-in for the backend's map feed (not the real service): a plain TCP service answering one JSON object per request.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Requests come with no framing: bytes are collected until braces balance (outside strings) into one complete JSON
 * object, which gets one answer. The connection stays open for the next request.
 */
final class MapFeed {
    private static final int MAX_REQUEST = 1 << 20;
    private final Store store;
    private final ServerSocket server;
    private final Set<Socket> clients = Collections.synchronizedSet(new HashSet<Socket>());

    MapFeed(int port, Store store) throws IOException {
        this.store = store;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(new Runnable() {
            public void run() { accept(); }
        }, "map-feed-accept");
    }

    int port() { return server.getLocalPort(); }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket s : clients) close(s);
            clients.clear();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                clients.add(s);
                daemon(new Runnable() {
                    public void run() { serve(s); }
                }, "map-feed-client");
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int depth = 0;
            boolean inString = false, escaped = false;
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                for (int k = 0; k < n; k++) {
                    byte b = chunk[k];
                    if (depth == 0) {
                        if (b != '{') continue; // whitespace or stray bytes between objects
                        depth = 1;
                        buf.write(b);
                        continue;
                    }
                    buf.write(b);
                    // JSON structure is ASCII; UTF-8 continuation bytes never match these
                    if (inString) {
                        if (escaped) escaped = false;
                        else if (b == '\\') escaped = true;
                        else if (b == '"') inString = false;
                    } else if (b == '"') inString = true;
                    else if (b == '{') depth++;
                    else if (b == '}' && --depth == 0) {
                        String reply = store.mapReply(new String(buf.toByteArray(), StandardCharsets.UTF_8));
                        out.write(reply.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        buf.reset();
                    }
                }
                if (buf.size() > MAX_REQUEST) break;
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            clients.remove(s);
            close(s);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
