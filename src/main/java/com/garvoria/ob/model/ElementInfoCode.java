/*
 * Wrapper around one integer ID, read from the JSON field "ID" through the annotated setter and
 * ordered by that ID with null first, so a TreeSet of these keeps one entry per ID.
 */
package com.garvoria.ob.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class ElementInfoCode implements Comparable<ElementInfoCode> {
    private Integer ID;

    public Integer getID() {
        return ID;
    }

    @JsonProperty("ID")
    public void setID(Integer ID) {
        this.ID = ID;
    }

    @Override
    public int compareTo(ElementInfoCode that) {
        return that == null ? 1 : new CompareToBuilder()
                .append(this.getID(), that.getID())
                .toComparison();
    }
}
