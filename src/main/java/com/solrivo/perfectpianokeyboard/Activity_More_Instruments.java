/*
 * Lets the user pick an instrument for one of two player slots, then opens a keyboard screen.
 * Category buttons open popup menus built from menu resources; the e-piano and organ layouts
 * depend on unlock flags read from SharedPreferences "myPref". Inner listeners map each tapped
 * item to a select method, and play methods take layout clicks directly. Once a selection is
 * allowed, the method writes a name and a 0/1 type into the slot chosen by playerNumber, then
 * calls saveInstrumentSelection, syncAppSettings and routeAfterSelection in that order. Four
 * entries check a flag first and, while it is 0, call unlockInstrument instead of selecting.
 * onCreate also loads a banner ad sized to the screen width.
 */
package com.solrivo.perfectpianokeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solrivo.perfectpianokeyboard.view.Piano_Keyboard_Activity;

import java.io.IOException;

/**
 * Instrument picker. A choice is written into MyApplication for player 1 or the other player, and
 * then the screen either returns to the keyboard activity recorded in returnKeyboard or reopens itself
 * when getRestartPicker is 1.
 */
public class Activity_More_Instruments extends AppCompatActivity {


    /**
     * Container view ad_view_container; onCreate adds the AdView created there to it.
     */
    private FrameLayout adContainer;

    /**
     * Return code copied from MyApplication.getReturnKeyboard in routeAfterSelection. Codes 1 and
     * 2 open Piano_Keyboard_Activity, codes 3 and 4 open Double_Piano_Keyboard_Activity, and any
     * other value, including the initial 0, opens nothing.
     */
    int previousActivity;

    private AdView adView;

    /**
     * Type for the player-1 slot, 0 or 1 as each select method assigns it; saveInstrumentSelection
     * passes it to setPrimaryType.
     */
    private int primaryType;
    /**
     * Counterpart of primaryType used when playerNumber is anything other than 1; passed to
     * setSecondaryType.
     */
    private int secondaryType;
    /**
     * Read from MyApplication.isEnabled in onCreate and written back unchanged by every
     * syncAppSettings call.
     */
    private boolean enabled;
    /**
     * Read once in onCreate; 1 routes every assignment to the primary fields, and any other value
     * routes it to the secondary fields.
     */
    private int playerNumber;
    /**
     * Player-1 instrument name. onCreate sets it to grandpiano when playerNumber is 1, and
     * unlockInstrument chooses its preference key by comparing this value.
     */
    private String primaryInstrument;
    private String secondaryInstrument;
    /**
     * Exit status of the last ping process started by isOnline; 0 means a reply arrived.
     */
    private int pingResult;
    /**
     * Captured when the activity object is built; the launchers compare it with VERSION_CODES.N
     * before calling isInMultiWindowMode, which exists only from API 24.
     */
    private final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Loaded from MyApplication in onCreate and from the "instru" key by saveInstrumentIndex.
     * Gated select methods call unlockInstrument only while this value is 0 or more.
     */
    private int instrumentIndex = 0;
    /**
     * Unlock flags, 0 for locked and 1 for unlocked. They mirror the "myPref" keys read by
     * loadUnlockStatus and default to 0 when a key is absent.
     */
    private int epFunkStat = 0;
    private int epSparkleStat = 0;
    private int midiGrandStat = 0;
    private int jazzOrgan2Stat = 0;
    private int rockOrganStat = 0;
    private int danceOrganStat = 0;


    /**
     * Builds an anchored adaptive banner size for the current orientation, using the display width
     * in density-independent pixels as the ad width.
     */
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give dp, and the int cast truncates. Example: 1080 px at
        // density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Needs adView to exist already; onCreate creates it, sets the unit id and attaches it before
     * calling here. The size is set before loadAd so the request goes out with its final
     * dimensions.
     */
    private void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();


        AdSize adSize = getAdSize();

        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    /**
     * Pushes the player slot and the enabled flag into MyApplication, then stores the instrument
     * name of that slot only. getPlayerNumber is read back right after setPlayerNumber(playerNumber), so the
     * branch follows playerNumber: 1 stores primaryInstrument through setPrimaryInstrument, and any other
     * value stores secondaryInstrument through setSecondaryInstrument. Call it after the instrument field
     * has been assigned, or the previous name is stored.
     */
    public void syncAppSettings() {
        ((MyApplication) this.getApplication()).setEnabled(enabled);
        ((MyApplication) this.getApplication()).setPlayerNumber(playerNumber);
        if (((MyApplication) this.getApplication()).getPlayerNumber() == 1) {
            ((MyApplication) this.getApplication()).setPrimaryInstrument(primaryInstrument);

        } else {
            ((MyApplication) this.getApplication()).setSecondaryInstrument(secondaryInstrument);
        }
    }


