/*
 * Adds list handling to AOBActivity. Each time content is set, the ListView with id
 * android.R.id.list is looked up again. If no content holds a list yet, the default list layout is
 * loaded on first use. A failed connection replaces the adapter with an AOBListAdapter in its
 * CONNECTION_FAILURE state.
 */
package com.garvoria.ob.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvoria.ob.R;
import com.garvoria.ob.connect.ASTResponse;
import com.garvoria.ob.model.json.ResponseObject;
import com.garvoria.ob.view.adapter.AOBListAdapter;

/**
 * Activity that hosts a ListView with the id android.R.id.list. If no content has been set, a default layout
 * containing the list is loaded.
 */
public abstract class AOBListActivity extends AOBActivity {

	private ListAdapter listAdapter;
	private ListView listView;

	@Override
	public void connectionFailed(ASTResponse r) {

		setListAdapter(new AOBListAdapter<ResponseObject>(this, AOBListAdapter.CONNECTION_FAILURE));
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// setContentView triggers this callback, so listView always matches the layout that was
		// loaded last.
		listView = (ListView) findViewById(android.R.id.list);
		if (listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
		}
	}

	public ListView getListView() {
		ensureList();
		return listView;
	}

	public ListAdapter getListAdapter() {
		return listAdapter;
	}

	public void setListAdapter(ListAdapter adapter) {
		// Holding the lock makes the stored adapter and the adapter set on the view change
		// together.
		synchronized (this) {
			ensureList();
			listAdapter = adapter;
			listView.setAdapter(adapter);
		}
	}

	private void ensureList() {
		if (listView != null)
			return;

		// This call re-enters onContentChanged, which assigns listView or throws if the layout
		// lacks the list id.
		setContentView(R.layout.list_content);
	}
}
