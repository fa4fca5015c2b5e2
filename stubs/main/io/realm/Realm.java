/*
 * Stand-in for Realm (io.realm): its core is a native Android library that cannot load in the JVM,
 * and no served Realm has the API this app was written against.
 */
package io.realm;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
