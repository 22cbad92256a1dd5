// Stand-in for Leonids: a particle effect renderer; this one only stores the settings and draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

public class ParticleSystem {
    private final int maxParticles;
    private final long timeToLive;
    private float speedMin;
    private float speedMax;
    private int minAngle;
    private int maxAngle;
    private float scaleMin;
    private float scaleMax;

    /**
     * Ignores the activity and drawable, which Leonids uses to draw particles over the activity;
     * this stub keeps only numbers.
     */
    public ParticleSystem(Activity activity, int maxParticles, BitmapDrawable drawable, long timeToLive) {
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.scaleMin = minScale;
        this.scaleMax = maxScale;
        return this;
    }

    /** Draws nothing. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
    }
}
