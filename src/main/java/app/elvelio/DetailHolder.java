/*
 * Binds a property row through ImageDividerBinding: the title shows the label, the subtitle shows
 * the value, and the image appears only for editable rows. PropertyDetailPresenter, created here,
 * calls these setters.
 */
package app.elvelio;

import android.view.View;

import app.binding.ImageDividerBinding;
import app.screen.Presenter;

import com.draveno.wooltasia.common.context.AppContext;

public class DetailHolder extends BaseDetailHolder implements PropertyDetailView {
    private final ImageDividerBinding binding;

    public DetailHolder(View itemView) {
        super(itemView);
        binding = ImageDividerBinding.bind(itemView);
    }

    @Override
    public void setValue(String value) {
        binding.subtitle.setText(value);
    }

    @Override
    public void setEditable(boolean editable) {
        // GONE rather than INVISIBLE, so a read-only row reserves no space for the image.
        binding.image.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLabel(String label) {
        binding.title.setText(label);
    }

    @Override
    public Presenter createPresenter(AppContext context) {
        return new PropertyDetailPresenter(context, this);
    }
}
