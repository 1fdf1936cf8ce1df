/*
 * Declares eight methods: six take no arguments, b takes an int, and a takes a b_2.
 */
package com.google.android.gms.ads.f;

public interface d {
    void j();

    void b(int code);

    void V();

    void i();

    void P();

    void T();

    void Z();

    void a(b_2 item);
}
