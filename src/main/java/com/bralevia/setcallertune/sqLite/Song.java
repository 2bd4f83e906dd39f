package com.bralevia.setcallertune.sqLite;

/**
 * One tone of the catalogue: its display name and its raw file name with the extension.
 */
public class Song {
    public final String name;
    public final String file;

    public Song(String name, String file) {
        this.name = name;
        this.file = file;
    }
}
