/*
 * Background task that refreshes exchange rates into the CurrencyPrefs preferences file. It first
 * fetches one JSON ticker per listed coin and stores each ticker's target with its price, then
 * reads a daily EUR XML feed and stores each item's targetCurrency with its exchangeRate. Every
 * value is stored as a string, which UnitRepository.applyStoredRates reads back by key. When
 * doInBackground returns, onPostExecute calls the UpdateListener on the main thread.
 */
package com.obleza.calculator.conversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obleza.calculator.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CurrencyUpdater extends AsyncTask {
    ArrayList<String> results = new ArrayList<>();
    final String type = "currency";
    /**
     * May be null, in which case onPostExecute notifies no one.
     */
    private UpdateListener listener;

    public CurrencyUpdater(UpdateListener updateListener) {
        this.listener = updateListener;
    }

    /**
     * Reads the whole stream as UTF-8 in 4096-char chunks until read returns -1, then closes it.
     */
    public static String readStream(InputStream is) throws IOException {
        char[] buf = new char[4096];
        // UTF8 is an accepted alias of the UTF-8 charset.
        InputStreamReader in = new InputStreamReader(is, "UTF8");
        StringWriter out = new StringWriter();
        while (true) {
            int count = in.read(buf);
            if (-1 != count) {
                out.write(buf, 0, count);
            } else {
                // Closing the reader also closes the wrapped stream.
                in.close();
                return out.toString();
            }
        }
    }

    public InputStream openStream(URL u) {
        try {
            // Any IOException, including an HTTP error status, yields null rather than throwing,
            // so every caller checks for null.
            return u.openConnection().getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        // Rates go to the CurrencyPrefs file, not the package-named file Prefs uses; one editor
        // serves every write below.
        SharedPreferences settings = MainActivity.getAppContext().getSharedPreferences("CurrencyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try {
            List<String> cryptoURLs = new ArrayList<>();
            // Each URL asks for one coin against EUR; a coin whose connection fails or whose JSON
            // is bad is skipped, but an IOException while reading a body ends the whole update,
            // XML part included.
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-btc");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-eth");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-etc");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-ltc");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-xrp");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-xmr");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-dash");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-bch");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-trx");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-eos");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-neo");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-iot");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-ven");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-ada");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-zec");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-btg");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-xlm");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-xem");
            cryptoURLs.add("https://api.cryptonator.com/api/ticker/eur-lsk");
            for (String str : cryptoURLs) {
                InputStream input = openStream(new URL(str));
                String result = input != null ? readStream(input) : null;
                // Only bodies that look like a JSON ticker are parsed: an HTML page (containing
                // DOCTYPE) or a body without ticker is ignored.
                if (result != null && !result.contains("DOCTYPE") && result.contains("ticker")) {
                    try {
                        JSONTokener jsonTokener = new JSONTokener(result);
                        JSONObject json = (JSONObject) jsonTokener.nextValue();
                        JSONObject data = json.getJSONObject("ticker");
                        // A ticker {target: X, price: 0.5} stores key X with the string 0.5; both
                        // fields are cast to String.
                        editor.putString((String) data.get("target"), (String) data.get("price"));
                        // Applying after each put keeps earlier rates even if a later request
                        // fails.
                        editor.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The parser below expects item elements holding targetCurrency and exchangeRate
            // children.
            URL url = new URL("http://www.floatrates.com/daily/eur.xml");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Without namespaces, getName returns the tag name as written.
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            String target = null;
            String rate = null;
            // openStream gives null when the feed can't be reached. The parser reads from that same
            // connection, which is closed once the feed has been read.
            InputStream feed = openStream(url);
            if (feed != null) {
                parser.setInput(feed, "UTF-8");
                // The switch only acts on item start tags; every pass ends with the parser.next at
                // the bottom of this loop.
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    int eventType = parser.getEventType();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if (parser.getName().equals("item")) {
                                parser.next();
                                // Both are reset for each item so values from the previous item
                                // cannot pair with this one.
                                rate = null;
                                target = null;
                                // Read one item until both its currency code and rate are known
                                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                                        String name = parser.getName();
                                        switch (name) {
                                            case "targetCurrency":
                                                // next moves onto the element's content; only a TEXT
                                                // event is taken, so an empty element leaves the
                                                // value null.
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    target = parser.getText();
                                                }
                                                break;
                                            case "exchangeRate":
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    rate = parser.getText();
                                                }
                                                break;
                                        }
                                    }
                                    // Checked after every event, so the pair is stored as soon as
                                    // both are known, before the item's end tag is reached.
                                    if (target != null && rate != null) {
                                        // Thousands separators are stripped, so 1,234.5 is stored
                                        // as 1234.5.
                                        editor.putString(target, rate.replace(",", ""));
                                        editor.apply();
                                        // Leaves the item loop; the outer loop's break and next
                                        // continue from the current event.
                                        break;
                                    }
                                    parser.next();
                                }
                                break;
                            }
                            break;
                    }
                    parser.next();
                }
                feed.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return results;
    }

    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, so the listener may touch views;
        // CurrencyUpdateCallback rebuilds the currency units here.
        if (listener != null) {
            listener.onFinished();
        }
        super.onPostExecute(result);
    }

    /**
     * Callback for the end of an update, called whatever the fetches returned.
     */
    public interface UpdateListener {
        void onFinished();
    }
}
