/*
 * Null-tolerant compare for Comparable values: null sorts before any non-null value, two nulls are
 * equal, and otherwise compareTo decides.
 */
package com.garvoria.ob.connect.util;

public class CompareUtil {
    public static <T extends Comparable<T>> int compare(T thiz, T that) {
        return thiz == null ? that == null ? 0 : -1 : that == null ? 1 : thiz
            .compareTo(that);
    }
}
