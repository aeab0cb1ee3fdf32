/*
 * Runs the start-up flow against the local server and prints what it produces: SplashActivity's
 * city label and the city, monitoring and level lists that InitList builds from the caches the
 * splash requests fill.
 */
package com.dravevel.android.emergentpro;

import android.app.Activity;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;
import com.dravevel.android.emergentpro.common.EType;
import com.dravevel.android.emergentpro.common.InitList;
import com.dravevel.android.emergentpro.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import z.com.basic.SpFile;

/**
 * The app's start (not part of the test run): `mvn -B -ntp test -Dtest=StartApp`. Starts the server
 * stand-in, launches SplashActivity under Robolectric and prints what it shows and what InitList
 * then builds from the caches it filled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // vedioCity and guide_filter are the last caches the splash requests; the other lists read
        // caches that were requested before them.
        StandIn.await(() -> !SpFile.getString("vedioCity").isEmpty() && !SpFile.getString("guide_filter").isEmpty());
        System.out.println("splash shows: " + ((TextView) splash.findViewById(R.id.splash_tv_city)).getText());
        // With empty selection text and true, the list opens with a selected item labelled with
        // the configured city.
        print("cities", InitList.initCities(splash, "", true));
        print("monitoring cities", InitList.initCityState());
        print("hotel levels", InitList.initTypes(splash, 1, "", true));
        print("scenic levels", InitList.initTypes(splash, 3, "", true));
        print("guide levels", InitList.initTypes(splash, 4, "", true));
    }

    private static void print(String name, List<EType> list) {
        // Prints only the keys, the labels a user sees, after the list name.
        StringBuilder line = new StringBuilder(name).append(':');
        for (EType type : list) line.append(' ').append(type.getKey());
        System.out.println(line);
    }
}
