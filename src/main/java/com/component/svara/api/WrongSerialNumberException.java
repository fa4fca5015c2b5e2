/*
 * Checked exception with no fields, message or behaviour of its own.
 */
package com.component.svara.api;

public class WrongSerialNumberException extends Exception {
}
