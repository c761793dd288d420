/*
 * Holds one menu entry: an id, a title and an optional icon. The shorter constructors delegate to
 * the three-argument one, passing null for any title or icon they omit.
 */
package com.rennolio.itaxer.ui;

import android.graphics.drawable.Drawable;

public class MenuItem {
    private String title;
    private Drawable icon;
    /**
     * The value -1 marks an item built without an id. The no-argument constructor also passes it
     * explicitly.
     */
    private int id = -1;
    private boolean checked;

    public MenuItem() {
        this(-1, null, null);
    }

    public MenuItem(int id, String title) {
        this(id, title, null);
    }

    public MenuItem(int id, String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }
}
