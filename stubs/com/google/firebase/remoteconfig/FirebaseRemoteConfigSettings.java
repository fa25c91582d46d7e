// Firebase Remote Config settings (com.google.firebase:firebase-config).
// Stand-in: not served here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    // Kept as given; the stand-in's fetch() downloads on every call, as an interval of 0 does.
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        private long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
