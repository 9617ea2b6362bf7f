package app.core;

/**
 * Plain mutable holder of four text tags; any field is null until it is assigned.
 */
public class MetadataRecord {

    public String title;

    public String album;

    public String artist;

    public String genre;

    // A commit entry of the dev tool's git log (GitLogFragment).
    public String hash;

    public String author;

    public String date;

    public String description;
}
