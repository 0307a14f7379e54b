/*
 * Holds a group's id, name and count, all strings set once by the constructor and only read
 * afterwards.
 */
package com.jalledor.godhaniparivar.other;

public class GroupModel {
    private String id;
    private String name;
    private String count;

    public GroupModel(String id, String name, String count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
