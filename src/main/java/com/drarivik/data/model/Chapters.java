/*
 * ActiveAndroid model for the "lic_chapters" table, where each row holds one chapter title. Static
 * helpers read rows by _id, and toString yields the title, so a chapter prints as its name.
 */
package com.drarivik.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "lic_chapters")
public class Chapters extends Model {

    @Column(name = "chapterTitle")
    public String chapterTitle;

    public Chapters(){
    }

    /**
     * Stores cid in the inherited presetId field before anything is saved.
     */
    public Chapters(Long cid,String chapterTitle) {
        super();
        presetId = cid;
        this.chapterTitle = chapterTitle;
    }

    public void updateChapters() {

    }

    /**
     * executeSingle returns the first match, or null when no row has this _id.
     */
    public static Chapters getChapter(Long chId){
        return new Select().from(Chapters.class).where("_id = ?", chId)
                .orderBy("_id ASC").executeSingle();
    }


    public static List<Chapters> getAll() {
        return new Select().from(Chapters.class).orderBy("_id ASC").execute();
    }

    @Override
    public String toString() {
        return chapterTitle;
    }

}
