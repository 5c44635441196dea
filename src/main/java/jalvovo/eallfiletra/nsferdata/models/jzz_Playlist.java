/*
 * Holds a playlist's name and id.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_Playlist {
    public String mPlaylistName;
    public long mPlaylistId;
}
