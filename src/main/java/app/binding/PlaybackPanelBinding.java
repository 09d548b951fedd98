/*
 * Binds a playback panel whose root is a NestedScrollView. bind finds eight required views by id
 * (two SeekBars, a RecyclerView, an ImageView and four TextViews) and stores them together with
 * the root. The first absent id ends the lookups and is reported by resource name in a
 * NullPointerException. contentScroll is never looked up: it is the root itself, so contentScroll
 * and getRoot() refer to one object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

public final class PlaybackPanelBinding implements ViewBinding {
    /**
     * The view given to bind; contentScroll holds this same reference.
     */
    private final NestedScrollView rootScroll;

    /**
     * One of two SeekBars in this binding; it and volumeBar are told apart only by the ids they
     * are found under.
     */
    public final SeekBar seekBar;

    public final RecyclerView recyclerView;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Not found by id; bind fills it with the root view cast to NestedScrollView.
     */
    public final NestedScrollView contentScroll;

    public final TextView timeText;

    public final TextView durationText;

    /**
     * The second SeekBar, found under playbackVolume.
     */
    public final SeekBar volumeBar;

    private PlaybackPanelBinding(NestedScrollView rootScroll, SeekBar seekBar, RecyclerView recyclerView,
            ImageView imageView, TextView titleText, TextView subtitleText,
            NestedScrollView contentScroll, TextView timeText, TextView durationText,
            SeekBar volumeBar) {
        this.rootScroll = rootScroll;
        this.seekBar = seekBar;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentScroll = contentScroll;
        this.timeText = timeText;
        this.durationText = durationText;
        this.volumeBar = volumeBar;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootScroll;
    }

    /**
     * The lookups and the root cast interleave in a fixed order, and the first failure, a missing
     * id or a wrong root type, ends the method.
     */
    public static PlaybackPanelBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.playbackSeekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds.playbackRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.playbackImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.playbackTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.playbackSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Cast in the middle of the sequence, so a root that is not a NestedScrollView throws
            // ClassCastException before the time, duration and volume lookups run; the cast in the
            // return repeats it on the same object.
            NestedScrollView rootScroll = (NestedScrollView) rootView;

            id = ViewIds.playbackTime;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = ViewIds.playbackDuration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = ViewIds.playbackVolume;
            SeekBar volumeBar = ViewBindings.findChildViewById(rootView, id);
            if (volumeBar == null) {
                break missingId;
            }

            // rootScroll is passed in the contentScroll position, which is how that field ends up
            // equal to the root.
            return new PlaybackPanelBinding((NestedScrollView) rootView, seekBar, recyclerView,
                    imageView, titleText, subtitleText, rootScroll, timeText, durationText,
                    volumeBar);
        }
        // Example: if everything up to playbackTime is present but playbackDuration is absent, id
        // holds playbackDuration and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
