/*
 * Empty marker type with no state; receivers can distinguish it only by class.
 */
package com.component.svara.events;

public class ResetValuesEvent {
}
