/*
 * Six lifecycle stages in declared order, from CREATE through DESTROY.
 */
package app.lifecycle;

public enum LifecycleStage {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
