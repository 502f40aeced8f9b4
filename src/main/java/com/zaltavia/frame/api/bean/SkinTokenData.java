package com.zaltavia.frame.api.bean;

/**
 * A one-time token from the backend; the award requests carry a key derived from it.
 */
public class SkinTokenData {
    public BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        public String token;

        public String getToken() {
            return token;
        }
    }
}
