package com.torlador.amazingsciencefacts.uniquefacts.model;

/**
 * One row from the database: a category with its fact count, or a fact's text with its id.
 */
public class FactsModel {
    private String category;
    private int count;

    public FactsModel(String category, int count) {
        this.category = category;
        this.count = count;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }
}
