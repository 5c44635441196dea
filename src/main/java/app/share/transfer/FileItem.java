/*
 * Plain holder for one listed file's name, path, type and selection flag.
 */
package app.share.transfer;

public class FileItem {
    public String name;
    public String path;
    public String type;
    public boolean selected;
}
