package app.ui;

import app.changes.ModelUpdates;

import app.log.AppLogger;

import app.screen.Presenter;
import app.screen.LoadingView;
import app.screen.ResultProvider;

import com.draveno.wooltasia.common.context.AppContext;
import com.draveno.wooltasia.common.context.ContextAware;
import com.draveno.wooltasia.common.entity.ViewModel;

import app.lists.ListObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a superclass for Presenters that return their data to a list
 * adapter. This class handles translation of observed view model data to the interface passed
 * to the list adapter.
 */
public abstract class BaseListPresenter extends ContextAware implements ResultProvider
{
   /**
    * Created once in the constructor and handed out by getResult. Its callbacks forward to the
    * abstract hooks below.
    */
   public final ListObserver adapterObserver;

   /**
    * Set once a range change reports a positive index with a zero count.
    */
   protected boolean hasAddedItems = false;

   protected Map viewModelMap = new HashMap();

   /**
    * A formatter instance that converts objects to simple text strings.
    */
   protected final LabelProvider formatter;

   public BaseListPresenter(AppContext wtContext)
   {
      super(wtContext);
      // Called from this constructor before subclass fields are initialised, so implementations
      // must not rely on subclass state.
      formatter = createFormatter();

      adapterObserver = new ListObserver()
      {
         @Override
         protected void emptyChanged(boolean empty)
         {
            AppLogger.logFor(this, "empty state changed: %s", String.valueOf(empty));
            // The empty-state hook is posted to the main thread through runOnMainThread, so it
            // runs after this callback returns.
            wtContext.runOnMainThread(() -> notifyEmptyState(empty));
         }

         @Override
         protected void countChanged(int total)
         {
            onItemCountChanged(total);
         }

         @Override
         protected void rangeChanged(int index, int total)
         {
            onRangeChanged(index, total);
            // The hook is called first. e.g. rangeChanged(3, 0) sets the flag, rangeChanged(0, 0)
            // does not, and nothing here resets it.
            if (index > 0 && total == 0) hasAddedItems = true;
         }

         protected void bindModel(ViewModel item, int index)
         {
            onModelBound(item, index);
         }

         protected void updateModel(ViewModel item, int index)
         {
            onModelUpdated(item, index);
         }

         private void notifyEmptyState(boolean empty)
         {
            onEmptyStateChanged(empty);
         }

         @Override
         protected void bindItem(Object item, int position)
         {
            // The list may hold only ViewModel items, otherwise this cast throws.
            bindModel((ViewModel) item, position);
         }

         @Override
         protected void updateItem(Object item, int position)
         {
            updateModel((ViewModel) item, position);
         }

         @Override
         public void accept(Object item)
         {
            // Items pushed to the observer must be ModelUpdates.
            dispatch((ModelUpdates) item);
         }

         public void dispatch(ModelUpdates models)
         {
            onDataReceived(models);
         }
      };
   }

   protected abstract int getViewType();

   /**
    * Returns a label formatter to use for this adapter.
    */
   protected abstract LabelProvider createFormatter();

   protected void onEmptyStateChanged(boolean empty)
   {
   }

   /**
    * This method is invoked during binding and provides binding information about entry by their
    * list position.
    *
    * @param model    The view model for the given binding position
    * @param position The list position
    */
   protected abstract void onModelBound(ViewModel model, int position);

   /**
    * This method is invoked when an entry is updated and provides information about the entry by its
    * list position.
    *
    * @param model    The view model for the given position
    * @param position The list position
    */
   protected abstract void onModelUpdated(ViewModel model, int position);

   /**
    * Invoked whenever the items in the given range have changed.
    *
    * @param index The start index of the interval.
    * @param total The number of items started here.
    */
   protected abstract void onRangeChanged(int index, int total);

   /**
    * Invoked whenever the total number of items in the list has changed.
    *
    * @param total The total list size
    */
   protected abstract void onItemCountChanged(int total);

   /**
    * Is invoked whenever updates are available.
    *
    * @param models The received updates
    */
   public abstract void onDataReceived(ModelUpdates models);

   public final Presenter buildRequest(LoadingView loadingView, String listEntity)
   {
      return loadingView.createPresenter(wtContext);
   }

   public final ViewModel getViewModel(int position)
   {
      return (ViewModel) adapterObserver.getList().get(position);
   }

   @Override
   public final ListObserver getResult()
   {
      return adapterObserver;
   }

   /**
    * Only models of the given classes are observed.
    */
   protected final void addObservers(ModelUpdates models, Class... filterClasses)
   {
      adapterObserver.observeTypes(models, filterClasses);
   }

   protected void addObserver(ModelUpdates models)
   {
      adapterObserver.observe(models);
   }
}
