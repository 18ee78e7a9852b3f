/*
 * Carries a single text value, set through the constructor or directly on the field.
 */
package app.notification;

public class TextHolder {
    public String text;

    public TextHolder() {
    }

    public TextHolder(String text) {
        this.text = text;
    }
}
