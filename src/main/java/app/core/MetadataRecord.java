package app.core;

/**
 * Plain mutable holder of four text tags; any field is null until it is assigned.
 */
public class MetadataRecord {

    public String title;

    public String album;

    public String artist;

    public String genre;
}
