/*
 * Callback taking no arguments and returning nothing, for plain notifications.
 */
package com.selvitia.utils.listeners;

public interface GenericCallback {

    void callback();
}
