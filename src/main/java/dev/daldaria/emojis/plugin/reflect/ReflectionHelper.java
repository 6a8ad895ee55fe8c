/*
 * Resolves server-internal classes, fields and methods by name, choosing the package layout or
 * member name for the running server's minor version, and caches each result in static maps so
 * repeated lookups skip reflection. Lookup failures print the stack trace and return null instead
 * of throwing, so callers get null for a missing class or member.
 */
package dev.daldaria.emojis.plugin.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;

public class ReflectionHelper {

    private static final String NM_PACKAGE = "net.minecraft";

    /**
     * Keyed by the simple class name passed in, not by the full package path.
     */
    private static final Map<String, Class<?>> LOADED_NMS_CLASSES = new ConcurrentHashMap<>();
    /**
     * A per-class inner map is created the first time that class is looked up.
     */
    private static final Map<Class<?>, Map<String, Field>> LOADED_FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Method>> LOADED_METHODS = new ConcurrentHashMap<>();

    /**
     * The fourth segment of the server package name with its first character dropped; the parse
     * below then strips the leading "1_" and any "_R<digit>" suffix to leave the minor version as
     * an int.
     */
    public static final String SERVER_VERSION = Bukkit.getServer().getClass().getPackage().getName()
            .split("\\.")[3].substring(1);
    /**
     * For example, a package segment v1_16_R3 becomes 1_16_R3 and then 16.
     */
    public static final int SERVER_VERSION_INT = Integer.parseInt(
            SERVER_VERSION.replaceFirst("1_", "").replaceAll("_R\\d", ""));

    public static Class<?> getNMSClass(String post1_17Package, String className) {
        Class<?> nmsClazz = LOADED_NMS_CLASSES.get(className);
        if (nmsClazz != null) {
            return nmsClazz;
        }

        // From 17 on the class sits under net.minecraft.<post1_17Package>. Before that it sits
        // under net.minecraft.server.v<version>, for example
        // net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo.
        String classPackage = NM_PACKAGE + (SERVER_VERSION_INT >= 17
                ? "." + post1_17Package + "." + className
                : ".server.v" + SERVER_VERSION + "." + className);

        try {
            nmsClazz = Class.forName(classPackage);
            LOADED_NMS_CLASSES.put(className, nmsClazz);
            return nmsClazz;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Field getField(Class<?> clazz, String post1_17fieldName, String fieldName) {
        // Class.getField finds only public fields, inherited ones included, and the cache key is
        // the name chosen for this version.
        String finalFieldName = SERVER_VERSION_INT >= 17 ? post1_17fieldName : fieldName;

        Map<String, Field> clazzFields = LOADED_FIELDS.computeIfAbsent(clazz, k -> new HashMap<>());

        Field field = clazzFields.get(finalFieldName);
        if (field != null) {
            return field;
        }

        try {
            field = clazz.getField(finalFieldName);
            clazzFields.put(finalFieldName, field);
            return field;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Method getMethod(
            Class<?> clazz,
            String methodName1_16,
            String methodName1_17,
            String methodName1_18,
            Class<?>... params
    ) {
        // Versions 16 and 17 each get their own name, and every other version uses methodName1_18.
        String finalMethodName = SERVER_VERSION_INT == 16
                ? methodName1_16
                : SERVER_VERSION_INT == 17
                ? methodName1_17
                : methodName1_18;

        Map<String, Method> clazzMethods = LOADED_METHODS.computeIfAbsent(clazz, k -> new HashMap<>());

        Method method = clazzMethods.get(finalMethodName);
        if (method != null) {
            return method;
        }

        try {
            // getDeclaredMethod searches only this class, not its superclasses, and matches the
            // parameter types exactly. The result is cached under the name alone.
            method = clazz.getDeclaredMethod(finalMethodName, params);
            clazzMethods.put(finalMethodName, method);
            return method;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Enum<T>> T createEnumInstance(String name, Type type) {
        return Enum.valueOf((Class<T>) type, name);
    }

}
