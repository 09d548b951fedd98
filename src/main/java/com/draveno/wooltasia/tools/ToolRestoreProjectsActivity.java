/*
 * Shows project images in a staggered grid under a toolbar. onCreate inflates the layout, sets the
 * column count from screen width and attaches an ImageListAdapter. If screenFactory yields a
 * ProjectFilesLoader, it subscribes to that loader's filtered images on the main thread. onDestroy
 * disposes that subscription.
 */
package com.draveno.wooltasia.tools;

import app.binding.ToolbarListBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.draveno.wooltasia.android.BaseActivity;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.display.PixelConverter;

import app.rx.DisposableUtils;

import app.gallery.ProjectFilesLoader;
import app.gallery.ImageListAdapter;

import app.log.AppLogger;

import util.MainThreadScheduler;

public class ToolRestoreProjectsActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ToolRestoreProjectsActivity.class);
    }

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ToolbarListBinding binding = ToolbarListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.toolbar);

        final ImageListAdapter imageListAdapter = new ImageListAdapter();

        // Columns equal the screen width divided by 180 converted through PixelConverter, with at
        // least 1. For example, a 1080-pixel screen where 180 converts to 473 pixels gets 2
        // columns.
        final StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(Math.max(1, getResources().getDisplayMetrics().widthPixels / PixelConverter.toPixels(this, 180)), StaggeredGridLayoutManager.VERTICAL);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(imageListAdapter);

        final ProjectFilesLoader filesLoader = (ProjectFilesLoader)screenFactory.getSourceName();
        // With no loader, disposable stays null and the adapter never receives items.
        if(filesLoader != null) {
            // Items are delivered on the main thread before they reach the adapter; errors are
            // logged through AppLogger instead of being rethrown.
            disposable = filesLoader.getFilteredImages()
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(items -> imageListAdapter.setItems((List) items), throwable -> AppLogger.logThrowable((Throwable) throwable));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtils.dispose(disposable);
    }
}
