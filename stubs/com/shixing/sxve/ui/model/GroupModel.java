// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): one asset group of a
// template (what one edit page shows).
package com.shixing.sxve.ui.model;

import java.util.ArrayList;
import java.util.List;

public class GroupModel {
    public final int index;
    public final List<Object> assets = new ArrayList<>();

    public GroupModel(int index) {
        this.index = index;
    }
}
