/*
 * An ActiveAndroid record for the lic_module table holding a question, four option texts, the
 * right answer number and the selected answer, which starts at 0. getAll loads every stored row
 * with no filter or ordering.
 */
package in.elvedex.sjd.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "lic_module")
public class Notifications extends Model {

    @Column(name = "question")
    public String question;

    @Column(name = "opt1")
    public String opt1;

    @Column(name = "opt2")
    public String opt2;

    @Column(name = "opt3")
    public String opt3;

    @Column(name = "opt4")
    public String opt4;

    @Column(name = "rightAns")
    public int rightAns;

    @Column(name = "selectedAns")
    public int selectedAns = 0;

    /**
     * ActiveAndroid uses this no-argument constructor to build objects when it loads rows.
     */
    public Notifications(){

    }

    /**
     * Sets the question, options and right answer; selectedAns keeps its default of 0.
     */
    public Notifications(String question,String opt1,String opt2,String opt3,String opt4,int rightAns){
        this.question = question;this.opt1 = opt1;this.opt2 = opt2;this.opt3 = opt3;this.opt4 = opt4;this.rightAns = rightAns;
    }

    public static List<Notifications> getAll() {
        return new Select().from(Notifications.class).execute();
    }
}
