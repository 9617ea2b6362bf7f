/*
 * Holds a serializable list of suggestion entries and can flatten it into just their query
 * strings.
 */
package com.music.player.module.search.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseSuggestions implements Serializable {
    public List<BaseSuggestion> suggestions = null;

    /**
     * Builds a new list with each entry's query in list order; a null list gives an empty list,
     * never null.
     */
    public List<String> getSuggestionsStringList() {
        List<String> data = new ArrayList<>();
        if (suggestions != null) {
            for (BaseSuggestion item : suggestions) {
                data.add(item.getQuery());
            }
        }
        return data;
    }

    public List<BaseSuggestion> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<BaseSuggestion> suggestions) {
        this.suggestions = suggestions;
    }
}
