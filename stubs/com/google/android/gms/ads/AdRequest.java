package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the ads SDK's ad request: the test devices it was built with. */
public class AdRequest {
    public final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = builder.testDevices;
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
