package com.android.internal.util;

/**
 * Stand-in for the platform's hidden Predicate interface: Fresco 0.10.0 (the version this app's
 * calls need) filters its caches with it, and newer Android (SDK 35 here) no longer has it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
