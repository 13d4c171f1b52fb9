/*
 * Robolectric tests of the instrument picker. Each test opens Activity_More_Instruments as the
 * double piano does and taps a button by its text through StartTest.tap. It picks from the popup
 * menu's ListView, found among the shadow window manager's views, then checks what MyApplication
 * stored and that the picker started Double_Piano_Keyboard_Activity and finished. Locked organs
 * must change nothing, and stat keys in the "myPref" SharedPreferences set to 1 unlock instruments
 * before the picker opens.
 */
package com.solrivo.perfectpianokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityMoreInstrumentsTest {

    /** Opened as the double piano's selectInstrument opens it: player 1, back to keyboard 3. */
    private static Activity_More_Instruments openForDoublePiano() {
        // Player and return keyboard are set before building, so they are in place when the picker
        // starts.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setPlayerNumber(1);
        app.setReturnKeyboard(3);
        // setup runs create, start and resume; visible attaches the window so taps and popups can
        // be shown.
        return Robolectric.buildActivity(Activity_More_Instruments.class).setup().visible().get();
    }

    /** The list of the popup menu shown last. */
    private static ListView popup(Activity_More_Instruments picker) {
        WindowManager windowManager = (WindowManager) picker.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // Walks the windows from newest back, so the most recently shown popup is found before any
        // older list.
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView list = findList(views.get(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Depth-first search returning the first ListView in child order, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Item titles come from each adapter item's toString.
            titles.add(list.getAdapter().getItem(i).toString());
        }
        return titles;
    }

    private static void pick(ListView list, String title) {
        int position = titles(list).indexOf(title);
        // Clicks by position as a user tap would, with a null view.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static void assertBackOnTheDoublePiano(Activity_More_Instruments picker) {
        // getNextStartedActivity returns and consumes the next started intent, or null when none.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(Double_Piano_Keyboard_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void menuPickStoresPlayerOnesInstrumentAndReturnsToTheDoublePiano() {
        Activity_More_Instruments picker = openForDoublePiano();
        StartTest.tap(picker, "Piano \u25be");
        pick(popup(picker), "Bright Piano");
        MyApplication app = (MyApplication) picker.getApplication();
        assertEquals("brightpiano", app.getPrimaryInstrument());
        // Bright Piano's type is 0, the decaying kind in MyApplication's numbering.
        assertEquals(0, app.getPrimaryType());
        assertBackOnTheDoublePiano(picker);
    }

    @Test
    public void directButtonStoresPlayerOnesInstrumentAndReturnsToTheDoublePiano() {
        Activity_More_Instruments picker = openForDoublePiano();
        StartTest.tap(picker, "Accordion");
        MyApplication app = (MyApplication) picker.getApplication();
        assertEquals("accordion", app.getPrimaryInstrument());
        // Accordion is stored as type 1, sustained.
        assertEquals(1, app.getPrimaryType());
        assertBackOnTheDoublePiano(picker);
    }

    @Test
    public void lockedOrgansStayLockedAndTheOrganMenuIsThePlainOne() {
        Activity_More_Instruments picker = openForDoublePiano();
        StartTest.tap(picker, "Organ \u25be");
        ListView organs = popup(picker);
        // With nothing unlocked, the menu lists the organ names without any "(locked)" suffix.
        assertEquals(List.of("Church Organ", "Rotary Organ", "Jazz Organ", "Jazz Organ 2", "Rock Organ", "Dance Organ"), titles(organs));
        // Picking each locked organ must change nothing: no instrument stored, no activity
        // started, no finish and no rockorganstat set.
        for (String locked : new String[]{"Rock Organ", "Dance Organ", "Jazz Organ 2"}) {
            pick(organs, locked);
        }
        MyApplication app = (MyApplication) picker.getApplication();
        assertEquals("grandpiano", app.getPrimaryInstrument());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        // getInt's default of 0 also passes when the key is absent.
        assertEquals(0, picker.getSharedPreferences("myPref", Context.MODE_PRIVATE).getInt("rockorganstat", 0));
    }

    @Test
    public void anUnlockedDanceOrganIsPickedFromItsMenuVariant() {
        // commit writes synchronously, so the flag is in place before the picker reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE)
                .edit().putInt("danceorganstat", 1).commit();
        Activity_More_Instruments picker = openForDoublePiano();
        StartTest.tap(picker, "Organ \u25be");
        ListView organs = popup(picker);
        // With dance organ unlocked, the menu shows the variant that marks rock organ as locked.
        assertTrue(titles(organs).contains("Rock Organ (locked)"));
        pick(organs, "Dance Organ");
        assertEquals("danceorgan", ((MyApplication) picker.getApplication()).getPrimaryInstrument());
        assertBackOnTheDoublePiano(picker);
    }

    @Test
    public void aRockOrganUnlockedAloneIsPickedFromThePlainMenuAndAMidiGrandUnlockedIsPickedAsItself() {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE)
                .edit().putInt("rockorganstat", 1).putInt("midigrandstat", 1).commit();
        Activity_More_Instruments picker = openForDoublePiano();
        StartTest.tap(picker, "Organ \u25be");
        pick(popup(picker), "Rock Organ");
        assertEquals("rockorgan", ((MyApplication) picker.getApplication()).getPrimaryInstrument());

        // A second picker is built in the same test; the first one's started intent is not
        // checked.
        picker = openForDoublePiano();
        StartTest.tap(picker, "Piano \u25be");
        pick(popup(picker), "Midi Grand");
        // midigrandstat unlocks Midi Grand in the piano menu, picked under its plain name.
        assertEquals("midigrand", ((MyApplication) picker.getApplication()).getPrimaryInstrument());
        assertBackOnTheDoublePiano(picker);
    }

    @Test
    public void playerTwosOrganPickIsStoredForPlayerTwo() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setPlayerNumber(2);
        app.setReturnKeyboard(3);
        Activity_More_Instruments picker = Robolectric.buildActivity(Activity_More_Instruments.class).setup().visible().get();
        StartTest.tap(picker, "Organ \u25be");
        pick(popup(picker), "Rotary Organ");
        // MyApplication has no getters for player 2's fields, so they are read by reflection.
        assertEquals("rotaryorgan", ReflectionHelpers.getField(app, "secondaryInstrument"));
        // Rotary Organ is stored as type 1.
        assertEquals(1, (int) ReflectionHelpers.getField(app, "secondaryType"));
        assertBackOnTheDoublePiano(picker);
    }
}
