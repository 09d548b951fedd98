/*
 * Serializable model with an id of type ID and checks for same id and same contents.
 */
package com.draveno.wooltasia.common.entity;

import java.io.Serializable;

public interface ViewModel<ID> extends Serializable {
    ID getModelId();

    boolean hasSameContents(ViewModel<?> other);

    boolean hasSameModelId(ViewModel<?> other);
}
