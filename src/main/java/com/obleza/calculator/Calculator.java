/*
 * Converts a number typed by the user into every unit of a chosen category and shows each result
 * as a row in a list. Picking a drawer entry swaps in a fragment that carries a 1-based section
 * number. When the fragment attaches, that number selects the category and the title from the list
 * the file handler loaded. Typing or picking a unit in the spinner runs calculate, which rebuilds
 * the result rows. The activity and fragment share state through static fields: category, unit,
 * input, preferences and views. Preferences control a banner ad and a once-a-day interstitial, and
 * they keep the last input between views.
 */
package com.obleza.calculator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obleza.helpers.FileHandler;
import com.obleza.helpers.Unit;
import com.obleza.helpers.UnitCategory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;

/**
 * Hosts the navigation drawer and receives its selection callback. The fragment reports back
 * through onSectionAttached and reads the shared static state declared here.
 */
public class Calculator extends ActionBarActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Unit picked in the spinner, matched by name in SpinnerListener. It is reset to null on every
     * onCreateView, and calculate does nothing while it is null.
     */
    public static Unit currentUnit;
    /**
     * Category whose units are listed and converted. onSectionAttached sets it, and onCreateView
     * falls back to the first category when it is still null.
     */
    public static UnitCategory currentUnitCategory = null;
    /**
     * Last value parsed from the input field. It is 0 when the text is empty or not a number.
     */
    public static double currentInputValue = 0;
    /**
     * Colour string passed to Color.parseColor for the header, the ad strip and every other result
     * row.
     */
    public static String light_blue = "#6B9BC3";
    /**
     * Number of digits after the decimal point that formatSignificant keeps when rounding.
     */
    public static int decimalPrecision = 4;
    /**
     * Preferences handle assigned in onCreateView. It is null until the first fragment view is
     * built, and the interstitial runnable writes through it.
     */
    public static SharedPreferences settings = null;
    /**
     * Cleared when the stored "Advertisement" preference is exactly "false". The banner and
     * interstitial are then not created.
     */
    public static boolean showAdvertisement = true;
    /**
     * Cleared when the stored interstitial date equals today, so the interstitial is not shown
     * again that day.
     */
    public static boolean showInterstitial = true;
    /**
     * Static guard that limits the app to one interstitial per process, even if several fragment
     * views load ads.
     */
    public static boolean showInterstitialAlreadyShown = false;

    /**
     * Created in onCreate and reused by the fragment to obtain the category list.
     */
    public static FileHandler fileHandler;
    /**
     * Analytics tracker, started in onCreate and stopped in onDestroy.
     */
    public static EasyTracker easyTracker;
    /**
     * Points to the input field of the most recently built fragment view; each onCreateView
     * replaces it.
     */
    public static EditText editText;
    /**
     * Points to the spinner of the most recently built fragment view. Result rows call
     * setSelection on it.
     */
    public static Spinner spinner;

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Categories in drawer order: section number n maps to index n - 1. It is null until onCreate
     * loads it.
     */
    private List<UnitCategory> unitCategories;

    /**
     * Used to store the last screen title. For use in
     * {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;

    /**
     * Starts analytics, loads the categories, sets the layout, then wires up the drawer fragment
     * declared in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize easytracker
        easyTracker = EasyTracker.getInstance(this);

        // Google Analytics
        easyTracker.activityStart(this);

        // The categories are loaded before the layout is set. If the list is null,
        // onSectionAttached leaves the title and category unchanged.
        fileHandler = new FileHandler(this);
        unitCategories = fileHandler.getUnitCategories();

        setContentView(R.layout.activity_calculator);

        // Must follow setContentView, because the drawer fragment only exists once the layout has
        // been inflated.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Starts with the activity title until a section attaches and replaces it with a category
        // name.
        mTitle = getTitle();

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    /**
     * Pairs activityStop with the activityStart call made in onCreate.
     */
    @Override
    protected void onDestroy() {
        easyTracker.activityStop(this);
        super.onDestroy();
    }

    /**
     * The drawer position is 0-based; the fragment receives position + 1. replace removes the
     * previous section fragment, so only one section is shown at a time.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }

    /**
     * number is 1-based, so section 3 reads index 2. An out-of-range number throws inside the try
     * block, and the title and category keep their previous values.
     */
    public void onSectionAttached(int number) {
        if (unitCategories != null) {
            try {
                // The title is set before the category. If the category's getName throws,
                // currentUnitCategory stays unchanged.
                mTitle = unitCategories.get(number - 1).getName();
                currentUnitCategory = unitCategories.get(number - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts mTitle into the action bar. It is called from onCreateOptionsMenu only while the drawer
     * is closed.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    /**
     * Inflates the screen menu and restores the title only while the drawer is closed. Otherwise
     * it defers to the default behaviour and leaves the drawer's action bar state alone.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.calculator, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Banner view, created only when showAdvertisement is true. It stays null otherwise, which
         * onDestroyView checks.
         */
        private AdView adView;


        /**
         * Public no-argument constructor that the framework uses when it recreates the fragment.
         * Arguments travel through the Bundle set in newInstance.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Stores the section number in the arguments, where onAttach reads it back.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Reads the ad preferences, inflates the layout and sets up the ads. It then picks a
         * default category, wires the input field and restores the last input. Finally it fills
         * the spinner with the category's unit names.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            try {
                // Same file name and mode 0 that calculate writes to, so the saved input and the
                // ad flags live in one preferences file.
                settings = getActivity().getSharedPreferences("MyPrefsFile", 0);

                // Only the exact string "false" disables ads. A missing key gives the default "",
                // which leaves showAdvertisement unchanged.
                String result = "" + settings.getString("Advertisement", "");

                if (result.equals("false")) {
                    showAdvertisement = false;
                }

                // The date is written by the interstitial runnable in yyyy-MM-dd form. A missing
                // key gives "", which never equals today.
                String interstitialDate = "" + settings.getString("InterstitialDate", "");

                Calendar c = Calendar.getInstance();
                // Uses the same pattern as the runnable so that the two strings compare as plain
                // text, e.g. "2020-01-31".
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String todayString = df.format(c.getTime());
                if (todayString.equals(interstitialDate)) {
                    showInterstitial = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_calculator, container, false);
            LinearLayout layoutHead = (LinearLayout) rootView.findViewById(R.id.layoutHead);
            layoutHead.setBackgroundColor(Color.parseColor(light_blue));
            final LinearLayout addLayout = (LinearLayout) rootView.findViewById(R.id.addLayout);
            addLayout.setBackgroundColor(Color.parseColor(light_blue));
            // The ad strip stays hidden until the banner's onAdLoaded callback makes it visible.
            addLayout.setVisibility(LinearLayout.GONE);

            // All ad setup sits in one try block, so an ad failure still lets the rest of the view
            // be built.
            try {
                // Google Adds
                if (showAdvertisement) {
                    // Create Add
                    adView = new AdView(getActivity());
                    // SMART_BANNER lets the SDK size the banner to the screen width.
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId("YOUR_AD_UNIT_ID");
                    // Add the AdView to the view hierarchy. The view will have no size
                    // until the ad is loaded.
                    LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.adds);
                    // Add AdView
                    layout.addView(adView);
                    // Create an ad request.
                    AdRequest adRequestBanner = new AdRequest.Builder()
                            .build();
                    // Start loading the ad in the background.
                    adView.loadAd(adRequestBanner);

                    // Show add on complete load
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Reveals the strip only after a banner has actually loaded, so an
                            // empty strip is not shown.
                            addLayout.setVisibility(LinearLayout.VISIBLE);
                        }
                    });

                    // Create Interstitial
                    final InterstitialAd interstitial = new InterstitialAd(getActivity());
                    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
                    // Create an ad request.
                    AdRequest adRequestInterstitial = new AdRequest.Builder()
                            .build();
                    // Start loading the ad
                    interstitial.loadAd(adRequestInterstitial);

                    // Show interstitial
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // showInterstitial is read when the ad finishes loading, not when the
                            // request is made.
                            if (showInterstitial) {
                                // The Handler is created on the thread that runs the callback, and
                                // the delayed runnable runs there.
                                Handler handler = new Handler();
                                Runnable r = new Runnable() {
                                    public void run() {
                                        // The static flag is checked and set at show time. This
                                        // stops two delayed runnables from two views from both
                                        // showing an ad.
                                        if (showInterstitialAlreadyShown == false) {
                                            showInterstitialAlreadyShown = true;
                                            interstitial.show();

                                            // The date is recorded at show time, so any later
                                            // onCreateView on the same day sets showInterstitial
                                            // to false.
                                            Calendar c = Calendar.getInstance();
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                            String todayString = df.format(c.getTime());

                                            SharedPreferences.Editor editor = settings.edit();
                                            editor.putString("InterstitialDate", "" + todayString);
                                            // commit writes synchronously and returns only after
                                            // the preference is stored.
                                            editor.commit();

                                        }
                                    }
                                };
                                // Show the interstitial after 7 seconds
                                handler.postDelayed(r, 7000);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get current UnitCategory
            if (currentUnitCategory == null) {
                // Defaults to the first category, fetched again through the shared fileHandler
                // rather than the activity's list. This requires at least one category.
                currentUnitCategory = fileHandler.getUnitCategories().get(0);
            }

            editText = (EditText) rootView.findViewById(R.id.editText);
            // Recalculates on every text change, but only once both a unit and a category are set.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (currentUnit != null && currentUnitCategory != null) {
                        // Calls calculate on this fragment instance, which rebuilds the whole
                        // result list.
                        calculate();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // A unit kept from another view may belong to another category.
            currentUnit = null;
            try {
                // Setting the text fires onTextChanged. That only calculates once currentUnit is
                // set, so nothing is computed until the spinner selects a unit of this category.
                editText.setText("" + settings.getString("editText", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Get list of units
            ArrayList<String> unitNames = new ArrayList<String>();
            // Spinner entries follow the category's unit order, so a spinner position equals a
            // unit's index. Row clicks rely on this through the index passed to addToUnitList.
            ListIterator<Unit> listIterator = currentUnitCategory.getUnits().listIterator();
            while (listIterator.hasNext()) {
                Unit unit = listIterator.next();
                unitNames.add(unit.getName());
            }

            // get reference to the spinner;
            spinner = (Spinner) rootView.findViewById(R.id.spinner);

            // create array adapter from string array and specify layout to use
            // when lists of choices appear
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, unitNames);
            // Sets the layout used for the open dropdown list; the closed spinner uses
            // simple_spinner_item.
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // set adapter into spinner
            spinner.setAdapter(spinnerArrayAdapter);

            // Choosing a unit resolves the name to a Unit and triggers calculate.
            spinner.setOnItemSelectedListener(new SpinnerListener());

            return rootView;
        }

        @Override
        public void onDestroyView() {
            // adView is only non-null when a banner was created in onCreateView.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroyView();
        }

        /**
         * onAttach runs before onCreateView, so the category set here is the one whose units
         * onCreateView lists.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Missing arguments or an activity of another type throw here. The exception is
            // caught, so the category stays as it was.
            try {
                ((Calculator) activity).onSectionAttached(
                        getArguments().getInt(ARG_SECTION_NUMBER));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /********************************************************************************************************************************************************************************************************************************************************************************************************************/
        /*    Tool Methods                                                                                                                                                                                                                                                          */
        /********************************************************************************************************************************************************************************************************************************************************************************************************************/

        public void calculate() {
            // Empty text, "-" or "." fail to parse and fall back to 0. The results then show
            // conversions of 0.
            try {
                // Get input value
                currentInputValue = Double.parseDouble(editText.getText().toString());
            } catch (Exception e) {
                currentInputValue = 0;
            }

            // Nothing is saved or listed until the spinner has matched a unit.
            if (currentUnit != null && currentUnitCategory != null) {

                // Write editText to settings
                try {
                    // This local variable shadows the static settings field but opens the same
                    // preferences file.
                    SharedPreferences settings = getActivity().getSharedPreferences("MyPrefsFile", 0);

                    SharedPreferences.Editor editor = settings.edit();
                    // Stores the parsed double, not the raw text. Typing "5" saves "5.0", and the
                    // next view restores "5.0".
                    editor.putString("editText", "" + currentInputValue);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Clear result list
                clearUnitList();

                // Temperature calculation should be handled specially
                if (currentUnitCategory.getId() == 9) {

                    // The category with id 9 is read by fixed positions 0 to 3 as Fahrenheit,
                    // Celsius, Kelvin and Rankine. It must hold at least four units in that order.
                    Unit fahrenheitUnit = currentUnitCategory.getUnits().get(0);
                    Unit celsiusUnit = currentUnitCategory.getUnits().get(1);
                    Unit kelvinUnit = currentUnitCategory.getUnits().get(2);
                    Unit rankineUnit = currentUnitCategory.getUnits().get(3);

                    // Unit 89 is Fahrenheit input. For example, 212 gives Celsius (212 - 32) * 5 /
                    // 9 = 100, Kelvin 373.15 and Rankine 100 * 1.8 + 491.67 = 671.67. A unit id
                    // outside 89 to 92 leaves the list empty after it is cleared.
                    if (currentUnit.getId() == 89) {

                        // Fahrenheit
                        double resultFahrenheit = currentInputValue;

                        // Celsius
                        double resultCelsius = (resultFahrenheit - 32) * 5 / 9;

                        // Kelvin
                        double resultKelvin = resultCelsius + 273.15;

                        // Rankine
                        double resultRankine = (resultCelsius * 1.8) + 491.67;


                        // Rows alternate plain, blue, plain, blue, matching the generic loop. The
                        // last argument is the spinner position used when a row's name is clicked.
                        addToUnitList(fahrenheitUnit.getName(), fahrenheitUnit.getAbbreviation(), resultFahrenheit, false, 0);
                        addToUnitList(celsiusUnit.getName(), celsiusUnit.getAbbreviation(), resultCelsius, true, 1);
                        addToUnitList(kelvinUnit.getName(), kelvinUnit.getAbbreviation(), resultKelvin, false, 2);
                        addToUnitList(rankineUnit.getName(), rankineUnit.getAbbreviation(), resultRankine, true, 3);

                    } else if (currentUnit.getId() == 90) {

                        // Celsius
                        double resultCelsius = currentInputValue;

                        // Fahrenheit
                        double resultFahrenheit = ((resultCelsius * 9) / 5) + 32;

                        // Kelvin
                        double resultKelvin = resultCelsius + 273.15;

                        // Rankine
                        double resultRankine = ((resultCelsius + 273.15) * 9) / 5;

                        // Unit 90 is Celsius input. For example, 100 gives Fahrenheit 100 * 9 / 5
                        // + 32 = 212, Kelvin 373.15 and Rankine 373.15 * 9 / 5 = 671.67.
                        addToUnitList(fahrenheitUnit.getName(), fahrenheitUnit.getAbbreviation(), resultFahrenheit, false, 0);
                        addToUnitList(celsiusUnit.getName(), celsiusUnit.getAbbreviation(), resultCelsius, true, 1);
                        addToUnitList(kelvinUnit.getName(), kelvinUnit.getAbbreviation(), resultKelvin, false, 2);
                        addToUnitList(rankineUnit.getName(), rankineUnit.getAbbreviation(), resultRankine, true, 3);

                    } else if (currentUnit.getId() == 91) {

                        // Kelvin
                        double resultKelvin = currentInputValue;

                        // Fahrenheit
                        double resultFahrenheit = ((resultKelvin * 9) / 5) - 459.67;

                        // Celsius
                        double resultCelsius = resultKelvin - 273.15;

                        // Rankine
                        double resultRankine = ((resultKelvin * 9) / 5);

                        // Unit 91 is Kelvin input. For example, 300 gives Fahrenheit 540 - 459.67
                        // = 80.33, Celsius 26.85 and Rankine 540.
                        addToUnitList(fahrenheitUnit.getName(), fahrenheitUnit.getAbbreviation(), resultFahrenheit, false, 0);
                        addToUnitList(celsiusUnit.getName(), celsiusUnit.getAbbreviation(), resultCelsius, true, 1);
                        addToUnitList(kelvinUnit.getName(), kelvinUnit.getAbbreviation(), resultKelvin, false, 2);
                        addToUnitList(rankineUnit.getName(), rankineUnit.getAbbreviation(), resultRankine, true, 3);

                    } else if (currentUnit.getId() == 92) {

                        // Rankine
                        double resultRankine = currentInputValue;

                        // Fahrenheit
                        double resultFahrenheit = resultRankine - 459.67;

                        // Celsius
                        double resultCelsius = ((resultRankine - 491.67) * 5) / 9;

                        // Kelvin
                        double resultKelvin = (resultRankine * 5) / 9;

                        // Unit 92 is Rankine input. For example, 671.67 gives Fahrenheit 212,
                        // Celsius 180 * 5 / 9 = 100 and Kelvin 671.67 * 5 / 9 = 373.15.
                        addToUnitList(fahrenheitUnit.getName(), fahrenheitUnit.getAbbreviation(), resultFahrenheit, false, 0);
                        addToUnitList(celsiusUnit.getName(), celsiusUnit.getAbbreviation(), resultCelsius, true, 1);
                        addToUnitList(kelvinUnit.getName(), kelvinUnit.getAbbreviation(), resultKelvin, false, 2);
                        addToUnitList(rankineUnit.getName(), rankineUnit.getAbbreviation(), resultRankine, true, 3);

                    }
                } else if (currentUnitCategory.getId() == 10) {

                    // Fuel efficiency calculation should be handled specially

                    Unit mpg = currentUnitCategory.getUnits().get(0);
                    // The category with id 10 is read by fixed positions 0 to 2, so it must hold
                    // at least three units.
                    Unit kml = currentUnitCategory.getUnits().get(1);
                    Unit l100km = currentUnitCategory.getUnits().get(2);

                    // Unit 93 is miles-per-gallon input. For example, 10 gives 10 * 0.425143707 =
                    // 4.2514 km/l and 100 / 4.2514 = 23.5215 l/100km.
                    if (currentUnit.getId() == 93) {

                        // MPG
                        double resultMPG = currentInputValue;

                        // KML
                        double resultKML = currentInputValue * 0.425143707;

                        // L/100km
                        double resultl100km = 100 / resultKML;

                        // The rows use the same alternating colours and position indexes as the
                        // other branches.
                        addToUnitList(mpg.getName(), mpg.getAbbreviation(), resultMPG, false, 0);
                        addToUnitList(kml.getName(), kml.getAbbreviation(), resultKML, true, 1);
                        addToUnitList(l100km.getName(), l100km.getAbbreviation(), resultl100km, false, 2);

                    } else if (currentUnit.getId() == 94) {

                        // KML
                        double resultKML = currentInputValue;

                        // MPG
                        double resultMPG = currentInputValue * 2.35214583;

                        // L/100km
                        double resultl100km = 100 / resultKML;

                        // Unit 94 is km/l input. For example, 4 gives MPG 9.4086 and 100 / 4 = 25
                        // l/100km. An input of 0 makes l/100km Infinity.
                        addToUnitList(mpg.getName(), mpg.getAbbreviation(), resultMPG, false, 0);
                        addToUnitList(kml.getName(), kml.getAbbreviation(), resultKML, true, 1);
                        addToUnitList(l100km.getName(), l100km.getAbbreviation(), resultl100km, false, 2);

                    } else if (currentUnit.getId() == 95) {

                        // L/100km
                        double resultl100km = currentInputValue;

                        // KML
                        double resultKML = 100 / currentInputValue;

                        // MPG
                        double resultMPG = resultKML * 2.35214583;

                        // Unit 95 is l/100km input. For example, 25 gives km/l 4 and MPG 9.4086.
                        // An input of 0 gives Infinity, which formatSignificant shows as the plain
                        // string "Infinity".
                        addToUnitList(mpg.getName(), mpg.getAbbreviation(), resultMPG, false, 0);
                        addToUnitList(kml.getName(), kml.getAbbreviation(), resultKML, true, 1);
                        addToUnitList(l100km.getName(), l100km.getAbbreviation(), resultl100km, false, 2);

                    }
                } else if (currentUnitCategory.getId() == 14) {

                    // The category with id 14 is read by positions 0 to 2 as degrees, percent and
                    // radians. The rows are added in that same order.
                    Unit unitDeg = currentUnitCategory.getUnits().get(0);
                    Unit unitPer = currentUnitCategory.getUnits().get(1);
                    Unit unitRad = currentUnitCategory.getUnits().get(2);

                    // Unit 137 is degree input. For example, 45 gives 0.7854 rad, and tan * 100
                    // gives about 99.99999999999999, which rounds to "100.0".
                    if (currentUnit.getId() == 137) {

                        // Degrees
                        double resultDeg = currentInputValue;

                        // Rad
                        double resultRad = Math.toRadians(resultDeg);

                        // Per
                        double resultPer = Math.tan(resultRad) * 100;

                        // Each row's position index matches the unit's spinner position, so
                        // clicking a row name switches the input unit to it.
                        addToUnitList(unitDeg.getName(), unitDeg.getAbbreviation(), resultDeg, false, 0);
                        addToUnitList(unitPer.getName(), unitPer.getAbbreviation(), resultPer, true, 1);
                        addToUnitList(unitRad.getName(), unitRad.getAbbreviation(), resultRad, false, 2);

                    } else if (currentUnit.getId() == 138) {

                        // Per
                        double resultPer = currentInputValue;

                        // Rad
                        double resultRad = Math.atan(resultPer / 100);

                        // Degrees
                        double resultDeg = Math.toDegrees(resultRad);

                        // Unit 138 is percent input. For example, 100 gives atan(1) = 0.7854 rad,
                        // which is 45 degrees.
                        addToUnitList(unitDeg.getName(), unitDeg.getAbbreviation(), resultDeg, false, 0);
                        addToUnitList(unitPer.getName(), unitPer.getAbbreviation(), resultPer, true, 1);
                        addToUnitList(unitRad.getName(), unitRad.getAbbreviation(), resultRad, false, 2);

                    } else if (currentUnit.getId() == 139) {

                        // Rad
                        double resultRad = currentInputValue;

                        // Degrees
                        double resultDeg = Math.toDegrees(resultRad);

                        // Per
                        double resultPer = Math.tan(resultRad) * 100;

                        // Unit 139 is radian input. For example, 1 gives 57.2958 degrees and
                        // tan(1) * 100 = 155.7408 percent. Values near pi/2 make the percent huge,
                        // and that row then shows the too-big text.
                        addToUnitList(unitDeg.getName(), unitDeg.getAbbreviation(), resultDeg, false, 0);
                        addToUnitList(unitPer.getName(), unitPer.getAbbreviation(), resultPer, true, 1);
                        addToUnitList(unitRad.getName(), unitRad.getAbbreviation(), resultRad, false, 2);

                    }
                } else {
                    // Other calculations. We can handle the same way.

                    double baseValue = currentUnit.getBaseValue(currentInputValue);

                    // Every unit's value is derived from the one base value computed from the
                    // input unit. The input unit itself appears in the list too.
                    ListIterator<Unit> units = currentUnitCategory.getUnits().listIterator();

                    // The flag starts false and flips after each row. Rows 0, 2 and 4 stay plain,
                    // while rows 1 and 3 get the blue background.
                    boolean firstColoured = false;
                    int index = 0;
                    while (units.hasNext()) {
                        Unit unit = units.next();

                        if (firstColoured) {
                            addToUnitList(unit.getName(), unit.getAbbreviation(), unit.getCalculatedValue(baseValue), firstColoured, index);
                            firstColoured = false;
                        } else {
                            addToUnitList(unit.getName(), unit.getAbbreviation(), unit.getCalculatedValue(baseValue), firstColoured, index);
                            firstColoured = true;
                        }
                        // index follows the category order, which is also the spinner order built
                        // in onCreateView.
                        index++;
                    }
                }
            }
        }

        /**
         * Finds the list through the activity's view hierarchy, so it needs this fragment's view
         * to be attached to the activity.
         */
        private void clearUnitList() {
            LinearLayout list = (LinearLayout) getActivity().findViewById(R.id.unitList);
            list.removeAllViews();
        }

        /**
         * Builds one result row and appends it to the list. Clicking the name selects that unit in
         * the spinner, and clicking the image opens a web search for the unit.
         */
        private void addToUnitList(String unitName, String unitAbbreviation, double unitValue, boolean colored, final int unitCategoryIndex) {
            LinearLayout unitList = (LinearLayout) getActivity().findViewById(R.id.unitList);

            String unitString = unitName;

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; unitList.addView attaches the row at the end of the
            // method.
            View customView = inflater.inflate(R.layout.list_item, null);
            LinearLayout layoutRow = (LinearLayout) customView.findViewById(R.id.linearLayoutRow);
            if (colored) {
                layoutRow.setBackgroundColor(Color.parseColor(light_blue));
            }
            TextView textView1 = (TextView) customView.findViewById(R.id.textView1);
            TextView textView2 = (TextView) customView.findViewById(R.id.textView2);
            ImageView imageView = (ImageView) customView.findViewById(R.id.imageView);

            String answer = "";
            try {
                // Rounds the value to decimalPrecision places. If formatting throws, the raw
                // double string is used instead.
                answer = formatSignificant(unitValue);
            } catch (Exception e) {
                answer = "" + unitValue;
            }


            // The abbreviation is appended only when it is non-empty, e.g. "2.5 (kg)".
            if (!unitAbbreviation.equals("")) {
                answer += " (" + unitAbbreviation + ")";
            }

            // Values in scientific notation are shown as "too small" / "too big"
            if (answer.contains("E")) {
                // Double.toString switches to E notation outside the range from 0.001 up to 10
                // million. For example, 0.0001 prints as "1.0E-4" and shows the too-small text,
                // while 12345678 prints as "1.2345678E7" and shows the too-big text.
                if (answer.contains("E-")) {
                    answer = getString(R.string.app_value_to_small);
                } else {
                    answer = getString(R.string.app_value_to_big);
                }
            }


            // The search target is built from the unit name followed by a fixed word.
            final String page = "http://www.google.com/#q=" + unitString + " wiki";

            // Opens the page through ACTION_VIEW. If no app can handle it, the exception is caught
            // and nothing happens.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(page));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // textView1 holds the formatted value or the too-small/too-big message, and textView2
            // holds the unit name.
            textView1.setText(answer);
            textView2.setText(unitString);
            textView2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        // Selecting the spinner position of this row's unit makes SpinnerListener
                        // switch the input unit and recalculate.
                        spinner.setSelection(unitCategoryIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Rows appear in the order addToUnitList is called, after clearUnitList has emptied
            // the list.
            unitList.addView(customView);
        }

        /********************************************************************************************************************************************************************************************************************************************************************************************************************/
        /*    Additional Classes                                                                                                                                                                                                                                                    */
        /********************************************************************************************************************************************************************************************************************************************************************************************************************/

        public class SpinnerListener implements Spinner.OnItemSelectedListener {
            /**
             * Maps the selected spinner text back to a Unit of the current category, then
             * recalculates.
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An item was selected.
                String currentUnitName = parent.getItemAtPosition(pos).toString();

                // Search for unit and save it
                ListIterator<Unit> listIterator = currentUnitCategory.getUnits().listIterator();
                while (listIterator.hasNext()) {
                    Unit unit = listIterator.next();
                    // Matches by display name, so with duplicate names the last one wins. If
                    // nothing matches, currentUnit keeps the unit it held before.
                    if (unit.getName().equals(currentUnitName)) {
                        currentUnit = unit;
                    }
                }

                // calculate repeats this check. The check here skips the call entirely when no
                // unit has ever matched.
                if (currentUnit != null && currentUnitCategory != null) {
                    calculate();
                }

            }

            /**
             * Leaves currentUnit and the result list unchanged.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        }

        /**
         * Rounds half up to decimalPrecision digits after the decimal point, not to significant
         * digits. It then re-parses the text as a double, so trailing zeros drop: 2.50000 becomes
         * "2.5", 1/3 becomes "0.3333" and 0.00004 becomes "0.0".
         */
        public static String formatSignificant(double value) {
            String result = "";

            try {
                // BigDecimal.valueOf throws NumberFormatException for Infinity and NaN. The catch
                // then returns the plain double string.
                BigDecimal bd = BigDecimal.valueOf(value);
                bd = bd.setScale(decimalPrecision, BigDecimal.ROUND_HALF_UP);
                // Converting back through Double means the output is Double.toString text, which
                // may use E notation.
                result = "" + Double.valueOf(bd.toString());
            } catch (java.lang.NumberFormatException e) {
                result = "" + value;
            } catch (Exception e) {
                result = "" + value;
            }

            return result;
        }

    }

}
