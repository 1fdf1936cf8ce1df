/*
 * Drives the calculator's settings screen, theme menu and notice dialogs through Robolectric, and
 * checks the stored preferences, painted colours and result rows that follow. openSettings keeps
 * the intent that the main screen started for a result, so that a test can later hand the settings
 * result back with receiveResult. chooseTheme picks a position in the latest list dialog. The
 * tests also call launch, type, rows, restart, opened, choose and idle, which come from AppTest.
 */
package com.obleza.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obleza.calculator.conversion.Prefs;
import com.obleza.calculator.conversion.Prefs.PrefKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Settings, themes, and the about and disclaimer dialogs. */
public class SettingsThemeTest extends AppTest {

    /**
     * request is a one-element out-parameter. After the menu click, the intent MainActivity
     * started for a result goes into request[0], and SettingsActivity is built from that same
     * intent so that its extras arrive. Callers need request[0].intent afterwards to deliver the
     * result; a test that never returns a result passes a throwaway array.
     */
    private static SettingsActivity openSettings(MainActivity main, IntentForResult[] request) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SettingsActivity.class, request[0].intent).setup().get();
    }

    /**
     * which is the list position in the theme dialog. In these tests, position 1 gives the green
     * colours and position 11 gives the dark theme.
     */
    private static void chooseTheme(MainActivity main, int which) {
        shadowOf(main).clickMenuItem(R.id.action_theme);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idle(100);
    }

    /**
     * A view whose background is not a ColorDrawable throws ClassCastException, and a view without
     * a background throws NullPointerException.
     */
    private static int background(Activity activity, int view) {
        return ((ColorDrawable) activity.findViewById(view).getBackground()).getColor();
    }

    /**
     * With precision at 2 and rounding at 1, the typed value 2 shows as 78.7 inches in row 4, and
     * the kilometre row rounds to 0.
     */
    @Test
    public void confirmedSettingsChangeTheShownRows() throws Exception {
        MainActivity main = launch();
        type(main, R.id.valueField, "2");
        IntentForResult[] request = new IntentForResult[1];
        SettingsActivity settings = openSettings(main, request);
        ((SeekBar) settings.findViewById(R.id.precisionSeekBar)).setProgress(2);
        ((SeekBar) settings.findViewById(R.id.roundSeekBar)).setProgress(1);
        settings.findViewById(R.id.okButton).performClick();
        // OK has to finish the settings screen before its result code is read.
        assertTrue(settings.isFinishing());
        // The code that SettingsActivity set is handed to main by hand, because nothing else in
        // the test delivers it. The rows are read only after this call.
        shadowOf(main).receiveResult(request[0].intent, shadowOf(settings).getResultCode(), null);
        assertEquals("78.7 Inch (in)", rows(main, R.id.resultList).get(4));
        assertEquals("0 Kilometre (km)", rows(main, R.id.resultList).get(1));

        // Reopening settings overwrites request[0] with the new intent. Ticking the decimal format
        // box changes the millimetre row to the form "2 × 103".
        settings = openSettings(main, request);
        settings.findViewById(R.id.checkBoxDecimalFormat).performClick();
        settings.findViewById(R.id.okButton).performClick();
        shadowOf(main).receiveResult(request[0].intent, shadowOf(settings).getResultCode(), null);
        assertEquals("2 × 103 Millimetre (mm)", rows(main, R.id.resultList).get(3));
    }

    @Test
    public void resetBringsBackTheDefaults() throws Exception {
        MainActivity main = launch();
        SettingsActivity settings = openSettings(main, new IntentForResult[1]);
        ((SeekBar) settings.findViewById(R.id.precisionSeekBar)).setProgress(1);
        ((SeekBar) settings.findViewById(R.id.roundSeekBar)).setProgress(2);
        settings.findViewById(R.id.checkBoxDecimalFormat).performClick();
        settings.findViewById(R.id.checkBoxUpdateCurrencyOnStart).performClick();
        // The currency box writes its preference as soon as it is clicked, without OK, so reset
        // has a changed value to restore.
        assertFalse(Prefs.getBoolean(main, PrefKeys.currencyRefreshKey));
        settings.findViewById(R.id.resetButton).performClick();
        // The defaults of -1 and null make a missing key fail the check instead of matching a
        // default.
        assertEquals(4, Prefs.getInt(main, PrefKeys.precisionKey, -1));
        assertEquals(7, Prefs.getInt(main, PrefKeys.roundKey, -1));
        assertEquals("0", Prefs.getString(main, PrefKeys.decimalFormatKey, null));
        assertFalse(Prefs.getBoolean(main, PrefKeys.decimalFormatCheckedKey));
        assertTrue(Prefs.getBoolean(main, PrefKeys.currencyRefreshKey));
        // Reset updates the on-screen controls as well as the stored values.
        assertFalse(((CheckBox) settings.findViewById(R.id.checkBoxDecimalFormat)).isChecked());
        assertEquals("4", ((TextView) settings.findViewById(R.id.precisionDigits)).getText().toString());
    }

    @Test
    public void chosenThemeIsPaintedStoredAndShownAtTheNextStart() throws Exception {
        MainActivity main = launch();
        // Position 1 stores color1 and color2, and the toolbar is repainted at once with color1.
        chooseTheme(main, 1);
        int green = Color.parseColor("#388e3c");
        assertEquals("#388e3c", Prefs.getString(main, PrefKeys.color1Key, null));
        assertEquals("#e8f5e9", Prefs.getString(main, PrefKeys.color2Key, null));
        assertEquals(green, background(main, R.id.toolbar));

        // A fresh splash screen reads the stored colour, so the theme survives a new start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(green, background(splash, R.id.layout));
        // The screen that the splash starts takes color1 for its toolbar and color2 for its
        // navigation view.
        MainActivity next = restart(MainActivity.class, opened(splash));
        assertEquals(green, background(next, R.id.toolbar));
        assertEquals(Color.parseColor("#e8f5e9"), background(next, R.id.navigationView));
    }

    @Test
    public void darkThemeRestartsTheScreenWithWhiteRows() throws Exception {
        MainActivity main = launch();
        // The dark theme finishes the current screen, and the following restart builds its
        // replacement from the intent it started.
        chooseTheme(main, 11);
        assertTrue(main.isFinishing());
        MainActivity dark = restart(MainActivity.class, shadowOf(main).getNextStartedActivity());
        // isDarkTheme is a static field, so this reads class state rather than the new instance.
        assertTrue(MainActivity.isDarkTheme);
        type(dark, R.id.valueField, "2");
        // The first child of resultList is expected to be a LinearLayout row whose first child is
        // a TextView; a different layout breaks these casts.
        LinearLayout row = (LinearLayout) ((LinearLayout) dark.findViewById(R.id.resultList)).getChildAt(0);
        assertEquals(Color.WHITE, ((TextView) row.getChildAt(0)).getCurrentTextColor());
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(100);
    }

    /**
     * Returns "" when no dialog exists or the latest one is no longer showing. The isShowing check
     * is needed because the latest dialog can be one already dismissed.
     */
    private static String shownNotice() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    @Test
    public void dialogsShowUntilDismissedWithOk() throws Exception {
        MainActivity main = launch();
        String about = main.getString(R.string.about_text);
        assertEquals(about, shownNotice());
        // The negative button only closes the about dialog for now, so it is shown again at the
        // next launch.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", shownNotice());
        launch();
        assertEquals(about, shownNotice());
        // After the positive button, later launches show no about dialog.
        answer(DialogInterface.BUTTON_POSITIVE);
        main = launch();
        assertEquals("", shownNotice());

        String disclaimer = main.getString(R.string.disclaimer_text);
        // The currency disclaimer follows the same rule each time Currency is chosen in the
        // drawer: the negative button brings it back on the next choice, and the positive button
        // stops it.
        choose(main.navigationView, "Currency");
        assertEquals(disclaimer, shownNotice());
        answer(DialogInterface.BUTTON_NEGATIVE);
        choose(main.navigationView, "Currency");
        assertEquals(disclaimer, shownNotice());
        answer(DialogInterface.BUTTON_POSITIVE);
        choose(main.navigationView, "Currency");
        assertEquals("", shownNotice());
    }
}
