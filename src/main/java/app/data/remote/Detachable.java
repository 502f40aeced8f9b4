package app.data.remote;

/** A holder of requests that can be let go of: detach() disposes what is still running. */
public interface Detachable {
    void detach();
}
