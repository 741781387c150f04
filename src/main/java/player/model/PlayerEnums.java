/*
 * Unrelated static helpers: int-to-name and int-to-code maps, exact-name parsers, string builders
 * and a one-provider iterator, with no shared state.
 */
package player.model;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

import cache.LongCache;
import providers.DefaultProvider;
import spi.ServiceProvider;
import util.IntArrays;

public final class PlayerEnums {

    /**
     * Shifts 0..4 up by one, so 0 gives 1; any other input gives 0.
     */
    public static int toCodeOrdinal(int n) {
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            return 0;
                        }
                        return 5;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Stores l under key l2, then returns l3 boxed, unrelated to what was stored.
     */
    public static Long putAndReturn(long l, LongCache.Entries entries, Long l2, long l3) {
        entries.put(l2, l);
        return l3;
    }

    public static int[] newIntArray() {
        return IntArrays.range(5);
    }

    /**
     * Maps 1..5 to names; any other value reaches throw null, which raises a NullPointerException.
     */
    public static String comparisonTypeName(int n) {
        if (n == 1) return "UNKNOWN_COMPARISON_TYPE";
        if (n == 2) return "LESS_THAN";
        if (n == 3) return "GREATER_THAN";
        if (n == 4) return "EQUAL";
        if (n != 5) throw null;
        return "BETWEEN";
    }

    /**
     * Iterates over one new DefaultProvider; any Throwable while building it becomes a
     * ServiceConfigurationError keeping the cause.
     */
    public static Iterator loadProviders() {
        try {
            ServiceProvider[] providers = new ServiceProvider[]{new DefaultProvider()};
            Iterator<ServiceProvider> iterator = Arrays.asList(providers).iterator();
            return iterator;
        }
        catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    /**
     * Unknown values, including 0, return the literal text null rather than a null reference.
     */
    public static String workStateName(int n) {
        if (n == 1) return "IDLE";
        if (n == 2) return "QUEUING";
        if (n == 3) return "QUEUED";
        if (n != 4) return "null";
        return "RUNNING";
    }

    /**
     * n is only the builder's initial capacity; buildString(16, "id=", 7) gives id=7.
     */
    public static String buildString(int n, String string, int n2) {
        return new StringBuilder(n).append(string).append(n2).toString();
    }

    /**
     * Maps 1..6 to names; like workStateName, other values return the text null.
     */
    public static String networkTypeName(int n) {
        if (n == 1) return "NOT_REQUIRED";
        if (n == 2) return "CONNECTED";
        if (n == 3) return "UNMETERED";
        if (n == 4) return "NOT_ROAMING";
        if (n == 5) return "METERED";
        if (n != 6) return "null";
        return "TEMPORARILY_UNMETERED";
    }

    /**
     * Mutates the caller's builder and returns all its contents, earlier text included.
     */
    public static String appendPair(StringBuilder stringBuilder, String string, String string2) {
        stringBuilder.append(string);
        stringBuilder.append(string2);
        return stringBuilder.toString();
    }

    /**
     * Matching is exact and case-sensitive: STALLED gives 3, stalled throws
     * IllegalArgumentException, and null throws NullPointerException with the message Name is
     * null.
     */
    public static int parseBufferReason(String string) {
        Objects.requireNonNull(string, "Name is null");
        if (string.equals("LOADING")) return 1;
        if (string.equals("COMPLETE")) return 2;
        if (string.equals("STALLED")) return 3;
        if (string.equals("ERROR")) return 4;
        throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.events.BufferReason.".concat(string));
    }

    /**
     * concatParts("a", 1, "b", 2, "c") yields a builder holding a1b2c, left open for further
     * appends.
     */
    public static StringBuilder concatParts(String string, int n, String string2, int n2, String string3) {
        return new StringBuilder().append(string).append(n).append(string2).append(n2).append(string3);
    }
}
