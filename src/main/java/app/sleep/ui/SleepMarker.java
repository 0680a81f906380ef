/*
 * Empty marker interface with no members; it declares nothing for implementers.
 */
package app.sleep.ui;

public interface SleepMarker {
}
