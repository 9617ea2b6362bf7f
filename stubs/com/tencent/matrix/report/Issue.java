// Stand-in for Tencent Matrix's Issue (matrix is not served; it records locally): one finding of a
// plugin, a tag such as "Trace_FPS" and a JSON content, handed to the plugin listener.
package com.tencent.matrix.report;

import com.tencent.matrix.plugin.Plugin;

import org.json.JSONObject;

public class Issue {
    private int type;
    private String tag;
    private String key;
    private JSONObject content;
    private Plugin plugin;

    public Issue() {
    }

    public Issue(String tag, JSONObject content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public JSONObject getContent() { return content; }
    public void setContent(JSONObject content) { this.content = content; }
    public Plugin getPlugin() { return plugin; }
    public void setPlugin(Plugin plugin) { this.plugin = plugin; }

    @Override
    public String toString() {
        return String.format("tag[%s]type[%d];key[%s];content[%s]", tag, type, key, content == null ? "" : content);
    }
}
