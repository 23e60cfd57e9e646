/*
 * ActiveAndroid model for the "lic_module" table, with the same question, four options, right
 * answer and selected answer columns as the other question models. It has no chapter column, and
 * getAll reads every row.
 */
package com.drarivik.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "lic_module")
public class ModuleTest extends Model {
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

    public ModuleTest() {
    }

    /**
     * Only the question text, the options and rightAns are assigned here; selectedAns keeps its
     * default of 0.
     */
    public ModuleTest( Chapters chapters,String question, String opt1, String opt2, String opt3, String opt4, int rightAns) {
        super();

        this.question = question;
        this.opt1 = opt1;
        this.opt2 = opt2;
        this.opt3 = opt3;
        this.opt4 = opt4;
        this.rightAns = rightAns;
    }

    public static List<ModuleTest> getAll() {
        // No orderBy is applied, so rows come back in whatever order SQLite returns them.
        return new Select().from(ModuleTest.class).execute();
    }
}
