/*
 * Holds one song row as public fields. The constructor takes id, category id, name, url, full url
 * and size in the same order as the fields and stores each one as given.
 */
package com.quanotra.inbit.other;

/**
 * One row of the song table.
 */
public class Song {
    public int Id;
    public int Cat_Id;
    public String sound_name;
    public String sound_url;
    public String sound_full_url;
    public String sound_size;

    public Song(int Id, int Cat_Id, String sound_name, String sound_url, String sound_full_url, String sound_size) {
        this.Id = Id;
        this.Cat_Id = Cat_Id;
        this.sound_name = sound_name;
        this.sound_url = sound_url;
        this.sound_full_url = sound_full_url;
        this.sound_size = sound_size;
    }
}
