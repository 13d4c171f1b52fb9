/*
 * Shows the splash layout full screen for about one second, then opens Main_Activity with a slide
 * transition and closes itself. onCreate starts SplashRunnable on a new thread, which waits in
 * waitSplash and then calls openMain.
 */
package com.solrivo.perfectpianokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Activity extends AppCompatActivity {

    public void waitSplash() {
        // Ten passes of 100 ms each, with progress at 0, 10, … 90, block the calling thread for
        // about one second.
        for (int progress = 0; progress < 100; progress += 10) {
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openMain() {
        startActivity(new Intent(this, Main_Activity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        // When this activity is not its task's root, it finishes at once and starts no thread, so
        // Main_Activity is not opened.
        if (!isTaskRoot()) {
            finish();
        } else {
            new Thread(new SplashRunnable()).start();
        }
    }

    class SplashRunnable implements Runnable {
        @Override
        public void run() {
            waitSplash();
            openMain();
            finish();
        }
    }
}
