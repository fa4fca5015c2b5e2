package com.component.svara.acdeviceconnection.subscription;

import com.component.svara.acdeviceconnection.utils.MDSDP;

import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

/**
 * Represent a subscription which checks for the MDSDP broadcast messages.
 */
public class MDSDPSubscription extends BaseSubscription<MDSDPBroadcast> {
    private static final String TAG = "MDSDPSubscription";

    public MDSDPSubscription() {
        super(MDSDPBroadcast.class);
    }

    /**
     * Listen to any messages from the remote side which can be parsed as an MDSDP broadcast,
     * and process all incoming messages.
     *
     * @return An Observable which will parse and send non-null messages.
     */
    @Override
    public Observable<MDSDPBroadcast> execute() {
        return getConnection()
                .receive()
                .filter(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        // A fresh Msg_t per packet; parse results are not shared with the map
                        // step, so each packet is parsed twice.
                        MDSDP.Msg_t msg = new MDSDP.Msg_t();
                        // Only parseable V4 announces pass, so the map step below never reaches
                        // its null return for these bytes.
                        return MDSDP.parseMsg(bytes, msg) && (msg.hdr.msgType & MDSDP.MSG_TYPE_MASK) == MDSDP.MSG_ANNOUNCE_V4;
                    }
                }).map(new Func1<byte[], MDSDPBroadcast>() {
                    @Override
                    public MDSDPBroadcast call(byte[] bytes) {
                        MDSDP.Msg_t msg = new MDSDP.Msg_t();
                        if (MDSDP.parseMsg(bytes, msg)) {
                            // New MDSDP broadcast.
                            MDSDPBroadcast response = new MDSDPBroadcast();

                            switch (msg.hdr.msgType & MDSDP.MSG_TYPE_MASK) {
                                case MDSDP.MSG_ANNOUNCE_V4:
                                    // A name-based UUID derived from the bytes, so the same device
                                    // always maps to the same UUID.
                                    response.uuid = UUID.nameUUIDFromBytes(msg.announceV4.uuid);
                                    // Decoded with the platform default charset; parseAnnounceV4
                                    // leaves the string array null if parsing stopped earlier, but
                                    // the filter only admits fully parsed messages.
                                    response.name = new String(msg.announceV4.dn.s);
                                    response.displayName = new String(msg.announceV4.ddn.s);
                                    // ip_addr holds unsigned values 0..255, so no negative octets
                                    // appear.
                                    response.host = msg.announceV4.ip_addr[0] + "." + msg.announceV4.ip_addr[1] + "." + msg.announceV4.ip_addr[2] + "." + msg.announceV4.ip_addr[3];
                                    response.port = msg.announceV4.ip_port;

                                    return response;
                            }
                        }

                        // Skip unsupported types.
                        return null;
                    }
                });
    }
}
