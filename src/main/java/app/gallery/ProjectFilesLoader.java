/*
 * Loads the images in the app's `project-files` folder whose file names start with "filtered", and
 * delivers them as an RxJava Single. getFilteredImages defers the work until subscription and runs
 * it on SchedulerProvider.io(). createLoadAction presents loadFilteredImages as the SingleSource,
 * which decodes each matching file and emits the list once through onSuccess. isReady only tells
 * whether that folder exists and is not empty.
 */
package app.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.project.BooleanProjectCheck;

import io.reactivex.SingleSource;
import app.project.SchedulerProvider;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProjectFilesLoader extends BooleanProjectCheck {

    private Context context;

    public ProjectFilesLoader(Context context) {
        this.context = context;
    }

    private void loadFilteredImages(SingleObserver callback) {
        File projectFilesFolder = new File(context.getFilesDir(), "project-files");
        List<FilteredImage> filteredImages = new ArrayList<>();

        if (projectFilesFolder.exists()) {
            File[] imagesInFolder = projectFilesFolder.listFiles();
            for (File image : imagesInFolder) {
                if (image.getName().startsWith("filtered")) {
                    FilteredImage filteredImage = new FilteredImage();
                    // BitmapFactory.decodeFile returns null for a file it cannot decode; the item
                    // is still added, and ImageViewHolder shows it as empty.
                    filteredImage.setBitmap(BitmapFactory.decodeFile(image.getPath()));
                    filteredImages.add(filteredImage);
                }
            }
        }

        // If the folder is missing, this still reports success, with an empty list.
        callback.onSuccess(filteredImages);
    }

    private SingleSource createLoadAction() {
        // The method reference fits SingleSource's single subscribe method, so subscribing runs
        // the folder scan.
        return this::loadFilteredImages;
    }

    @Override
    public boolean isReady() {
        File projectFilesFolder = new File(context.getFilesDir(), "project-files");

        if (!projectFilesFolder.exists()) {
            return false;
        }
        // Counts every entry in the folder, including ones whose names do not start with
        // "filtered".
        return projectFilesFolder.list().length > 0;
    }

    public Single getFilteredImages() {
        // Single.defer builds the source only when subscribed, so with subscribeOn the folder scan
        // and decoding run on the io scheduler rather than the caller's thread.
        return Single.defer(this::createLoadAction)
                .subscribeOn(SchedulerProvider.io());
    }
}
