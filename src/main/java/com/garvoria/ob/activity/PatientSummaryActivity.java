/*
 * Shows the active patient's history as a list that switches between the site's element groups,
 * with one button per group in a segmented bar built at creation. Each group's list adapter is
 * cached in a map keyed first by patient and then by group, so returning to a group reuses its
 * data unless that data is empty or still loading. Clicking the first button during onCreate loads
 * the first list. A fetal strip button and a progress indicator are driven through the
 * FetalStripHandler this activity creates.
 */
package com.garvoria.ob.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.Patient;
import com.garvoria.ob.connect.patientHistory.PatientHistoryEntry;
import com.garvoria.ob.event.ASTHandler;
import com.garvoria.ob.model.ElementGroup;
import com.garvoria.ob.model.SiteInfo;
import com.garvoria.ob.services.FetalStripHandler;
import com.garvoria.ob.services.PatientHistoryHandler;
import com.garvoria.ob.services.PatientHistoryService;
import com.garvoria.ob.view.ASTTitle;
import com.garvoria.ob.view.ModelToViewMapper;
import com.garvoria.ob.view.adapter.AOBListAdapter;
import com.garvoria.ob.view.adapter.PatientHistoryListAdapter;
import com.garvoria.ob.view.listener.FetalStripActivityButtonListener;
import com.garvoria.ob.view.listener.GoBackOneListener;
import com.garvoria.ob.view.widget.ButtonBarButton;
import com.garvoria.ob.view.widget.DilationIndicator;

import java.util.HashMap;
import java.util.TreeSet;

public class PatientSummaryActivity extends AOBListActivity
{

