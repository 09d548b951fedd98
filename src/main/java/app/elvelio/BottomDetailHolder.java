/*
 * Binds the bottom row of a sample page through ImageTextBinding. The label shows the page text
 * and a click on the icon runs the delete action. The BottomDetailPresenter created here is what
 * calls these setters.
 */
package app.elvelio;

import android.view.View;

import app.action.EndAction;
import app.binding.ImageTextBinding;
import app.screen.Presenter;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class BottomDetailHolder extends BaseViewHolder implements BottomDetailView {
    private final ImageTextBinding binding;

    public BottomDetailHolder(View itemView) {
        super(itemView);
        binding = ImageTextBinding.bind(itemView);
    }

    @Override
    public void setDeleteListener(EndAction action) {
        // Setting a new listener replaces the previous one, so only the latest action runs on
        // click.
        binding.icon.setOnClickListener(v -> action.run());
    }

    @Override
    public void setPageText(String pageText) {
        binding.label.setText(pageText);
    }

    @Override
    public Presenter createPresenter(AppContext context) {
        return new BottomDetailPresenter(context, this);
    }
}
