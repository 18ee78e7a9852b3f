package app.model;

/**
 * The testConn/VERSIONImportance document: the version the server asks for.
 */
public class PlaceholderRecord {
    public int version;
}
