/*
 * Empty marker type with no state; its class is its whole meaning.
 */
package com.component.svara.events;

public class FinaliseStandardWizardEvent {
}
