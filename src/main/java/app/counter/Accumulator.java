package app.counter;

/**
 * Two independent running int totals, both starting at zero.
 */
public class Accumulator {
    private int first;
    private int second;

    public Accumulator() {
        super();
        first = 0;
        second = 0;
    }

    /**
     * adds the given pair of values to the accumulator.
     * @param f first value
     * @param s second value
     */
    public void accumulate(int f, int s){
        // No overflow check: totals wrap past Integer.MAX_VALUE, as int addition does.
        first += f;
        second += s;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
