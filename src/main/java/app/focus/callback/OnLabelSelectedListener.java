/*
 * Declares one callback that passes the int index of a selected label to its implementer.
 */
package app.focus.callback;

public interface OnLabelSelectedListener {
    void onLabelSelected(int index);
}
