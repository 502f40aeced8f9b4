/*
 * Gives the task backend its own lazily created, synchronized singleton whose calls resolve under
 * "zb/" and whose bodies come from getParamsZb.
 */
package com.zaltavia.frame.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltavia.frame.api.http.TokenManager;

/**
 * The task backend's Retrofit, under "zb/" of the same base URL as RetrofitManager.
 */
public class RetrofitManagerZb extends RetrofitManager {
    private static RetrofitManagerZb instance;

    private RetrofitManagerZb() {
        super("zb/");
    }

    public static synchronized RetrofitManagerZb getInstance() {
        if (instance == null) {
            instance = new RetrofitManagerZb();
        }
        return instance;
    }

    /**
     * Adds only the ZB token and Unix seconds, overwriting same-named req fields; a req that
     * serializes to a non-object makes getAsJsonObject throw.
     */
    public String getParamsZb(Object req) {
        JsonObject params = req == null ? new JsonObject() : new Gson().toJsonTree(req).getAsJsonObject();
        params.addProperty("token", TokenManager.INSTANCE.getZBToken());
        params.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return params.toString();
    }
}
