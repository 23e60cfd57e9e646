/*
 * An ActiveAndroid record for the user_profile table holding account type, token, contact details,
 * names and address. cid is unique with REPLACE on conflict, so saving a profile with a cid that
 * is already stored overwrites that row.
 */
package in.elvedex.sjd.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "user_profile")
public class Profile extends Model {

    @Column(name = "cid",onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public long cid;

    @Column(name = "type")
    public String type;

    @Column(name = "token")
    public String token;

    @Column(name = "email")
    public String email;

    @Column(name = "mobile")
    public String mobile;

    @Column(name = "sex")
    public String sex;

    @Column(name = "firstname")
    public String firstname;

    @Column(name = "lastname")
    public String lastname;

    @Column(name = "addr")
    public String addr;

    /**
     * ActiveAndroid uses this no-argument constructor to build objects when it loads rows.
     */
    public Profile(){

    }

    public Profile(Long cid) {
        this.presetId = cid;
    }

    public Profile(String question,String opt1,String opt2,String opt3,String opt4,int rightAns){

    }

    /**
     * Filters on cid 1, so because cid is unique the list holds at most one profile, and it is
     * empty when none has been saved.
     */
    public static List<Profile> getAll() {
        return new Select().from(Profile.class).where("cid = ?", 1).execute();
    }

}
