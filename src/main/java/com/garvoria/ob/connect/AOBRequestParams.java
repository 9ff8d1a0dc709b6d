/*
 * Maps each request parameter name to a property that is read at call time from a Patient passed
 * in by the caller.
 */
package com.garvoria.ob.connect;

import com.garvoria.ob.util.BeanUtils;

public enum AOBRequestParams {

    BEGIN_RECORD_TIME ("beginRecordTime", Patient.class, "OBFetalStripMinRecordTime"),
    END_RECORD_TIME ("endRecordTime", Patient.class, "OBFetalStripMaxRecordTime"),
    ENTITY_ID("EntityID", Patient.class, "entityID");

    private String paramName;
    private Class<?> clazz;
    private String fieldName;

    AOBRequestParams(String paramName, Class<?> clazz, String fieldName) {
        this.paramName = paramName;
        this.clazz = clazz;
        this.fieldName = fieldName;
        BeanUtils.getMethod(clazz, fieldName, BeanUtils.GET, BeanUtils.nullParams);
    }

    public String getParamName() {
        return paramName;
    }

    /**
     * Picks the last argument whose class is exactly this constant's class, so subclasses don't
     * match. Given (patientA, site, patientB) it reads fieldName from patientB; with no match,
     * null is handed to BeanUtils.getValue.
     */
    public String getValue(Object... objects) {
        Object o = null;
        for (Object obj : objects) {
            if (clazz == obj.getClass()) {
                o = obj;
            }
        }
        return BeanUtils.getValue(o, fieldName);
    }
}
