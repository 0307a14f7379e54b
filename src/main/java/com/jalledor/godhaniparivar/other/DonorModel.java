/*
 * Mutable data holder for one donor entry, with a getter and setter per field and a debug
 * toString. Three constructors fill different subsets of the fields: none, all nine, or just id,
 * name and number. The string fields are stored exactly as given; nothing is validated or parsed.
 */
package com.jalledor.godhaniparivar.other;

public class DonorModel {
    private int id;
    private int status;
    private String donorName;
    private String donorNumber;
    private String donorBD;
    private String donorBG;
    private String donorAddress;
    private String donorOccupation;
    private String donorVTD;

    /**
     * Leaves id and status at 0 and every string null; fill the fields through the setters.
     */
    public DonorModel() {
    }

    /**
     * Argument order matches the field declarations. There is no validation, so null or empty
     * strings are stored unchanged.
     */
    public DonorModel(int id, int status, String donorName, String donorNumber, String donorBD, String donorBG, String donorAddress, String donorOccupation, String donorVTD) {
        this.id = id;
        this.status = status;
        this.donorName = donorName;
        this.donorNumber = donorNumber;
        this.donorBD = donorBD;
        this.donorBG = donorBG;
        this.donorAddress = donorAddress;
        this.donorOccupation = donorOccupation;
        this.donorVTD = donorVTD;
    }

    /**
     * Partial form: status stays 0 and the five other string fields stay null, so their getters
     * return null until set.
     */
    public DonorModel(int id, String donorName, String donorNumber) {
        this.id = id;
        this.donorName = donorName;
        this.donorNumber = donorNumber;
    }

    public String getDonorAddress() {
        return donorAddress;
    }

    public String getDonorBD() {
        return donorBD;
    }

    public String getDonorBG() {
        return donorBG;
    }

    public String getDonorName() {
        return donorName;
    }

    public String getDonorNumber() {
        return donorNumber;
    }

    public String getDonorOccupation() {
        return donorOccupation;
    }

    public String getDonorVTD() {
        return donorVTD;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setDonorAddress(String donorAddress) {
        this.donorAddress = donorAddress;
    }

    public void setDonorBD(String donorBD) {
        this.donorBD = donorBD;
    }

    public void setDonorBG(String donorBG) {
        this.donorBG = donorBG;
    }

    public void setDonorName(String donorName) {
        this.donorName = donorName;
    }

    public void setDonorNumber(String donorNumber) {
        this.donorNumber = donorNumber;
    }

    public void setDonorOccupation(String donorOccupation) {
        this.donorOccupation = donorOccupation;
    }

    public void setDonorVTD(String donorVTD) {
        this.donorVTD = donorVTD;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Unset strings print as 'null' inside quotes, while the two int fields print without quotes.
     */
    @Override
    public String toString() {
        return "DonorModel{" +
                "id=" + id +
                ", status=" + status +
                ", donorName='" + donorName + '\'' +
                ", donorNumber='" + donorNumber + '\'' +
                ", donorBD='" + donorBD + '\'' +
                ", donorBG='" + donorBG + '\'' +
                ", donorAddress='" + donorAddress + '\'' +
                ", donorOccupation='" + donorOccupation + '\'' +
                ", donorVTD='" + donorVTD + '\'' +
                '}';
    }
}
