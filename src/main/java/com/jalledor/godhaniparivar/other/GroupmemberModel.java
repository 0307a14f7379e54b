/*
 * Row data for a member list plus a selection flag; only the flag has a setter, while the other
 * values come from the constructor.
 */
package com.jalledor.godhaniparivar.other;

public class GroupmemberModel {
private boolean isChecked;
/**
 * Package-private, so other classes in this package can read or write these fields directly. count
 * is held as a String, not a number.
 */
String id, first_name, mobile, address,user_type,count;

    public GroupmemberModel(String id, String first_name, String mobile, String address, String user_type, String count, boolean isChecked) {
        this.id = id;
        this.first_name = first_name;
        this.mobile = mobile;
        this.address = address;
        this.user_type = user_type;
        this.count = count;
        this.isChecked = isChecked;
    }

    public String getAddress() {
        return address;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public String getCount() {
        return count;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
