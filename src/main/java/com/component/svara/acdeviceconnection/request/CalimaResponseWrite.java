/*
 * Carries no data; each write request emits one once its write completes.
 */
package com.component.svara.acdeviceconnection.request;

public class CalimaResponseWrite {
}
