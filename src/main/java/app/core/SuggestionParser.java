/*
 * Parses a suggestion response, in which a JSON array is wrapped in parentheses, into
 * BaseSuggestions. It extracts the bracketed text, decodes it with Gson as a generic list, and
 * turns every entry of every nested list into a BaseSuggestion tagged VIDEOS. Empty input, or
 * input with no parenthesised part, yields null.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.music.player.module.search.entity.BaseSuggestion;
import com.music.player.module.search.entity.BaseSuggestions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestionParser {
    public static BaseSuggestions parse(String responseString) throws IOException {
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }

        // 使用正则匹配并提取括号内容
        Pattern pattern = Pattern.compile("\\((.*)\\)");
        Matcher matcher = pattern.matcher(responseString);

        if (matcher.find()) {
            String jsonContent = matcher.group(1);
            // 解析为通用列表
            List<Object> data = GsonHolder.get().fromJson(jsonContent, new TypeToken<List<Object>>(){}.getType());
            BaseSuggestions suggestions = new BaseSuggestions();
            List<BaseSuggestion> suggestionList = new ArrayList<>();

            // Top-level items that are not lists are skipped. For example, text
            // cb(["q",[["song",0]]]) gives data ["q",[["song",0.0]]]: "q" is skipped, and the
            // inner entry yields the query "song" with weight 0.
            for (Object item : data) {
                if (item instanceof List) {
                    List<Object> subList = (List<Object>) item;
                    for (Object sub : subList) {
                        // Every element of a nested list must itself be a list, because the cast
                        // here is unchecked.
                        List<Object> innerList = (List<Object>) sub;
                        BaseSuggestion suggestion = new BaseSuggestion();

                        // 遍历子列表
                        for (Object elem : innerList) {
                            // The last String in an entry becomes the query and the last number
                            // the weight.
                            if (elem instanceof String) {
                                suggestion.setQuery((String) elem);
                            } else if (elem instanceof Number) {
                                // intValue truncates, so a weight of 12.9 becomes 12.
                                suggestion.setWeight(((Number) elem).intValue());
                            }
                        }
                        suggestion.setType("VIDEOS");
                        suggestionList.add(suggestion);
                    }
                }
            }

            suggestions.setSuggestions(suggestionList);
            return suggestions;
        }
        return null;
    }
}
