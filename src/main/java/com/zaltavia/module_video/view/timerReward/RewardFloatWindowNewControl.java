package com.zaltavia.module_video.view.timerReward;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zaltavia.frame.api.RetrofitManager;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.frame.api.http.RxAdapter;
import com.zaltavia.module_video.R;
import com.zaltavia.module_video.data.ReceiveTimeCoinsData;

import java.util.ArrayList;
import java.util.List;

import app.core.frame.base.observer.BaseObserver;
import app.text.AppContextHolder;
import app.text.ToastUtils;
import app.text.coder.MD5Coder;
import app.video.api.VideoApi;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The browse timer behind a reward float. It counts while its page (host) is resumed, a second a
 * tick, and only while the float's callback says the page may count and no intercept filter holds
 * it. A full round asks the server for the timer coins and starts the next round; when the server
 * grants no more, or the page is destroyed, the timer ends and its float goes away.
 */
public class RewardFloatWindowNewControl implements ITimer, LifecycleEventObserver {
    /** A round of browsing, and the time between two ticks, in milliseconds. */
    public static final long ROUND = 30_000L;
    public static final long INTERVAL = 1_000L;

    private final LifecycleOwner host;
    private final Object data;
    private final ITimerFloat.Callback callback;
    private final String id;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ITimer.Callback> timerCallbacks = new ArrayList<>();
    private final List<Function1<Long, Boolean>> filters = new ArrayList<>();
    private long progress;
    private boolean started;
    private boolean running;
    private boolean claiming;
    private boolean destroyed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            handler.postDelayed(this, INTERVAL);
            if (claiming || !callback.accessible() || !callback.prepared()) return;
            for (Function1<Long, Boolean> filter : new ArrayList<>(filters)) {
                if (filter.invoke(progress)) return;
            }
            progress += INTERVAL;
            for (ITimer.Callback c : new ArrayList<>(timerCallbacks)) c.onTimerTick(progress, ROUND, INTERVAL, id);
            if (progress >= ROUND) {
                for (ITimer.Callback c : new ArrayList<>(timerCallbacks)) c.onTimerEnd(progress, ROUND, id);
                claim();
            }
        }
    };

    public RewardFloatWindowNewControl(LifecycleOwner host, Object data, ITimerFloat.Callback callback,
                                       ITimer.Callback timerCallback, String id) {
        this.host = host;
        this.data = data;
        this.callback = callback;
        this.id = id;
        timerCallbacks.add(timerCallback);
    }

    public String getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    public boolean isStarted() {
        return started && !destroyed;
    }

    /** Milliseconds left of the current round. */
    public long getAvailableTime() {
        return ROUND - progress;
    }

    public void registerTimerCallback(ITimer.Callback c) {
        if (!timerCallbacks.contains(c)) timerCallbacks.add(c);
    }

    public void unregisterTimerCallback(ITimer.Callback c) {
        timerCallbacks.remove(c);
    }

    public Function1<Long, Boolean> addTimerInterceptFilter(Function1<Long, Boolean> filter) {
        filters.add(filter);
        return filter;
    }

    /** Starts a round from nothing; it counts once the page is resumed (at once if it is). */
    public void start() {
        if (destroyed) return;
        started = true;
        progress = 0;
        for (ITimer.Callback c : new ArrayList<>(timerCallbacks)) c.onTimerStart(ROUND, INTERVAL, id);
        host.getLifecycle().removeObserver(this);
        host.getLifecycle().addObserver(this);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Counts on, wherever the page is (the float was shown again). */
    public void resume() {
        if (!isStarted() || running) return;
        running = true;
        handler.postDelayed(tick, INTERVAL);
    }

    /** Counts on if the page is on top. */
    public void resume1() {
        if (host.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) resume();
    }

    public void destroy() {
        if (destroyed) return;
        pause();
        destroyed = true;
        host.getLifecycle().removeObserver(this);
        for (ITimer.Callback c : new ArrayList<>(timerCallbacks)) c.onTimerDestroy(progress, ROUND, INTERVAL, id);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) resume();
        else if (event == Lifecycle.Event.ON_PAUSE) pause();
        else if (event == Lifecycle.Event.ON_DESTROY) destroy();
    }

    /** The round is done: the server grants its coins (once a round), then the next round starts. */
    private void claim() {
        claiming = true;
        String params = RetrofitManager.getInstance().getParams(null);
        RequestBody body = RequestBody.create(MediaType.get(RetrofitManager.JsonMediaType), params);
        RetrofitManager.getInstance().create(VideoApi.class).receiveTimeCoins(MD5Coder.encode(params + params.length()), body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .subscribe(new BaseObserver<RespDTO<ReceiveTimeCoinsData>>() {
                    @Override
                    public void onNext(RespDTO<ReceiveTimeCoinsData> t) {
                        claiming = false;
                        ToastUtils.show(AppContextHolder.getContext().getString(R.string.timer_coins, t.data.coin));
                        if (destroyed) return;
                        progress = 0;
                        for (ITimer.Callback c : new ArrayList<>(timerCallbacks)) c.onTimerStart(ROUND, INTERVAL, id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        claiming = false;
                        destroy();
                    }
                });
    }
}
