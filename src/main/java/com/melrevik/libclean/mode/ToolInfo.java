/*
 * Gson maps the JSON keys tool_id, tool_title and tool_desc onto these fields.
 */
package com.melrevik.libclean.mode;

import com.google.gson.annotations.SerializedName;

public class ToolInfo {

    @SerializedName("tool_id")
    public int id;
    
    @SerializedName("tool_title")
    public String title;
    
    @SerializedName("tool_desc")
    public String desc;
}
