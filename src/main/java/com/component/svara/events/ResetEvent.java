/*
 * Empty marker type with no fields, so only its class carries meaning.
 */
package com.component.svara.events;

public class ResetEvent {
}
