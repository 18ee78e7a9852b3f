package app.exam.ui;

/**
 * Mutable box for one String. With the no-arg constructor, value stays null.
 */
public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public StringHolder() {
    }

}
