/*
 * Wraps one Baidu LocationClient. Callers register a listener, set options, then start. Results go
 * to the registered listeners until they are unregistered or the client is stopped.
 */
package com.melvalin.astonenglish.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the whole app (MyApp.locationService): screens register their
 * listener, set the options and start / stop it.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        // The client is stopped before the option changes, so the new option applies from the next
        // start.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /** City-level position (the login screen keeps the city), found once. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // Asks for results in Baidu's bd09ll coordinates.
        option.setCoorType("bd09ll");
        // A span of 0 asks for a single fix rather than repeated updates.
        option.setScanSpan(0);
        // Without this, results carry no address and so no city.
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        // Starting an already running client is skipped.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