    /**
     * Marks one instrument unlocked in "myPref", choosing it by the current primaryInstrument. If
     * that flag is 0, the method stores 1 with apply(), then calls saveInstrumentIndex and
     * loadUnlockStatus to refresh the index and all six fields. A flag already non-zero, or a name
     * matching none of the six branches, returns without writing. Example: "jazzorgan2" with
     * jazzorgan2stat 0 stores 1, and jazzOrgan2Stat reads back as 1.
     */
    public void unlockInstrument() {
        SharedPreferences prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        if (primaryInstrument.equals("epianofunk")) {
            epFunkStat = prefs.getInt("epfunkstat", 0);
            if (epFunkStat == 0) {
                prefsEditor.putInt("epfunkstat", 1);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so loadUnlockStatus below already sees the new value.
                prefsEditor.apply();
            } else {
                // Already unlocked: nothing is written and the instrument index is not re-saved.
                return;
            }
        } else if (primaryInstrument.equals("epianosparkle")) {
            epSparkleStat = prefs.getInt("epsparklestat", 0);
            if (epSparkleStat == 0) {
                prefsEditor.putInt("epsparklestat", 1);
                prefsEditor.apply();
            } else {
                return;
            }
        } else if (primaryInstrument.equals("midigrand")) {
            epSparkleStat = prefs.getInt("midigrandstat", 0);
            if (epSparkleStat == 0) {
                prefsEditor.putInt("midigrandstat", 1);
                prefsEditor.apply();
            } else {
                return;
            }
        } else if (primaryInstrument.equals("jazzorgan2")) {
            jazzOrgan2Stat = prefs.getInt("jazzorgan2stat", 0);
            if (jazzOrgan2Stat == 0) {
                prefsEditor.putInt("jazzorgan2stat", 1);
                prefsEditor.apply();
            } else {
                return;
            }
        } else if (primaryInstrument.equals("rockorgan")) {
            rockOrganStat = prefs.getInt("rockorganstat", 0);
            if (rockOrganStat == 0) {
                prefsEditor.putInt("rockorganstat", 1);
                prefsEditor.apply();
            } else {
                return;
            }
            Log.d("ROCKORGAN", "ROCKORGAN unlocked");
            saveInstrumentIndex();
            loadUnlockStatus();
        } else if (primaryInstrument.equals("danceorgan")) {
            danceOrganStat = prefs.getInt("danceorganstat", 0);
            if (danceOrganStat == 0) {
                prefsEditor.putInt("danceorganstat", 1);
                prefsEditor.apply();
            } else {
                return;
            }
            Log.d("ROCKORGAN", "ROCKORGAN unlocked");
            saveInstrumentIndex();
            loadUnlockStatus();
        } else {
            // Names without an unlock key leave preferences and fields untouched.
            return;
        }

        // Reached only by branches that have just stored a flag of 1.
        saveInstrumentIndex();

        loadUnlockStatus();

    }

    /**
     * Reloads all six flags from "myPref", each defaulting to 0. The menu builders call it just
     * before choosing a layout, so a flag that unlockInstrument set earlier in the same session
     * changes the menu right away.
     */
    public void loadUnlockStatus() {

        SharedPreferences prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        epFunkStat = prefs.getInt("epfunkstat", 0);
        epSparkleStat = prefs.getInt("epsparklestat", 0);
        midiGrandStat = prefs.getInt("midigrandstat", 0);
        jazzOrgan2Stat = prefs.getInt("jazzorgan2stat", 0);
        rockOrganStat = prefs.getInt("rockorganstat", 0);
        danceOrganStat = prefs.getInt("danceorganstat", 0);
    }

    public void readPingResult() {
        int result = pingResult;
    }

    /**
     * Runs the system ping binary for one packet and blocks the calling thread until the process
     * exits. Returns true only for exit status 0. Any other status, an IOException from exec, or
     * an interrupt while waiting gives false. If exec throws, pingResult keeps its previous value.
     */
    public boolean isOnline() {
        try {
            Process process = Runtime.getRuntime().exec("/system/bin/ping -c 1 8.8.8.8");
            pingResult = process.waitFor();

            if (pingResult == 0) {
                return true;
            }

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }

        return false;
    }




