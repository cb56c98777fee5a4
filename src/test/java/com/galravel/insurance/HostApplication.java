package com.galravel.insurance;

import com.galravel.insurance.appbase.AppBaseApplication;

/**
 * The app's Application as the tests and the launcher boot it: the host's part first (AppHost),
 * then the app's own onCreate.
 */
public class HostApplication extends AppBaseApplication {
    @Override
    public void onCreate() {
        AppHost.prepare(this);
        super.onCreate();
    }
}
