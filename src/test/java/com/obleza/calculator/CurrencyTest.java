package com.obleza.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obleza.calculator.conversion.Prefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ratesserver.RatesServer;

/** The currency update at start, through the rates server stand-in. */
public class CurrencyTest extends AppTest {

    @After
    public void stopServer() {
        RatesServer.stop();
    }

    private static void awaitUpdate() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Currency rates updated: "));
    }

    @Test
    public void servedRatesConvertEurosToFiatAndCrypto() throws Exception {
        RatesServer.start();
        MainActivity main = launch();
        awaitUpdate();
        choose(main.navigationView, "Currency");
        type(main, R.id.valueField, "1000");
        // LSK is not served, so it keeps the rate 1.0.
        assertEquals(Arrays.asList("*1000 EUR: Euro (€)", "1085 USD: US dollar ($)", "856 GBP: Pound sterling (£)",
                "98500 RUB: Russian rouble (₽)", "0.024 BTC: Bitcoin (BTC)", "0.41 ETH: Ethereum (ETH)",
                "35 DASH: Dash (DASH)", "1000 LSK: Lisk (LSK)"), rows(main, R.id.resultList));
    }

    @Test
    public void noUpdateRunsWhenTheSettingIsOff() throws Exception {
        RatesServer.start();
        Prefs.setBoolean(RuntimeEnvironment.getApplication(), Prefs.PrefKeys.currencyRefreshKey, false);
        MainActivity main = launch();
        Thread.sleep(1000);
        idle(0);
        assertNull(ShadowToast.getLatestToast());
        choose(main.navigationView, "Currency");
        type(main, R.id.valueField, "1000");
        assertEquals("1000 USD: US dollar ($)", rows(main, R.id.resultList).get(1));
    }

    @Test
    public void withTheServerDownTheAppStartsAndTheRatesStay() throws Exception {
        MainActivity main = launch();
        awaitUpdate();
        choose(main.navigationView, "Currency");
        type(main, R.id.valueField, "1000");
        assertEquals("1000 USD: US dollar ($)", rows(main, R.id.resultList).get(1));
        assertEquals("1000 BTC: Bitcoin (BTC)", rows(main, R.id.resultList).get(4));
    }
}
