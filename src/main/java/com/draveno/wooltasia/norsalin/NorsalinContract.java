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

import technique.GridOptionsProvider;

public interface NorsalinContract extends ResultListener
{
	/**
	 * Receives slider progress in 0..1 whenever a size is applied that did not come from the
	 * slider.
	 */
	interface ScaleView extends ServiceMarker
	{
		void onScale(float scale);
	}

	List<AspectRatio> getRatios();

	/**
	 * Replaces any project under setup. Most other methods throw or return early until this has
	 * been called.
	 */
	Project createProject();

	Maybe<Project> saveProject();

	void setGridBytes(byte[] grid);

	void saveTechnique(GridOptionsProvider technique);

	void setLastSize(float[] size);

	void selectRatio(AspectRatio ratio);

	void saveValtanex(Valtanex valtanex);

	BehaviorSubject<float[]> formatChanges();
	/**
	 * A new subject is created by every createProject, so callers must fetch it again afterwards.
	 */
	BehaviorSubject<SampleUpdate> getSampleChanges();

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
}
