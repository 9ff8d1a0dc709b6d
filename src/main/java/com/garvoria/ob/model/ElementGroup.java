/*
 * Bean for a named group that holds a sorted set of ElementInfoCode entries and is ordered against
 * other groups by sequence alone. includes tells whether an element, looked up by key in a
 * SiteInfo, has a code matching one of the group's entries.
 */
package com.garvoria.ob.model;

import java.util.TreeSet;

import org.apache.commons.lang3.builder.CompareToBuilder;

public class ElementGroup implements Comparable<ElementGroup> {
    public static final String ANNOTATION = "Annotation";
    private String elementGroupKey;
    private String displayName;
    private Integer sequence;
    private TreeSet<ElementInfoCode> elementInfoCodes;

    public String getElementGroupKey() {
        return elementGroupKey;
    }

    public void setElementGroupKey(String elementGroupKey) {
        this.elementGroupKey = elementGroupKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public TreeSet<ElementInfoCode> getElementInfoCodes() {
        return elementInfoCodes;
    }

    public void setElementInfoCodes(TreeSet<ElementInfoCode> elementInfoCodes) {
        this.elementInfoCodes = elementInfoCodes;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Override
    public int compareTo(ElementGroup that) {
        // Groups with the same sequence compare as 0, so a sorted set of groups keeps only the
        // first one added. A null sequence sorts first.
        return that == null ? 1 : new CompareToBuilder()
                .append(this.getSequence(), that.getSequence())
                .toComparison();
    }

    public boolean includes(SiteInfo siteInfo, String elementKey) {
        Element element = siteInfo.getElementMapByKey().get(elementKey);
        
        // Linear scan matching the element's code against each entry's ID. elementInfoCodes must
        // be set, and a key missing from the map throws NullPointerException as soon as an entry
        // is checked.
        for (ElementInfoCode eic : elementInfoCodes) {
            if (eic.getID().equals(element.getElementCode())) {
                return true;
            }
        }
        
        return false;
    }
}
