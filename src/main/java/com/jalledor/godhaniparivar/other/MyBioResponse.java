package com.jalledor.godhaniparivar.other;

/**
 * One marriage bio as the server sends it; every value is text, ready for setText.
 */
public class MyBioResponse {
    private String dbid;
    private String name;
    private String birthdate;
    private String gender;
    private String height;
    private String weight;
    private String birth_place;
    private String blood_group;
    private String education;
    private String occupation;
    private String business_type;
    private String business_address;
    private String hobby;
    private String photo;
    private String cast;
    private String mname;
    private String village;
    private String taluka;
    private String district;
    private String mobile;
    private String address;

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

    public String getDbid() {
        return dbid;
    }

    public String getDistrict() {
        return district;
    }

    public String getEducation() {
        return education;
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

    // The server sends the maternal name under "mname", the key the forms post.
    public String getManame() {
        return mname;
    }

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
}
