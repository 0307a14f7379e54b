/*
 * Mutable pair of a string id and its member count. The no-argument constructor leaves id null and
 * count 0, to be filled later through the setters.
 */
package com.jalledor.godhaniparivar.other;

public class BloodGroupModel {
    private String id;
    private int totalMember;

    public BloodGroupModel() {
    }

    public BloodGroupModel(String id, int totalMember) {
        this.id = id;
        this.totalMember = totalMember;
    }

    public String getId() {
        return id;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    /**
     * Quotes the id, so a null id prints as 'null'.
     */
    @Override
    public String toString() {
        return "BloodGroupModel{" +
                "id='" + id + '\'' +
                ", totalMember=" + totalMember +
                '}';
    }
}
