/*
 * Stand-in for Realm's RealmConfiguration (io.realm): its name picks the store that Realm.getInstance opens.
 */
package io.realm;

public class RealmConfiguration {

    private static final String DEFAULT_NAME = "default.realm";

    private final String mName;

    private RealmConfiguration(String name) {
        mName = name;
    }

    public String getRealmFileName() {
        return mName;
    }

    public static class Builder {
        private String mName = DEFAULT_NAME;

        public Builder name(String name) {
            mName = name;
            return this;
        }

        /**
         * Ignored here, as is modules; Realm builds and checks its schema from both.
         */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(mName);
        }
    }
}
