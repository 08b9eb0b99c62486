/*
 * Finds and invokes declared methods by class and method name, making them accessible. The static
 * block looks up Class's own forName, getDeclaredMethod and getDeclaredField as Method objects,
 * and lookups then go through invoking those objects. findMethod and invokeMethod return null
 * instead of throwing when anything fails.
 */
package com.tg.virtualbox.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Method classForName;
    public static Method getDeclaredMethodRef;//public Method getDeclaredMethod(String name,Class[] paramTypes)
    public static Method getDeclaredFieldRef;//public Field getDeclaredField(String name)

    static {
        try {
            classForName = Class.class.getDeclaredMethod("forName", new Class[]{String.class});
            getDeclaredMethodRef = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, Class[].class});
            getDeclaredFieldRef = Class.class.getDeclaredMethod("getDeclaredField", new Class[]{String.class});
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when all three lookups in the static block succeeded; findMethod returns null
     * otherwise.
     */
    public static boolean hasReflectAccess() {
        return (classForName != null && getDeclaredMethodRef != null && getDeclaredFieldRef != null);
    }

    @Nullable
    public static Method findMethod(@NonNull String className, @NonNull String methodName, Class[] parameterTypes) {
        if (!hasReflectAccess()) return null;
        Method method = null;
        try {
            Object clz = classForName.invoke(null, new Object[]{className});
            method = (Method) getDeclaredMethodRef.invoke(clz, new Object[]{methodName, parameterTypes});
            method.setAccessible(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * Returns null on failure and also when the target returns null or is void, so callers cannot
     * tell these apart; unboxing the result, as getNetworkType does, throws when it is null.
     */
    public static Object invokeMethod(@NonNull Object instance, @NonNull String className, @NonNull String methodName, Class[] parameterTypes, Object... args) {
        try {
            Method method = findMethod(className, methodName, parameterTypes);
            if (method != null) return method.invoke(instance, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
