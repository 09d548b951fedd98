package featureapi;

/**
 * A feature the pixel grid editor loads for the projects it is available for.
 */
public interface PixelGridFeature extends PurchasableFeature {
}
