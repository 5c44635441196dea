/*
 * Holds an artist's id, name, album count and song count; without a constructor, these start at
 * zero or null.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_Artist {
    public long mArtistId;
    public String mArtistName;
    public int mAlbumNumber;
    public int mSongNumber;

}
