package q6;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Static comparison helpers that delegate to {@link ComparisonsKt}.
 */
public abstract class a_2 extends kotlin.comparisons.ComparisonsKt___ComparisonsKt {

    /**
     * Compares the two given values.
     *
     * @param first  first value
     * @param second second value
     * @return result of the comparison
     */
    public static int a(Comparable first, Comparable second) {
        // Raw Comparable arguments; the result is returned unchanged from compareValues.
        return ComparisonsKt.compareValues(first, second);
    }

    /**
     * Compares the two given objects using the given {@link Function1} instances.
     *
     * @param first     object 1
     * @param second    object 2
     * @param selectors the {@link Function1} objects which are applied for the comparison
     * @return result of the comparison
     */
    public static int b(Object first, Object second, Function1... selectors) {
        // The selectors varargs may be empty and is passed on as the same array.
        return ComparisonsKt.compareValuesBy(first, second, selectors);
    }

}
