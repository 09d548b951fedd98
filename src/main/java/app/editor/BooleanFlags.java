/*
 * Mutable holder of two independent boolean flags, both false until set.
 */
package app.editor;

public class BooleanFlags {
    private boolean flag_one = false;
    private boolean flag_two = false;

    public boolean getFlagOne() {
        return this.flag_one;
    }

    public boolean getFlagTwo() {
        return this.flag_two;
    }

    public void setFlagOne(boolean flag_one) {
        this.flag_one = flag_one;
    }

    public void setFlagTwo(boolean flag_two) {
        this.flag_two = flag_two;
    }
}
