/*
 * Base array adapter for ResponseObject lists whose first item can stand for a status instead of
 * data. The one-argument constructor seeds the list with a single placeholder whose message is the
 * given type. getView checks the message of position 0 against the three status constants and
 * shows a progress_view row with the matching text and spinner state. Any other row goes to
 * createViewFromResource, which subclasses override to build real rows from the inflater and
 * layout fields.
 */
package com.garvoria.ob.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvoria.ob.R;
import com.garvoria.ob.model.json.ResponseObject;

import java.util.List;

/**
 * Base list adapter that shows a progress, empty or failure row when its first
 * item carries one of the special messages.
 */
public class AOBListAdapter<T extends ResponseObject> extends ArrayAdapter<T> {
    public static String INPROGRESS = "inprogress", NO_RECORDS = "norecords", CONNECTION_FAILURE = "failconnect";
    protected LayoutInflater mInflater;
    protected int layout;
    
	@SuppressWarnings("unchecked")
	public AOBListAdapter(Context context, String type) {
		// No row layout is passed and getView is overridden, so ArrayAdapter never inflates its
		// own rows here; layout keeps its default of 0 with this constructor.
		super(context, -1);
        add((T) initSpecialView(type));
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public AOBListAdapter(Context context, int layout, int textViewResourceId, List<T> objects) {
        super(context, layout, textViewResourceId, objects);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layout = layout;
    }
	
	/**
	 * Inflates the shared progress_view row, then sets the spinner's visibility and the text from
	 * the msg string resource; INVISIBLE keeps the spinner's space, so the text does not shift
	 * between states.
	 */
	protected View createSpecialView(ViewGroup parent, int msg, int spinnerVisibility) {
		ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.progress_view, parent, false);
        
        view.findViewById(R.id.progressSpinner).setVisibility(spinnerVisibility);
        TextView tv = (TextView)view.findViewById(R.id.progressText);
        tv.setText(tv.getResources().getString(msg));
        
        view.setVisibility(View.VISIBLE);
        return view;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Only position 0 can be a status row; for example, a list seeded with NO_RECORDS shows
    	// the no_records text without a spinner.
    	return (position == 0 && getItem(0).getMessage() == INPROGRESS) ? 
    			createSpecialView(parent, R.string.searching, View.VISIBLE) :
    		   (position == 0 && getItem(0).getMessage() == NO_RECORDS) ? 
      	        createSpecialView(parent, R.string.no_records, View.INVISIBLE) :
     		   (position == 0 && getItem(0).getMessage() == CONNECTION_FAILURE) ? 
     		    createSpecialView(parent, R.string.connection_failed, View.INVISIBLE) :
	           createViewFromResource(position, parent, layout);
    }
    
    /**
     * Hook for subclasses; this base version builds no row.
     */
    protected View createViewFromResource(int position, ViewGroup parent, int layout) {
    	return null;
    }
    
    public static ResponseObject initEmptyResponse() {
        ResponseObject obj = new ResponseObject();
        obj.setMessage(INPROGRESS);
        return obj;
    }

    /**
     * type is meant to be one of the three constants so that getView shows a status row for it.
     */
    public static ResponseObject initSpecialView(String type) {
        ResponseObject obj = new ResponseObject();
        obj.setMessage(type);
        return obj;
    }

}
