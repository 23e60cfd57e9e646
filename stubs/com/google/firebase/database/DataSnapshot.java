/*
 * Stand-in for the Firebase Realtime Database client: the data at one place of the tree, as it was
 * when the snapshot was taken. Only the members that SJD calls.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    /** null, a String, Long, Double or Boolean, or a Map of those. */
    public Object getValue() {
        return value;
    }

    /** A bean filled through its setters or public fields; null where there is no data. */
    public <T> T getValue(Class<T> valueType) {
        if (!(value instanceof Map)) {
            // A plain value is only cast, so reading a stored Long as Integer.class throws
            // ClassCastException here, whereas Firebase converts it.
            return valueType.cast(value);
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String name = (String) entry.getKey();
                Method setter = setter(valueType, "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                } else {
                    // A key with neither a setter nor a public field is skipped silently, whereas
                    // Firebase logs a warning for it.
                    Field field = field(valueType, name);
                    if (field != null) {
                        field.set(bean, convert(entry.getValue(), field.getType()));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read " + valueType.getName(), e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        try {
            return type.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == long.class || type == Long.class) {
                return number.longValue();
            } else if (type == int.class || type == Integer.class) {
                return number.intValue();
            } else if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (type.isPrimitive() ? value instanceof Boolean && type == boolean.class : type.isInstance(value)) {
            return value;
        }
        // Firebase reports a failed conversion with DatabaseException, not
        // IllegalArgumentException.
        throw new IllegalArgumentException("Failed to convert a value of type " + value.getClass().getName() + " to " + type.getName());
    }
}
