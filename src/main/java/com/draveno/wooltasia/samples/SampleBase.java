/*
 * Abstract type with no members that adds no state or behavior to subclasses.
 */
package com.draveno.wooltasia.samples;

public abstract class SampleBase {
}
