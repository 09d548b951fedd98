package com.draveno.wooltasia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import com.draveno.wooltasia.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does on a screen: follow to the screen an action started, find a view by its text or
 * hint, type, tap, pick a drawer item, answer the shown dialog.
 */
public final class UiSteps
{
	private UiSteps()
	{
	}

	/**
	 * Starts the activity of the given class that the screen started last (others, such as the
	 * migration screen of the app's start, are passed over); null when none was started.
	 */
	public static <T extends Activity> T followTo(Activity from, Class<T> type)
	{
		Intent intent;
		while ((intent = shadowOf(from).getNextStartedActivity()) != null)
		{
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
			{
				T next = Robolectric.buildActivity(type, intent).setup().get();
				AppTest.settle();
				return next;
			}
		}
		return null;
	}

	public static View find(View view, String textOrHint)
	{
		if (view.getContentDescription() != null && textOrHint.contentEquals(view.getContentDescription()))
		{
			return view;
		}
		if (view instanceof TextView)
		{
			TextView text = (TextView) view;
			if (textOrHint.contentEquals(text.getText()) || (text.getHint() != null && textOrHint.contentEquals(text.getHint())))
			{
				return view;
			}
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				View found = find(group.getChildAt(i), textOrHint);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	public static View find(Activity activity, String textOrHint)
	{
		return shown(activity.getWindow().getDecorView(), textOrHint);
	}

	/**
	 * The view with this text or hint under root; fails when there is none.
	 */
	public static View shown(View root, String textOrHint)
	{
		View view = find(root, textOrHint);
		if (view == null)
		{
			throw new AssertionError("no view \"" + textOrHint + "\" on " + AppTest.texts(root));
		}
		return view;
	}

	public static void type(Activity activity, String hint, String text)
	{
		type(activity.getWindow().getDecorView(), hint, text);
	}

	public static void type(View root, String hint, String text)
	{
		((TextView) shown(root, hint)).setText(text);
		AppTest.settle();
	}

	public static void tap(Activity activity, String text)
	{
		tap(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Taps the view with this text, or the row holding it when the view itself takes no taps.
	 */
	public static void tap(View root, String text)
	{
		View view = shown(root, text);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View)
		{
			view = (View) view.getParent();
		}
		view.performClick();
		AppTest.settle();
	}

	/**
	 * Runs the drawer's item (not section) with this title, as a tap on it does.
	 */
	public static void drawer(Activity activity, String title)
	{
		Menu menu = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
		if (!perform(menu, title))
		{
			throw new AssertionError("no drawer item " + title);
		}
		AppTest.settle();
	}

	private static boolean perform(Menu menu, String title)
	{
		for (int i = 0; i < menu.size(); i++)
		{
			MenuItem item = menu.getItem(i);
			if (item.hasSubMenu() ? perform(item.getSubMenu(), title) : title.contentEquals(item.getTitle()) && menu.performIdentifierAction(item.getItemId(), 0) | true)
			{
				return true;
			}
		}
		return false;
	}

	public static AlertDialog shownDialog()
	{
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
		{
			throw new AssertionError("no dialog shown");
		}
		return dialog;
	}

	public static void answer(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		AppTest.settle();
	}
}
