/*
 * Abstraction for anything that can supply an int on demand.
 */
package numbers;

public interface NumberSource {
	public int getNumber();
}
