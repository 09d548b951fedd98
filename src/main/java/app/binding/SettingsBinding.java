/*
 * Inflates and binds a settings screen built on a ConstraintLayout root. inflate builds the tree
 * from settingsLayout and passes it to bind. bind finds twenty-three required descendants by id in
 * a fixed order, wraps one of them in a nested LabelPairBinding, and throws naming the first
 * absent id. The root is also stored as contentLayout, so in a returned binding every field is set
 * and rootLayout and contentLayout are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.PrimaryResourceIds;
import app.resources.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class SettingsBinding implements ViewBinding {
    /**
     * The view given to bind, also stored in contentLayout.
     */
    private final ConstraintLayout rootLayout;

    /**
     * The five MaterialButtons are looked up first, so a layout missing a button reports it before
     * any header, toggle or footer id.
     */
    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    public final MaterialButton fourthButton;

    public final MaterialButton fifthButton;

    /**
     * One of several nested ConstraintLayouts found by id under the root; each must be that class
     * for the lookup to succeed.
     */
    public final ConstraintLayout headerLayout;

    public final TextView headerText;

    /**
     * Filled with the root itself, cast to ConstraintLayout, not with a child found by id.
     */
    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final ImageView iconImage;

    /**
     * Found under rowPrimary, the id the detail binding reads as a TextView; here the view under
     * that id must be a ConstraintLayout.
     */
    public final ConstraintLayout toggleLayout1;

    /**
     * Found under rowSecondary, which the detail binding also reads, there as its secondText.
     */
    public final TextView toggleLabel1;

    public final ConstraintLayout toggleLayout2;

    /**
     * The two CheckBoxes sit between the second and third toggle groups in lookup order; a view of
     * another class under their ids fails the cast.
     */
    public final CheckBox toggleCheck1;

    public final TextView toggleLabel2;

    public final ConstraintLayout toggleLayout3;

    public final CheckBox toggleCheck2;

    public final TextView toggleLabel3;

    public final ConstraintLayout toggleLayout4;

    public final TextView toggleLabel4;

    /**
     * A nested binding built by LabelPairBinding.bind on the view found under settingsIncluded;
     * the views inside that included layout are reached through this field.
     */
    public final LabelPairBinding includedBinding;

    /**
     * Typed as AppCompatTextView rather than TextView, so the view under settingsVersion must be
     * that class or a subclass.
     */
    public final AppCompatTextView versionText;

    public final TextView footerText;

    public final ConstraintLayout bottomLayout;

    private SettingsBinding(ConstraintLayout rootLayout, MaterialButton firstButton,
            MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton,
            MaterialButton fifthButton, ConstraintLayout headerLayout, TextView headerText,
            ConstraintLayout contentLayout, ConstraintLayout footerLayout, ImageView iconImage,
            ConstraintLayout toggleLayout1, TextView toggleLabel1, ConstraintLayout toggleLayout2,
            CheckBox toggleCheck1, TextView toggleLabel2, ConstraintLayout toggleLayout3,
            CheckBox toggleCheck2, TextView toggleLabel3, ConstraintLayout toggleLayout4,
            TextView toggleLabel4, LabelPairBinding includedBinding, AppCompatTextView versionText,
            TextView footerText, ConstraintLayout bottomLayout) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.headerLayout = headerLayout;
        this.headerText = headerText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.toggleLayout1 = toggleLayout1;
        this.toggleLabel1 = toggleLabel1;
        this.toggleLayout2 = toggleLayout2;
        this.toggleCheck1 = toggleCheck1;
        this.toggleLabel2 = toggleLabel2;
        this.toggleLayout3 = toggleLayout3;
        this.toggleCheck2 = toggleCheck2;
        this.toggleLabel3 = toggleLabel3;
        this.toggleLayout4 = toggleLayout4;
        this.toggleLabel4 = toggleLabel4;
        this.includedBinding = includedBinding;
        this.versionText = versionText;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToParent true needs a non-null parent, because parent.addView would otherwise throw
     * NullPointerException.
     */
    public static SettingsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so LayoutInflater returns the inflated root, not parent,
        // while still using a non-null parent for the root's layout params.
        View root = inflater.inflate(PrimaryResourceIds.settingsLayout, parent, false);
        if (attachToParent) {
            // Attaching by hand before bind means the root stays in parent even if bind then
            // throws for a missing view.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups, the root cast and the nested bind interleave in a fixed order, and the first
     * failure ends the method.
     */
    public static SettingsBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = ViewIds.settingsFirstButton;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.settingsSecondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.settingsThirdButton;
            MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ViewIds.settingsFourthButton;
            MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = ViewIds.settingsFifthButton;
            MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
            if (fifthButton == null) {
                break missingId;
            }

            id = ViewIds.settingsHeader;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.settingsHeaderText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // A non-ConstraintLayout root throws ClassCastException here, after the seven lookups
            // above have passed and before settingsFooter is looked up.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.settingsFooter;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.settingsIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.rowPrimary;
            // The cast follows this variable's type, so rowPrimary must name a ConstraintLayout in
            // this layout even though the detail layout uses it for a TextView.
            ConstraintLayout toggleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLayout1 == null) {
                break missingId;
            }

            id = ViewIds.rowSecondary;
            TextView toggleLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLabel1 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggle2;
            ConstraintLayout toggleLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLayout2 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggleCheck1;
            CheckBox toggleCheck1 = ViewBindings.findChildViewById(rootView, id);
            if (toggleCheck1 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggleLabel2;
            TextView toggleLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLabel2 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggle3;
            ConstraintLayout toggleLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLayout3 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggleCheck2;
            CheckBox toggleCheck2 = ViewBindings.findChildViewById(rootView, id);
            if (toggleCheck2 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggleLabel3;
            TextView toggleLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLabel3 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggle4;
            ConstraintLayout toggleLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLayout4 == null) {
                break missingId;
            }

            id = ViewIds.settingsToggleLabel4;
            TextView toggleLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (toggleLabel4 == null) {
                break missingId;
            }

            id = ViewIds.settingsIncluded;
            // Looked up as plain View because only its presence is checked here; the nested
            // binding decides what types its own children need.
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            // Called only after the included view was found; any exception from this call leaves
            // bind directly, not through the missingId path, so it does not get this method's
            // message.
            LabelPairBinding includedBinding = LabelPairBinding.bind(includedView);

            id = ViewIds.settingsVersion;
            // Checked after the nested bind, so a layout missing both settingsVersion and a view
            // the nested binding needs fails inside the nested bind first.
            AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = ViewIds.settingsFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.settingsBottom;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Reached only when every lookup and the nested bind succeeded; contentLayout and the
            // first argument are the same cast of rootView.
            return new SettingsBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    thirdButton, fourthButton, fifthButton, headerLayout, headerText, contentLayout,
                    footerLayout, iconImage, toggleLayout1, toggleLabel1, toggleLayout2,
                    toggleCheck1, toggleLabel2, toggleLayout3, toggleCheck2, toggleLabel3,
                    toggleLayout4, toggleLabel4, includedBinding, versionText, footerText,
                    bottomLayout);
        }
        // Example: if the toggles are all present but settingsIncluded is absent, id holds
        // settingsIncluded at the break and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
