/*
 * Supplies the type rules for reflective method selection. isConvertible decides whether a value
 * of one type can be passed where another is expected. It covers null, optional boxing and
 * unboxing, primitive widening and reference assignability, and isApplicable applies it position
 * by position. compareMatchCost ranks two applicable signatures by summed distances, where lower
 * is closer. The boxing tables are filled once in the static initialiser and only read afterwards.
 */
package com.lansario.scloud.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

class TypeMatcher {
    
    private static final Map<Class<?>, Class<?>> primitiveToWrapper;
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive;
    /**
     * Widening ladder for primitiveDistance, which charges 0.1 per rung climbed; boolean is
     * absent.
     */
    private static final Class<?>[] primitiveTypes
        = { byte.class, short.class, char.class, int.class, long.class, float.class, double.class };

    static {
        primitiveToWrapper = new HashMap<Class<?>, Class<?>>();
        primitiveToWrapper.put(boolean.class, Boolean.class);
        primitiveToWrapper.put(byte.class, Byte.class);
        primitiveToWrapper.put(char.class, Character.class);
        primitiveToWrapper.put(short.class, Short.class);
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(float.class, Float.class);
        // void maps to itself, so toWrapper(void.class) returns void.class; the inversion below
        // skips it, leaving Void.class with no primitive.
        primitiveToWrapper.put(void.class, void.class);

        wrapperToPrimitive = new HashMap<Class<?>, Class<?>>();
        for (Class<?> primitive : primitiveToWrapper.keySet()) {
            Class<?> wrapper = primitiveToWrapper.get(primitive);
            if (!primitive.equals(wrapper)) {
                wrapperToPrimitive.put(wrapper, primitive);
            }
        }
    }

    /**
     * Returns whether a member is public and not synthetic
     */
    static boolean isPublicMember(Member member) {
        if (member == null) return false;
        if (!Modifier.isPublic(member.getModifiers())) return false;
        return !member.isSynthetic();
    }

    // True when none of the public, private or protected flags is set (package access)
    private static boolean isByteAligned(int modifiers) {
        // Modifier uses 1, 2 and 4 for PUBLIC, PRIVATE and PROTECTED, so mask 7 tests all three at
        // once.
        return (modifiers & 7) == 0;
    }

    /**
     * The first array holds argument types and the second the parameter types they must convert
     * to. ({Integer}, {int}, true) passes by unboxing, while ({Integer}, {int, int}) fails on
     * length.
     */
    static boolean isApplicable(final Class<?>[] paramTypes, final Class<?>[] argTypes, boolean autoboxing) {
        if (!ArgUtils.argsMatch(paramTypes, argTypes)) return false;
        final Class<?>[] ptypes = (paramTypes == null) ? ArgUtils.emptyTypes : paramTypes;
        final Class<?>[] atypes = (argTypes == null) ? ArgUtils.emptyTypes : argTypes;
        for (int i = 0; i < ptypes.length; i++) {
            if (!isConvertible(ptypes[i],  atypes[i], autoboxing)) return false;
        }
        return true;
    }

    /**
     * Returns -1 when the first signature is closer. With arguments {Integer}, foo(Number) costs 1
     * and foo(Object) costs 2, so foo(Number) wins.
     */
    static int compareMatchCost(final Class<?>[] paramTypes1,
            final Class<?>[] paramTypes2, final Class<?>[] argTypes) {
        float m1 = totalDistance(argTypes, paramTypes1);
        float m2 = totalDistance(argTypes, paramTypes2);
        return (m1 < m2) ? -1 : ((m2 < m1) ? 1 : 0);
    }

    private static float totalDistance(Class<?> types1[], Class<?> types2[]) {
        float sum = 0;
        for (int i = 0; i < types1.length; i++) {
            sum += typeDistance(types1[i], types2[i]);
        }
        return sum;
    }

    /**
     * Adds one per superclass step from type1 up to type2. An interface target adds 0.25 once the
     * current class is assignable to it, then stops. Running off the chain adds 1.5, which is the
     * entire cost of a null argument, since the loop never starts.
     */
    private static float typeDistance(Class<?> type1, Class<?> type2) {
        if (type2.isPrimitive()) return primitiveDistance(type1, type2);
        float distance = 0.0f;
        Class<?> currentType = type1;

        while (currentType != null && !type2.equals(currentType)) {
            if (type2.isInterface() && isAssignable(currentType, type2)) {
                distance += 0.25f;
                break;
            }
            distance += 1.0f;
            currentType = currentType.getSuperclass();
        }
        if (currentType == null) {
            distance += 1.5f;
        }
        return distance;
    }

