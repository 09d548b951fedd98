package com.draveno.wooltasia.logic.bitmap;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeSource;

import java.io.IOException;
import java.sql.SQLException;

import callback.ValueConsumer;
import app.project.SchedulerProvider;
import app.log.AppLogger;
import util.MainThreadScheduler;

/**
 * Base for utilities that decode raw pixel data into an image object asynchronously.
 */
public abstract class CoreImageUtil {

	/**
	 * Receives images that were decoded after the subscriber had already disposed,
	 * so they can be released.
	 */
	private static ImageDisposer disposer;

	/**
	 * Checks disposal twice: before decoding, to skip the work, and after it, because the
	 * subscriber may dispose while decodeImage runs.
	 */
	private void emitImage(int[] imageData, int width, int height, MaybeEmitter observableEmitter) throws IOException, SQLException {
		if (observableEmitter.isDisposed()) {
			observableEmitter.onComplete();
			return;
		}
		// From here the decoded image is either passed to onSuccess or to the disposer, so it is
		// not just dropped.
		final Object bitmap = this.decodeImage(imageData, width, height);
		if (observableEmitter.isDisposed()) {
			if (disposer != null) {
				// Without a disposer the late image is only logged, and the stream still
				// completes.
				disposer.consumer.accept(bitmap);
			} else
			AppLogger.logFor(this, "no image disposer found for image type '%s'", bitmap.getClass());
			// A disposed subscriber gets completion, never a value.
			observableEmitter.onComplete();
		} else {
			observableEmitter.onSuccess(bitmap);
		}
	}

	public static class ImageDisposer {
		private ValueConsumer consumer;

		public ImageDisposer(ValueConsumer consumer) {
			this.consumer = consumer;
		}
	}

	public static class ImageLoaderDisposedException extends Throwable {
		private Object image;

		ImageLoaderDisposedException(Object image) {
			this.image = image;
		}

		public Object getImage() {
			return image;
		}
	}

	/**
	 * Reached through loadImage, this runs on the background scheduler, not the main thread.
	 */
	public abstract Object decodeImage(int[] data, int width, int height);

	private MaybeSource loadImageSingle(int[] imageData, int width, int height) {
		return Maybe.create((observableEmitter) -> this.emitImage(imageData, width, height, observableEmitter));
	}

	/**
	 * Static, so one disposer serves every subclass; null means late images are only logged.
	 */
	public static void setImageDisposer(ImageDisposer imageDisposer) {
		CoreImageUtil.disposer = imageDisposer;
	}

	/**
	 * Decodes the image lazily on the scheduler from {@link SchedulerProvider}.
	 */
	public Maybe loadImage(int[] imageData, int width, int height) {
		// defer makes each subscription decode anew, and nothing is decoded before subscribing.
		return Maybe.defer(() -> this.loadImageSingle(imageData, width, height)).subscribeOn(SchedulerProvider.background());
	}

	/**
	 * Decodes the image, hands it to {@code onSuccess} on the main thread and logs errors.
	 */
	public Completable loadImageSafely(int[] imageData, int width, int height, ValueConsumer onSuccess) {
		// observeOn comes before doOnSuccess so onSuccess runs on the main thread; moving it later
		// would call onSuccess on the background thread.
		return loadImage(imageData, width, height)
				.observeOn(MainThreadScheduler.mainThread())
				.doOnSuccess(onSuccess)
				.doOnError(throwable -> AppLogger.logThrowable((Throwable) throwable))
				.ignoreElement();
	}
}
