package com.selvitia.wrapper;

import android.app.Application;

import com.component.svara.SvaraComponent;
import com.selvitia.module.business.VolutionBusinessModule;

/**
 * Gives the business module its Context before any screen reads it, then registers the app's
 * component.
 */
public class VolutionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is given first, so it is already set when the component is registered.
        VolutionBusinessModule.getInstance().setContext(this);
        VolutionBusinessModule.getInstance().registerComponent(new SvaraComponent());
    }
}
