package com.jalledor.godhaniparivar.other;

/**
 * One job entry as the server sends it.
 */
public class MyJOBResponse {
    private String dbid;
    private String name;
    private String bidate;
    private String gender;
    private String address;
    private String phone;
    private String email;
    private String eduqua;
    private String percen;
    private String exper;
    private String stdate;
    private String endate;
    private String lacom;
    private String laexper;
    private String curcom;
    private String jodate;
    private String cursal;
    private String posit;
    private String cv;
    private String img;

    public String getAddress() {
        return address;
    }

    public String getBidate() {
        return bidate;
    }

    public String getCurcom() {
        return curcom;
    }

    public String getCursal() {
        return cursal;
    }

    public String getCv() {
        return cv;
    }

    public String getDbid() {
        return dbid;
    }

    public String getEduqua() {
        return eduqua;
    }

    public String getEmail() {
        return email;
    }

    public String getEndate() {
        return endate;
    }

    public String getExper() {
        return exper;
    }

    public String getGender() {
        return gender;
    }

    public String getImg() {
        return img;
    }

    public String getJodate() {
        return jodate;
    }

    public String getLacom() {
        return lacom;
    }

    public String getLaexper() {
        return laexper;
    }

    public String getName() {
        return name;
    }

    public String getPercen() {
        return percen;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosit() {
        return posit;
    }

    public String getStdate() {
        return stdate;
    }
}
