/*
 * One request parameter: a name and value, plus flags for whether it is active, whether it goes in
 * a POST body, and whether it is encoded as its value alone. Site filters parameters by the active
 * and POST flags to split them between the URL query string and a form body. Site keeps them in a
 * HashSet, so equals and hashCode decide which duplicates collapse.
 */
package com.garvoria.ob.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

public class Parameter {
    private static final String COMMA = ",";
    private Boolean active = false;
    private String name;
    private String value;
    private Boolean postIt = false;
    private Boolean postRaw = false;

    public Parameter() {
    }

    public Parameter(Boolean active, String name, String value, Boolean postIt) {
        // setActive maps null to false, so passing a null flag here still gives an inactive
        // parameter.
        this.setActive(active);
        this.name = name;
        this.value = value;
        this.postIt = postIt;
    }

    public Parameter(Boolean active, String name, String value) {
        this(active, name, value, false);
    }

    public Parameter(String name, String value) {
        this(true, name, value, false);
    }

    /**
     * Joins the values with commas, so ["a", "b"] gives "a,b". The trailing comma is cut off, and
     * an empty list makes that substring fail with an out-of-range index.
     */
    public Parameter(String name, List<String> values) {
        this(true, name, null, false);
        StringBuffer sbuf = new StringBuffer();
        for (String val : values) {
            sbuf.append(val);
            sbuf.append(COMMA);
        }
        
        value = sbuf.toString().substring(0, sbuf.length() - 1);
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        if (active == null) {
            this.active = false;
        } else {
            this.active = active;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setPostIt(Boolean postIt) {
        this.postIt = postIt;
    }

    public Boolean getPostIt() {
        return postIt;
    }
    
    public Boolean getPostRaw() {
        return postRaw;
    }
    
    public void setPostRaw(Boolean postRaw) {
        this.postRaw = postRaw;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        
        if (!(o instanceof Parameter)) {
            isEqual = false;
        } else {
            Parameter that = (Parameter)o;
            
            // A null name or value equals only another null.
            isEqual = Objects.equals(this.name, that.getName()) && 
                    Objects.equals(this.value, that.getValue()) &&
                    this.active == that.getActive();
            
            if (!isEqual) {
                isEqual = super.equals(o);
            }
        }
        
        return isEqual;
    }
    
    @Override
    public int hashCode() {
        // Only name and value feed the hash, so parameters that differ just in the active flag
        // share a hash but are not equal.
        try {
            return this.getName().hashCode() + (this.getValue().hashCode() * 17);
        } catch (NullPointerException e) {
            // a null name or value hashes to 0
            return 0;
        }
    }
    
    public String toURLEncodedString() throws UnsupportedEncodingException {
        // With postRaw the result is the encoded value alone. Otherwise it is name=value with both
        // parts encoded, so name "q" and value "a b" give "q=a+b".
        return postRaw ? URLEncoder.encode(getValue(), "UTF-8") : 
                URLEncoder.encode(getName(), "UTF-8") + "=" + URLEncoder.encode(getValue(), "UTF-8");
    }
}
