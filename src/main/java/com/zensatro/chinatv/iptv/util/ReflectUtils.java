/*
 * Calls a method by name through reflection.
 */
package com.zensatro.chinatv.iptv.util;

import java.lang.reflect.Method;

/************************** 反射工具类 ***********************************/
public class ReflectUtils
{
    public static Object invokeMethod(Class<?> cls,String methodName,Object obj,Class<?>[] parameterTypes,Object[] args )
    {
        Object object = null;
        try
        {
            // getDeclaredMethod finds only methods declared on cls itself, not inherited ones.
            // setAccessible allows private methods to be called.
            Method func = cls.getDeclaredMethod(methodName, parameterTypes);
            func.setAccessible(true);
            object = func.invoke(obj, args);
        }
        catch (Exception exception)
        {
            // Any failure is printed and null is returned, which looks the same as a method that
            // returns null or void.
            exception.printStackTrace();
        }
        return object;
    }
}
