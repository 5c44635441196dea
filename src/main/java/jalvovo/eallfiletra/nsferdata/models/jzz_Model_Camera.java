/*
 * Holds a camera image path and its selection flag, with optional image-path list and folder
 * fields.
 */
package jalvovo.eallfiletra.nsferdata.models;

import java.util.ArrayList;

public class jzz_Model_Camera {
    public String cam_img_path;
    public boolean isCamSelected;
    public ArrayList<String> al_imagepath;

    public jzz_Model_Camera() {
    }

    public jzz_Model_Camera(String cam_img_path, boolean isCamSelected) {
        this.cam_img_path = cam_img_path;
        this.isCamSelected = isCamSelected;

    }

    /**
     * Neither constructor sets this field, so it stays null until it is assigned directly.
     */
    public String str_folder;

}
