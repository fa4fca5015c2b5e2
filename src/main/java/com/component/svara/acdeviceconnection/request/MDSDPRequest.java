/*
 * Builds one MDSDP search request carrying the caller's sequence number and sends it as raw bytes.
 * The message is formatted once in the constructor. execute emits whatever the connection's send
 * emits and parses no reply.
 */
package com.component.svara.acdeviceconnection.request;

import com.component.svara.acdeviceconnection.utils.MDSDP;

import rx.Observable;

/**
 * <p>
 * Represents MDSDP request implementation.
 * </p>
 */
public class MDSDPRequest extends BaseRequest<Void> {

    private static final String TAG = MDSDPRequest.class.getSimpleName();


    /**
     * @param sequence MDSDP sender sequence number
     */
    public MDSDPRequest(int sequence) {
        super(Void.class);
        MDSDP.Msg_t msg = new MDSDP.Msg_t();
        // The request and search flags are combined by bitwise OR into one message type. The cast
        // to short is needed because Java widens the OR result to at least int.
        MDSDP.msgInit(msg, (short) (MDSDP.MSG_FLAG_REQUEST | MDSDP.MSG_SEARCH), sequence);
        byte[] data = new byte[8];
        MDSDP.formatMsg(data, msg);
        setData(data);
    }

    @Override
    public Observable<Void> execute() {
        return getConnection() == null ?
                Observable.error(new Exception("Connection was null")) :
                getConnection().send(getData());
    }
}