    /**
     * Starts Double_Piano_Keyboard_Activity for return code 3 and closes this picker.
     */
    @SuppressLint("WrongConstant")
    public void openDoublePianoKeyboard() {

        Intent intent;

        // Available only for SDK_INT 24 and bigger
        if (sdkVersion >= Build.VERSION_CODES.N) {

            intent = new Intent(this, Double_Piano_Keyboard_Activity.class);

            // isInMultiWindowMode needs API 24, hence the version check around it. In multi-window
            // mode the launch uses FLAG_ACTIVITY_NEW_TASK, and setFlags replaces any flags already
            // on the intent.
            if (this.isInMultiWindowMode()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            intent = new Intent(this, Double_Piano_Keyboard_Activity.class);
        }

        // finish() right after startActivity takes the picker off the back stack, so Back from the
        // keyboard does not land here again.
        startActivity(intent);
        finish();
        // overridePendingTransition applies to the transition that startActivity and finish have
        // just begun, so it has to come after both.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


    }
    /**
     * Same launch as openDoublePianoKeyboard but used for return code 4, so codes 3 and 4 reach
     * the same screen class.
     */
    @SuppressLint("WrongConstant")
    public void openDoublePianoKeyKeyboard() {

        Intent intent;

        // Available only for SDK_INT 24 and bigger
        if (sdkVersion >= Build.VERSION_CODES.N) {

            intent = new Intent(this, Double_Piano_Keyboard_Activity.class);

            if (this.isInMultiWindowMode()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            intent = new Intent(this, Double_Piano_Keyboard_Activity.class);
        }

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


    }


    /**
     * Shape shared by every ungated select and play method: fill the current slot, push the type,
     * push the name, then route. saveInstrumentSelection and syncAppSettings run before
     * routeAfterSelection so MyApplication already holds the new choice when the next screen is
     * started.
     */
    public void selectOctavePiano() {
        if (playerNumber == 1) {
            primaryInstrument = "octavepiano";
            primaryType = 0;
        } else {
            secondaryInstrument = "octavepiano";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectOrchestraHorn() {
        if (playerNumber == 1) {
            primaryInstrument = "orchestrahorn";
            primaryType = 1;
        } else {
            secondaryInstrument = "orchestrahorn";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectOrchestraOboe() {
        if (playerNumber == 1) {
            primaryInstrument = "orchestraoboe";
            primaryType = 1;
        } else {
            secondaryInstrument = "orchestraoboe";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * Gated entry. While rockOrganStat is 1 it selects like the other methods. While it is 0 it
     * calls unlockInstrument, as long as instrumentIndex is not negative, and does not route, so
     * the picker stays open. Example: flag 0 with instrumentIndex -1 makes the tap do nothing at
     * all.
     */
    public void selectRockOrgan() {
        if (rockOrganStat == 1) {
            if (playerNumber == 1) {
                primaryInstrument = "rockorgan";
                primaryType = 1;
            } else {
                secondaryInstrument = "rockorgan";
                secondaryType = 1;
            }
            saveInstrumentSelection();
            syncAppSettings();
            routeAfterSelection();
        } else if (instrumentIndex >= 0) {
            unlockInstrument();
        }

    }

    public void selectRotaryOrgan() {
        if (playerNumber == 1) {
            primaryInstrument = "rotaryorgan";
            primaryType = 1;
        } else {
            secondaryInstrument = "rotaryorgan";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }


    /**
     * Launches the screen for the code in previousActivity. A value outside 1 to 4 starts nothing
     * and does not finish, so the picker stays in front. The field is 0 until routeAfterSelection
     * refreshes it, so call that first.
     */
    public void openPreviousActivity() {

        Log.d("PREVIOUS", "Previous Activity: " + previousActivity);

        int current = previousActivity;

        if (current == 1) {
            openSinglePianoKeyboard();
        } else if (current == 2) {
            openSinglePianoKeyKeyboard();
        } else if (current == 3) {
            openDoublePianoKeyboard();
        } else if (current == 4) {
            openDoublePianoKeyKeyboard();
        }

    }

    public void selectStrings() {
        if (playerNumber == 1) {
            primaryInstrument = "strings";
            primaryType = 1;
        } else {
            secondaryInstrument = "strings";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectAllegroStrings() {
        if (playerNumber == 1) {
            primaryInstrument = "allegrostrings";
            primaryType = 1;
        } else {
            secondaryInstrument = "allegrostrings";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectSynthStrings() {
        if (playerNumber == 1) {
            primaryInstrument = "synthstrings";
            primaryType = 1;
        } else {
            secondaryInstrument = "synthstrings";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectTremoloStrings() {
        if (playerNumber == 1) {
            primaryInstrument = "tremolostrings";
            primaryType = 1;
        } else {
            secondaryInstrument = "tremolostrings";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectViolin() {
        if (playerNumber == 1) {
            primaryInstrument = "violin";
            primaryType = 1;
        } else {
            secondaryInstrument = "violin";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectViolinQuartet() {
        if (playerNumber == 1) {
            primaryInstrument = "violinquartet";
            primaryType = 1;
        } else {
            secondaryInstrument = "violinquartet";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectViolinSolo() {
        if (playerNumber == 1) {
            primaryInstrument = "violinsolo";
            primaryType = 1;
        } else {
            secondaryInstrument = "violinsolo";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectWarmPiano() {
        if (playerNumber == 1) {
            primaryInstrument = "warmpiano";
            primaryType = 0;
        } else {
            secondaryInstrument = "warmpiano";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * Sets returnKeyboard to 5, which matches none of the codes openPreviousActivity handles. The
     * slide animation is applied after finish, as in the other launchers.
     */
    @SuppressLint("WrongConstant")
    public void restartActivity() {

        ((MyApplication) this.getApplication()).setReturnKeyboard(5);

        Intent intent;

        // Available only for SDK_INT 24 and bigger
        if (sdkVersion >= Build.VERSION_CODES.N) {

            intent = new Intent(this, Activity_More_Instruments.class);

            if (this.isInMultiWindowMode()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            intent = new Intent(this, Activity_More_Instruments.class);
        }

        // Starts a fresh instance of this class and finishes the current one. onCreate then runs
        // again, including its default-instrument write for the current slot.
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


    }

    public void selectBrightPiano() {
        if (playerNumber == 1) {
            primaryInstrument = "brightpiano";
            primaryType = 0;
        } else {
            secondaryInstrument = "brightpiano";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectChurchOrgan() {
        if (playerNumber == 1) {
            primaryInstrument = "churchorgan";
            primaryType = 1;
        } else {
            secondaryInstrument = "churchorgan";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * MenuBuilder and MenuPopupHelper are restricted AppCompat classes, hence the RestrictedApi
     * suppression. Funk and sparkle both 0, or both 1, give menu_epiano; funk 1 alone gives
     * menu_epiano_funk; every other combination gives menu_epiano_sparkle. Example: funk 0 with
     * sparkle 1 reaches the last branch.
     */
    @SuppressLint("RestrictedApi")
    public void getEPianoMenu(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);

        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, v);
        // The flags are re-read here so the layout follows the stored values rather than an
        // earlier read.
        loadUnlockStatus();

        if ((epFunkStat == 0 && epSparkleStat == 0) || (epFunkStat == 1 && epSparkleStat == 1)) {
            inflater.inflate(R.menu.menu_epiano, menuBuilder);
        } else if (epFunkStat == 1) {
            inflater.inflate(R.menu.menu_epiano_funk, menuBuilder);
        } else {
            inflater.inflate(R.menu.menu_epiano_sparkle, menuBuilder);
        }

        // Forces item icons to show; a popup helper hides them unless told otherwise.
        optionsMenu.setForceShowIcon(true);

        // The callback is attached before show(), so the first tap already reaches
        // EPianoMenuListener.
        menuBuilder.setCallback(new EPianoMenuListener());

        optionsMenu.show();
    }

    /**
     * Fixed menu_orchestra layout; no unlock flag affects it, and taps go to
     * OrchestraMenuListener.
     */
    @SuppressLint("RestrictedApi")
    public void getOrchestraMenu(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_orchestra, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, v);
        optionsMenu.setForceShowIcon(true);

        menuBuilder.setCallback(new OrchestraMenuListener());

        optionsMenu.show();
    }

    /**
     * Maps the jazz2, rock and dance flags to a layout. All three equal gives menu_organ. Only
     * dance gives menu_dance_organ. Rock with dance gives menu_rockdance_organ. Jazz with rock
     * gives menu_jazzrockorgan. Only jazz gives menu_jazz_organ2. Any other mix gives menu_organ.
     */
    @SuppressLint("RestrictedApi")
    public void getOrganMenu(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);

        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, v);
        optionsMenu.setForceShowIcon(true);
        int menuStyle = R.menu.menu_organ;
        // The flags are reloaded before the layout test, so an organ unlocked earlier changes the
        // menu at once.
        loadUnlockStatus();

        if ((jazzOrgan2Stat == 0 && rockOrganStat == 0 && danceOrganStat == 0) || (jazzOrgan2Stat == 1 && rockOrganStat == 1 && danceOrganStat == 1)) {
            menuStyle = R.menu.menu_organ;
        } else if (jazzOrgan2Stat == 0 && rockOrganStat == 0 && danceOrganStat == 1) {
            menuStyle = R.menu.menu_dance_organ;
        } else if (jazzOrgan2Stat == 0 && rockOrganStat == 1 && danceOrganStat == 1) {
            menuStyle = R.menu.menu_rockdance_organ;
        } else if (jazzOrgan2Stat == 1 && rockOrganStat == 1 && danceOrganStat == 0) {
            menuStyle = R.menu.menu_jazzrockorgan;
        } else {
            // Example: jazz 1, rock 0, dance 1 fails every test, so menuStyle keeps the menu_organ
            // value set at its declaration.
            if (jazzOrgan2Stat == 1 && rockOrganStat == 0 && danceOrganStat == 0) {
                menuStyle = R.menu.menu_jazz_organ2;
            }
        }

        inflater.inflate(menuStyle, menuBuilder);

        menuBuilder.setCallback(new OrganMenuListener());

        optionsMenu.show();
    }

    /**
     * Taps go to PianoMenuListener, where only the midi grand entry is gated by an unlock flag.
     */
    @SuppressLint("RestrictedApi")
    public void getPianoMenu(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);

        loadUnlockStatus();
        if (midiGrandStat == 0) {
            inflater.inflate(R.menu.menu_piano, menuBuilder);
        } else {
            inflater.inflate(R.menu.menu_piano, menuBuilder);
        }

        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, v);
        optionsMenu.setForceShowIcon(true);

        menuBuilder.setCallback(new PianoMenuListener());

        optionsMenu.show();
    }

    /**
     * Fixed menu_strings layout; taps go to StringsMenuListener.
     */
    @SuppressLint("RestrictedApi")
    public void getStringsMenu(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_strings, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, v);
        optionsMenu.setForceShowIcon(true);

        menuBuilder.setCallback(new StringsMenuListener());

        optionsMenu.show();
    }

    /**
     * Fixed menu_violin layout; taps go to ViolinMenuListener.
     */
    @SuppressLint("RestrictedApi")
    public void getViolinMenu(View v) {
        MenuBuilder menuBuilder = new MenuBuilder(this);
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.menu_violin, menuBuilder);
        MenuPopupHelper optionsMenu = new MenuPopupHelper(this, menuBuilder, v);
        optionsMenu.setForceShowIcon(true);

        menuBuilder.setCallback(new ViolinMenuListener());

        optionsMenu.show();
    }


    /**
     * Gated like selectRockOrgan, but keyed on danceOrganStat; while locked it may unlock instead
     * of selecting, and it never leaves the screen.
     */
    public void selectDanceOrgan() {

        if (danceOrganStat == 1) {
            if (playerNumber == 1) {
                primaryInstrument = "danceorgan";
                primaryType = 1;
            } else {
                secondaryInstrument = "danceorgan";
                secondaryType = 1;
            }
            saveInstrumentSelection();
            syncAppSettings();
            routeAfterSelection();
        } else if (instrumentIndex >= 0) {
            unlockInstrument();
        }
    }

    public void selectEPianoGalaxy() {
        if (playerNumber == 1) {
            primaryInstrument = "epianogalaxy";
            primaryType = 0;
        } else {
            secondaryInstrument = "epianogalaxy";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectEPianoJazzChorus() {
        if (playerNumber == 1) {
            primaryInstrument = "epianojazzchorus";
            primaryType = 0;
        } else {
            secondaryInstrument = "epianojazzchorus";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectEPianoPhase() {
        if (playerNumber == 1) {
            primaryInstrument = "epianophase";
            primaryType = 0;
        } else {
            secondaryInstrument = "epianophase";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectEPianoVintage() {
        if (playerNumber == 1) {
            primaryInstrument = "epianovintage";
            primaryType = 0;
        } else {
            secondaryInstrument = "epianovintage";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectEPiano() {

        primaryInstrument = "epiano";
        if (playerNumber == 1) {
            primaryInstrument = "epiano";
            primaryType = 0;
        } else {
            secondaryInstrument = "epiano";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();

        routeAfterSelection();
    }

    public void selectGrandPiano() {
        if (playerNumber == 1) {
            primaryInstrument = "grandpiano";
            primaryType = 0;
        } else {
            secondaryInstrument = "grandpiano";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * Order matters here: the player slot is read first, the default slot contents are pushed, the
     * index and unlock flags are loaded, and the ad is set up last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full-screen flag is applied before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.instruments_activity);


        // playerNumber has to be known before any slot field is written, because every later
        // assignment branches on it.
        playerNumber = ((MyApplication) this.getApplication()).getPlayerNumber();
        enabled = ((MyApplication) this.getApplication()).isEnabled();

        // A default is written for the current slot before any choice: grandpiano for player 1 and
        // strings otherwise, both with type 1. It is saved and synced at once, so MyApplication
        // holds it even if no item is ever picked.
        if (playerNumber == 1) {
            primaryInstrument = "grandpiano";
            primaryType = 1;
        } else {
            secondaryInstrument = "strings";
            secondaryType = 1;
        }

        saveInstrumentSelection();

        syncAppSettings();

        // Loaded from MyApplication here and refreshed from preferences only when
        // saveInstrumentIndex runs.
        instrumentIndex = ((MyApplication) this.getApplication()).getInstrumentIndex();

        // The flags are loaded now so the gated select methods test current values even before any
        // menu opens.
        loadUnlockStatus();

        adContainer = findViewById(R.id.ad_view_container);

        // Step 1 - Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        // The ad unit id is set before loading, and the view is attached to its container before
        // loadAd reads the display width for the size.
        adView.setAdUnitId(getString(R.string.ad_id_banner));
        adContainer.addView(adView);
        loadAd();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {


        super.onResume();


    }

    @Override
    public void onStart() {

        super.onStart();


    }

    @Override
    public void onStop() {

        super.onStop();


    }

    /**
     * The public void (View) signature is the one an android:onClick layout attribute needs; the
     * view argument itself is not read.
     */
    public void playAccordion(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "accordion";
            primaryType = 1;
        } else {
            secondaryInstrument = "accordion";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playArcBass(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "arcbass";
            primaryType = 1;
        } else {
            secondaryInstrument = "arcbass";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playBandoneon(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "bandoneon";
            primaryType = 1;
        } else {
            secondaryInstrument = "bandoneon";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playBrass(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "brass";
            primaryType = 1;
        } else {
            secondaryInstrument = "brass";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * The stored name is "choirahh", spelled as written here; any code that looks this instrument
     * up must use the same string.
     */
    public void playChoirAah(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "choirahh";
            primaryType = 1;
        } else {
            secondaryInstrument = "choirahh";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playCleanGuitar(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "cleanguitar";
            primaryType = 1;
        } else {
            secondaryInstrument = "cleanguitar";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playCrunchGuitar(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "crunchguitar";
            primaryType = 1;
        } else {
            secondaryInstrument = "crunchguitar";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playDrums(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "drums";
            primaryType = 0;
        } else {
            secondaryInstrument = "drums";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playElBass(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "electricbass";
            primaryType = 1;
        } else {
            secondaryInstrument = "electricbass";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playFlute(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "flute";
            primaryType = 1;
        } else {
            secondaryInstrument = "flute";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playFolkGuitar(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "folkguitar";
            primaryType = 0;
        } else {
            secondaryInstrument = "folkguitar";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playHarp(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "harp";
            primaryType = 0;
        } else {
            secondaryInstrument = "harp";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playMusicBox(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "musicbox";
            primaryType = 0;
        } else {
            secondaryInstrument = "musicbox";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playNylonGuitar(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "nylonguitar";
            primaryType = 0;
        } else {
            secondaryInstrument = "nylonguitar";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playPickTremAGuitar(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "tremologuitar";
            primaryType = 1;
        } else {
            secondaryInstrument = "tremologuitar";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playPizzicato(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "pizzicato";
            primaryType = 0;
        } else {
            secondaryInstrument = "pizzicato";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }


    public void playSitar(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "sitar";
            primaryType = 0;
        } else {
            secondaryInstrument = "sitar";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playSteelDrum(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "steeldrums";
            primaryType = 0;
        } else {
            secondaryInstrument = "steeldrums";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playSynthSaw(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "synthsaw";
            primaryType = 1;
        } else {
            secondaryInstrument = "synthsaw";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playTenorSax1(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "tenorsax";
            primaryType = 1;
        } else {
            secondaryInstrument = "tenorsax";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playTenorSax2(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "tenorsaxduet";
            primaryType = 1;
        } else {
            secondaryInstrument = "tenorsaxduet";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playTrumpet(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "trumpet";
            primaryType = 1;
        } else {
            secondaryInstrument = "trumpet";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playVibraphone(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "vibraphone";
            primaryType = 0;
        } else {
            secondaryInstrument = "vibraphone";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void playXylophone(View v) {
        if (playerNumber == 1) {
            primaryInstrument = "xylophone";
            primaryType = 0;
        } else {
            secondaryInstrument = "xylophone";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectHitOrchestra() {
        if (playerNumber == 1) {
            primaryInstrument = "hitorchestra";
            primaryType = 0;
        } else {
            secondaryInstrument = "hitorchestra";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    public void selectHonkyTonkPiano() {
        if (playerNumber == 1) {
            primaryInstrument = "honkytonkpiano";
            primaryType = 0;
        } else {
            secondaryInstrument = "honkytonkpiano";
            secondaryType = 0;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * Starts Piano_Keyboard_Activity for return code 1, adding FLAG_ACTIVITY_NEW_TASK in
     * multi-window mode on API 24 and up.
     */
    @SuppressLint("WrongConstant")
    public void openSinglePianoKeyboard() {

        Intent intent;

        // Available only for SDK_INT 24 and bigger
        if (sdkVersion >= Build.VERSION_CODES.N) {

            intent = new Intent(this, Piano_Keyboard_Activity.class);

            if (this.isInMultiWindowMode()) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        } else {
            intent = new Intent(this, Piano_Keyboard_Activity.class);
        }

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


    }

    /**
     * Starts Piano_Keyboard_Activity for return code 2. Unlike openSinglePianoKeyboard, neither
     * branch sets a multi-window flag, so both branches build the same intent.
     */
    @SuppressLint("WrongConstant")
    public void openSinglePianoKeyKeyboard() {

        Intent intent;

        if (sdkVersion >= Build.VERSION_CODES.N) {

            intent = new Intent(this, Piano_Keyboard_Activity.class);

        } else {
            intent = new Intent(this, Piano_Keyboard_Activity.class);
        }

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


    }


    public void selectJazzOrgan1() {
        if (playerNumber == 1) {
            primaryInstrument = "jazzorgan1";
            primaryType = 1;
        } else {
            secondaryInstrument = "jazzorgan1";
            secondaryType = 1;
        }
        saveInstrumentSelection();
        syncAppSettings();
        routeAfterSelection();
    }

    /**
     * Same gate as selectRockOrgan, keyed on the midi grand flag.
     */
    public void selectMidiGrand() {
        if (midiGrandStat == 1) {
            if (playerNumber == 1) {
                primaryInstrument = "midigrand";
                primaryType = 0;
            } else {
                secondaryInstrument = "midigrand";
                secondaryType = 0;
            }
            saveInstrumentSelection();
            syncAppSettings();
            routeAfterSelection();
        } else if (instrumentIndex >= 0) {
            unlockInstrument();
        }
    }

    /**
     * Gated like selectRockOrgan, keyed on jazzOrgan2Stat; a locked tap with a non-negative index
     * goes to unlockInstrument and the picker stays open.
     */
    public void selectJazzOrgan2() {
        if (jazzOrgan2Stat == 1) {
            if (playerNumber == 1) {
                primaryInstrument = "jazzorgan2";
                primaryType = 1;
            } else {
                secondaryInstrument = "jazzorgan2";
                secondaryType = 1;
            }
            saveInstrumentSelection();
            syncAppSettings();
            routeAfterSelection();
        } else if (instrumentIndex >= 0) {
            unlockInstrument();
        }

    }

    /**
     * Re-reads returnKeyboard on every call, so the return target matches the keyboard screen that
     * MyApplication last recorded. getRestartPicker 1 reopens this picker instead of leaving it.
     */
    public void routeAfterSelection() {

        previousActivity = ((MyApplication) this.getApplication()).getReturnKeyboard();

        if (((MyApplication) this.getApplication()).getRestartPicker() == 1) {
            restartActivity();
        } else {
            openPreviousActivity();
        }
    }

    /**
     * Stores only the current player's type, 0 or 1: setPrimaryType for player 1, setSecondaryType
     * otherwise. The other player's stored type is left alone.
     */
    public void saveInstrumentSelection() {

        if (playerNumber == 1) {
            ((MyApplication) this.getApplication()).setPrimaryType(primaryType);
        } else {
            ((MyApplication) this.getApplication()).setSecondaryType(secondaryType);
        }
    }

    /**
     * Reads "instru" (default 0), raises any negative value to 0, writes it back and copies it
     * into MyApplication through setInstrumentIndex. Afterwards instrumentIndex is never negative.
     */
    public void saveInstrumentIndex() {
        SharedPreferences prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Example: a stored -3 becomes 0, is written back, and the gated select methods then pass
        // their instrumentIndex >= 0 test.
        instrumentIndex = prefs.getInt("instru", 0);
        if (instrumentIndex < 0) {
            instrumentIndex = 0;
        }
        prefsEditor.putInt("instru", instrumentIndex);
        prefsEditor.apply();
        ((MyApplication) this.getApplication()).setInstrumentIndex(instrumentIndex);
    }

    /**
     * Handles taps from whichever e-piano layout getEPianoMenu inflated. Each known id calls one
     * select method and returns true to mark the item handled; any other id returns false.
     */
    class EPianoMenuListener implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // The connectivity check runs on every tap and waits for the ping process to exit; the
            // switch below proceeds whatever it returns.
            isOnline();
            readPingResult();


            switch (item.getItemId()) {
                case R.id.epiano:
                    selectEPiano();
                    return true;

                case R.id.ep_galaxy:
                    selectEPianoGalaxy();
                    return true;

                case R.id.ep_jazzchorus:
                    selectEPianoJazzChorus();
                    return true;

                case R.id.ep_phase:
                    selectEPianoPhase();
                    return true;


                case R.id.ep_vintage:
                    selectEPianoVintage();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }
    }

    /**
     * Orchestra taps: the three known ids each select directly, with no unlock gate.
     */
    class OrchestraMenuListener implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            isOnline();
            readPingResult();


            switch (item.getItemId()) {
                case R.id.hit_orchestra:
                    selectHitOrchestra();
                    return true;

                case R.id.orchestra_horn:
                    selectOrchestraHorn();
                    return true;

                case R.id.orchestra_oboe:
                    selectOrchestraOboe();
                    return true;


                default:
                    return false;
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }
    }

    /**
     * Ids come from whichever organ layout getOrganMenu chose. The dance, jazz 2 and rock entries
     * reach gated methods, so a tap on one of them may unlock it rather than select it.
     */
    class OrganMenuListener implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            isOnline();
            readPingResult();

            switch (item.getItemId()) {
                case R.id.church_organ:
                    selectChurchOrgan();
                    return true;

                case R.id.dance_organ:
                    selectDanceOrgan();
                    return true;

                case R.id.rotary_organ:
                    selectRotaryOrgan();
                    return true;

                case R.id.jazz_organ1:
                    selectJazzOrgan1();
                    return true;

                case R.id.jazz_organ2:
                    selectJazzOrgan2();
                    return true;

                case R.id.rock_organ:
                    selectRockOrgan();
                    return true;


                default:
                    return false;
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }
    }

    /**
     * Piano taps; midi_grand reaches the gated selectMidiGrand, and every other id selects
     * directly.
     */
    class PianoMenuListener implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            isOnline();
            readPingResult();

            switch (item.getItemId()) {
                case R.id.grand_piano:
                    selectGrandPiano();
                    return true;

                case R.id.bright_piano:
                    selectBrightPiano();
                    return true;

                case R.id.octave1_piano:
                    selectOctavePiano();
                    return true;

                case R.id.warm_grand:
                    selectWarmPiano();
                    return true;
                case R.id.midi_grand:
                    selectMidiGrand();
                    return true;

                case R.id.honkytonk_piano:
                    selectHonkyTonkPiano();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }
    }

    /**
     * Strings taps, four known ids, each selecting directly; unknown ids return false.
     */
    class StringsMenuListener implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            isOnline();
            readPingResult();

            switch (item.getItemId()) {
                case R.id.strings:
                    selectStrings();
                    return true;

                case R.id.strings_allegro:
                    selectAllegroStrings();
                    return true;

                case R.id.strings_synth:
                    selectSynthStrings();
                    return true;

                case R.id.strings_tremolo:
                    selectTremoloStrings();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }
    }

    /**
     * Violin taps, three known ids, each selecting directly; unknown ids return false.
     */
    class ViolinMenuListener implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            isOnline();
            readPingResult();

            switch (item.getItemId()) {
                case R.id.violin:
                    selectViolin();
                    return true;

                case R.id.violin_quartet:
                    selectViolinQuartet();
                    return true;

                case R.id.violin_solo:
                    selectViolinSolo();
                    return true;


                default:
                    return false;
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }
    }


}
