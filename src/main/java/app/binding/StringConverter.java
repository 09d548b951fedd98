package app.binding;

/**
 * Turns a value into the texts of its input fields and back.
 */
public interface StringConverter {
    String[] toStrings(Object value);

    Object fromStrings(String[] strings);
}
