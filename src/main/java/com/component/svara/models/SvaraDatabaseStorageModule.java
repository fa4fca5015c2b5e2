/*
 * Declares a library Realm module whose schema holds only SvaraDevice.
 */
package com.component.svara.models;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = SvaraDevice.class)
public class SvaraDatabaseStorageModule {
}
