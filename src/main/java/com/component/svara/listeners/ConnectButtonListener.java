/*
 * Single-method callback interface; implementers supply the action run by onClick, which takes no
 * arguments.
 */
package com.component.svara.listeners;

public interface ConnectButtonListener {
    void onClick();
}
