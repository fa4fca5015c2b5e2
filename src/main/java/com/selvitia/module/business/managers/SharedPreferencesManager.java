/*
 * A singleton over one private SharedPreferences file that stores the user type and three boolean
 * flags. Its constructor reads the Context from VolutionBusinessModule, so setContext must be
 * called before the first getInstance. Every setter uses apply, which updates the in-memory values
 * at once and writes to disk in the background. Each boolean reads false until it has been set.
 */
package com.selvitia.module.business.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvitia.module.business.VolutionBusinessModule;
import com.selvitia.module.business.enums.UserType;

public final class SharedPreferencesManager {

    private static final String PREF_USER_TYPE = "user_type";
    private static final String PREF_FIRST_SETUP = "first_setup";
    private static final String PREF_START_SCREEN_CLOSED = "start_screen_closed";
    private static final String PREF_IS_APP_NEW_LAUNCH = "is_app_new_launch";

    /**
     * Name of the private preferences file that holds every key above.
     */
    private static final String FILENAME = "volution_shared_preferences";

    private SharedPreferences mSharedPreferences;

    private static SharedPreferencesManager sInstance;

    private SharedPreferencesManager() {
        // Throws if the module context is still null when the first instance is created.
        mSharedPreferences = VolutionBusinessModule.getInstance().getContext().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesManager getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesManager();
        }
        return sInstance;
    }

    public UserType getUserType() {
        // Stored as the enum ordinal with END_USER (ordinal 0) as the default when nothing is
        // saved; reordering UserType would change what saved values mean, and a saved int outside
        // the enum's range throws when used as an index.
        int type = mSharedPreferences.getInt(PREF_USER_TYPE, UserType.END_USER.ordinal());
        return UserType.values()[type];
    }

    public void setUserType(UserType type) {
        // Saves the ordinal, the same form getUserType reads back.
        mSharedPreferences.edit().putInt(PREF_USER_TYPE, type.ordinal()).apply();
    }

    public void setFirstSetup(boolean isFirstSetup){
        mSharedPreferences.edit().putBoolean(PREF_FIRST_SETUP, isFirstSetup).apply();
    }

    public boolean isFirstSetup(){
        return mSharedPreferences.getBoolean(PREF_FIRST_SETUP, false);
    }

    public void setStartScreenClosed(boolean isClosed){
        mSharedPreferences.edit().putBoolean(PREF_START_SCREEN_CLOSED, isClosed).apply();
    }

    public boolean isStartScreenClosed(){
        return mSharedPreferences.getBoolean(PREF_START_SCREEN_CLOSED, false);
    }

    public void setApplicationNewLaunch(boolean isNewLaunch){
        mSharedPreferences.edit().putBoolean(PREF_IS_APP_NEW_LAUNCH, isNewLaunch).apply();
    }

    public boolean isApplicationNewLaunch(){
        return mSharedPreferences.getBoolean(PREF_IS_APP_NEW_LAUNCH, false);
    }

}
