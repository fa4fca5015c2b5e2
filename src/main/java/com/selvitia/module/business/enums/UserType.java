/*
 * Kinds of app user, saved by ordinal, so order matters.
 */
package com.selvitia.module.business.enums;

public enum UserType {
    END_USER,
    COMMISSIONER
}
