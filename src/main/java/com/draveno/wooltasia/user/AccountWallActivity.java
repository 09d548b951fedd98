/*
 * Shows a toolbar and a message that explains why the user must sign in. The caller builds the
 * launch intent with createIntent, passing a string resource id. onCreate reads that id back and
 * shows the text. Back navigation just finishes the activity, while continueToLogin opens the
 * login screen first.
 */
package com.draveno.wooltasia.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.transition.TransitionManager;

import com.draveno.wooltasia.android.BaseActivity;
import com.draveno.wooltasia.common.ui.ScreenId;

import app.screen.UiService;

import app.binding.ButtonToolbarBinding;

public class AccountWallActivity extends BaseActivity {
    /**
     * Intent extra key under which createIntent stores the message's string resource id and
     * onCreate reads it.
     */
    private static final String EXTRA_INFO_RES = "extra_info_res_id";

    /**
     * Create a new intent for launching the account wall.
     *
     * @param context The calling context.
     * @param infoText The "info text" to be displayed.
     * @return A new, properly initialized intent.
     */
    public static Intent createIntent(Context context, int infoText) {
        Intent intent = new Intent(context, AccountWallActivity.class);
        intent.putExtra(EXTRA_INFO_RES, infoText);
        return intent;
    }

    /**
     * Bound to the toolbar's navigation button in onCreate.
     */
    private void onNavigateBack(View ignored) {
        this.finish();
    }

    /**
     * Navigation goes through the UiService from screenFactory. finish() then removes this screen
     * so it does not remain behind the login screen.
     */
    public void continueToLogin(View ignored) {
        UiService ui = (UiService) screenFactory.getService(UiService.class);
        ui.navigateTo(ScreenId.LOGIN);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButtonToolbarBinding binding = ButtonToolbarBinding.inflate(this.getLayoutInflater());
        this.setContentView(binding.getRoot());

        binding.toolbar.setNavigationOnClickListener(this::onNavigateBack);
        // When the intent has no extra, resource id 118 is used instead.
        binding.textView.setText(
            screenFactory.getString(this.getIntent().getIntExtra(EXTRA_INFO_RES, 118)));
        binding.textView.setVisibility(View.VISIBLE);

        // Starts a delayed transition on the root, so layout changes in the next frame are
        // animated.
        TransitionManager.beginDelayedTransition(binding.getRoot());
    }
}
