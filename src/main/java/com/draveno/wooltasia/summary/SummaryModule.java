/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package com.draveno.wooltasia.summary;

public abstract class SummaryModule {
}
