/*
 * A single process-wide flag that any code reads and writes directly, with no synchronisation.
 */
package app.common.core.base.util;

/**
 * Whether a focus session is running.
 */
public class FocusState {

    public static boolean isFocusing;
}
