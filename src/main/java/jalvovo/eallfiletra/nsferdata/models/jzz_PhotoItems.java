/*
 * Holds one photo's date, path string and selection flag.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_PhotoItems {
    public String img_date;
    public String photo_string;
    public boolean isPhotoSelected;

}
