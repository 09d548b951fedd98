package app.ui2;

import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * A fragment that shows a libGDX application. The host activity implements Host.
 */
public abstract class BaseFragment extends AndroidFragmentApplication {

    /**
     * What libGDX asks of the activity hosting the fragment.
     */
    public interface Host extends AndroidFragmentApplication.Callbacks {
    }

    /**
     * Builds the GL view that runs the application, with the surface the config describes. Audio
     * and sensors are not used.
     */
    protected View buildView(ApplicationListener application, ViewConfig viewConfig) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.numSamples = viewConfig.sampleCount;
        config.a = viewConfig.alphaBits;
        config.r = viewConfig.redBits;
        config.g = viewConfig.greenBits;
        config.b = viewConfig.blueBits;
        config.useImmersiveMode = viewConfig.immersiveMode;
        config.disableAudio = true;
        config.useAccelerometer = false;
        config.useCompass = false;
        return initializeForView(application, config);
    }
}
