/*
 * Generic single-argument function returning R from an argument of type T.
 */
package com.selvitia.utils.listeners;

public interface Function<R, T> {
    R apply(T t);
}
