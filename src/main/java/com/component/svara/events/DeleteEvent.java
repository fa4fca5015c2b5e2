/*
 * Empty marker type with no fields; receivers can only test for its class.
 */
package com.component.svara.events;

public class DeleteEvent {
}
