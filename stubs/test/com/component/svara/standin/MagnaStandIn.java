/*
 * Stand-in for a device of the MagnaDevice family, on loopback only: it answers each MDSDP search
 * (UDP multicast group 239.0.0.239, port 47818, on the loopback interface) with an announce that
 * points at 127.0.0.1 and the port where it serves TLS-PSK (BouncyCastle bctls), and there answers
 * the get, pub, sub, unsub and cfg requests that arrive as zero-terminated JSON, each reply with
 * the "i" its request carried, as soon as it has read the request. It can publish a message of its
 * own, which the app acknowledges with that message's "i".
 */
package com.component.svara.standin;

import org.bouncycastle.tls.PSKTlsServer;
import org.bouncycastle.tls.TlsPSKIdentityManager;
import org.bouncycastle.tls.TlsServerProtocol;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Use: {@code MagnaStandIn device = new MagnaStandIn("va:ka:01", "Hall", "user", "key").start();}
 * and {@code device.stop()} at the end. {@link #set} and {@link #values} are the values it holds
 * per topic (a get answers them, a pub stores into them), {@link #setConfig} and {@link #config}
 * its configuration, {@link #publish} sends a message to the connected apps, and {@link #requests}
 * lists "method topic" of every request it got ("ack i" for an acknowledgement).
 */
public class MagnaStandIn {

    private static final String MDSDP_GROUP = "239.0.0.239";
    private static final int MDSDP_PORT = 47818;
    private static final int EXPIRE_SECONDS = 1800;

    private final String mName;
    private final String mDisplayName;
    private final byte[] mPskIdentity;
    private final byte[] mPskKey;
    private final UUID mUuid;
    private final Map<String, Map<String, Object>> mTopics = new ConcurrentHashMap<>();
    private final Map<String, String> mConfig = new ConcurrentHashMap<>();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();
    private final List<Socket> mClients = new CopyOnWriteArrayList<>();
    private final List<OutputStream> mOutputs = new CopyOnWriteArrayList<>();
    private final AtomicInteger mMessageId = new AtomicInteger(900);

    private ServerSocket mServer;
    private MulticastSocket mMulticast;
    private InetSocketAddress mGroup;

    /**
     * @param name the name it announces, which the app matches ("va:ka:..." ids)
     * @param displayName the display name it announces
     */
    public MagnaStandIn(String name, String displayName, String pskIdentity, String pskKey) {
        mName = name;
        mDisplayName = displayName;
        mPskIdentity = pskIdentity.getBytes(StandardCharsets.UTF_8);
        mPskKey = pskKey.getBytes(StandardCharsets.UTF_8);
        mUuid = UUID.nameUUIDFromBytes(mPskIdentity);
    }

    public MagnaStandIn set(String topic, String key, Object value) {
        values(topic).put(key, value);
        return this;
    }

    /** The values it holds under the topic, e.g. "id/ee"; changes write through. */
    public Map<String, Object> values(String topic) {
        Map<String, Object> values = mTopics.get(topic);
        if (values == null) {
            mTopics.putIfAbsent(topic, new ConcurrentHashMap<>());
            values = mTopics.get(topic);
        }
        return values;
    }

    public MagnaStandIn setConfig(String command, String value) {
        mConfig.put(command, value);
        return this;
    }

    public String config(String command) {
        return mConfig.get(command);
    }

    /** "method topic" of each request in the order they came, e.g. "sub id/rd". */
    public List<String> requests() {
        return mRequests;
    }

    /** The id that the app keeps for it: a name UUID of the 16 uuid bytes it announces. */
    public String getId() {
        return UUID.nameUUIDFromBytes(ByteBuffer.allocate(16).putLong(mUuid.getMostSignificantBits())
                .putLong(mUuid.getLeastSignificantBits()).array()).toString();
    }

    /** Sends a "pub" message of the topic to every connected app; returns the message's "i". */
    public int publish(String topic, Map<String, Object> data) throws IOException {
        int id = mMessageId.getAndIncrement();
        try {
            JSONObject message = new JSONObject().put("i", id).put("m", "pub").put("t", topic).put("d", new JSONObject(data));
            for (OutputStream out : mOutputs) {
                write(out, message);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return id;
    }

    /** The TLS-PSK port on 127.0.0.1, known once started. */
    public int getPort() {
        return mServer.getLocalPort();
    }

    /** Listens for MDSDP searches on the loopback interface and serves TLS-PSK on 127.0.0.1. */
    public MagnaStandIn start() throws IOException {
        mServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
        mGroup = new InetSocketAddress(InetAddress.getByName(MDSDP_GROUP), MDSDP_PORT);
        mMulticast = new MulticastSocket(MDSDP_PORT);
        mMulticast.setNetworkInterface(loopback);
        mMulticast.joinGroup(mGroup, loopback);
        daemon(this::answerSearches);
        daemon(this::acceptClients);
        return this;
    }

    public void stop() {
        mMulticast.close();
        try {
            mServer.close();
            for (Socket client : mClients) {
                client.close();
            }
        } catch (IOException e) {
            // Closed all the same.
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "MagnaStandIn");
        thread.setDaemon(true);
        thread.start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[1500];
        while (!mMulticast.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                mMulticast.receive(packet);
                ByteBuffer in = ByteBuffer.wrap(packet.getData(), packet.getOffset(), packet.getLength());
                byte[] protocol = new byte[5];
                if (in.remaining() < 8) {
                    continue;
                }
                in.get(protocol);
                int type = in.get() & 0xff;
                int sequence = in.getShort() & 0xffff;
                // A search is a request (top bit) of type 3.
                if (Arrays.equals(protocol, "MDSDP".getBytes(StandardCharsets.US_ASCII)) && (type & 0x80) != 0 && (type & 0x3f) == 3) {
                    byte[] announce = announce(sequence);
                    mMulticast.send(new DatagramPacket(announce, announce.length, mGroup));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** An IPv4 announce (type 0), big-endian, in the layout the app's MDSDP parser reads. */
    private byte[] announce(int sequence) {
        ByteBuffer out = ByteBuffer.allocate(512);
        out.put("MDSDP".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).putShort((short) sequence);
        out.put(new byte[]{127, 0, 0, 1}).putShort((short) getPort()).putShort((short) EXPIRE_SECONDS);
        out.putLong(mUuid.getMostSignificantBits()).putLong(mUuid.getLeastSignificantBits());
        out.put(new byte[16]);
        for (String text : new String[]{"", mName, mDisplayName, ""}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            out.put((byte) bytes.length).put(bytes);
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    private void acceptClients() {
        while (!mServer.isClosed()) {
            try {
                final Socket client = mServer.accept();
                mClients.add(client);
                daemon(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        OutputStream out = null;
        try {
            TlsServerProtocol tls = new TlsServerProtocol(client.getInputStream(), client.getOutputStream());
            tls.accept(new PSKTlsServer(new BcTlsCrypto(new SecureRandom()), new TlsPSKIdentityManager() {
                @Override
                public byte[] getHint() {
                    return null;
                }

                @Override
                public byte[] getPSK(byte[] identity) {
                    // A copy: the TLS library wipes the key it is given after the handshake.
                    return Arrays.equals(identity, mPskIdentity) ? mPskKey.clone() : null;
                }
            }));
            InputStream in = tls.getInputStream();
            out = tls.getOutputStream();
            mOutputs.add(out);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b != 0) {
                    message.write(b);
                    continue;
                }
                JSONObject reply = answer(new String(message.toByteArray(), StandardCharsets.UTF_8));
                message.reset();
                if (reply != null) {
                    write(out, reply);
                }
            }
        } catch (IOException e) {
            // The link ended.
        } finally {
            mOutputs.remove(out);
            try {
                client.close();
            } catch (IOException e) {
                // Closed all the same.
            }
        }
    }

    private static void write(OutputStream out, JSONObject message) throws IOException {
        synchronized (out) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
            out.write(0);
            out.flush();
        }
    }

    private JSONObject answer(String text) {
        try {
            JSONObject request = new JSONObject(text);
            if (request.has("i") && !request.has("m")) {
                mRequests.add("ack " + request.get("i"));
            }
            if (!request.has("i") || !request.has("m")) {
                return null;
            }
            String method = request.getString("m");
            String topic = request.optString("t", request.optString("cfgcmd"));
            mRequests.add(method + " " + topic);
            JSONObject reply = new JSONObject().put("i", request.get("i"));
            switch (method) {
                case "get":
                    reply.put("r", new JSONObject(values(topic)));
                    break;
                case "pub":
                    JSONObject data = request.getJSONObject("d");
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values(topic).put(key, data.get(key));
                    }
                    break;
                case "cfg":
                    if (topic.endsWith("?")) {
                        String value = mConfig.get(topic.substring(0, topic.length() - 1));
                        reply.put("r", value != null ? value : "");
                    } else if (topic.contains(":")) {
                        mConfig.put(topic.substring(0, topic.indexOf(':')), topic.substring(topic.indexOf(':') + 1));
                    }
                    break;
                default:
                    // sub and unsub are answered with the id alone.
                    break;
            }
            return reply;
        } catch (JSONException e) {
            return null;
        }
    }
}
