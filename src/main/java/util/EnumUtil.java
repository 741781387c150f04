package util;

/**
 * Compares the numbers the player gives its kinds of things, such as a track's type.
 */
public final class EnumUtil {
    private EnumUtil() {
    }

    public static boolean matches(int value, int kind) {
        return value == kind;
    }
}
