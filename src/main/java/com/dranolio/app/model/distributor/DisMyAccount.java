/*
 * An immutable pair of an int icon and a title, both fixed by the constructor.
 */
package com.dranolio.app.model.distributor;

public class DisMyAccount {

    private int icon;

    private String title;

    public DisMyAccount(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
