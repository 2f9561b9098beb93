/*
 * Serializable holder for a tutorial list and a count of finished entries. The nested entry type
 * carries an id, names and descriptions in CN, EN and JP variants, and an int finished marker. All
 * state is private and set and read through plain setters and getters, with no checks.
 */
package com.bravera.kudroneII.bean.local;

import java.io.Serializable;
import java.util.List;

public class LocalTutorialListEntity implements Serializable {

    /**
     * Set on its own; nothing here recomputes it from the entries' isFinished values, so callers
     * must keep the two in step.
     */
    private int finishCounts;
    private List<TutorialListEntity> tutorialList;

    public void setFinishCounts(int finishCounts) {
        this.finishCounts = finishCounts;
    }

    public void setTutorialList(List<TutorialListEntity> tutorialList) {
        this.tutorialList = tutorialList;
    }

    public int getFinishCounts() {
        return finishCounts;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; it is null
     * until setTutorialList is called.
     */
    public List<TutorialListEntity> getTutorialList() {
        return tutorialList;
    }

    /**
     * Static nested, so entries can be created and serialized without an outer
     * LocalTutorialListEntity.
     */
    public static class TutorialListEntity implements Serializable {

        private int id;
        private String nameCN;
        private String nameEN;
        private String descriptionCN;
        private String descriptionEN;
        private String nameJP;
        private String descriptionJP;
        /**
         * Stored as an int; this class puts no limit on the values it may take.
         */
        private int isFinished;

        public void setId(int id) {
            this.id = id;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public void setNameEN(String nameEN) {
            this.nameEN = nameEN;
        }

        public void setDescriptionCN(String descriptionCN) {
            this.descriptionCN = descriptionCN;
        }

        public void setDescriptionEN(String descriptionEN) {
            this.descriptionEN = descriptionEN;
        }

        public void setNameJP(String nameJP) {
            this.nameJP = nameJP;
        }

        public void setDescriptionJP(String descriptionJP) {
            this.descriptionJP = descriptionJP;
        }

        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
        }

        public int getId() {
            return id;
        }

        public String getNameCN() {
            return nameCN;
        }

        public String getNameEN() {
            return nameEN;
        }

        public String getDescriptionCN() {
            return descriptionCN;
        }

        public String getDescriptionEN() {
            return descriptionEN;
        }

        public String getNameJP() {
            return nameJP;
        }

        public String getDescriptionJP() {
            return descriptionJP;
        }

        public int getIsFinished() {
            return isFinished;
        }
    }
}
