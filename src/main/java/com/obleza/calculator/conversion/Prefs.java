/*
 * Static helpers over the SharedPreferences file named after the app's package, plus the key names
 * used for settings. Each call opens that file through the given context, and setters use apply,
 * so a write is visible to later reads at once and reaches disk asynchronously. Reading a key as a
 * different type than it was written with throws ClassCastException.
 */
package com.obleza.calculator.conversion;

import android.content.Context;

public class Prefs {
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setInt(Context context, String key, int value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * True when nothing of any type is stored under the key, which tells an unset value from a
     * stored default.
     */
    public static boolean isMissing(Context context, String key) {
        return !context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).contains(key);
    }

    /**
     * decimalFormatKey holds the pattern and decimalFormatCheckedKey the checkbox state;
     * DecimalFormatToggleListener and ResetDefaultsListener write both together.
     */
    public static class PrefKeys {
        public static String precisionKey = "resultPrecisionValue";
        public static String roundKey = "resultRoundValue";
        public static String color1Key = "color1";
        public static String color2Key = "color2";
        public static String contrastKey = "contrast";
        public static String decimalFormatKey = "decimal_format";
        public static String decimalFormatCheckedKey = "decimal_format_is_checked";
        public static String currencyRefreshKey = "currency_refresh_on_start";
    }
}
