/*
 * Holds one photo folder's name, cover picture, path and selection state.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_Model_Photo {
    public String floder_name;
    public boolean isImageSel;
    public String folder_pic;
    public String images_path;
    /**
     * The count is text and starts as "0", not null.
     */
    public String count = "0";

}
