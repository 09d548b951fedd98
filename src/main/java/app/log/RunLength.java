package app.log;

/**
 * A sample's run length: so many meters of yarn per so many grams. Either part may be null.
 */
public class RunLength {
    private final Integer meters;
    private final Integer weight;

    public RunLength(Integer meters, Integer weight) {
        this.meters = meters;
        this.weight = weight;
    }

    public Integer getMeters() {
        return meters;
    }

    public Integer getWeight() {
        return weight;
    }

    /**
     * The meters, as the first field of the two-number input.
     */
    public Integer getFirst() {
        return meters;
    }

    /**
     * The weight, as the second field of the two-number input.
     */
    public Integer getSecond() {
        return weight;
    }
}
