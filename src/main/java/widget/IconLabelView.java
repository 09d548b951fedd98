/*
 * A compound view that inflates an icon, label and description layout into itself and tints the
 * icon and label according to an enabled flag. The setters write straight into the child views.
 * Only setEnabled changes the tint, and it does so only when the state actually changes.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ColorResources;
import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;
import tint.ColorTint;

public class IconLabelView extends ConstraintLayout {
    private TextView labelView;
    private TextView descriptionView;
    private View container;
    private ImageView icon;
    /**
     * Starts as true, so the first refresh during init uses the enabled colors.
     */
    private boolean enabled = true;
    private boolean highlighted = false;

    public IconLabelView(Context context) {
        super(context);
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The child lookups below must come after inflation, because the ids exist only once the
        // layout is attached to this view.
        inflate(getContext(), PrimaryResourceIds.iconLabelLayout, this);
        icon = findViewById(ViewIds.icon);
        container = findViewById(ViewIds.container);
        labelView = findViewById(ViewIds.label);
        descriptionView = findViewById(ViewIds.subtitleText);

        refreshColors();
    }

    private void refreshColors() {
        ColorTint.tintIcon(icon, enabled ? ColorResources.primaryTint : ColorResources.iconInactive);
        ColorTint.tintText(labelView, enabled ? ColorResources.labelActive : ColorResources.primaryTint);
    }

    public void setDescription(String desc) {
        descriptionView.setText(desc);
    }

    @Override
    public void setEnabled(boolean en) {
        // An unchanged value returns early, so the views are not tinted again.
        if(enabled == en) return;
        enabled = en;
        refreshColors();
    }

    public void setIcon(@DrawableRes int resId) {
        icon.setImageResource(resId);
    }

    public void setLabel(String lab) {
        labelView.setText(lab);
    }
}
