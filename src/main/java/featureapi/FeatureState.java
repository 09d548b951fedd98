package featureapi;

/**
 * A product the store offers. FeatureManager hands each one to the feature with the same
 * (normalized) key.
 */
public class FeatureState {

    private final String key;

    public FeatureState(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
