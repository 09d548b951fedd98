/*
 * Binds an item view that is already inflated, with a ConstraintLayout root, to typed references
 * for its eight required children, one of which is a CircleView. No inflate method exists here, so
 * callers inflate the layout and pass its root to bind. bind looks up each child by ID in a fixed
 * order and throws on the first one it does not find. The returned object holds only these final
 * references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.draveno.wooltasia.android.CircleView;

public final class CircleItemBinding3 implements ViewBinding {
	@NonNull private final ConstraintLayout root;

	@NonNull public final TextView label;

	@NonNull public final CircleView circle;

	@NonNull public final TextView value;

	@NonNull public final TextView subtitle;

	@NonNull public final ImageView icon;

	@NonNull public final TextView caption;

	@NonNull public final ImageView badge;

	@NonNull public final ImageView arrow;

	private CircleItemBinding3(@NonNull ConstraintLayout root, @NonNull TextView label,
			@NonNull CircleView circle, @NonNull TextView value, @NonNull TextView subtitle,
			@NonNull ImageView icon, @NonNull TextView caption, @NonNull ImageView badge,
			@NonNull ImageView arrow) {
		this.root = root;
		this.label = label;
		this.circle = circle;
		this.value = value;
		this.subtitle = subtitle;
		this.icon = icon;
		this.caption = caption;
		this.badge = badge;
		this.arrow = arrow;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static CircleItemBinding3 bind(@NonNull View rootView) {
		int id;
		// id always holds the ID of the lookup in progress, so leaving this block early lets the
		// shared error path name the missing view. With eight lookups in sequence, a layout that
		// lacks both circleValue and circleArrow reports only circleValue.
		missingId: {
			id = ViewIds.circleLabel;
			TextView label = ViewBindings.findChildViewById(rootView, id);
			if (label == null) {
				break missingId;
			}

			id = ViewIds.circle;
			CircleView circle = ViewBindings.findChildViewById(rootView, id);
			if (circle == null) {
				break missingId;
			}

			id = ViewIds.circleValue;
			TextView value = ViewBindings.findChildViewById(rootView, id);
			if (value == null) {
				break missingId;
			}

			id = ViewIds.circleSubtitle;
			TextView subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = ViewIds.circleIcon;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = ViewIds.circleCaption;
			TextView caption = ViewBindings.findChildViewById(rootView, id);
			if (caption == null) {
				break missingId;
			}

			id = ViewIds.circleBadge;
			ImageView badge = ViewBindings.findChildViewById(rootView, id);
			if (badge == null) {
				break missingId;
			}

			id = ViewIds.circleArrow;
			ImageView arrow = ViewBindings.findChildViewById(rootView, id);
			if (arrow == null) {
				break missingId;
			}

			// The root is cast only after all eight children are found, so a root that is not a
			// ConstraintLayout throws ClassCastException and not the missing-view exception.
			return new CircleItemBinding3((ConstraintLayout) rootView, label, circle, value,
					subtitle, icon, caption, badge, arrow);
		}
		// Reached only through a break; the package-qualified resource name of the missing ID goes
		// into the NullPointerException message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
