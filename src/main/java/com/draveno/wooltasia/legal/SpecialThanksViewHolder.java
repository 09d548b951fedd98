/*
 * Row holder for one special-thanks entry. It shows the name and an optional description, and when
 * the entry has a url, a click opens it through the UiService.
 */
package com.draveno.wooltasia.legal;

import app.binding.ListItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.legal.model.json.JsonSpecialThanks;

import app.screen.UiService;

class SpecialThanksViewHolder extends RecyclerView.ViewHolder {

    private final ListItemBinding binding;

    SpecialThanksViewHolder(View itemView) {
        super(itemView);
        binding = ListItemBinding.bind(itemView);
    }

    void bind(AppContext context, JsonSpecialThanks thanks) {
        binding.title.setText(thanks.getName());
        // Both branches set visibility because holders are reused; without the GONE branch a
        // recycled row would keep the previous entry's description.
        if (thanks.getDescription() != null) {
            binding.subtitle.setText(thanks.getDescription());
            binding.subtitle.setVisibility(View.VISIBLE);
        } else {
            binding.subtitle.setVisibility(View.GONE);
        }
        if (thanks.getUrl() != null) {
            itemView.setOnClickListener(v -> openLink(context, thanks, v));
        } else {
            // Clearing the listener stops a reused row from opening an earlier entry's link.
            itemView.setOnClickListener(null);
        }
    }

    private static void openLink(AppContext context, JsonSpecialThanks thanks, View v) {
        context.getService(UiService.class).openLink(thanks.getUrl().getUrl());
    }
}
