// Stand-in for the core library's V2RayPoint (a Go engine with Java bindings, not served).
// A plain core that proxies nothing: it reads the proxy server's address from the config,
// reports running/stopped, and real-pings that address with a TCP connect.
package libv2ray;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import org.json.JSONArray;
import org.json.JSONObject;

public class V2RayPoint {
    private volatile String configureFileContent = "";
    private volatile boolean running;
    private volatile String address = "";
    private volatile int port;

    public String getConfigureFileContent() {
        return configureFileContent;
    }

    public void setConfigureFileContent(String content) {
        configureFileContent = content;
    }

    public boolean isRunning() {
        return running;
    }

    /** Parses the config, remembers the proxy outbound's address:port and marks the point running. */
    public void runLoop() throws Exception {
        JSONObject config = new JSONObject(configureFileContent);
        JSONArray outbounds = config.optJSONArray("outbounds");
        if (outbounds == null || outbounds.length() == 0) {
            throw new Exception("config has no outbounds");
        }
        JSONObject outbound = outbounds.getJSONObject(0);
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject o = outbounds.getJSONObject(i);
            if ("proxy".equals(o.optString("tag"))) {
                outbound = o;
                break;
            }
        }
        JSONObject settings = outbound.getJSONObject("settings");
        String protocol = outbound.optString("protocol");
        JSONObject server;
        if ("vmess".equals(protocol)) {
            server = settings.getJSONArray("vnext").getJSONObject(0);
        } else if ("ssh".equals(protocol)) {
            server = settings;
        } else {
            server = settings.getJSONArray("servers").getJSONObject(0);
        }
        address = server.getString("ssh".equals(protocol) ? "host" : "address");
        port = server.getInt("port");
        running = true;
    }

    public void stopLoop() {
        running = false;
    }

    /** Milliseconds taken by a TCP connect (3 s timeout) to the remembered server. */
    public long measureDelay() throws Exception {
        if (!running) throw new IOException("point is not running");
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), 3000);
        }
        return (System.nanoTime() - start) / 1_000_000L;
    }

    /** Bytes moved for tag/direction: this core proxies nothing. */
    public long queryStats(String tag, String direction) {
        return 0L;
    }
}
