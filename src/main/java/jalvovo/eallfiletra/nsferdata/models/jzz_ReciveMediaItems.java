/*
 * Supplies the property key strings under which jzz_MediaItem's Properties constructor reads id,
 * size, path, title and total size.
 */
package jalvovo.eallfiletra.nsferdata.models;

public class jzz_ReciveMediaItems {
    public String mData = "_mdata";
    public String mSize = "_msize";
    public String mId = "_id";
    public String mBitmap = "_mbitmap";
    public String mTitle = "_mtitle";
    public String mDeviceName = "_mdevicename";
    public String mTotalfiles = "_mtotalfiles";
    public String mTotalSize = "_mtptalsize";
}
