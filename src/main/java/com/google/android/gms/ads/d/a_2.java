/*
 * Holds seven integer constants, s1 through s7, whose values are consecutive, so each one is one
 * more than the one before it.
 */
package com.google.android.gms.ads.d;

public final class a_2 {
    public static final int s1 = 2131689608;
    public static final int s2 = 2131689609;
    public static final int s3 = 2131689610;
    public static final int s4 = 2131689611;
    public static final int s5 = 2131689612;
    public static final int s6 = 2131689613;
    public static final int s7 = 2131689614;
}
