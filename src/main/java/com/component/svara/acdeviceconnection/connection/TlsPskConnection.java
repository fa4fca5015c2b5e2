/*
 * Opens a TCP socket, runs a TLS handshake with a pre-shared identity and key through a blocking
 * TlsClientProtocol, then starts a daemon thread that reads the decrypted stream and cuts it into
 * messages at each zero byte. send writes raw bytes through the TLS output under a lock on this
 * object, and receive returns the subject that the last connect created. close shuts the protocol
 * and then the socket; the reader thread checks mConnectionState to tell an expected close from a
 * dropped link.
 */
package com.component.svara.acdeviceconnection.connection;

import android.content.Context;

import org.bouncycastle.tls.PSKTlsClient;
import org.bouncycastle.tls.TlsClientProtocol;
import org.bouncycastle.tls.crypto.impl.bc.BcTlsCrypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * TLS-PSK client over TCP. Messages are framed by a zero byte, as MagnaRequest writes them:
 * send() writes the given frame as it is, and receive() is one shared stream of the whole messages
 * that arrive, without their zero byte; it ends when the connection closes.
 */
public class TlsPskConnection extends BaseConnection {

    private final String mHost;
    private final int mPort;
    /**
     * The identity and key are converted with String.getBytes, which uses the platform default
     * charset.
     */
    private final String mPskIdentity;
    private final String mPskSharedKey;

    private Socket mSocket;
    private TlsClientProtocol mProtocol;
    /**
     * Replaced on each successful connect; a subscriber taken from receive() before then stays on
     * the previous stream.
     */
    private PublishSubject<byte[]> mReceived = PublishSubject.create();

    public TlsPskConnection(String host, int port, String pskIdentity, String pskSharedKey) {
        mHost = host;
        mPort = port;
        mPskIdentity = pskIdentity;
        mPskSharedKey = pskSharedKey;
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
                    mSocket = new Socket(mHost, mPort);
                    // Created in blocking mode on the socket's streams; after connect its own
                    // streams carry the decrypted application data.
                    mProtocol = new TlsClientProtocol(mSocket.getInputStream(), mSocket.getOutputStream());
                    // connect performs the full handshake and blocks until it succeeds or throws
                    // an IOException.
                    mProtocol.connect(new PSKTlsClient(new BcTlsCrypto(new SecureRandom()),
                            mPskIdentity.getBytes(), mPskSharedKey.getBytes()));
                } catch (IOException e) {
                    // Releases whatever part of the protocol and socket was created before the
                    // failure.
                    close();
                    mConnectionState = ConnectionState.DISCONNECTED;
                    subscriber.onError(e);
                    return;
                }
                mReceived = PublishSubject.create();
                // The reader is given the decrypted input and this connection's subject, so a
                // later connect does not redirect it.
                startReceiving(mProtocol.getInputStream(), mReceived);
                mConnectionState = ConnectionState.CONNECTED;
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Splits the incoming bytes at each zero byte on its own thread until the connection closes.
     */
    private void startReceiving(final InputStream input, final PublishSubject<byte[]> received) {
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                try {
                    int b;
                    // Reads one byte at a time; -1 means the peer closed the stream.
                    while ((b = input.read()) != -1) {
                        // For incoming bytes 'a' 'b' 0 'c' 0 the stream emits [a,b] and then [c];
                        // bytes after the last zero byte are never emitted when the stream ends.
                        if (b == 0) {
                            received.onNext(message.toByteArray());
                            message.reset();
                        } else {
                            message.write(b);
                        }
                    }
                } catch (IOException e) {
                    // A read error while still CONNECTED means the link dropped and is reported as
                    // an error; during disconnect the state is DISCONNECTING, so the same error
                    // falls through to normal completion.
                    if (mConnectionState == ConnectionState.CONNECTED) {
                        mConnectionState = ConnectionState.DISCONNECTED;
                        received.onError(e);
                        return;
                    }
                }
                mConnectionState = ConnectionState.DISCONNECTED;
                received.onCompleted();
            }
        }, "TlsPskConnection");
        receiver.setDaemon(true);
        receiver.start();
    }

    @Override
    public Observable<Void> disconnect() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mConnectionState = ConnectionState.DISCONNECTING;
                // The state is set to DISCONNECTING before close so that the reader thread treats
                // its resulting read error as a normal end.
                close();
                mConnectionState = ConnectionState.DISCONNECTED;
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    private void close() {
        try {
            if (mProtocol != null) {
                // The protocol is closed before the socket so that TLS can end the session over
                // the still-open socket.
                mProtocol.close();
            }
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            // Closing a broken link is done all the same.
        }
    }

    @Override
    public Observable<Void> connectionState() {
        return Observable.error(new Exception("Not implemented."));
    }

    /**
     * Writes on an io thread; messages from several threads are not interleaved.
     */
    @Override
    public Observable<Void> send(final byte[] data) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // mProtocol is only null before the first connect; after disconnect it remains set
                // and the write fails with an IOException instead.
                if (mProtocol == null) {
                    subscriber.onError(new Exception("Not connected."));
                    return;
                }
                try {
                    OutputStream output = mProtocol.getOutputStream();
                    // The lock is this connection object, so a multi-byte frame is written and
                    // flushed as one unit.
                    synchronized (TlsPskConnection.this) {
                        output.write(data);
                        output.flush();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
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
