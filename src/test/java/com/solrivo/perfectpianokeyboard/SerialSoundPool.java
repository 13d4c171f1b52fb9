package com.solrivo.perfectpianokeyboard;

import android.content.Context;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Robolectric's sound pool with its loads taken one at a time. The double piano loads its samples
 * from several threads at once, as a device's pool allows; the host's own pool keeps its ids in a
 * map that concurrent loads corrupt. Set for every test in robolectric.properties.
 */
@Implements(SoundPool.class)
public class SerialSoundPool extends ShadowSoundPool {

    @Implementation
    @Override
    protected synchronized int load(Context context, int resId, int priority) {
        return super.load(context, resId, priority);
    }
}
