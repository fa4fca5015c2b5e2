/*
 * Callback that hands a single string value to its receiver.
 */
package com.selvitia.utils.listeners;

public interface GenericCallbackWithString {

    void callback(String value);
}
