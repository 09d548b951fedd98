/*
 * Abstract formatter that turns an arbitrary object into text.
 */
package app.ui;

public abstract class LabelProvider
{
   public abstract String format(Object object);
}
