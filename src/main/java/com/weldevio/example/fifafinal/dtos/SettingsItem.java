/*
 * Holds one settings entry, a label text and an int icon, both readable and replaceable through
 * getters and setters.
 */
package com.weldevio.example.fifafinal.dtos;

public class SettingsItem {
    private String settingsItem;
    /**
     * Stored exactly as given; the class does no checking on it.
     */
    private int settingsIcon;

    public SettingsItem(String settingsItem, int settingsIcon) {
        this.settingsItem = settingsItem;
        this.settingsIcon = settingsIcon;
    }

    public String getSettingsItem() {
        return settingsItem;
    }

    public void setSettingsItem(String settingsItem) {
        this.settingsItem = settingsItem;
    }

    public int getSettingsIcon() {
        return settingsIcon;
    }

    public void setSettingsIcon(int settingsIcon) {
        this.settingsIcon = settingsIcon;
    }
}
