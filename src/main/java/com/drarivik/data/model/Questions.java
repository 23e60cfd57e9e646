/*
 * ActiveAndroid model for the "lic_question" table, where each question belongs to a chapter and
 * carries a lock flag. Only rows whose lock is "no" show up in getAll and getSelectedChapter,
 * while getAllunsorted ignores the flag. All three queries sort by ascending _id.
 */
package com.drarivik.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "lic_question")
public class Questions extends Model {

    /**
     * ActiveAndroid stores a Model field as the referenced row's id, so this column holds a
     * Chapters _id.
     */
    @Column(name = "Chapters")
    public Chapters chapters;

    /**
     * New questions default to "yes", which keeps them out of getAll and getSelectedChapter until
     * lock is set to "no".
     */
    @Column(name = "lock")
    public String lock = "yes";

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

    public Questions() {
    }

    public Questions( Chapters chapters, String question, String opt1, String opt2, String opt3, String opt4, int rightAns) {
        super();

        this.chapters = chapters;
        this.question = question;
        this.opt1 = opt1;
        this.opt2 = opt2;
        this.opt3 = opt3;
        this.opt4 = opt4;
        this.rightAns = rightAns;
    }

    public Questions(Long qid) {
        super();
        presetId = qid;
    }

    /**
     * Returns every question, locked or not, ordered by _id.
     */
    public static List<Questions> getAllunsorted() {
        return new Select().from(Questions.class).orderBy("_id ASC").execute();
    }

    public static List<Questions> getAll() {
        return new Select().from(Questions.class).where("lock = ?", "no").orderBy("_id ASC").execute();
    }

    /**
     * c must not be null, because its getId() supplies the chapter id for the match; the query
     * returns unlocked questions of that chapter only. The lowercase column name still matches
     * "Chapters" because SQLite column names are case-insensitive.
     */
    public static List<Questions> getSelectedChapter(Chapters c) {
        return new Select().from(Questions.class).where("chapters = ? AND lock = ?", c.getId(), "no").orderBy("_id ASC").execute();
    }
}
