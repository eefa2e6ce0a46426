/*
 * Holds one team's name, flag, group, security value and id as strings behind getters and setters.
 * Nothing is validated or defaulted, so each getter returns exactly what the last setter stored,
 * or null if none ran.
 */
package com.weldevio;

/**
 * One team of the teams grid.
 */
public class TeamList {

    private String name;
    private String flag;
    private String group;
    private String security;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
