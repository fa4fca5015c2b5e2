package com.selvitia.wrapper;

import android.app.Application;

import com.selvitia.module.business.VolutionBusinessModule;

/**
 * Gives the business module its Context before any screen reads it.
 */
public class VolutionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VolutionBusinessModule.getInstance().setContext(this);
    }
}
