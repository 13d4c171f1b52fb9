package com.solrivo.perfectpianokeyboard;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;

/** A recorder whose prepare or stop fails when a test says so, as a device's does for a folder it can't write or a take too short. */
@Implements(MediaRecorder.class)
public class FailingMediaRecorder extends ShadowMediaRecorder {
    public static boolean failPrepare;
    public static boolean failStop;

    @Implementation
    @Override
    protected void prepare() {
        if (failPrepare) {
            FailingMediaRecorder.<RuntimeException>sneakyThrow(new IOException("prepare failed"));
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void stop() {
        if (failStop) {
            throw new RuntimeException("stop failed");
        }
        super.stop();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
