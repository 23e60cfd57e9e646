/*
 * An ActiveAndroid table that holds the selected item's heading, description, image and date.
 * EventsAdapter keeps a single row here by always saving with cid 1, and the unique REPLACE rule
 * on cid overwrites that row on each save.
 */
package in.elvedex.sjd.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "sjd_content_data")
public class ContentData extends Model{

    @Column(name = "cid",onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long cid ;

    @Column(name = "name")
    public String name = "";

    @Column(name = "heading")
    public String heading = "";

    @Column(name = "desc")
    public String desc = "";

    @Column(name = "img")
    public String img = "";

    @Column(name = "date")
    public String date = "";

    /**
     * Returns the row with cid 1, or null before any such row exists.
     */
    public static ContentData getContent() {
        return new Select().from(ContentData.class).where("cid = ?", 1).executeSingle();
    }

}
