package com.teltetec.pluginsdk.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helper (despite its name): pick a class or an object, then a method, constructor or
 * field, then call it. Members are looked up in the class and its superclasses, hidden ones too.
 * method/getMethod and forObject/wrap are the same calls under two names.
 */
public class JsonWrapper {

    public static class JsonParseException extends Exception {
        public JsonParseException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final Class<?> type;
    private final Object target;
    private Method method;
    private Constructor<?> constructor;
    private Field field;

    private JsonWrapper(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static JsonWrapper forName(String className) throws JsonParseException {
        try {
            return new JsonWrapper(Class.forName(className), null);
        } catch (Throwable e) {
            throw new JsonParseException("class " + className, e);
        }
    }

    public static JsonWrapper forName(String className, boolean initialize, ClassLoader loader)
            throws JsonParseException {
        try {
            return new JsonWrapper(Class.forName(className, initialize, loader), null);
        } catch (Throwable e) {
            throw new JsonParseException("class " + className, e);
        }
    }

    /**
     * Null for a null object.
     */
    public static JsonWrapper forObject(Object object) {
        return object == null ? null : new JsonWrapper(object.getClass(), object);
    }

    public static JsonWrapper wrap(Object object) {
        return forObject(object);
    }

    public JsonWrapper method(String name, Class<?>[] parameterTypes) throws JsonParseException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return this;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Throwable e) {
                throw new JsonParseException("method " + name, e);
            }
        }
        throw new JsonParseException("no method " + name + " in " + type.getName(), null);
    }

    public JsonWrapper getMethod(String name, Class<?>[] parameterTypes) throws JsonParseException {
        return method(name, parameterTypes);
    }

    public Object invoke(Object... args) throws JsonParseException {
        if (method == null) {
            throw new JsonParseException("no method chosen", null);
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            throw new JsonParseException("invoke " + method.getName(), e);
        }
    }

    public JsonWrapper constructor(Class<?>[] parameterTypes) throws JsonParseException {
        try {
            constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return this;
        } catch (Throwable e) {
            throw new JsonParseException("constructor of " + type.getName(), e);
        }
    }

    public Object newInstance(Object... args) throws JsonParseException {
        if (constructor == null) {
            throw new JsonParseException("no constructor chosen", null);
        }
        try {
            return constructor.newInstance(args);
        } catch (Throwable e) {
            throw new JsonParseException("new " + type.getName(), e);
        }
    }

    public JsonWrapper getField(String name) throws JsonParseException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
                return this;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (Throwable e) {
                throw new JsonParseException("field " + name, e);
            }
        }
        throw new JsonParseException("no field " + name + " in " + type.getName(), null);
    }

    public Object get() throws JsonParseException {
        if (field == null) {
            throw new JsonParseException("no field chosen", null);
        }
        try {
            return field.get(target);
        } catch (Throwable e) {
            throw new JsonParseException("get " + field.getName(), e);
        }
    }
}
