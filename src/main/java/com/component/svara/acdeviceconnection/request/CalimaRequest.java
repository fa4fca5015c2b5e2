/*
 * Shared base for Calima requests. It fixes the payload sizes: 72 bytes for the service and
 * characteristic identifier bytes, plus 4 more for a format int on writes.
 */
package com.component.svara.acdeviceconnection.request;

public abstract class CalimaRequest<RESULT> extends BaseRequest<RESULT> {

    private static final String TAG = "CalimaRequest";

    protected static final int CALIMA_REQUEST_SERVICES_LENGTH = 72;
    protected static final int CALIMA_REQUEST_SERVICES_AND_FORMAT_LENGTH = CALIMA_REQUEST_SERVICES_LENGTH + 4;

    public CalimaRequest(Class<RESULT> resultType) {
        super(resultType);
    }

}
