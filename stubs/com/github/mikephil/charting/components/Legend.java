// Stands in for MPAndroidChart v3.1.0's com.github.mikephil.charting.components.Legend: only the enabled flag.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
