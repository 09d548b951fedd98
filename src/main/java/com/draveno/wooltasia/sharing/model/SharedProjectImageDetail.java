/*
 * Image row for a shared project. Equality comes from the wrapped project once canEqual passes,
 * and isSame treats any two image rows as the same kind whatever their project.
 */
package com.draveno.wooltasia.sharing.model;

import androidx.annotation.NonNull;

public class SharedProjectImageDetail extends SharedProjectDetail {
    public SharedProjectImageDetail(@NonNull SharedProject project) {
        super(project);
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof SharedProjectImageDetail;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SharedProjectImageDetail)) return false;
        final SharedProjectImageDetail other = (SharedProjectImageDetail) o;
        // A subclass of this class can refuse the comparison here, before the project is compared.
        if (!other.canEqual((Object) this)) return false;
        if (!super.equals(o)) return false;
        return true;
    }

    public int hashCode() {
        int result = super.hashCode();
        return result;
    }

    @Override
    public boolean isSame(SharedProjectDetail other) {
        return other instanceof SharedProjectImageDetail;
    }

    public String toString() {
        // Omits the project, unlike the base class's toString.
        return "SharedProjectImageDetail()";
    }
}
