/*
 * Empty marker type with no data; receivers can tell it apart only by its class.
 */
package com.component.svara.events;

public class ChangeNameClickedEvent {

}
