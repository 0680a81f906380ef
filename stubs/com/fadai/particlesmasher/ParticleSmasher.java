// Stands in for com.ifadai:particlesmasher: the callers only construct it and never use the result.
package com.fadai.particlesmasher;

import android.app.Activity;

public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }
}
