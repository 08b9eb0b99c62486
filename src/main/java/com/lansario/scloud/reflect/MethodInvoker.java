/*
 * Looks up and calls public methods by name through reflection. invokeMethod and invokeStatic
 * derive parameter types from the arguments' runtime classes, and the WithTypes variants take them
 * explicitly. All four paths end in findMethod and then Method.invoke. findMethod tries an exact
 * getMethod first, then scans public methods and keeps those TypeMatcher accepts with boxing. Each
 * one is swapped for a declaration reachable through a public type, and the lowest conversion cost
 * wins. Results go into a static map shared by all threads.
 */
package com.lansario.scloud.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class MethodInvoker {

    /**
     * Every read and write happens while synchronized on this map; a failed search is stored as
     * null.
     */
    private static Map<String, Method> methodCache = new HashMap<String, Method>();

    /**
     * The key is the class, the name, then each parameter type followed by '#', or Void's name
     * when there are none. For example, String.class with "trim" and {} gives "class
     * java.lang.String#trimclass java.lang.Void", and with {int.class} gives "class
     * java.lang.String#trimint#".
     */
    private static String buildCacheKey(Class<?> cls, String methodName, Class<?>... paramTypes) {
        StringBuilder builder = new StringBuilder();
        builder.append(cls.toString());
        builder.append("#");
        builder.append(methodName);
        if (paramTypes != null && paramTypes.length > 0) {
            for (Class<?> paramType : paramTypes) {
                builder.append(String.valueOf(paramType));
                builder.append("#");
            }
        }
        else {
            builder.append(Void.class.toString());
        }
        return builder.toString();
    }

    private static Method findMethod(Class<?> cls, String methodName,  Class<?>... paramTypes) {
        Method methodRef = null;
        String cacheKey = buildCacheKey(cls, methodName, paramTypes);
        synchronized (methodCache) {
            methodRef = methodCache.get(cacheKey);
        }
        // A stored null reads the same as a missing key, so a lookup that failed before is
        // searched again on each call.
        if (methodRef != null) {
            if (!methodRef.isAccessible()) methodRef.setAccessible(true);
            return methodRef;
        }
        Method bestMatch = null;
        try {
            bestMatch = cls.getMethod(methodName, paramTypes);
            TypeMatcher.makeAccessible(bestMatch);
            synchronized (methodCache) {
                methodCache.put(cacheKey, bestMatch);
                return bestMatch;
            }

        } catch (NoSuchMethodException e) {
            /* Do nothing */
        }
        // A candidate qualifies when each given type converts to its parameter at the same
        // position, allowing boxing, unboxing and primitive widening.
        for (Method candidate : cls.getMethods()) {
            if (!candidate.getName().equals(methodName)) continue;
            if (!TypeMatcher.isApplicable(paramTypes, candidate.getParameterTypes(), true)) continue;
            // Drops candidates that are not public or are synthetic. For a public method in a
            // non-public class, it substitutes the same signature from a public interface or
            // superclass.
            if ((methodRef = findAccessibleMethod(candidate)) == null) continue;
            if (bestMatch == null) {
                bestMatch = methodRef;
                continue;
            }
            // Negative means the new candidate has the lower summed distance. On a tie the earlier
            // candidate stays, so the result then follows the order getMethods returns, which is
            // unspecified.
            int compare = TypeMatcher.compareMatchCost(methodRef.getParameterTypes(), bestMatch.getParameterTypes(), paramTypes);
            if (compare < 0) bestMatch = methodRef;
        }
        if (bestMatch != null) {
            TypeMatcher.makeAccessible(bestMatch);
        }
        synchronized (methodCache) {
            methodCache.put(cacheKey, bestMatch);
            return bestMatch;
        }
    }

    private static Method findAccessibleMethod(Method original) {
        if (!TypeMatcher.isPublicMember(original)) return null;
        Class<?> declaringClass = original.getDeclaringClass();
        if (Modifier.isPublic(declaringClass.getModifiers())) {
            return original;
        }
        String methodName = original.getName();
        Class<?>[] parameterTypes = original.getParameterTypes();
        Method altMethod = findInterfaceMethod(declaringClass, methodName, parameterTypes);
        if (altMethod == null) {
            altMethod = findSuperclassMethod(declaringClass, methodName, parameterTypes);
        }
        return altMethod;
    }

    /**
     * Walks the class and its superclasses. For each public interface it tries an exact declared
     * match, then recurses into that interface's superinterfaces. Non-public interfaces are
     * skipped along with everything they extend.
     */
    private static Method findInterfaceMethod(Class<?> cls, String methodName, Class<?>...paramTypes) {
        while (cls != null) {
            Class<?>[] interfaces = cls.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (Modifier.isPublic(interfaces[i].getModifiers())) {
                    try {
                        Method method = interfaces[i].getDeclaredMethod(methodName, paramTypes);
                        return method;
                    }
                    catch (NoSuchMethodException e) {}
                    Method inMethod = findInterfaceMethod(interfaces[i], methodName, paramTypes);
                    if (inMethod != null) {
                        return inMethod;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    // Only the nearest public superclass is searched
    private static Method findSuperclassMethod(Class<?> cls, String methodName, Class<?>... paramTypes) {
        while (true) {
            cls = cls.getSuperclass();
            if (cls == null) return null;
            if (Modifier.isPublic(cls.getModifiers())) {
                try {
                    Method m = cls.getMethod(methodName, paramTypes);
                    return m;
                } catch (NoSuchMethodException e) {
                    // A public superclass lacking the method ends the search rather than moving
                    // further up.
                    return null;
                }
            }
        }
    }

    public static Object invokeMethodWithTypes(Object obj, String methodName, Object[] args, Class<?>[] paramTypes)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] types = ArgUtils.typesOrEmpty(paramTypes);
        Object[] params = ArgUtils.argsOrEmpty(args);
        // Searches the runtime class of obj, so a null obj throws NullPointerException here.
        Method method = findMethod(obj.getClass(), methodName, types);
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: "
                    + methodName + "() on object: " + obj.getClass().getName());
        }
        return method.invoke(obj, params);
    }

    /**
     * Types come from the argument values, so an Integer argument reaches foo(int) only through
     * the scan, after the exact lookup for foo(Integer) fails.
     */
    public static Object invokeMethod(Object obj, String methodName, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] params = ArgUtils.argsOrEmpty(args);
        Class<?>[] types = ArgUtils.typesOf(params);
        return invokeMethodWithTypes(obj, methodName, params, types);
    }

    public static Object invokeStaticWithTypes(Class cls, String methodName, Object[] args, Class<?>[] paramTypes)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?>[] types = ArgUtils.typesOrEmpty(paramTypes);
        Object[] params = ArgUtils.argsOrEmpty(args);
        Method method = findMethod(cls, methodName, types);
        if (method == null) {
            throw new NoSuchMethodException("No such accessible method: "
                    + methodName + "() on object: " + cls.getName());
        }
        // A null target works only for static methods; if the found method is an instance method,
        // invoke throws NullPointerException.
        return method.invoke(null, params);
    }

    public static Object invokeStatic(Class cls, String methodName, Object... args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object[] params = ArgUtils.argsOrEmpty(args);
        Class<?>[] types = ArgUtils.typesOf(params);
        return invokeStaticWithTypes(cls, methodName, params, types);
    }
    
}
