/*
 * Holds one song's id, names, duration, path and selection flag, and can be built either all at
 * once or empty.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_SongAll {
    public String mSongName;
    public String mArtistName;
    public String mAlbumName;
    public long mSongId;
    public int mDuration;
    public String song_path;
    public boolean isMusicSel;

    public jzz_SongAll(long songid, String songName, String artistName,
                       String albumName, int duration, String path, boolean isMusicSelected) {
        mSongId = songid;
        mSongName = songName;
        mArtistName = artistName;
        mAlbumName = albumName;
        mDuration = duration;
        song_path = path;
        isMusicSel = isMusicSelected;
    }

    /**
     * The empty constructor leaves the strings null, the numbers 0 and the flag false, so callers
     * fill the fields themselves.
     */
    public jzz_SongAll() {
    }
}
