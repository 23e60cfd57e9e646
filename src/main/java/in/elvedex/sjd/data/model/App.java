/*
 * Stores the app's settings as an ActiveAndroid table, with defaults of language "en" and "yes"
 * for both showinstruction and lock. Because cid is unique with REPLACE on conflict, saving a
 * record whose cid is already stored overwrites that row.
 */
package in.elvedex.sjd.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

// Your Application's Data !

@Table(name = "sjd_app")
public class App extends Model {

    @Column(name = "cid",onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long cid ;

    @Column(name = "name")
    public String name = "";

    @Column(name = "language")
    public String language = "en";

    @Column(name = "showinstruction")
    public String showinstruction = "yes";

    @Column(name = "lock")
    public String lock = "yes";

    /**
     * Reads the settings row whose cid is 1, or returns null when no such row has been saved.
     */
    public static App getAppVal() {
        return new Select().from(App.class).where("cid = ?", 1).executeSingle();
    }

}
