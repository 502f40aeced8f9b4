package com.zaltavia.frame.api;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltavia.frame.api.config.ConfigManager;
import com.zaltavia.frame.api.http.TokenManager;
import com.zaltavia.view.R;

import app.prefs.SpUtils;
import app.text.AppContextHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app backend's Retrofit. Its base URL is the setting "api_base_url" (SharedPreferences),
 * else the string resource api_base_url. The setting also takes the calls to the other hosts the
 * interfaces name (Jisu, the clothes API, the game and video servers, the ring files) there.
 */
public class RetrofitManager {
    public static final String JsonMediaType = "application/json; charset=utf-8";
    private static RetrofitManager instance;
    public Retrofit mRetrofit;
    public CommonService commonService;

    protected RetrofitManager(String path) {
        String base = SpUtils.getInstance().get("api_base_url",
                AppContextHolder.getContext().getString(R.string.api_base_url));
        mRetrofit = new Retrofit.Builder()
                .baseUrl(base + path)
                .client(httpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        commonService = mRetrofit.create(CommonService.class);
    }

    /** A client that, with the setting api_base_url, sends each named host's calls to that URL. */
    public static OkHttpClient httpClient() {
        String base = SpUtils.getInstance().get("api_base_url", "");
        if (base.isEmpty()) {
            return new OkHttpClient();
        }
        HttpUrl to = HttpUrl.get(base);
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (url.host().matches("[\\d.]+|.*:.*")) {
                return chain.proceed(chain.request());
            }
            HttpUrl moved = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(moved).build());
        }).build();
    }

    public static void init(Application application) {
        AppContextHolder.init(application);
        instance = new RetrofitManager("");
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager("");
        }
        return instance;
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }

    public CommonService getCommonService() {
        return commonService;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /** The request's JSON: its own fields and the signed-in user, app and time. */
    public String getParams(Object req) {
        JsonObject params = req == null ? new JsonObject() : new Gson().toJsonTree(req).getAsJsonObject();
        params.addProperty("token", TokenManager.INSTANCE.getToken());
        params.addProperty("app_id", ConfigManager.INSTANCE.getAppId());
        params.addProperty("package_name", AppContextHolder.getContext().getPackageName());
        params.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return params.toString();
    }
}
