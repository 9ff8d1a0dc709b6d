/*
 * Builds the About screen from its layout and wires the deregister button to a yes/no confirmation
 * dialog. Only the yes button calls the inherited deregister; no just dismisses the dialog.
 */
package com.garvoria.ob.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.garvoria.ob.R;

/**
 * Shows the application, device, support and registration facts, and lets the user deregister
 * this device. The hospital list's About button opens it through the manifest's affinity_button
 * meta-data.
 */
public class AboutActivity extends AOBActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.deregisterButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AboutActivity.this)
						.setMessage(R.string.deregisterPrompt)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Runs on the main thread after the yes tap; AboutActivityTest
								// expects the stored registration to be gone, this screen to be
								// finishing and Startup to be opened.
								deregister();
							}
						})
						.setNegativeButton(R.string.no, null)
						.show();
			}
		});
	}
}
