/*
 * Plain holder for one party type: PartyFragment puts the name on a tab and the id into a child
 * page's type_id, and uses isChecked to mark the selected tab.
 */
package com.selvibex.bansheng.ui.party;

/* A party room type: id, name and selection. */
public class PartyTypeBean {
    private String id;
    private String name;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
