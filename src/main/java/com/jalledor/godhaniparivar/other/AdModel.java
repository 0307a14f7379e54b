/*
 * Immutable holder for one advertisement record: the constructor sets all eight fields and only
 * getters follow, so values cannot change after creation. Dates and times stay as the raw strings
 * given and are never parsed.
 */
package com.jalledor.godhaniparivar.other;

public class AdModel {
    private int ad_id;
    private String ad_name;
    private String ad_link;
    private String ad_image;
    private String ad_plan;
    private String ad_entrydate;
    private String ad_entrytime;
    private String ad_validdate;

    /**
     * Takes values in field order with no checks, so nulls pass straight through to the getters.
     */
    public AdModel(int ad_id, String ad_name, String ad_link, String ad_image, String ad_plan, String ad_entrydate, String ad_entrytime, String ad_validdate) {
        this.ad_id = ad_id;
        this.ad_name = ad_name;
        this.ad_link = ad_link;
        this.ad_image = ad_image;
        this.ad_plan = ad_plan;
        this.ad_entrydate = ad_entrydate;
        this.ad_entrytime = ad_entrytime;
        this.ad_validdate = ad_validdate;
    }

    public String getAd_entrydate() {
        return ad_entrydate;
    }

    public String getAd_entrytime() {
        return ad_entrytime;
    }

    public int getAd_id() {
        return ad_id;
    }

    public String getAd_image() {
        return ad_image;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_plan() {
        return ad_plan;
    }

    public String getAd_validdate() {
        return ad_validdate;
    }

    /**
     * Debug text listing every field; string fields are wrapped in single quotes, so a null one
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "AdModel{" +
                "ad_id=" + ad_id +
                ", ad_name='" + ad_name + '\'' +
                ", ad_link='" + ad_link + '\'' +
                ", ad_image='" + ad_image + '\'' +
                ", ad_plan='" + ad_plan + '\'' +
                ", ad_entrydate='" + ad_entrydate + '\'' +
                ", ad_entrytime='" + ad_entrytime + '\'' +
                ", ad_validdate='" + ad_validdate + '\'' +
                '}';
    }
}
