/*
 * Holds one member's profile as a mutable record: personal details, height and weight, education
 * and work, photo, family and caste fields, and an address made of village, taluka and district.
 * The constructor fills all 21 fields in one call. Each field also has a plain getter and setter,
 * with no checks or conversions, so null strings and any int pass through unchanged. Values leave
 * the object exactly as they were put in.
 */
package com.jalledor.godhaniparivar.other;

public class UpdateData {



   /**
    * These fields have package access, so other classes in this package can read or change them
    * directly without the getters and setters below.
    */
   String update_name,update_birthdate,update_gender;
   /**
    * Height and weight are whole numbers, so any fractional value must be rounded or truncated
    * before it reaches this class.
    */
   int  update_height,update_weight;
    String update_birth_place,update_blood_group,update_education,update_occupation;
    String update_business_type,update_business_address;
    String update_hobby,update_photo;
     /**
      * Kept as an int, unlike the text fields around it, and carried through unchanged.
      */
     int update_effective;
    /**
     * update_create_on and update_birthdate are plain Strings, so their date format is whatever
     * the caller supplies; nothing here parses or checks it.
     */
    String update_cast,update_family_head,update_create_on,update_maname,update_village,update_taluka,update_district;

    /**
     * Arguments are positional and most are Strings, so swapping two of them, for example village
     * and taluka, still compiles and stores each value in the other's field.
     */
    public UpdateData(String update_name, String update_birthdate, String update_gender, int update_height, int update_weight, String update_birth_place, String update_blood_group, String update_education, String update_occupation, String update_business_type, String update_business_address, String update_hobby, String update_photo, int update_effective, String update_cast, String update_family_head, String update_create_on, String update_maname, String update_village, String update_taluka, String update_district) {
        this.update_name = update_name;
        this.update_birthdate = update_birthdate;
        this.update_gender = update_gender;
        this.update_height = update_height;
        this.update_weight = update_weight;
        this.update_birth_place = update_birth_place;
        this.update_blood_group = update_blood_group;
        this.update_education = update_education;
        this.update_occupation = update_occupation;
        this.update_business_type = update_business_type;
        this.update_business_address = update_business_address;
        this.update_hobby = update_hobby;
        this.update_photo = update_photo;
        this.update_effective = update_effective;
        this.update_cast = update_cast;
        this.update_family_head = update_family_head;
        this.update_create_on = update_create_on;
        this.update_maname = update_maname;
        this.update_village = update_village;
        this.update_taluka = update_taluka;
        this.update_district = update_district;
    }

    /**
     * Getters follow alphabetical field order rather than constructor order; each returns the
     * stored value as is, including null.
     */
    public String getUpdate_birth_place() {
        return update_birth_place;
    }

    public String getUpdate_birthdate() {
        return update_birthdate;
    }

    public String getUpdate_blood_group() {
        return update_blood_group;
    }

    public String getUpdate_business_address() {
        return update_business_address;
    }

    public String getUpdate_business_type() {
        return update_business_type;
    }

    public String getUpdate_cast() {
        return update_cast;
    }

    public String getUpdate_create_on() {
        return update_create_on;
    }

    public String getUpdate_district() {
        return update_district;
    }

    public String getUpdate_education() {
        return update_education;
    }

    /**
     * Returns the int given to the constructor or to the latest setUpdate_effective call.
     */
    public int getUpdate_effective() {
        return update_effective;
    }

    public String getUpdate_family_head() {
        return update_family_head;
    }

    public String getUpdate_gender() {
        return update_gender;
    }

    public int getUpdate_height() {
        return update_height;
    }

    public String getUpdate_hobby() {
        return update_hobby;
    }

    public String getUpdate_maname() {
        return update_maname;
    }

    public String getUpdate_name() {
        return update_name;
    }

    public String getUpdate_occupation() {
        return update_occupation;
    }

    public String getUpdate_photo() {
        return update_photo;
    }

    public String getUpdate_taluka() {
        return update_taluka;
    }

    public String getUpdate_village() {
        return update_village;
    }

    public int getUpdate_weight() {
        return update_weight;
    }

    /**
     * Each setter overwrites one field with no validation, so the object stays mutable after
     * construction and every holder of the same reference sees the change.
     */
    public void setUpdate_birth_place(String update_birth_place) {
        this.update_birth_place = update_birth_place;
    }

    public void setUpdate_birthdate(String update_birthdate) {
        this.update_birthdate = update_birthdate;
    }

    public void setUpdate_blood_group(String update_blood_group) {
        this.update_blood_group = update_blood_group;
    }

    public void setUpdate_business_address(String update_business_address) {
        this.update_business_address = update_business_address;
    }

    public void setUpdate_business_type(String update_business_type) {
        this.update_business_type = update_business_type;
    }

    public void setUpdate_cast(String update_cast) {
        this.update_cast = update_cast;
    }

    public void setUpdate_create_on(String update_create_on) {
        this.update_create_on = update_create_on;
    }

    public void setUpdate_district(String update_district) {
        this.update_district = update_district;
    }

    public void setUpdate_education(String update_education) {
        this.update_education = update_education;
    }

    public void setUpdate_effective(int update_effective) {
        this.update_effective = update_effective;
    }

    public void setUpdate_family_head(String update_family_head) {
        this.update_family_head = update_family_head;
    }

    public void setUpdate_gender(String update_gender) {
        this.update_gender = update_gender;
    }

    /**
     * Like weight, height takes any int without a range check.
     */
    public void setUpdate_height(int update_height) {
        this.update_height = update_height;
    }

    public void setUpdate_hobby(String update_hobby) {
        this.update_hobby = update_hobby;
    }

    public void setUpdate_maname(String update_maname) {
        this.update_maname = update_maname;
    }

    /**
     * Accepts null, which getUpdate_name then returns unchanged.
     */
    public void setUpdate_name(String update_name) {
        this.update_name = update_name;
    }

    public void setUpdate_occupation(String update_occupation) {
        this.update_occupation = update_occupation;
    }

    public void setUpdate_photo(String update_photo) {
        this.update_photo = update_photo;
    }

    public void setUpdate_taluka(String update_taluka) {
        this.update_taluka = update_taluka;
    }

    public void setUpdate_village(String update_village) {
        this.update_village = update_village;
    }

    /**
     * Any int is stored as given, including zero or negative values.
     */
    public void setUpdate_weight(int update_weight) {
        this.update_weight = update_weight;
    }
}
