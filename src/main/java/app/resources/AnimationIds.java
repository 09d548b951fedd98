package app.resources;

import com.draveno.wooltasia.R;

/**
 * View animations: the sync spin and the forward and back slides.
 */
public final class AnimationIds
{
        private AnimationIds()
        {
        }

        public static final int spin = R.anim.spin;
        public static final int forwardIn = R.anim.forward_in;
        public static final int forwardOut = R.anim.forward_out;
        public static final int backIn = R.anim.back_in;
        public static final int backOut = R.anim.back_out;
}
