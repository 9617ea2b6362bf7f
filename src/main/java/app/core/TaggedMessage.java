/*
 * Mutable message holder with a type, tag, key, JSON content and callback. Only tag, content and
 * callback have setters, so in this class type stays 0 and key stays null.
 */
package app.core;

import org.json.JSONObject;

public class TaggedMessage {
    private int type;
    private String tag;
    private JSONObject content;
    private String key;
    private Event3 callback;

    @Override
    public String toString() {
        // Null content prints as empty brackets, while a null tag or key prints as "null".
        String jsonContent = content == null ? "" : content.toString();
        return String.format("tag[%s]type[%d];key[%s];content[%s]", tag, type, key, jsonContent);
    }

    public JSONObject getContent() {
        return this.content;
    }

    public String getTag() {
        return this.tag;
    }

    public int getType() {
        return this.type;
    }

    public void setContent(JSONObject content) {
        this.content = content;
    }

    public void setCallback(Event3 callback) {
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
