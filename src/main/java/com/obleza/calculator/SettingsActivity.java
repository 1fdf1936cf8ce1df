/*
 * Settings screen for precision, rounding digits, the decimal-format option and the
 * currency-refresh option. onCreate colours the window from the stored colours, looks up every
 * view, picks dark or light colours, attaches listener objects to the seek bars, buttons and check
 * boxes, and then loads each stored value through the setters. Each setter both updates its
 * widgets and writes the value back through Prefs, so all view lookups must finish before any
 * setter runs.
 */
package com.obleza.calculator;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obleza.calculator.conversion.Prefs;
import com.obleza.calculator.conversion.Prefs.PrefKeys;

public class SettingsActivity extends Activity {
    /**
     * These defaults are used only when Prefs holds no stored precision, round or decimal-format
     * value.
     */
    public static int defaultPrecision = 4;
    public static int defaultRoundDigits = 7;
    public static String defaultDecimalSymbol = "0";
    SeekBar precisionSeekBar;
    SeekBar roundSeekBar;
    TextView precisionDigitsView;
    TextView roundDigitsView;
    AppCompatCheckBox decimalFormatCheckBox;
    AppCompatCheckBox updateCurrencyCheckBox;
    private Button okButton, resetButton;
    private TextSwitcher precisionSwitcher;
    private TextSwitcher roundSwitcher;
    /**
     * One factory, given this activity, builds the child views of both text switchers.
     */
    private ViewSwitcher.ViewFactory viewFactory = new LargeTextViewFactory(this);
    private TextView precisionLabel, roundLabel, roundingLevelLabel;

    /**
     * Moves the precision seek bar and shows a sample number with newValue zeros after the point
     * in the animated switcher. It shows the digit count in the plain view, then stores the value
     * under precisionKey.
     */
    void setPrecision(int newValue) {
        precisionSeekBar.setProgress(newValue);
        String sample = "0.";
        // For newValue 3 the sample becomes "0.000"; for 0 or any negative value the loop never
        // runs and the sample stays "0.".
        for(int i = 0 ; i< newValue ; i++) { sample += "0"; }
        precisionSwitcher.setText(sample);
        precisionDigitsView.setText(String.valueOf(newValue));
        Prefs.setInt(getApplicationContext(), PrefKeys.precisionKey,newValue);
    }

