package com.melverio.turbo;

import android.hardware.SensorListener;

final class TiltListener implements SensorListener {

    final CrazyStartActivity activity;

    TiltListener(CrazyStartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAccuracyChanged(int sensor, int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(int sensor, float values[])
    {
        // values[0] is x and values[1] is y. The static gameCore must exist.
        CrazyStartActivity.gameCore.updateTilt(values[0], values[1]);
    }

}
