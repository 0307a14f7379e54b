/*
 * Holds one entry of a list reply as plain strings, with a getter for every field and a setter for
 * every field except img. Values get in either through the constructor, which copies its 23
 * arguments into the fields of the same names, or by the fields being filled directly when a reply
 * is read; img is assigned nowhere in this class. Nothing is parsed, checked or converted: a
 * number or date stays the exact text the server sent, and a key absent from the reply leaves its
 * field null.
 */
package com.jalledor.godhaniparivar.other;

/**
 * One job entry as the server sends it (Gson fills the fields by their names).
 */
public class MyJOBResponse {

    /**
     * All 24 fields are Strings with package access, so classes in the same package can read them
     * without the getters; each name, underscores included, must match the reply's key exactly for
     * a by-name JSON mapping to fill it.
     */
    String dbid, name, bidate,gender ,address,phone,email,eduqua,
            percen,exper,stdate,endate,lacom,laexper,curcom,jodate,cursal,curece,posit,cv,
            family_head,create_on,is_deleted,img;

    /**
     * Takes every field but img, in the declared field order; since all arguments are Strings, two
     * swapped arguments still compile, so callers must keep this positional order. Null arguments
     * are stored as they are.
     */
    public MyJOBResponse(String dbid, String name, String bidate, String gender,
                         String address, String phone,
                         String email, String eduqua,
                         String percen, String exper,
                         String stdate, String endate,
                         String lacom, String laexper,
                         String curcom, String jodate,
                         String cursal, String curece,
                         String posit, String cv, String family_head,
                         String create_on, String is_deleted) {



        this.dbid = dbid;
        this.name = name;
        this.bidate = bidate;
        this.gender = gender;

        this.address = address;
        this.phone = phone;
        this.email = email;
        this.eduqua = eduqua;
        this.percen = percen;
        this.exper = exper;
        this.stdate = stdate;
        this.endate = endate;

        this.lacom = lacom;
        this.laexper = laexper;
        this.curcom = curcom;
        this.jodate = jodate;
        this.cursal = cursal;
        this.curece = curece;
        this.posit = posit;
        this.cv = cv;
        this.family_head = family_head;
        this.create_on = create_on;
        this.is_deleted = is_deleted;



}

    public String getAddress() {
        return address;
    }

    public String getBidate() {
        return bidate;
    }

    public String getCreate_on() {
        return create_on;
    }

    public String getCurcom() {
        return curcom;
    }

    public String getCurece() {
        return curece;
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

    public String getFamily_head() {
        return family_head;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    /**
     * Returns null for an object built with the constructor, because img has neither a constructor
     * argument nor a setter and gets a value only when the object is filled from a reply.
     */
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

    /**
     * Each setter only replaces the stored text, with no trimming or checking.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBidate(String bidate) {
        this.bidate = bidate;
    }

    public void setCreate_on(String create_on) {
        this.create_on = create_on;
    }

    public void setCurcom(String curcom) {
        this.curcom = curcom;
    }

    public void setCurece(String curece) {
        this.curece = curece;
    }

    public void setCursal(String cursal) {
        this.cursal = cursal;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public void setDbid(String dbid) {
        this.dbid = dbid;
    }

    public void setEduqua(String eduqua) {
        this.eduqua = eduqua;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndate(String endate) {
        this.endate = endate;
    }

    public void setExper(String exper) {
        this.exper = exper;
    }

    public void setFamily_head(String family_head) {
        this.family_head = family_head;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setJodate(String jodate) {
        this.jodate = jodate;
    }

    public void setLacom(String lacom) {
        this.lacom = lacom;
    }

    public void setLaexper(String laexper) {
        this.laexper = laexper;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercen(String percen) {
        this.percen = percen;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosit(String posit) {
        this.posit = posit;
    }

    public void setStdate(String stdate) {
        this.stdate = stdate;
    }
}
