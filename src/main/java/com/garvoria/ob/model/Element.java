/*
 * Plain bean describing one element: display and short names in singular and plural, a numeric
 * code, a key, two history flags and a sequence. Its natural order is by display name and then
 * sequence, through CompareToBuilder, which puts a null field before a non-null one.
 */
package com.garvoria.ob.model;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class Element implements Comparable<Element> {
    private String displayName;
    private String displayNamePlural;
    /**
     * ElementGroup.includes compares this code against the IDs of the group's ElementInfoCode
     * entries.
     */
    private Integer elementCode;
    private String elementKey;
    private Boolean hasHistory;
    private Boolean hasHistoryDetail;
    private Integer sequence;
    private String shortName;
    private String shortNamePlural;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayNamePlural() {
        return displayNamePlural;
    }

    public void setDisplayNamePlural(String displayNamePlural) {
        this.displayNamePlural = displayNamePlural;
    }

    public Integer getElementCode() {
        return elementCode;
    }

    public void setElementCode(Integer elementCode) {
        this.elementCode = elementCode;
    }

    public String getElementKey() {
        return elementKey;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public Boolean getHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(Boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public Boolean getHasHistoryDetail() {
        return hasHistoryDetail;
    }

    public void setHasHistoryDetail(Boolean hasHistoryDetail) {
        this.hasHistoryDetail = hasHistoryDetail;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShortNamePlural() {
        return shortNamePlural;
    }

    public void setShortNamePlural(String shortNamePlural) {
        this.shortNamePlural = shortNamePlural;
    }

    @Override
    public int compareTo(Element that) {
        // A null argument sorts this element after it. Only display name and sequence count:
        // ("Alpha", 9) sorts before ("Beta", 1), and ("Alpha", 2) sorts before ("Alpha", 5). Two
        // elements sharing both values compare as 0, so a TreeSet keeps just one of them.
        return that == null ? 1 : new CompareToBuilder()
                .append(this.getDisplayName(), that.getDisplayName())
                .append(this.getSequence(), that.getSequence())
                .toComparison();
    }
}
