// Stand-in for unnamed's validation module (stubs/).
package team.unnamed.validate;

public final class Validate {

    private Validate() {
    }

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }
}
