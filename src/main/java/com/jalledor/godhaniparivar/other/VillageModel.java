/*
 * Holds one village entry with an integer id, its title, taluko and district, readable and
 * writable through getters and setters.
 */
package com.jalledor.godhaniparivar.other;

public class VillageModel {

    private int id;
    private String title,taluko,district;

    /**
     * Leaves id at 0 and all three strings null until the setters fill them.
     */
    public VillageModel() {
    }

    public VillageModel(int id,String title,String taluko,String district)
    {
        this.id=id;
        this.title=title;
        this.taluko=taluko;
        this.district=district;
    }

    public String getDistrict() {
        return district;
    }

    public int getId() {
        return id;
    }

    public String getTaluko() {
        return taluko;
    }

    public String getTitle() {
        return title;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTaluko(String taluko) {
        this.taluko = taluko;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a debug string with the text fields quoted; a null title prints as title='null',
     * since string concatenation turns null into that word.
     */
    @Override
    public String toString() {
        return "VillageModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", taluko='" + taluko + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
