package douyin.share.media;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Contact card content, carried across apps as one JSON string with the field names set by
 * SerializedName.
 */
public class ShareContactMedia
{
    // 图片链接
    @SerializedName("thumburl")
    private String thumbUrl;
    /**
     * The JSON key is spelled "discription", so the receiving side must use that exact spelling.
     */
    @SerializedName("discription")
    private String description;
    @SerializedName("html")
    private String html;
    @SerializedName("title")
    private String title;

    public ShareContactMedia()
    {

    }

    public static ShareContactMedia fromBundle(Bundle bundle)
    {
        // The default is an empty string, so the null check only fires when the key holds an
        // explicit null.
        String json = bundle.getString("_aweme_open_sdk_share_contact_html_key", "");
        if (json == null)
        {
            return null;
        }

        Gson gson = new Gson();
        try
        {
            // With the empty-string default Gson returns null, and bad JSON falls through to
            // return null as well.
            return gson.fromJson(json, ShareContactMedia.class);
        } catch (Exception e)
        {

        }

        return null;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    public void setHtml(String html)
    {
        this.html = html;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void writeToBundle(Bundle bundle)
    {
        if (bundle == null)
        {
            return;
        }

        Gson gson = new Gson();

        // Stored with putSerializable but holds a String, so fromBundle's getString can read it
        // back.
        bundle.putSerializable("_aweme_open_sdk_share_contact_html_key", gson.toJson(this));
    }

    public String getThumbUrl()
    {
        return thumbUrl;
    }

    public String getDescription()
    {
        return description;
    }

    public String getHtml()
    {
        return html;
    }

    public String getTitle()
    {
        return title;
    }
}
