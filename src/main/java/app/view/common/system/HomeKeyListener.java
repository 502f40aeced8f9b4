/*
 * An interface of one no-argument callback with no default behavior.
 */
package app.view.common.system;

public interface HomeKeyListener {
    void onResumed();
}
