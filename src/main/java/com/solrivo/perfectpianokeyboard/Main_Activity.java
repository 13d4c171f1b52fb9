/*
 * Entry screen: each of three buttons in activity_main gets a click listener that starts one
 * activity (the single piano, the double piano or the tabla) without finishing this screen. The
 * static tablaMusicPath is read by the recordings list as the MediaStore RELATIVE_PATH prefix it
 * queries.
 */
package com.solrivo.perfectpianokeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.perfectpianokeyboard.view.Piano_Keyboard_Activity;

/**
 * Main screen: opens the keyboards and the tabla.
 */
public class Main_Activity extends AppCompatActivity {
    /**
     * MediaStore RELATIVE_PATH the recorders write to.
     */
    public static String tablaMusicPath = Environment.DIRECTORY_MUSIC + "/Tabla Music";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.single_piano, Piano_Keyboard_Activity.class);
        open(R.id.double_piano, Double_Piano_Keyboard_Activity.class);
        open(R.id.tabla, Tabla_Instrument_Activity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; each call binds one button id to
     * one activity class.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Main_Activity.this, screen));
            }
        });
    }
}
