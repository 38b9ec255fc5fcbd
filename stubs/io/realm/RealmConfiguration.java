// Stand-in for the Realm library, written for this app's calls: a configuration owns one
// in-memory store, backed by "default.realm" in the files directory given to Realm.init.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final long schemaVersion;
    private final RealmStore store;

    private RealmConfiguration(File file, long schemaVersion) {
        this.schemaVersion = schemaVersion;
        this.store = new RealmStore(file);
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public String getPath() {
        return store.file.getAbsolutePath();
    }

    RealmStore store() {
        return store;
    }

    public static class Builder {
        private final File directory;
        private long schemaVersion;

        public Builder() {
            directory = Realm.filesDir();
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 or higher");
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, "default.realm"), schemaVersion);
        }
    }
}
