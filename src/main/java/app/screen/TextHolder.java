/*
 * Wraps one string, read through a Lombok-generated getText.
 */
package app.screen;

import lombok.Getter;

@Getter
public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
