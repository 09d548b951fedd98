/*
 * Base of the rows shown for a shared project. Each row wraps one SharedProject and plugs into the
 * app's ViewModel diffing by delegating id and content checks to ViewModelDiff. Equality and
 * hashing depend on the wrapped project alone, and subclasses say through isSame whether another
 * detail is the same kind of row.
 */
package com.draveno.wooltasia.sharing.model;

import androidx.annotation.NonNull;

import com.draveno.wooltasia.common.entity.ViewModel;
import com.draveno.wooltasia.common.entity.ViewModelDiff;

public abstract class SharedProjectDetail implements ViewModel {

    protected SharedProject project;

    /**
     * Package-private, so only classes in this package can subclass this type.
     */
    SharedProjectDetail(@NonNull SharedProject project) {
        this.project = project;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SharedProjectDetail;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SharedProjectDetail)) return false;
        final SharedProjectDetail other = (SharedProjectDetail) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$project = this.getProject();
        final Object other$project = other.getProject();
        if (this$project == null ? other$project != null : !this$project.equals(other$project)) return false;
        return true;
    }

    @Override
    public Object getModelId() {
        return ViewModelDiff.requireModelId(this);
    }

    @NonNull
    public SharedProject getProject() {
        return this.project;
    }

    @Override
    public boolean hasSameContents(ViewModel other) {
        return ViewModelDiff.hasSameContents(this, other);
    }

    @Override
    public boolean hasSameModelId(ViewModel other) {
        return ViewModelDiff.hasSameModelId(this, other);
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $project = this.getProject();
        result = result * PRIME + ($project == null ? 43 : $project.hashCode());
        return result;
    }

    /**
     * Lets each subclass decide which other details count as the same row.
     */
    public abstract boolean isSame(SharedProjectDetail other);

    public void setProject(@NonNull SharedProject project) {
        // Rejects null with a NullPointerException, so getProject's @NonNull result holds after
        // this setter.
        if (project == null) throw new NullPointerException("project is marked non-null but is null");
        this.project = project;
    }

    public String toString() {
        return "SharedProjectDetail(project=" + this.getProject() + ")";
    }
}
