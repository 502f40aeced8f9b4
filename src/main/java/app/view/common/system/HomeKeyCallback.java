/*
 * An interface of three no-argument callbacks with no default behavior.
 */
package app.view.common.system;

public interface HomeKeyCallback {
    void onShow();

    void onHide();

    void onHomeKeyPressed();
}
