package in.elvedex.sjd.data.model;

/**
 * A gallery item as stored under "gallery". key is the item's key in the database, set by the
 * gallery page.
 */
public class GalleryObject {
    public String key, thumb, heading;

    public void setKey(String key) {
        this.key = key;
    }
}
