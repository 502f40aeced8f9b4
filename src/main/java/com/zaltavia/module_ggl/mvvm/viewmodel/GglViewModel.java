/*
 * Sends game requests through GglModel and posts each response's business data to a
 * SingleLiveEvent that the screen observes. submitGameOver also adds a derived check value to the
 * request. The event fields are set only by the two getters, so the screen must call
 * getGameOverEvent and getGameValueEvent before any response arrives.
 */
package com.zaltavia.module_ggl.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zaltavia.frame.api.config.ConfigManager;
import com.zaltavia.frame.api.dto.RespDTO;
import com.zaltavia.frame.api.http.TokenManager;
import com.zaltavia.frame.common.event.SingleLiveEvent;
import com.zaltavia.frame.common.mvvm.viewmodel.BaseViewModel;
import com.zaltavia.module_ggl.data.GameOverResult;
import com.zaltavia.module_ggl.data.GameValueResult;
import com.zaltavia.module_ggl.req.GameOverReq;

import app.text.ToastUtils;
import app.core.frame.base.observer.BaseObserver;
import app.core.ggl.mvvm.model.GglModel;

public class GglViewModel extends BaseViewModel<GglModel> {
    public static String TAG = "GglViewModel";

    private SingleLiveEvent<GameValueResult.BusData> gameValueEvent;
    private SingleLiveEvent<GameOverResult.BusData> gameOverEvent;

    public GglViewModel(@NonNull Application application, GglModel model) {
        super(application, model);

    }

    /**
     * The anonymous observers use these static accessors. They return the raw field, which stays
     * null until the matching getter has run.
     */
    public static SingleLiveEvent gameValueEventOf(GglViewModel model) {
        return model.gameValueEvent;
    }

    public static SingleLiveEvent gameOverEventOf(GglViewModel model) {
        return model.gameOverEvent;
    }

    public void submitGameOver(int i, int score, int situation) {
        // check value sent along with the result
        int time = situation + TokenManager.INSTANCE.getUseID();
        int time2 = time + Integer.parseInt(ConfigManager.INSTANCE.getAppId());
        int time3 = time2 + 100;
        mModel.gameOver(new GameOverReq(i, score, situation, time3)).doOnSubscribe(this).subscribe(new BaseObserver<RespDTO<GameOverResult>>() {
            @Override
            public void onNext(@NonNull RespDTO<GameOverResult> resp) {
                // Statuses -1 and -3 only add a toast. The business data is posted for every
                // status, so observers must read coin_status themselves.
                int coin_status = resp.data.getBusData().getCoin_status();
                if (coin_status == -1) {
                    ToastUtils.show("未配置");
                }
                if (coin_status == -3) {
                    ToastUtils.show("今日已抢完，请明日再来");
                }
                gameOverEventOf(GglViewModel.this).postValue(resp.data.getBusData());
            }

        });

    }

    public void loadGameValue() {
        mModel.getGameValue().doOnSubscribe(this).subscribe(new BaseObserver<RespDTO<GameValueResult>>() {
            @Override
            public void onNext(@NonNull RespDTO<GameValueResult> resp) {
                gameValueEventOf(GglViewModel.this).postValue(resp.data.getBusData());
            }
        });
    }


    public SingleLiveEvent<GameOverResult.BusData> getGameOverEvent() {
        // Stores whatever createLiveData returns for the current field, so the static accessors
        // see the same object that this getter hands out.
        return gameOverEvent = createLiveData(gameOverEvent);
    }

    public SingleLiveEvent<GameValueResult.BusData> getGameValueEvent() {
        return gameValueEvent = createLiveData(gameValueEvent);
    }
}
