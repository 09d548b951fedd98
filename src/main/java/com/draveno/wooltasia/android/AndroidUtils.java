/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.draveno.wooltasia.android;

public abstract class AndroidUtils
{
}
