/*
 * Collects the user's contact details in a form, checks them and sends a registration request
 * whose reply arrives through RegistrationHandler. On success the handler stores the registration
 * code, status and time in the shared settings and opens the hospital list, and on failure it
 * restores the form so the user can retry. While a request is pending, the screen is locked to its
 * current orientation, the register button and back key are disabled, and configuration changes do
 * not rebuild the layout. Form contents are kept in the app state so resumes and layout rebuilds
 * can refill the fields. In demo or test mode the request is sent automatically on each resume.
 */
package com.garvoria.ob.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvoria.commons.util.GarvoRiaDateUtil;
import com.garvoria.ob.R;
import com.garvoria.ob.connect.registration.RegistrationRequest;
import com.garvoria.ob.connect.registration.RegistrationResponse;
import com.garvoria.ob.connect.registration.TestRegistrations;
import com.garvoria.ob.connect.tasks.AOBJSONConnectionTaskUtil;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.ASTSettings;
import com.garvoria.ob.model.ContactInfo;
import com.garvoria.ob.model.about.ApplicationInfo;
import com.garvoria.ob.test.TestHelper;
import com.garvoria.ob.util.SettingsException;
import com.garvoria.ob.util.SettingsManager;
import com.garvoria.ob.view.ModelToViewMapper;
import com.garvoria.ob.view.widget.BeanEditorTableLayout;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class RegistrationActivity extends AOBActivity
{
    /**
     * Set when a request starts and cleared by resetProgressScreen. While it is true,
     * onConfigurationChanged keeps the current layout so the progress view and the disabled button
     * survive.
     */
    boolean ignoreConfigurationChanges = false;

    private class RegistrationHandler extends ASTHandler
    {
        @Override
        public void handleThisMessage(Message msg)
        {
            // A null response is handled like a failed connection.
            RegistrationResponse registration = (RegistrationResponse) msg.obj;

            if (registration != null && !registration.connectionFailed())
            {
                SharedPreferences.Editor editor = getGarvoRiaOB().getSettings().edit();
                String regCode, status;

                registration.getResponseObject().getRegistrationCode();
                // Demo installs store the UNREGISTERED code with DEMO status, and Startup turns
                // demo mode on when it reads that status back.
                if (getGarvoRiaApplication().isDemo())
                {
                    regCode = ASTSettings.UNREGISTERED;
                    status = ASTSettings.DEMO;
                }
                else
                {
                    regCode = registration.getResponseObject().getRegistrationCode();
                    status = getResources().getString(R.string.registered);
                }
                editor.putString(ASTSettings.REGISTRATION_CODE, regCode);
                editor.putString(ASTSettings.REGISTRATION_STATUS, status);
                // The time saved is the moment the reply was handled, formatted by
                // GarvoRiaDateUtil.
                editor.putString(ASTSettings.REGISTRATION_TIME, GarvoRiaDateUtil.format(new Date()));
                // commit writes all three values synchronously before the next screen opens.
                editor.commit();

                hideProgressBar();
                switchToHospitalList();
            }
            else
            {
                // Restores the button, orientation and back key so the user can retry, then shows
                // the failure over the form.
                resetProgressScreen();
                connectionFailed(registration);
            }
        }
    }

    @Override
    protected void onCreate(Bundle state)
    {
        super.onCreate(state);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout setup is kept apart from onCreate so onConfigurationChanged can rebuild it.
        loadLayout();
    }

    private void loadLayout()
    {
        setContentView(R.layout.registration_page);
        BeanEditorTableLayout contactTable = (BeanEditorTableLayout) findViewById(R.id.contactInfoTable);
        // The listener keeps this table, so after a rebuild a new listener is bound to the new
        // table.
        findViewById(R.id.registerButton).setOnClickListener(new RegisterButtonListener(contactTable));

        TextView appVT = (TextView) findViewById(R.id.appVersion);
        appVT.setText(new ApplicationInfo(this).getAppVersion());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        loadEditor();
    }

    private void loadEditor()
    {
        // Restores a form saved by onRetainCustomNonConfigurationInstance, if there is one.
        ContactInfo contactInfo = (ContactInfo) getGarvoRiaOB().getState(ContactInfo.class);
        if (getGarvoRiaOB().testMode())
        {
            // Test mode fills the form through TestHelper, even when nothing was saved.
            contactInfo = TestHelper.fillOutRegInfo(contactInfo);
        }
        if (contactInfo != null)
        {
            BeanEditorTableLayout contactTable =
                    (BeanEditorTableLayout) findViewById(R.id.contactInfoTable);
            ModelToViewMapper.mapObjectToLayout(contactTable, contactInfo);
        }

        // In demo or test mode the request goes out without a button press. It uses the form's own
        // bean when no state was saved. Unlike the button path, it does not lock the orientation
        // or disable the button.
        if (getGarvoRiaApplication().isDemo() || getGarvoRiaOB().testMode())
        {
            if (contactInfo == null)
            {
                BeanEditorTableLayout contactTable =
                        (BeanEditorTableLayout) findViewById(R.id.contactInfoTable);
                contactInfo = (ContactInfo) contactTable.getBean();
            }
            try
            {
                registerDevice(contactInfo);
            }
            catch (OutOfMemoryError e)
            {
                // Failures here only show a dialog, because nothing was disabled and so nothing
                // needs to be reset.
                showError(R.string.out_of_memory);
            }
            catch (Exception e)
            {
                showError(R.string.unexpected_exception);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        onRetainNonConfigurationInstance();

        super.onConfigurationChanged(newConfig);
        // While a request is pending the old layout stays, so its progress view and disabled
        // button are not replaced by a fresh form.
        if (!ignoreConfigurationChanges)
        {
            loadLayout();
            loadEditor();
        }
    }

    @Override
    protected ASTHandler createHandler()
    {
        return new RegistrationHandler();
    }

    /**
     * Saves the contact details to settings before sending, so they are kept even if the request
     * fails. The reply is delivered to the handler returned by getHandler().
     */
    void registerDevice(ContactInfo cInfo) throws SettingsException
    {
        SettingsManager.save(getGarvoRiaOB().getSettings(), cInfo);
        RegistrationRequest request = new RegistrationRequest(getGarvoRiaOB(), cInfo);
        RegistrationResponse response = new RegistrationResponse();
        log.warn("Sending: {}", request.toString());
        AOBJSONConnectionTaskUtil.retrieveJSON(request, response, getGarvoRiaOB(), getHandler(), DEFAULT_ACTION);
    }

    void switchToHospitalList()
    {
        final Intent intent = new Intent();
        intent.setClass(RegistrationActivity.this, HospitalListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void resetProgressScreen()
    {
        // Undoes each step the register button took: the button becomes clickable, the
        // configuration flag is cleared, the orientation follows the sensor again and the back key
        // is enabled.
        super.resetProgressScreen();
        findViewById(R.id.registerButton).setClickable(true);
        ignoreConfigurationChanges = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        enableBackKey();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance()
    {
        BeanEditorTableLayout contactTable =
                (BeanEditorTableLayout) findViewById(R.id.contactInfoTable);
        // Saves the form bean into the app state, where loadEditor finds it on the next resume or
        // rebuild, and also returns it to the framework.
        ContactInfo contactInfo = (ContactInfo) contactTable.getBean();
        getGarvoRiaOB().saveState(contactInfo);
        return contactInfo;
    }

    void showError(int errorMsg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so only the OK button closes it.
        builder.setMessage(errorMsg).setCancelable(false).setNeutralButton(R.string.ok,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    class RegisterButtonListener implements View.OnClickListener
    {
        private BeanEditorTableLayout contactInfoTable;

        public RegisterButtonListener(BeanEditorTableLayout contactInfoTable)
        {
            this.contactInfoTable = contactInfoTable;
        }

        @Override
        public void onClick(View v)
        {
            ContactInfo contactInfo = (ContactInfo) contactInfoTable.getBean();
            if (isValid(contactInfo))
            {
                showProgressBar(R.id.progressView);
                disableBackKey();

                // Disable orientation changes within the context of this page.
                ignoreConfigurationChanges = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                getGarvoRiaOB().saveState(new Configuration(getResources().getConfiguration()));

                // Disable the button while the request is pending.
                v.setClickable(false);
                // Only failures thrown while starting the request land here. Each one shows a
                // dialog and resets the screen so the user can try again.
                try
                {
                    registerDevice(contactInfo);
                }
                catch (OutOfMemoryError e)
                {
                    showError(R.string.out_of_memory);
                    resetProgressScreen();
                }
                catch (Exception e)
                {
                    showError(R.string.unexpected_exception);
                    resetProgressScreen();
                }
            }
            else
            {
                showError(R.string.invalid_registration);
            }
        }

        // Test registrations skip the name and email checks.
        private boolean isValid(ContactInfo contactInfo)
        {
            // A null bean is invalid. Otherwise the first name, last name and email must each hold
            // a character that is not whitespace, so a first name made only of spaces fails.
            boolean valid = true;
            if (contactInfo == null)
            {
                valid = false;
            }
            else if (!TestRegistrations.isValidTestReg(contactInfo.getEmail()))
            {
                if (!StringUtils.isNotBlank(contactInfo.getFirst())
                    || !StringUtils.isNotBlank(contactInfo.getLast())
                    || !StringUtils.isNotBlank(contactInfo.getEmail()))
                {
                    valid = false;
                }
            }
            return valid;
        }
    }
}
