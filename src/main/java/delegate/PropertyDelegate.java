/*
 * A single-method contract that yields a property's value, given the owning object and a Kotlin
 * property reference.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate {
   Object getValue(Object thisRef, KProperty property);
}
