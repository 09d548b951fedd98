/*
 * Builds one menu registry of fixed sections, publishes it through a BehaviorSubject and merges
 * that stream with menu items created from the flagged features that the TechniqueRepository
 * service reports. Each feature item is added to the same registry, and the registry itself is
 * emitted again, so the merged stream carries whole MenuRegistry objects rather than single items.
 * A reload request builds the registry if needed, adds a login item and re-emits it. Results reach
 * subscribers on the main thread.
 */
package app.ui;

import app.log.AppLogger;
import app.log.ListenerRegistry;
import app.menu.AccountSection;
import app.menu.FacebookMenuItem;
import app.menu.ImprintMenuItem;
import app.menu.LicensesMenuItem;
import app.menu.LoginMenuItem;
import app.menu.MenuItemBase;
import app.menu.MenuRegistry;
import app.menu.MenuSection;
import app.menu.PrivacyMenuItem;
import app.menu.SettingsMenuItem;
import app.menu.SupportSection;
import app.menu.UngroupedSection;
import app.menu.WebsiteMenuItem;

import app.screen.ProjectDataSource;

import featureapi.FlaggedFeature;
import repository.TechniqueRepository;

import com.draveno.wooltasia.common.context.AppContext;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.subjects.BehaviorSubject;

import util.MainThreadScheduler;

import app.project.SchedulerProvider;

/**
 * An implementation of the ProjectDataSource that generates menu data from the
 * loaded techniques.
 */
public class MenuEntryProvider extends ListenerRegistry implements ProjectDataSource
{
   /**
    * Replays the latest registry to each new subscriber, so a subscriber that arrives after
    * buildMenu still receives the menu at once.
    */
   private final BehaviorSubject menuSubject = BehaviorSubject.create();

   /**
    * Null until the first data flow or reload request builds it; after that the same instance is
    * changed in place and emitted again.
    */
   private MenuRegistry menu;

   public MenuEntryProvider(AppContext wtContext)
   {
      super(wtContext);
   }

   /**
    * Extracts data from a list of measure techniques and transforms them to a
    * menu registry.
    *
    * @return An observable data flow
    */
   @Override
   public Flowable getProjectDataFlow()
   {
      // The registry has to exist and be pushed into the subject before the flow is returned, so
      // subscribers start with the static sections.
      ensureMenuBuilt();
      // Subject emissions move to the computation scheduler and keep only the latest under
      // backpressure; each feature list is flattened, each feature becomes a menu item, and each
      // item is added to the registry before delivery switches to the main thread.
      return menuSubject
         .observeOn(SchedulerProvider.computation())
         .toFlowable(BackpressureStrategy.LATEST)
         .mergeWith(((TechniqueRepository) wtContext.getService(TechniqueRepository.class))
            .observeFlaggedFeatures()
            .flatMap(techniq -> Flowable.fromIterable((Iterable) techniq))
            .map(measureTechniq -> ((FlaggedFeature) measureTechniq).createMenuItem())
            .map(item -> updateMenuEntry((MenuItemBase) item)))
         .observeOn(MainThreadScheduler.main());
   }

   private void ensureMenuBuilt()
   {
      // Building again would replace the registry that the subject has emitted and that
      // updateMenuEntry adds to.
      if (menu != null) return;
      buildMenu();
   }

   private void buildMenu()
   {
      menu = new MenuRegistry(wtContext);

      // Generate static menu items first
      MenuSection ungrouped = new UngroupedSection(wtContext);
      ungrouped.addItem(new SettingsMenuItem(wtContext));
      menu.addGroup(ungrouped);

      MenuSection account = new AccountSection(wtContext);
      account.addItem(new LoginMenuItem(wtContext));
      menu.addGroup(account);

      wtContext.getFlag();

      MenuSection support = new SupportSection(wtContext);
      support.addItem(new FacebookMenuItem(wtContext));
      support.addItem(new WebsiteMenuItem(wtContext));
      support.addItem(new PrivacyMenuItem(wtContext));
      support.addItem(new ImprintMenuItem(wtContext));
      support.addItem(new LicensesMenuItem(wtContext));
      menu.addGroup(support);
      // The registry is published only after all sections are added, so no subscriber receives it
      // half built.
      menuSubject.onNext(menu);
   }

   private MenuRegistry updateMenuEntry(MenuItemBase item)
   {
      AppLogger.logDebug("update menu entry <%s>", item.getClass());
      // Returns the same shared registry, not a copy, so each feature item makes the merged stream
      // emit the full menu.
      menu.addItem(item);

      return menu;
   }

   /**
    * Returns an API request command to signal data should be reloaded.
    */
   @Override
   public Completable getProjectDataRequest()
   {
      // Completable.fromAction is lazy: the refresh runs on the main scheduler only when the
      // returned Completable is subscribed.
      return Completable.fromAction(() -> refreshMenu()).subscribeOn(MainThreadScheduler.main());
   }

   /**
    * Implements the data request command on the main thread.
    */
   private void refreshMenu()
   {
      ensureMenuBuilt();
      menu.addItem(new LoginMenuItem(wtContext));
      // Emits the same registry instance again, so subscribers must re-read it rather than compare
      // it by identity.
      menuSubject.onNext(menu);
   }
}
