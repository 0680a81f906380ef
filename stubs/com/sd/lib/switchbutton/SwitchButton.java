// Stands in for FSwitchButton's com.sd.lib.switchbutton.SwitchButton: the checkable switch and its callback.
package com.sd.lib.switchbutton;

public interface SwitchButton {

    boolean isChecked();

    void setChecked(boolean checked, boolean anim, boolean notifyCallback);

    void setOnCheckedChangeCallback(OnCheckedChangeCallback callback);

    interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, SwitchButton view);
    }
}
