package q6;

import v6.l_2;

/**
 * Static comparison helpers that delegate to {@link b_2}.
 */
public abstract class a_2 extends d_2 {

    /**
     * Compares the two given values.
     *
     * @param first  first value
     * @param second second value
     * @return result of the comparison
     */
    public static int a(Comparable first, Comparable second) {
        // Arguments are raw Comparable values, and the result is returned unchanged from b_2.a.
        return b_2.a(first, second);
    }

    /**
     * Compares the two given objects using the given {@link l_2} instances.
     *
     * @param first     object 1
     * @param second    object 2
     * @param selectors the {@link l_2} objects which are applied for the comparison
     * @return result of the comparison
     */
    public static int b(Object first, Object second, l_2... selectors) {
        // The selectors varargs may be empty and is passed on as the same array.
        return b_2.b(first, second, selectors);
    }

}
