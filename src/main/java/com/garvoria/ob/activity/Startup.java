/*
 * Chooses the first screen at launch from saved settings. Test mode goes straight to registration,
 * an unaccepted EULA is shown in a web view with an agree button, an unregistered non-demo install
 * gets the pre-registration page, and every other case opens the hospital list. The EULA and
 * pre-registration pages are children of one ViewFlipper, and accepting the EULA slides to the
 * next page. The pre-registration buttons set demo mode and open registration.
 */
package com.garvoria.ob.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvoria.ob.GarvoRiaApplication;
import com.garvoria.ob.R;
import com.garvoria.ob.model.ASTSettings;
import com.garvoria.ob.model.about.ApplicationInfo;
import com.garvoria.ob.util.IOUtils;
import com.garvoria.ob.util.RegistrationException;
import com.garvoria.ob.util.SettingsManager;

import java.io.DataInputStream;

public class Startup extends AOBActivity
{
    private ApplicationInfo appInfo;
    private static ViewFlipper flipper;
    private static final String TEXT_HTML = "text/html";
    private static final String UTF8 = "utf-8";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SharedPreferences settings = getGarvoRiaOB().getSettings();
        // Stays false until the agree button is pressed.
        boolean eulaAgreement = settings.getBoolean(ASTSettings.EULA_AGREED, false);

        String regCode = null;

        try
        {
            regCode = SettingsManager.getRegistrationCode(getGarvoRiaOB());
        }
        catch (RegistrationException e)
        {
            // On a registration error the install is deregistered and regCode stays null.
            deregister();
        }

        // The status defaults to the unregistered text, and demo mode is on only when the stored
        // status equals DEMO.
        String registration = settings.getString(ASTSettings.REGISTRATION_STATUS,
                                                 getResources().getString(R.string.unregistered));
        getGarvoRiaOB().setDemo(registration.equals(ASTSettings.DEMO));

        setContentView(R.layout.startup_flipper);
        flipper = (ViewFlipper) findViewById(R.id.startupFlipper);
        flipper.setInAnimation(AnimationUtils.loadAnimation(Startup.this, R.anim.slide_in_left));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(Startup.this, R.anim.slide_out_left));

        appInfo = new ApplicationInfo(Startup.this);

        TextView appVT = (TextView) findViewById(R.id.appVersion);
        appVT.setText(appInfo.getAppVersion());

        // Test mode is checked first, so it skips the EULA too.
        if (getGarvoRiaOB().testMode())
        {
            switchToPage(RegistrationActivity.class);
        }
        else if (!eulaAgreement)
        {
            WebView wv = (WebView) findViewById(R.id.eulaView);
            wv.getSettings().setBuiltInZoomControls(true);
            DataInputStream stream = new DataInputStream(getResources().openRawResource(R.raw.eula));
            String html;
            // The finally block closes the resource stream even when reading fails.
            try {
                html = IOUtils.toString(stream);
            } finally {
                org.apache.commons.io.IOUtils.closeQuietly(stream);
            }
            wv.loadData(html, TEXT_HTML, UTF8);

            findViewById(R.id.agreeButton).setOnClickListener(new AgreeToEulaPageListener(settings));
        }
        else if (regCode.equals(ASTSettings.UNREGISTERED) && !getGarvoRiaOB().isDemo())
        {
            switchToPreRegistrationPage();
        }
        else
        {
            switchToPage(HospitalListActivity.class);
        }
    }

    void switchToPreRegistrationPage()
    {
        // Moves the flipper one page forward with the slide animations, and the buttons wired next
        // are on that page.
        flipper.showNext();
        findViewById(R.id.demoButton).setOnClickListener(
                new OpenRegisterPageListener(true));
        findViewById(R.id.goToRegistrationButton).setOnClickListener(
                new OpenRegisterPageListener(false));

        // Searching inside preregLayout picks that page's version label rather than the first
        // appVersion view in the whole layout.
        TextView appVT = (TextView) findViewById(R.id.preregLayout).findViewById(R.id.appVersion);
        appVT.setText(appInfo.getAppVersion());
    }

    public void zoomEula(View v)
    {
        // Hands the hosted EULA page to whichever app handles ACTION_VIEW for that address.
        Uri url = Uri.parse("http://vendor.example/eula.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        startActivity(intent);
    }

    class AgreeToEulaPageListener implements View.OnClickListener
    {
        private SharedPreferences settings;

        public AgreeToEulaPageListener(SharedPreferences settings)
        {
            this.settings = settings;
        }

        @Override
        public void onClick(View v)
        {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(ASTSettings.EULA_AGREED, true);
            // The flag is committed before the page switches, so later launches skip the EULA.
            editor.commit();

            switchToPreRegistrationPage();
        }
    }

    class OpenRegisterPageListener implements View.OnClickListener
    {
        private boolean isDemo = false;

        public OpenRegisterPageListener(boolean isDemo)
        {
            this.isDemo = isDemo;
        }

        @Override
        public void onClick(View v)
        {
            // The demo flag and the cleared site are set on the application before registration
            // opens, and RegistrationActivity sends a request on resume when demo mode is on.
            getGarvoRiaApplication().setDemo(isDemo);
            ((GarvoRiaApplication) getGarvoRiaApplication()).setActiveSite(null);
            switchToPage(RegistrationActivity.class);
        }
    }
}
