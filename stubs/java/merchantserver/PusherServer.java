/*
 * Runs a local WebSocket server that speaks part of the Pusher Channels protocol; events reach
 * subscribers through the trigger method here, while Pusher takes them over its HTTP API.
 */
package merchantserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Pusher Channels' server, which can't be had here: a WebSocket server speaking the
 * part of the Pusher protocol the app's client uses (connection, private-channel subscription
 * checked against its auth signature, ping, events to a channel's subscribers).
 */
public class PusherServer extends WebSocketServer {

    /** The app's pusher_key string. */
    public static final String KEY = "emerchant-pusher-key";

    /** Signs private-channel subscriptions; it stays on the server side. */
    final String secret = UUID.randomUUID().toString();
    private final AtomicLong sockets = new AtomicLong();
    // Concurrent maps, not locks on this object: WebSocketServer.stop() holds that monitor while it
    // waits for the thread that calls onClose.
    private final Map<WebSocket, String> socketIds = new ConcurrentHashMap<>();
    private final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();

    private PusherServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    public static PusherServer start(int port) throws InterruptedException {
        PusherServer server = new PusherServer(port);
        server.start();
        for (int i = 0; i < 200 && server.getPort() == 0; i++) {
            Thread.sleep(25);
        }
        return server;
    }

    /** host:port, the value of the app's emerchant.pusher setting. */
    public String hostAndPort() {
        return "127.0.0.1:" + getPort();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        if (!socket.getResourceDescriptor().startsWith("/app/" + KEY)) {
            socket.send(error(4001, "App key not in this server"));
            socket.close();
            return;
        }
        String socketId = sockets.incrementAndGet() + "." + System.nanoTime() % 1000000;
        socketIds.put(socket, socketId);
        subscriptions.put(socket, ConcurrentHashMap.newKeySet());
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", socketId);
        data.addProperty("activity_timeout", 120);
        socket.send(message("pusher:connection_established", null, data.toString()));
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        socketIds.remove(socket);
        subscriptions.remove(socket);
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String event = message.get("event").getAsString();
        JsonElement dataElement = message.get("data");
        JsonObject data = dataElement == null || dataElement.isJsonNull() ? new JsonObject()
                : dataElement.isJsonPrimitive() ? JsonParser.parseString(dataElement.getAsString()).getAsJsonObject()
                : dataElement.getAsJsonObject();
        switch (event) {
            case "pusher:ping":
                socket.send(message("pusher:pong", null, "{}"));
                break;
            case "pusher:subscribe": {
                String channel = data.get("channel").getAsString();
                String auth = data.has("auth") ? data.get("auth").getAsString() : "";
                String expected = KEY + ":" + signature(secret, socketIds.get(socket) + ":" + channel);
                // Only private- channels are checked here, so any other channel subscribes without
                // a signature, presence- ones included, unlike Pusher, which also requires auth
                // for presence channels.
                if (channel.startsWith("private-") && !expected.equals(auth)) {
                    socket.send(error(4009, "Invalid signature for " + channel));
                } else {
                    subscriptions.get(socket).add(channel);
                    socket.send(message("pusher_internal:subscription_succeeded", channel, "{}"));
                }
                break;
            }
            case "pusher:unsubscribe":
                subscriptions.get(socket).remove(data.get("channel").getAsString());
                break;
            // Client events (client-*) are dropped here along with any other event, whereas Pusher
            // can relay client events on private and presence channels to the other subscribers.
            default:
                break;
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    /** Sends an event to every socket subscribed to the channel. */
    public void trigger(String channel, String event, String data) {
        String message = message(event, channel, data);
        subscriptions.forEach((socket, channels) -> {
            if (channels.contains(channel)) socket.send(message);
        });
    }

    public void shutdown() {
        try {
            stop();
        } catch (Exception ignored) {
        }
    }

    private static String message(String event, String channel, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("event", event);
        if (channel != null) message.addProperty("channel", channel);
        message.addProperty("data", data);
        return message.toString();
    }

    private static String error(int code, String text) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("message", text);
        JsonObject message = new JsonObject();
        message.addProperty("event", "pusher:error");
        message.add("data", data);
        return message.toString();
    }

    /** Hex HMAC-SHA256 of the text under the secret, as Pusher signs private channels. */
    static String signature(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
