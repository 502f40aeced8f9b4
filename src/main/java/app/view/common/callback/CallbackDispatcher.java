/*
 * Forwards each dispatched value to a single ValueCallback; with a null callback, dispatch drops
 * the value silently.
 */
package app.view.common.callback;

/**
 * des:回调分发
 */
public class CallbackDispatcher<T> {

    private ValueCallback<T> callback;

    public CallbackDispatcher(ValueCallback<T> callback) {
        this.callback = callback;
    }

    public void dispatch(T data){
        if (callback != null) {
            callback.onResult(data);
        }
    }
}
