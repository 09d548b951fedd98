/*
 * Top row of a sample page: it binds the text-only layout, writes the page text into its label,
 * and creates the TopDetailPresenter that supplies that text.
 */
package app.elvelio;

import android.view.View;

import app.binding.TextOnlyBinding;
import app.screen.Presenter;

import com.draveno.wooltasia.android.BaseViewHolder;
import com.draveno.wooltasia.common.context.AppContext;

public class TopPageHolder extends BaseViewHolder implements TopPageView {
    private final TextOnlyBinding binding;

    public TopPageHolder(View itemView) {
        super(itemView);
        binding = TextOnlyBinding.bind(itemView);
    }

    @Override
    public void setPageText(String pageText) {
        binding.label.setText(pageText);
    }

    @Override
    public Presenter createPresenter(AppContext context) {
        return new TopDetailPresenter(context, this);
    }
}
