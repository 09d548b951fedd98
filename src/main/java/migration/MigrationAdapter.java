/*
 * Supplies empty reset and finish bodies so subclasses override only what they need.
 */
package migration;

public abstract class MigrationAdapter implements Migration {
    @Override
    public void reset() {

    }

    @Override
    public void finish() {

    }
}
