package com.solrivo.perfectpianokeyboard;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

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
    }
}
