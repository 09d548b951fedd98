package app.ui2;

/**
 * Surface settings for a GL view built by BaseFragment: multisampling, bits per colour channel
 * and whether the view hides the system bars.
 */
public class ViewConfig {
    public int sampleCount = 0;
    public int alphaBits = 0;
    public int redBits = 8;
    public int greenBits = 8;
    public int blueBits = 8;
    public boolean immersiveMode = false;
}
