/*
 * Sets up process-wide state once, when the application starts. onCreate stores the application
 * context in a static field, creates the WeChat API object, registers it under Constants.APP_ID,
 * and builds the one LocationService that screens reach through this instance.
 */
package com.melvalin.astonenglish.app;

import android.app.Application;
import android.content.Context;

import com.melvalin.astonenglish.cnst.Constants;
import com.melvalin.astonenglish.service.LocationService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The application: keeps the context for the static helpers, the WeChat API and the location
 * service the login screen uses.
 */
public class MyApp extends Application {
    public static Context sContext;
    public static IWXAPI api;
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it in a static field
        // does not hold any screen in memory.
        sContext = getApplicationContext();
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
        locationService = new LocationService(getApplicationContext());
    }
}
