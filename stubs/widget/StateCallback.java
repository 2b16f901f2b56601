package widget;

/** Stand-in for a callback told when a state change begins and ends. */
public interface StateCallback {
    void onBegin(int value);

    void onEnd(int value);
}
