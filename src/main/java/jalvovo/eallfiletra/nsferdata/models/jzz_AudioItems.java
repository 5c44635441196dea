/*
 * Holds one audio or video entry's name, size, selection flag and icon path.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_AudioItems {
    public String audio_video_name;
    public long audio_video_size;
    public boolean isAudioSelected;
    public String audio_video_icon_path;
}
