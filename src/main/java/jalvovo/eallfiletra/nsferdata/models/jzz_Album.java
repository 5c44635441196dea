/*
 * Holds one album's id, name, artist, song count and year in public fields that the constructor
 * fills unchanged.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_Album {
    public String mAlbumName;
    public String mArtistName;
    public long mAlbumId;
    public int mSongNumber;
    public String mYear;

    /**
     * The id comes first here, though it is the third field declared.
     */
    public jzz_Album(long albumid, String albumName, String artistName,
                     int songNumber, String year) {
        mAlbumId = albumid;
        mAlbumName = albumName;
        mArtistName = artistName;
        mSongNumber = songNumber;
        mYear = year;
    }
}
