/*
 * Overwrites the saved registration code with an integer value, then opens the startup screen so
 * it runs against that setting.
 */
package com.garvoria.ob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garvoria.ob.model.ASTSettings;

public class SpikeTheApp extends AOBActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = getGarvoRiaOB().getSettings();
        SharedPreferences.Editor edit = settings.edit();
        edit.remove(ASTSettings.REGISTRATION_CODE);
        // putInt stores an int under the same key that RegistrationActivity writes as a string.
        edit.putInt(ASTSettings.REGISTRATION_CODE, 1234567890);
        edit.commit();

        final Intent intent = new Intent();
        intent.setClass(SpikeTheApp.this, Startup.class);
        startActivity(intent);
    }    
}
