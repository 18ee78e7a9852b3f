package app.model;

/**
 * Has no fields or methods; instances carry no data.
 */
public class PlaceholderRecord {
}
