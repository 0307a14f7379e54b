/*
 * A plain holder for one bio's fields, read through getters. Gson fills the fields whose names
 * match the JSON keys without running the constructor. Code building one by hand sets 22 of the 24
 * fields and leaves mobile and address null.
 */
package com.jalledor.godhaniparivar.other;

/**
 * One marriage bio as the server sends it (Gson fills the fields by their names).
 */
public class MyBioResponse {

    /**
     * The JSON key for the value returned by getManame is "mname", the field's name, not "maname".
     */
    String dbid, name, birthdate,gender ,birth_place,blood_group,education,occupation,
            business_type,business_address,hobby,photo,cast,family_head,create_on,mname,
    village,taluka,district,mobile,address,height,weight;
    /**
     * Left at 0 when Gson finds no "effective" key.
     */
    int effective;

    /**
     * Arguments are positional and do not follow field order: height and weight come right after
     * gender, and the int effective sits between photo and cast. Swapping two String arguments
     * still compiles and mislabels both values.
     */
    public MyBioResponse(String dbid, String name, String birthdate, String gender,
                      String height, String weight,
                      String birth_place, String blood_group,
                      String education, String occupation,
                      String business_type, String business_address,
                      String hobby, String photo, int effective, String cast,
                      String family_head, String create_on,
                      String maname, String village,
                      String taluka, String district) {

        this.dbid = dbid;
        this.name = name;
        this.birthdate = birthdate;
        this.gender = gender;

        this.birth_place = birth_place;
        this.blood_group = blood_group;
        this.education = education;
        this.occupation = occupation;
        this.business_type = business_type;
        this.business_address = business_address;
        this.hobby = hobby;
        this.photo = photo;

        this.cast = cast;
        this.family_head = family_head;
        this.create_on = create_on;
        this.mname = maname;
        this.village = village;
        this.taluka = taluka;
        this.district = district;
        this.height = height;
        this.weight = weight;
        this.effective = effective;


}

    /**
     * The constructor never sets address, so it stays null unless Gson or code in this package
     * fills it.
     */
    public String getAddress() {
        return address;
    }

    public String getBirth_place() {
        return birth_place;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public String getBusiness_address() {
        return business_address;
    }

    public String getBusiness_type() {
        return business_type;
    }



    public String getCast() {
        return cast;
    }

    public String getCreate_on() {
        return create_on;
    }

    public String getDbid() {
        return dbid;
    }

    public String getDistrict() {
        return district;
    }

    public String getEducation() {
        return education;
    }

    public int getEffective() {
        return effective;
    }

    public String getFamily_head() {
        return family_head;
    }

    public String getGender() {
        return gender;
    }

    public String getHeight() {
        return height;
    }

    public String getHobby() {
        return hobby;
    }

    public String getManame() {
        return mname;
    }

    /**
     * Like address, mobile is never set by the constructor.
     */
    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTaluka() {
        return taluka;
    }

    public String getVillage() {
        return village;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The only setter method in the class.
     */
    public void setDbid(String dbid) {
        this.dbid = dbid;
    }
}