    private Patient activePatient;
    private Button activeButton;
    /**
     * Adapter cache, with the patient as the outer key and the element group as the inner key.
     * Inner maps are created by getAdapter(ElementGroup), and the three-argument getAdapter relies
     * on that before it writes.
     */
    private HashMap<Patient, HashMap<ElementGroup, PatientHistoryListAdapter>> adapterMap =
            new HashMap<Patient, HashMap<ElementGroup, PatientHistoryListAdapter>>();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.patient_history);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ast_title);

        getGarvoRiaOB().addToActivityStack(this);

        activePatient = getGarvoRiaOB().getActivePatient();

        // With no active patient there is nothing to show, so the activity closes itself.
        if (activePatient != null)
        {
            activeButton = createButtonBar(activePatient);
            if (activeButton != null)
            {
                // Simulates a tap on the first group so its adapter is set and its button is
                // marked selected before the user does anything.
                activeButton.performClick();
            }
        }
        else
            finish();
    }

    /**
     * Called when the activity comes to the foreground.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        ASTTitle.setAttributes(this, activePatient.getDisplayName(), activePatient.getBedPath(), getResources().getString(
                R.string.patients), GoBackOneListener.instance);

        ViewGroup view = (ViewGroup) findViewById(R.id.patient_history_layout);
        ModelToViewMapper.mapObjectToLayout(view, activePatient);
        DilationIndicator.setDilationIndicator(view, activePatient);

        Button fetalStripButton = (Button) findViewById(R.id.fetalStripButton);
        fetalStripButton.setOnClickListener(new FetalStripActivityButtonListener(this, this.activePatient, false));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Releases the handler made by createHandler, passing the STOP operation, whenever the
        // activity leaves the foreground.
        releaseHandler(FetalStripHandler.STOP);
    }

    private Button createButtonBar(Patient patient)
    {
        Button firstView = null;
        ViewGroup buttonBar = (ViewGroup) findViewById(R.id.buttonBar);

        SiteInfo siteInfo = getGarvoRiaOB().getActiveSiteInfo();
        // Clears old buttons so a rebuild never adds them twice.
        buttonBar.removeAllViews();
        TreeSet<ElementGroup> groups = siteInfo.getElementGroups();
        // weight * # of elements must equal 1
        float weight = 1f / siteInfo.getElementGroups().size();
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (ElementGroup elementGroup : siteInfo.getElementGroups())
        {
            // When a parent is passed, inflate attaches the new view to buttonBar and returns
            // buttonBar itself, so the button just added is its last child.
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.buttonbar_button, buttonBar);
            Button button = (Button) linearLayout.getChildAt(linearLayout.getChildCount() - 1);
            button.setText(elementGroup.getDisplayName());

            // The set is iterated in its own sorted order, so the first group gets the left end
            // and the last group gets the right end. A single group matches first() and gets LEFT.
            if (elementGroup == groups.first())
            {
                button.setBackgroundDrawable(new ButtonBarButton(ButtonBarButton.LEFT));
            }
            else if (elementGroup == groups.last())
            {
                button.setBackgroundDrawable(new ButtonBarButton(ButtonBarButton.RIGHT));
            }
            else
            {
                button.setBackgroundDrawable(new ButtonBarButton(ButtonBarButton.CENTER));
            }
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) button.getLayoutParams();
            layoutParams.weight = weight;
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(new ButtonListener(elementGroup));
            // Starts each group's history request while the bar is built, not on the first click.
            getAdapter(siteInfo, patient, elementGroup);
            if (firstView == null)
            {
                firstView = button;
            }
        }
        return firstView;
    }

    private AOBListAdapter<PatientHistoryEntry> getAdapter(SiteInfo siteInfo, Patient patient, ElementGroup elementGroup)
    {
        PatientHistoryListAdapter adapter = getAdapter(elementGroup);
        // Fetches again when there is no cached adapter, the adapter holds no entries, or its
        // first entry is the INPROGRESS marker. A finished list is reused as it is.
        if (adapter == null || adapter.getCount() == 0 || adapter.getItem(0).getMessage() == AOBListAdapter.INPROGRESS)
        {
            // The history service gets a PatientHistoryHandler for this group, and the final flag
            // is true when the group has more than one element code.
            adapter = new PatientHistoryListAdapter(this, R.layout.note_list_item,
                    PatientHistoryService.updatePatientHistory(getGarvoRiaOB(), new PatientHistoryHandler(this, elementGroup),
                            siteInfo, elementGroup), siteInfo.getElementMapByKey(), elementGroup.getElementInfoCodes().size() > 1);
            HashMap<ElementGroup, PatientHistoryListAdapter> adapterMapForPatient =
                    adapterMap.get(patient);
            adapterMapForPatient.put(elementGroup, adapter);
            adapterMap.put(patient, adapterMapForPatient);
        }
        return adapter;
    }

    /**
     * Returns the cached adapter for the active patient and group, creating the patient's inner
     * map if it is absent. A missing group yields a new adapter over initEmptyNotes() that is not
     * stored, so the next call builds another.
     */
    public PatientHistoryListAdapter getAdapter(ElementGroup elementGroup)
    {
        HashMap<ElementGroup, PatientHistoryListAdapter> adapterMapForPatient =
                adapterMap.get(getGarvoRiaOB().getActivePatient());
        if (adapterMapForPatient == null)
        {
            adapterMapForPatient = new HashMap<ElementGroup, PatientHistoryListAdapter>();
            adapterMap.put(getGarvoRiaOB().getActivePatient(), adapterMapForPatient);
        }

        PatientHistoryListAdapter adapter = adapterMapForPatient.get(elementGroup);
        if (adapter == null)
        {
            adapter =
                    new PatientHistoryListAdapter(this, R.layout.note_list_item, PatientHistoryService.initEmptyNotes(),
                            getGarvoRiaOB().getActiveSiteInfo().getElementMapByKey(), elementGroup.getElementInfoCodes().size() > 1);
        }

        return adapter;
    }

    @Override
    public void showProgressBar(int operation)
    {
        // Only the FORWARD operation shows the indicator, and other operations leave it as it is.
        switch (operation) {
            case FetalStripHandler.FORWARD:
                findViewById(R.id.fetalProgress).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void hideProgressBar()
    {
        // INVISIBLE rather than GONE keeps the indicator's space reserved in the layout.
        findViewById(R.id.fetalProgress).setVisibility(View.INVISIBLE);
    }

    @Override
    protected ASTHandler createHandler()
    {
        return new FetalStripHandler(this);
    }

    private class ButtonListener implements View.OnClickListener
    {
        private ElementGroup group;
        ButtonListener(ElementGroup group)
        {
            this.group = group;
        }

        @Override
        public void onClick(View view)
        {
            // Uses the one-argument lookup, so it shows whatever is cached for the active patient,
            // or an empty list.
            setListAdapter(getAdapter(group));

            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // Deselects every button in the bar so only the clicked one ends up selected, and
            // invalidate forces a redraw of the new state.
            for (int i = 0; i < viewGroup.getChildCount(); i++)
            {
                View child = viewGroup.getChildAt(i);
                child.setSelected(false);
            }
            view.setSelected(true);
            view.invalidate();

        }
    }
}
