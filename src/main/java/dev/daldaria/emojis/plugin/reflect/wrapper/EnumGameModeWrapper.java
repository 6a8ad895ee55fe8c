/*
 * Maps the four game modes to the server's own game mode objects by numeric id, looking each one
 * up once when the enum constants are created.
 */
package dev.daldaria.emojis.plugin.reflect.wrapper;

import dev.daldaria.emojis.plugin.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public enum EnumGameModeWrapper {

    SURVIVAL(0),
    CREATIVE(1),
    ADVENTURE(2),
    SPECTATOR(3);

    private Object nms;

    EnumGameModeWrapper(int id) {
        try {
            Method getByIdMethod = ReflectionHelper.getMethod(
                    ReflectionHelper.getNMSClass("world.level", "EnumGamemode"),
                    "getById",
                    "getById",
                    "a",
                    int.class
            );
            // getById is static, so the receiver is null. If the call throws, nms stays null.
            this.nms = getByIdMethod.invoke(null, id);
        } catch (InvocationTargetException | IllegalAccessException ex) {
            ex.printStackTrace();
        }
    }

    public Object getNMS() {
        return nms;
    }

}
