package com.weldevio;

/**
 * One group name of the standings.
 */
public class GroupList {

    private String group;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
