/*
 * Empty marker type with no fields, so its class is its only information.
 */
package com.component.svara.events;

public class CancelStandardWizardEvent {
}
