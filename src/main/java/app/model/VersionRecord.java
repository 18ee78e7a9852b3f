package app.model;

/**
 * The testConn/VERSIONImportance document: the version the server asks for.
 */
public class VersionRecord {
    public int version;
}
