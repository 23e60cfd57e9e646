/*
 * ActiveAndroid model for the "lic_module_question" table, where each row is a four-option
 * multiple-choice question. rightAns and selectedAns are stored as ints next to the option texts,
 * and getAll reads every row in _id order.
 */
package com.drarivik.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "lic_module_question")
public class ModuleQuestions extends Model {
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

    /**
     * Starts at 0 for each new object until code assigns a chosen option.
     */
    @Column(name = "selectedAns")
    public int selectedAns = 0;

    public ModuleQuestions() {
    }

    /**
     * Builds an empty question whose id is preset through the inherited presetId field.
     */
    public ModuleQuestions(Long qid) {
        super();
        presetId = qid;
    }

    public ModuleQuestions( String question, String opt1, String opt2, String opt3, String opt4, int rightAns) {
        super();

        this.question = question;
        this.opt1 = opt1;
        this.opt2 = opt2;
        this.opt3 = opt3;
        this.opt4 = opt4;
        this.rightAns = rightAns;
    }

    /**
     * Returns all rows with no filter, ordered by ascending _id.
     */
    public static List<ModuleQuestions> getAll() {
        return new Select().from(ModuleQuestions.class).orderBy("_id ASC").execute();
    }
}
