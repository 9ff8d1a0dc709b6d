/*
 * Names the parameters sent with registration-style requests. Each constant either holds a fixed
 * value, some of them read once from the device's Build fields when the enum loads, or names a
 * class and a property. getValue reads that property from whichever matching object the caller
 * passes.
 */
package com.garvoria.ob.connect;

import android.os.Build;

import com.garvoria.ob.model.ContactInfo;
import com.garvoria.ob.model.about.DeviceInfo;
import com.garvoria.ob.util.BeanUtils;
import com.garvoria.ob.util.SettingsManager;

public enum ASTRequestParams {

    APPID ("appid", "APP_ID_PLACEHOLDER"),
    CONTACT_NAME ("contactname", ContactInfo.class, "getName"),
    CONTACT_EMAIL ("contactemail", ContactInfo.class, "email"), 
    CONTACT_PHONE ("contactphone", ContactInfo.class, "phone"),
    DEVICE_ID ("deviceid", DeviceInfo.class, "uniqueIdentifier"), 
    HOSPITAL ("hospital", ContactInfo.class, "hospital"),
    CLIENT_API_VERSION("clientapiversion", "" + Build.VERSION.SDK_INT),
    CLIENT_PLATFORM_OS("clientplatformos", "Android"),
    DEVICE_MODEL("devicemodel", Build.MODEL),
    REGISTRATION_CODE ("registrationcode", SettingsManager.class, "getRegistrationCode"),
    SERIALIZATION_FORMAT("serializationformat" , "json"),
    TOKEN("token", null);

    private String paramName;
    private Class<?> clazz;
    private String fieldName;
    private String value;

    ASTRequestParams(String paramName, Class<?> clazz, String fieldName) {
        this.paramName = paramName;
        this.clazz = clazz;
        this.fieldName = fieldName;
        BeanUtils.getMethod(clazz, fieldName, BeanUtils.GET, BeanUtils.nullParams);
    }
    
    ASTRequestParams(String paramName, String value) {
        this.paramName = paramName;
        this.value = value;
    }

    public String getParamName() {
        return paramName;
    }

    /**
     * A fixed value wins. Otherwise the last non-null argument whose class is exactly clazz is
     * read through BeanUtils, so getValue(settings, contactInfo) for CONTACT_EMAIL reads
     * contactInfo; with no match, null is passed on.
     */
    public String getValue(Object... objects) {
        String value;
        if (this.value == null){
            Object o = null;
            for (Object obj : objects) {
                if(obj != null && clazz == obj.getClass()) {
                    o = obj;
                }
            }
            value = BeanUtils.getValue(o, fieldName);
        } else {
            value = this.value;
        }
        return value;
    }
    
    /**
     * Returns only the fixed value, which is null for property-based constants and for TOKEN.
     */
    public String getValue() {
        return value;
    }
}
