/*
 * Helpers that normalise argument and type arrays for the reflection code, derive types from
 * argument values and check that two type arrays have matching lengths.
 */
package com.lansario.scloud.reflect;

public class ArgUtils {

    static final Class<?>[] emptyTypes = new Class[0];
    static final Object[] emptyArgs = new Object[0];

    /**
     * Treats null like an empty array and fails only on a length mismatch: (null, {}) is true,
     * while (null, {String}) and ({A}, {A, B}) are false.
     */
    static boolean argsMatch(Object[] paramTypes, Object[] argTypes) {
        boolean params = paramTypes == null && argTypes != null && argTypes.length > 0;
        if (params) return false;
        boolean args = argTypes == null && paramTypes != null && paramTypes.length > 0;
        if (args) return false;
        boolean param_and_args = paramTypes != null && argTypes != null &&
                paramTypes.length != argTypes.length;
        return !param_and_args;
    }

    static Class<?>[] typesOrEmpty(Class<?>[] types) {
        if (types == null || types.length == 0) return emptyTypes;
        return types;
    }

    static Object[] argsOrEmpty(Object[] args) {
        if (args == null || args.length == 0) return emptyArgs;
        return args;
    }

    static Class<?>[] typesOf(Object... args) {
        if (args == null) {
            return null;
        }
        Class<?>[] types = null;
        if (args.length == 0) {
            types = emptyTypes;
        }
        else {
            types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                // A null argument yields a null type, which TypeMatcher.isConvertible accepts for
                // any reference parameter.
                types[i] = (args[i] == null) ? null : args[i].getClass();
            }
        }
        return types;
    }
    
}
