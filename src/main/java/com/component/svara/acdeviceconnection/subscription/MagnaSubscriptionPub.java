package com.component.svara.acdeviceconnection.subscription;

/**
 * Represent a subscription which checks for the Magna broadcast messages.
 */
public class MagnaSubscriptionPub extends MagnaSubscription<MagnaBroadcastPub> {
    private static final String TAG = "MagnaSubscriptionPub";

    public MagnaSubscriptionPub() {
        // Binds the generic Magna parsing to MagnaBroadcastPub as the Moshi target type.
        super(MagnaBroadcastPub.class);
    }
}
