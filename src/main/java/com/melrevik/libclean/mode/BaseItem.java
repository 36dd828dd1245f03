/*
 * Holds the state shared by the scan result items: a selection flag, a level, a byte size and
 * extra text. Each new item starts selected, and only setLevel changes the selection, reporting
 * each change to DataCenter.
 */
package com.melrevik.libclean.mode;

import com.melrevik.libclean.datacenter.DataCenter;
import com.melrevik.libclean.utils.AppContextHolder;

public class BaseItem {
    /**
     * Has no setter; it is true from construction and toggles only inside setLevel.
     */
    private boolean selected;

    public int level;

    public long size;

    public BaseItem() {
        selected = true;
    }

    public String extraText;

    /**
     * For example, a fresh item at level 0 given setLevel(1) becomes unselected; calling
     * setLevel(1) again changes nothing, since the level already matches.
     */
    public void setLevel(int level){
        // a level change flips the selection and reports the new state
        if(this.level!=level){
            selected = !selected;
            DataCenter.getInstance(AppContextHolder.getContext()).updateSelected(selected);
        }
        // The level is stored whether or not it changed, so an unchanged level leaves the
        // selection alone.
        this.level = level;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getLevel() {
        return level;
    }
}
