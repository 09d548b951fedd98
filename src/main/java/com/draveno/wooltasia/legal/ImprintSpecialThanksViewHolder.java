/*
 * Shows one special-thanks entry in a RecyclerView row. The constructor binds the name and
 * description views. bindThanks fills them for an entry and, when the entry has a URL, makes the
 * whole row open it through the app's Navigator service.
 */
package com.draveno.wooltasia.legal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draveno.wooltasia.R;
import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.legal.model.json.JsonSpecialThanks;

import mvp.Navigator;

class ImprintSpecialThanksViewHolder extends RecyclerView.ViewHolder
{
    private static void openUrl(AppContext context, JsonSpecialThanks thanks, View v)
    {
        String url = thanks.getUrl().getUrl();
        Navigator w =context.getService(Navigator.class);
        w.openUrl(url);
    }

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.description)
    TextView description;

    ImprintSpecialThanksViewHolder(View root)
    {
        super(root);
        ButterKnife.bind(this, root);
    }

    void bindThanks(AppContext context, JsonSpecialThanks thanks)
    {
        name.setText(thanks.getName());
        // A missing description is set to GONE, so the row takes no space for it.
        if (thanks.getDescription() != null)
        {
            description.setText(thanks.getDescription());
            description.setVisibility(View.VISIBLE);
        }
        else
        {
            description.setVisibility(View.GONE);
        }

        if (thanks.getUrl() != null)
        {
            // Rows are recycled, so the else branch clears the listener; otherwise a row without a
            // URL would keep opening the previous entry's link.
            itemView.setOnClickListener(v -> openUrl(context, thanks, v));
        }
        else
        {
            itemView.setOnClickListener(null);
        }
    }
}