    /**
     * Loads the animation with the given resource id and plays it on the view; clearing first
     * stops any running animation so the new one starts from its beginning.
     */
    final void startViewAnimation(View view, int animationType) {
        Animation animation = AnimationUtils.loadAnimation(this, animationType);
        animation.reset();
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * The check box follows the separate decimalFormatCheckedKey boolean, while newValue is stored
     * under decimalFormatKey, so the two are kept apart.
     */
    private void applyDecimalSymbol(String newValue) {
        decimalFormatCheckBox.setChecked(Prefs.getBoolean(this,PrefKeys.decimalFormatCheckedKey));
        Prefs.setString(getApplicationContext(), PrefKeys.decimalFormatKey,newValue);
    }

    /**
     * The box is set from the stored value before that same key is overwritten with newValue, so
     * it shows the old value. From onCreate both are the same, because newValue is read from that
     * key.
     */
    private void applyUpdateCurrency(boolean newValue) {
        updateCurrencyCheckBox.setChecked(Prefs.getBoolean(this,PrefKeys.currencyRefreshKey));
        Prefs.setBoolean(getApplicationContext(), PrefKeys.currencyRefreshKey,newValue);
    }

    /**
     * Same pattern as setPrecision but shows the plain number, so 7 shows "7" in both the switcher
     * and the digits view, and stores it under roundKey.
     */
    final void setRoundDigits(int newValue) {
        roundSeekBar.setProgress(newValue);
        roundSwitcher.setText(String.valueOf(newValue));
        roundDigitsView.setText(String.valueOf(newValue));
        Prefs.setInt(getApplicationContext(),PrefKeys.roundKey,newValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // The defaults are "#" plus the resource colour in hex; an opaque colour gives eight
        // digits, which Color.parseColor reads as #AARRGGBB.
        String primaryColor = Prefs.getString(this,PrefKeys.color1Key,
                "#" + Integer.toHexString(ContextCompat.getColor(this,R.color.colorPrimaryDark)));
        String backdropColor = Prefs.getString(this,PrefKeys.color2Key,
                "#" + Integer.toHexString(ContextCompat.getColor(this,R.color.colorPrimaryBack)));
        ScrollView mainView = (ScrollView) findViewById(R.id.settings_main_layout);
        // A missing scroll view only skips the backdrop colour.
        if (mainView != null) { mainView.setBackgroundColor(Color.parseColor(backdropColor)); }

        // setStatusBarColor exists from API 21. The window must stop being translucent and must
        // draw system bar backgrounds for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(primaryColor));
        }
        precisionLabel = (TextView) findViewById(R.id.textView_Precision);
        roundLabel = (TextView) findViewById(R.id.textView_round);
        roundingLevelLabel = (TextView) findViewById(R.id.textView_rounding_level);
        okButton = (Button) findViewById(R.id.okButton);
        resetButton = (Button) findViewById(R.id.resetButton);
        decimalFormatCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBoxDecimalFormat);
        updateCurrencyCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBoxUpdateCurrencyOnStart);
        precisionDigitsView = (TextView) findViewById(R.id.precisionDigits);
        roundDigitsView = (TextView) findViewById(R.id.roundDigits);
        roundingLevelLabel.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Large);
        precisionSwitcher = (TextSwitcher) findViewById(R.id.precisionTextSwitcher);
        // setFactory is what creates the switcher's two child TextViews, so it must run before
        // getChildAt below, or the casts give null and the colour calls throw.
        precisionSwitcher.setFactory(viewFactory);
        precisionSwitcher.setInAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        precisionSwitcher.setOutAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        roundSwitcher = (TextSwitcher) findViewById(R.id.roundTextSwitcher);
        roundSwitcher.setFactory(viewFactory);
        roundSwitcher.setInAnimation(getApplicationContext(), android.R.anim.slide_in_left);
        roundSwitcher.setOutAnimation(getApplicationContext(), android.R.anim.slide_out_right);
        // A TextSwitcher holds two children, the one shown and the one animating in, so both are
        // coloured to match.
        TextView precisionSwitcher1 = (TextView) precisionSwitcher.getChildAt(0);
        TextView precisionSwitcher2 = (TextView) precisionSwitcher.getChildAt(1);
        TextView roundSwitcher1 = (TextView) roundSwitcher.getChildAt(0);
        TextView roundSwitcher2 = (TextView) roundSwitcher.getChildAt(1);
        // The dark theme uses fixed white text and white tints; the light branch uses the stored
        // primary and backdrop colours for the buttons.
        if (MainActivity.isDarkTheme) {
            precisionDigitsView.setTextColor(Color.WHITE);
            roundDigitsView.setTextColor(Color.WHITE);
            okButton.setBackgroundColor(Color.WHITE);
            resetButton.setBackgroundColor(Color.GRAY);
            precisionLabel.setTextColor(Color.WHITE);
            roundLabel.setTextColor(Color.WHITE);
            roundingLevelLabel.setTextColor(Color.WHITE);
            precisionSwitcher1.setTextColor(Color.WHITE);
            precisionSwitcher2.setTextColor(Color.WHITE);
            roundSwitcher1.setTextColor(Color.WHITE);
            roundSwitcher2.setTextColor(Color.WHITE);
            CompoundButtonCompat.setButtonTintList(decimalFormatCheckBox, ColorStateList.valueOf(Color.WHITE));
            CompoundButtonCompat.setButtonTintList(updateCurrencyCheckBox, ColorStateList.valueOf(Color.WHITE));
            decimalFormatCheckBox.setTextColor(Color.WHITE);
            updateCurrencyCheckBox.setTextColor(Color.WHITE);
        }
        else {
            precisionDigitsView.setTextColor(Color.BLACK);
            roundDigitsView.setTextColor(Color.BLACK);
            okButton.setBackgroundColor(Color.parseColor(primaryColor));
            okButton.setTextColor(Color.parseColor(backdropColor));
            resetButton.setBackgroundColor(Color.parseColor(primaryColor));
            resetButton.setTextColor(Color.parseColor(backdropColor));
            // setAlpha exists from API 11, but this check needs API 12 or higher, so the reset
            // button is dimmed to 70% only there.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) { resetButton.setAlpha(0.7F); }
            roundingLevelLabel.setTextColor(Color.BLACK);
            precisionSwitcher1.setTextColor(Color.BLACK);
            precisionSwitcher2.setTextColor(Color.BLACK);
            roundSwitcher1.setTextColor(Color.BLACK);
            roundSwitcher2.setTextColor(Color.BLACK);
        }
        precisionSeekBar = (SeekBar) findViewById(R.id.precisionSeekBar);
        roundSeekBar = (SeekBar) findViewById(R.id.roundSeekBar);
        precisionSeekBar.setOnSeekBarChangeListener(new PrecisionSeekListener(this));
        roundSeekBar.setOnSeekBarChangeListener(new RoundSeekListener(this));
        okButton.setOnClickListener(new SettingsCloseListener(this));
        resetButton.setOnClickListener(new ResetDefaultsListener(this));
        decimalFormatCheckBox.setOnClickListener(new DecimalFormatToggleListener(this));
        updateCurrencyCheckBox.setOnClickListener(new CurrencyRefreshToggleListener(this));
        // Stored values load last, because each setter needs the seek bars, switchers and text
        // views found above and writes the value back to Prefs.
        setPrecision(Prefs.getInt(getApplicationContext(), PrefKeys.precisionKey,defaultPrecision));
        setRoundDigits(Prefs.getInt(getApplicationContext(), PrefKeys.roundKey,defaultRoundDigits));
        applyDecimalSymbol(Prefs.getString(getApplicationContext(), PrefKeys.decimalFormatKey,defaultDecimalSymbol));
        applyUpdateCurrency(Prefs.getBoolean(getApplicationContext(), PrefKeys.currencyRefreshKey));
    }
}
