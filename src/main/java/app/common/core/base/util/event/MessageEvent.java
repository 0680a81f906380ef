/*
 * Immutable EventBus value whose fields are set once in the constructor; subscribers branch on
 * getCode.
 */
package app.common.core.base.util.event;

/**
 * An EventBus message: a code (22 stop reminders, 23 start reminders) and an optional payload.
 */
public class MessageEvent {

    private final int code;
    private final Object props;

    public MessageEvent(int code, Object props) {
        this.code = code;
        this.props = props;
    }

    public int getCode() {
        return code;
    }
}
