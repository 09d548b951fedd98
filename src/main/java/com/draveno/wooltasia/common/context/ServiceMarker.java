/*
 * Empty marker interface that declares no members.
 */
package com.draveno.wooltasia.common.context;

public interface ServiceMarker {}
