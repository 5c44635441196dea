/*
 * Holds one video's name, path, size, id, icon, selection and folder details.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_VideoItems {
    public String video_name;
    public String video_path;
    public long video_size;
    public long video_id;
    public boolean isVideoSelected;
    public String video_icon_path;
    public String folder_name;
    public String folder_path;
    public String folder_itemsSize;

    /**
     * Every string field starts as an empty string, not null, so string methods on a fresh item do
     * not throw. folder_itemsSize is text, so an empty one means no value.
     */
    public jzz_VideoItems() {
        this.video_name = "";
        this.video_path = "";
        this.video_size = 0;
        this.video_id = 0;
        this.isVideoSelected = false;
        this.video_icon_path = "";
        this.folder_name = "";
        this.folder_path = "";
        this.folder_itemsSize = "";

    }


}
