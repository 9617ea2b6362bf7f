// Stand-in for Tencent Matrix's Issue (matrix is not served; it records locally): one finding of a
// plugin, a tag such as "Trace_FPS" and a JSON content, handed to the plugin listener.
package com.tencent.matrix.report;

import org.json.JSONObject;

public class Issue {
    private String tag;
    private JSONObject content;

    public Issue() {
    }

    public Issue(String tag, JSONObject content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public JSONObject getContent() { return content; }
    public void setContent(JSONObject content) { this.content = content; }

    @Override
    public String toString() {
        return String.format("tag[%s];content[%s]", tag, content == null ? "" : content);
    }
}
