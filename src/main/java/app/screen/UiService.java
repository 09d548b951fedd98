package app.screen;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.ui.ScreenId;

import g6.m_2;
import g6.z_2;

import provider.DialogProvider;

/**
 * Entry point for dialogs, toasts and navigation. Providers are registered and looked up by class.
 */
public interface UiService extends ResultListener {

    void registerProvider(Class providerClass, UiProvider namedProvider);

    void setService(DialogProvider dialogService);

    /**
     * Returns null when nothing is registered for that class.
     */
    UiProvider findUiProvider(Class providerClass);

    g6.a_2 createStringAsync(int resId);

    g6.a_2 showScreenAsync(ScreenView view, ScreenId screenId, Object... args);

    void showScreenOn(ScreenView view, ScreenId screenId, Object... args);

    g6.a_2 navigateAsync(ScreenId screenId, Object... args);

    void navigateTo(ScreenId screenId, Object... args);

    /**
     * preferences gives the initial check state, one entry per item, and must be at least as long
     * as items.
     */
    m_2 createMultiChoiceAsync(
            ScreenView view,
            String title,
            String accept,
            String[] items,
            boolean[] preferences);

    z_2 createConfirmAsync(
            ScreenView view,
            String title,
            String value,
            String positive,
            String negative);

    z_2 createChoiceAsync(
            ScreenView screenView,
            String title,
            String value,
            TextHolder holder,
            String positive,
            String negative);

    void showToastAsync(String message);

    m_2 createSelectionAsync(
            ScreenView view,
            io.reactivex.subjects.a_2 handednessChanges,
            ViewHost subscriberHost);

    m_2 createHandednessAsync(
            ScreenView view,
            io.reactivex.subjects.a_2 selectionChanges,
            ViewHost subscriberHost);

    /**
     * resourceId names the string used as the message title; value is the body.
     */
    g6.a_2 showMessageAsync(ScreenView view, int resourceId, String value);

    /**
     * Does nothing when no StringNotifier is registered.
     */
    void showToastText(String value);

    m_2 showDataAsync(ScreenView view, Class providerClass, String title, Object data);
}
