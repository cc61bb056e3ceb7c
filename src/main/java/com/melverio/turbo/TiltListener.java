package com.melverio.turbo;

import android.hardware.SensorListener;

final class TiltListener implements SensorListener {

    final CrazyStartActivity activity;

    TiltListener(CrazyStartActivity crazystartactivity)
    {
        activity = crazystartactivity;
    }

    @Override
    public final void onAccuracyChanged(int i, int j)
    {
    }

    @Override
    public final void onSensorChanged(int i, float af[])
    {
        // The axes are swapped on the way in: af[0] becomes x and af[1] becomes y. The static
        // gameCore must exist.
        float f = af[1];
        float f1 = af[0];
        CrazyStartActivity.gameCore.updateTilt(f1, f);
    }

}
