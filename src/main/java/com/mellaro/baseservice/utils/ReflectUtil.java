package com.mellaro.baseservice.utils;

import java.lang.reflect.Field;

public class ReflectUtil {

    /** Sets a (possibly private, possibly inherited) field; false when there is no such field. */
    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        // target must not be null. The walk starts at the runtime class, so a subclass field hides
        // a superclass field of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                // A value of the wrong type throws IllegalArgumentException, and this method does
                // not catch it.
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }
}
