/*
 * Holds four public strings describing one app entry: logo, name, link and package name.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class RadioModel {

    public String logo;
    public String app_name;
    public String app_link;
    public String package_name;

}
