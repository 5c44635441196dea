/*
 * Holds one song's id, names, duration, file path and selection flag, all copied from the
 * constructor's arguments.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_Song {
    public String mSongName;
    public String mArtistName;
    public String mAlbumName;
    public long mSongId;
    public int mDuration;
    public String song_path;
    public boolean isMusicSel;

    /**
     * The path argument is stored in song_path, and isMusicSelected becomes isMusicSel.
     */
    public jzz_Song(long songid, String songName, String artistName,
                    String albumName, int duration, String path, boolean isMusicSelected) {
        mSongId = songid;
        mSongName = songName;
        mArtistName = artistName;
        mAlbumName = albumName;
        mDuration = duration;
        song_path = path;
        isMusicSel = isMusicSelected;
    }
}
