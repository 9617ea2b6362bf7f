package com.music.player.module.search.entity;

import java.io.Serializable;

/**
 * One search suggestion: the query text, its weight and the kind of result it suggests.
 */
public class BaseSuggestion implements Serializable {
    private String query;
    private int weight;
    private String type;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
