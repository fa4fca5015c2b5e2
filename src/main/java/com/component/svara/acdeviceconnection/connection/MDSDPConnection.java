/*
 * Opens a UDP socket on the configured port, joins the multicast group and starts a daemon thread
 * that pushes a copy of each received datagram into a PublishSubject. connect must complete before
 * send or receive are useful: send fails while no socket exists, and receive returns whichever
 * subject the last connect created. disconnect leaves the group and closes the socket, which stops
 * the reader thread and completes that stream; mConnectionState follows each step.
 */
package com.component.svara.acdeviceconnection.connection;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * UDP multicast transport: a socket joined to the group at address:port. send() sends one datagram
 * to the group, and receive() is one shared stream of every datagram that arrives, which ends when
 * the connection is closed.
 */
public class MDSDPConnection extends BaseConnection {

    /**
     * Names the network interface that the group is joined and sent on, e.g. "lo"; unset, the
     * system default is used.
     */
    public static final String INTERFACE_PROPERTY = "mdsdp.interface";

    /**
     * Size of the receive buffer; a datagram longer than this is cut to this length by
     * DatagramSocket.receive.
     */
    private static final int MAX_DATAGRAM_LENGTH = 1500;

    private final String mAddress;
    private final int mPort;

    private MulticastSocket mSocket;
    private InetSocketAddress mGroup;
    private NetworkInterface mNetworkInterface;
    /**
     * Replaced on each successful connect, so a subscriber taken from receive() before connect
     * completes stays on the previous subject.
     */
    private PublishSubject<byte[]> mReceived = PublishSubject.create();

    public MDSDPConnection(String address, int port) {
        mAddress = address;
        mPort = port;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public Observable<Void> connect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectionState = ConnectionState.CONNECTING;
                try {
                    String interfaceName = System.getProperty(INTERFACE_PROPERTY);
                    // NetworkInterface.getByName returns null for an unknown name, which falls
                    // back to the default interface just like an unset property.
                    mNetworkInterface = interfaceName != null ? NetworkInterface.getByName(interfaceName) : null;
                    mGroup = new InetSocketAddress(InetAddress.getByName(mAddress), mPort);
                    // The socket binds to the group's port on every local address, so it receives
                    // datagrams sent to that port.
                    mSocket = new MulticastSocket(mPort);
                    if (mNetworkInterface != null) {
                        mSocket.setNetworkInterface(mNetworkInterface);
                    }
                    mSocket.joinGroup(mGroup, mNetworkInterface);
                } catch (IOException e) {
                    // mSocket may still be null here, for instance when the address lookup fails
                    // before the socket is created.
                    if (mSocket != null) {
                        mSocket.close();
                    }
                    mConnectionState = ConnectionState.DISCONNECTED;
                    subscriber.onError(e);
                    return;
                }
                // A completed subject cannot emit again, so each connection needs a new one.
                mReceived = PublishSubject.create();
                // The socket and subject are passed in so that the reader thread stays tied to
                // this pair even after a later connect replaces the fields.
                startReceiving(mSocket, mReceived);
                mConnectionState = ConnectionState.CONNECTED;
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads datagrams on its own thread until the socket is closed, then ends the stream.
     */
    private void startReceiving(final MulticastSocket socket, final PublishSubject<byte[]> received) {
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[MAX_DATAGRAM_LENGTH];
                // Closing the socket makes the blocked receive throw, which breaks the loop;
                // isClosed covers a close that happens between two receives.
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        break;
                    }
                    // The buffer is reused by the next receive, so only the bytes of this datagram
                    // are copied out; a 12-byte datagram yields a 12-byte array.
                    received.onNext(Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength()));
                }
                received.onCompleted();
            }
        }, "MDSDPConnection");
        // As a daemon thread the reader does not keep the process alive.
        receiver.setDaemon(true);
        receiver.start();
    }

    @Override
    public Observable<Void> disconnect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectionState = ConnectionState.DISCONNECTING;
                if (mSocket != null) {
                    try {
                        // A failed leave is ignored because the socket is closed right after it
                        // anyway.
                        mSocket.leaveGroup(mGroup, mNetworkInterface);
                    } catch (IOException e) {
                        // The socket is closed below all the same.
                    }
                    mSocket.close();
                }
                mConnectionState = ConnectionState.DISCONNECTED;
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> connectionState() {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<Void> send(final byte[] data) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Only a connection never made is caught here; after disconnect the field still
                // holds the closed socket, so send fails with the IOException the socket throws.
                if (mSocket == null) {
                    subscriber.onError(new Exception("Not connected."));
                    return;
                }
                try {
                    mSocket.send(new DatagramPacket(data, data.length, mGroup));
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<byte[]> receive() {
        return mReceived;
    }

    @Override
    public Observable<Void> write(byte[] data) {
        return Observable.error(new Exception("Not implemented."));
    }

    @Override
    public Observable<byte[]> read(byte[] data) {
        return Observable.error(new Exception("Not implemented."));
    }
}
