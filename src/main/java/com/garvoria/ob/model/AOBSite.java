package com.garvoria.ob.model;

/**
 * Concrete Site whose only addition is the abstract addHeader.
 */
public class AOBSite extends Site {
    private static final long serialVersionUID = 1L;

    /**
     * Headers are ignored for this site.
     * 
     * @see com.garvoria.ob.model.Site#addHeader(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void addHeader(String headerName, String headerValue) {
    }

}
