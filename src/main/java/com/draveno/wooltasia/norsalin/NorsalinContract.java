/*
 * Contract between the norsalin screen and its presenter for setting up one Project. The core
 * members set the project's format, size, sample, pixel size, palette indices and grid bytes. They
 * also expose format, sample and size changes as streams. The default methods further down only
 * forward to a core member under the names the screen uses, so an implementer supplies just the
 * core set. A ScaleView goes through attachView and detachView to onUpdate and onRemove from
 * ResultListener.
 */
package com.draveno.wooltasia.norsalin;

import com.draveno.wooltasia.common.context.ResultListener;
import com.draveno.wooltasia.common.context.ServiceMarker;
import com.draveno.wooltasia.common.entity.Project;
import com.draveno.wooltasia.common.entity.Sample;
import com.draveno.wooltasia.common.project.model.Valtanex;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import pixels.PixelSizeProvider;

import options.GridOptionsProvider;

public interface NorsalinContract extends ResultListener
{
	/**
	 * The presenter reports slider progress to an attached view through onScale.
	 */
	interface ScaleView extends ServiceMarker
	{
		void onScale(float scale);
	}

	List<AspectRatio> getRatios();

	Project createProject();

	Maybe<Project> saveProject();

	void setGridBytes(byte[] grid);

	void saveTechnique(GridOptionsProvider technique);

	void setLastSize(float[] size);

	void selectRatio(AspectRatio ratio);

	void saveValtanex(Valtanex valtanex);

	/**
	 * These are BehaviorSubjects, so a new subscriber gets the latest format or sample update at
	 * once.
	 */
	BehaviorSubject<float[]> formatChanges();
	BehaviorSubject<SampleUpdate> getSampleChanges();

	/**
	 * This overload writes the format values onto the given project. The float[] overload of
	 * setFormat below goes through setSize instead.
	 */
	void setFormat(Project project, float formatX, float formatY);

	void setScale(float scale);

	void setSize(float[] size);

	Project getProject();

	void setSample(Sample sample);

	NorsalinIssue[] getIssues();

	Observable<int[]> sizeChanges();

	void setProjectSize(Project project, int w, int h);

	void updatePixelSize(PixelSizeProvider pixelSizeProvider);

	void setSampleSizes(Integer[] sizes);

	void setPaletteIndices(List<Integer> indices);

	Valtanex getValtanex();

	// The names the norsalin screen, its pages and its libGDX view use for the members above.

	default void attachView(ScaleView view)
	{
		onUpdate(view);
	}

	default void detachView(ScaleView view)
	{
		onRemove(view);
	}

	/**
	 * init is only another name for createProject.
	 */
	default Project init()
	{
		return createProject();
	}

	default Observable<int[]> observeImageSize()
	{
		return sizeChanges();
	}

	default BehaviorSubject<SampleUpdate> sampleUpdates()
	{
		return getSampleChanges();
	}

	/**
	 * getFormat and formatSize return the same subject, so subscribers of either see the same
	 * format values.
	 */
	default BehaviorSubject<float[]> getFormat()
	{
		return formatChanges();
	}

	default BehaviorSubject<float[]> formatSize()
	{
		return formatChanges();
	}

	/**
	 * Despite its name, this overload calls setSize and not setFormat(Project, float, float).
	 */
	default void setFormat(float[] format)
	{
		setSize(format);
	}

	default void setFormatSize(float[] format)
	{
		setSize(format);
	}

	/**
	 * The format a new image starts with; selectRatio resizes from it.
	 */
	default void setDefaultFormat(float[] format)
	{
		setLastSize(format);
	}

	default void setCropSize(Project project, int width, int height)
	{
		setProjectSize(project, width, height);
	}

	/**
	 * The two ratio values become the project's format values unchanged.
	 */
	default void setRatio(Project project, float ratioX, float ratioY)
	{
		setFormat(project, ratioX, ratioY);
	}

	default void setFilterResult(byte[] grid)
	{
		setGridBytes(grid);
	}

	/**
	 * The palette indices of the dithered image; an empty list clears them.
	 */
	default void setColors(List indices)
	{
		setPaletteIndices(indices);
	}

	default Maybe<Project> saveResult()
	{
		return saveProject();
	}

	default void selectSample(Sample sample)
	{
		setSample(sample);
	}

	default void setSampleSize(Integer[] sizes)
	{
		setSampleSizes(sizes);
	}

	/**
	 * A bead configuration brings the bead's pixel size.
	 */
	default void setBeadConfiguration(PixelSizeProvider configuration)
	{
		updatePixelSize(configuration);
	}
}
