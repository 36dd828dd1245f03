package com.teltetec.pluginsdk.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helper: pick a class or an object, then a method, constructor or
 * field, then call it. Members are looked up in the class and its superclasses, hidden ones too.
 * method/getMethod and forObject/wrap are the same calls under two names.
 */
public class ReflectWrapper {

    public static class ReflectException extends Exception {
        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * target is null for forName wrappers, so invoke and get then reach static members only.
     */
    private final Class<?> type;
    private final Object target;
    /**
     * Only the last chosen member of each kind is kept; choosing another replaces it.
     */
    private Method method;
    private Constructor<?> constructor;
    private Field field;

    private ReflectWrapper(Class<?> type, Object target) {
        this.type = type;
        this.target = target;
    }

    public static ReflectWrapper forName(String className) throws ReflectException {
        try {
            // Catches Throwable, so a linkage error or a failing static initializer also becomes
            // ReflectException.
            return new ReflectWrapper(Class.forName(className), null);
        } catch (Throwable e) {
            throw new ReflectException("class " + className, e);
        }
    }

    public static ReflectWrapper forName(String className, boolean initialize, ClassLoader loader)
            throws ReflectException {
        try {
            return new ReflectWrapper(Class.forName(className, initialize, loader), null);
        } catch (Throwable e) {
            throw new ReflectException("class " + className, e);
        }
    }

    /**
     * Null for a null object.
     */
    public static ReflectWrapper forObject(Object object) {
        return object == null ? null : new ReflectWrapper(object.getClass(), object);
    }

    public static ReflectWrapper wrap(Object object) {
        return forObject(object);
    }

    public ReflectWrapper method(String name, Class<?>[] parameterTypes) throws ReflectException {
        // Walks up from the given or runtime class; the first class declaring it wins, so an
        // override is found before what it overrides. Interfaces are not searched.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                // Parameter types must match exactly; no widening or boxing.
                method = c.getDeclaredMethod(name, parameterTypes);
                // Lets private and package-private methods be called.
                method.setAccessible(true);
                return this;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Throwable e) {
                throw new ReflectException("method " + name, e);
            }
        }
        // Reached only when no class in the chain declares the method.
        throw new ReflectException("no method " + name + " in " + type.getName(), null);
    }

    public ReflectWrapper getMethod(String name, Class<?>[] parameterTypes) throws ReflectException {
        return method(name, parameterTypes);
    }

    public Object invoke(Object... args) throws ReflectException {
        if (method == null) {
            throw new ReflectException("no method chosen", null);
        }
        try {
            // An exception thrown by the method itself arrives as the InvocationTargetException
            // cause of the ReflectException.
            return method.invoke(target, args);
        } catch (Throwable e) {
            throw new ReflectException("invoke " + method.getName(), e);
        }
    }

    public ReflectWrapper constructor(Class<?>[] parameterTypes) throws ReflectException {
        try {
            // Only this class's own constructors; superclasses are not searched.
            constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return this;
        } catch (Throwable e) {
            throw new ReflectException("constructor of " + type.getName(), e);
        }
    }

    public Object newInstance(Object... args) throws ReflectException {
        if (constructor == null) {
            throw new ReflectException("no constructor chosen", null);
        }
        try {
            return constructor.newInstance(args);
        } catch (Throwable e) {
            throw new ReflectException("new " + type.getName(), e);
        }
    }

    public ReflectWrapper getField(String name) throws ReflectException {
        // Same superclass walk as method(); the first declaring class wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
                field.setAccessible(true);
                return this;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (Throwable e) {
                throw new ReflectException("field " + name, e);
            }
        }
        throw new ReflectException("no field " + name + " in " + type.getName(), null);
    }

    public Object get() throws ReflectException {
        if (field == null) {
            throw new ReflectException("no field chosen", null);
        }
        try {
            // Static fields need no target; an instance field read through a forName wrapper fails
            // here.
            return field.get(target);
        } catch (Throwable e) {
            throw new ReflectException("get " + field.getName(), e);
        }
    }
}
