// Stands in for the swipe-back layout that came with the maker's SDK: only the gesture switch (no swipe-back is drawn).
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {
    public boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
