/*
 * One-method callback that receives a result value of type T.
 */
package app.view.common.callback;

public interface ValueCallback<T> {
    void onResult(T value);
}