    /**
     * Unboxing a wrapper costs 0.1, then each rung toward dest costs 0.1. Integer to long unboxes
     * to int (0.1), steps to long (0.1) and totals 0.2.
     */
    private static float primitiveDistance(Class<?> src, Class<?> dest) {
        float distance = 0.0f;
        Class<?> cls = src;
        if (!src.isPrimitive()) {
            cls = toPrimitive(src);
            distance += 0.1f;
        }
        for (int i = 0; cls != dest && i < primitiveTypes.length; i++) {
            if (cls == primitiveTypes[i]) {
                distance += 0.1f;
                if (i < primitiveTypes.length - 1) {
                    cls = primitiveTypes[i + 1];
                }
            }
        }
        return distance;
    }

    /**
     * Sets the flag only for a public member of a class with package access, and reports whether
     * it did. Null, already accessible or a SecurityException give false. The argument must be a
     * Member, as Method, Field and Constructor are.
     */
    static boolean makeAccessible(AccessibleObject accessible) {
        if (accessible == null || accessible.isAccessible()) return false;
        Member m = (Member) accessible;
        if (!accessible.isAccessible() && Modifier.isPublic(m.getModifiers())
                && isByteAligned(m.getDeclaringClass().getModifiers())) {
            try {
                accessible.setAccessible(true);
                return true;
            }
            catch (SecurityException e) { }
        }
        return false;
    }

    static boolean isAssignable(Class<?> srcType, Class<?> destType) {
        return isConvertible(srcType, destType, true);
    }

    /**
     * Returns null for anything that is not a wrapper, including primitives and Void.
     */
    static Class<?> toPrimitive(Class<?> cls) {
        return wrapperToPrimitive.get(cls);
    }

    static Class<?> toWrapper(Class<?> cls) {
        if (cls == null || !cls.isPrimitive()) return cls;
        return primitiveToWrapper.get(cls);
    }

    static boolean isConvertible(Class<?> src, Class<?> dest, boolean allowBoxingUnboxing) {
        if (dest == null) return false;
        // A null source stands for a null argument, which fits any reference parameter but no
        // primitive.
        if (src == null) return !dest.isPrimitive();

        if (allowBoxingUnboxing) {
            // Boxing first, so int to Number becomes Integer and is settled by isAssignableFrom at
            // the end.
            if (src.isPrimitive() && !dest.isPrimitive()) {
                src = toWrapper(src);
                if (src == null) return false;
            }
            // Integer to long unboxes to int and then widens; a type without a primitive, such as
            // String, fails here.
            if (dest.isPrimitive() && !src.isPrimitive()) {
                src = toPrimitive(src);
                if (src == null) return false;
            }
        }
        if (src.equals(dest)) return true;
        // Primitive widening: char widens to int and up but not to short, and byte never widens to
        // char.
        if (src.isPrimitive()) {
            if (!dest.isPrimitive()) return false;
            if (int.class.equals(src)) {
                return long.class.equals(dest)
                        || float.class.equals(dest)
                        || double.class.equals(dest);
            }
            if (long.class.equals(src)) {
                return        float.class.equals(dest)
                        ||    double.class.equals(dest);
            }
            if (boolean.class.equals(src)) {
                return false;
            }
            if (double.class.equals(src)) {
                return false;
            }
            if (float.class.equals(src)) {
                return double.class.equals(dest);
            }
            if (char.class.equals(src)) {
                return       int.class.equals(dest)
                        ||  long.class.equals(dest)
                        || float.class.equals(dest)
                        ||double.class.equals(dest);
            }
            if (short.class.equals(src)) {
                return       int.class.equals(dest)
                        ||  long.class.equals(dest)
                        || float.class.equals(dest)
                        ||double.class.equals(dest);
            }
            if (byte.class.equals(src)) {
                return     short.class.equals(dest)
                        ||   int.class.equals(dest)
                        ||  long.class.equals(dest)
                        || float.class.equals(dest)
                        ||double.class.equals(dest);
            }
            return false;
        }
        return dest.isAssignableFrom(src);
    }

}
