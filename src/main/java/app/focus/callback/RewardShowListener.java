/*
 * Declares a single no-argument notification, onRewardSuccessShow, for implementers to react to.
 */
package app.focus.callback;

public interface RewardShowListener {
    void onRewardSuccessShow();
}
