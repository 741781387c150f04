package util;

public final class IntArrays {

    /** The codes 1..n of an n-constant enum, in order. */
    public static int[] range(int n) {
        int[] codes = new int[n];
        for (int i = 0; i < n; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
