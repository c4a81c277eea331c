/*
 * Shows a dialog listing ten generated FilterData entries through FilterAdapter; its button reads
 * the ticked names, shows them concatenated in a toast, and dismisses the dialog. Each dialog
 * registers a receiver for the FILTER_SELECTED broadcast in onCreate and unregisters it in onStop.
 * A dialog in "filter_ii" mode, opened from a row of a "filter_i" dialog, sends that broadcast
 * when it stops. A receiver that is still registered then rebuilds its ten entries with the
 * broadcast's extra appended to each label.
 */
package ro.privatra.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import ro.privatra.android.model.FilterData;

public class FilterDialog extends Dialog implements
        android.view.View.OnClickListener {

    private FilterAdapter adapter;
    private ListView listView;
    private Button button;
    public  Activity caller_activity;
    private HashSet<String> filterHashSet = new HashSet<String>();
    private List<FilterData> filterLinkedList = new LinkedList<FilterData>();
    private LinkedList<String> selectdFilter = new LinkedList<String>();
    public Dialog d;
    public Button yes, no;
    private String LOG_TAG="FilterDialog";
    /**
     * The same action string is used for the broadcast sent in onStop and for the IntentFilter in
     * onCreate.
     */
    private String BROADCAST_ACTION_FILTER_SELECTED="ro.privatra.android.FILTER_SELECTED";
    MyReceiver myReceiver=null;

    private String str_filter_action="";

    public FilterDialog(Activity a,String filter_action) {
        super(a);
        caller_activity = a;
        str_filter_action=filter_action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG,"onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_view_i);
        listView = findViewById(R.id.list_view);
        button = findViewById(R.id.button);

        // Labels run from "Filter  1" to "Filter  10", padded with trailing spaces.
        for(int i=0; i<10; i++)
        {
            FilterData c = new FilterData(caller_activity, "Filter  "+ String.valueOf(i+1)+"        ");
            filterLinkedList.add(c);
        }

        // The adapter gets the application context only for its layout inflater; FilterData keeps
        // caller_activity so a row tap can open a new dialog on it.
        adapter = new FilterAdapter(caller_activity.getApplicationContext(), filterLinkedList,str_filter_action);

        listView.setAdapter(adapter);

        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reads the ticks of the current adapter; after the receiver swaps in a new
                // adapter, earlier ticks are gone.
                selectdFilter = adapter.getSelectedFilter();

                StringBuilder sb = new StringBuilder();

                if(selectdFilter.size()!=0)
                {
                    for(Object o : selectdFilter)
                    {
                        sb.append(o.toString());
                    }
                    Toast.makeText(getContext(),sb, Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        myReceiver = new MyReceiver();

        // Attach myReceiver by IntentFilter
        IntentFilter intentFilter = new IntentFilter(
                BROADCAST_ACTION_FILTER_SELECTED);
        // Registered on every onCreate; onStop must unregister it, or the context keeps a receiver
        // that refers to this dialog.
        getContext().registerReceiver(myReceiver, intentFilter);

    }


    protected void onStop() {

        Log.d(LOG_TAG,"onStop: "+str_filter_action);
        // Only the second-level dialog announces its close, and it sends the broadcast before its
        // own receiver is removed.
        if(str_filter_action.compareTo("filter_ii")==0) {

            Intent i = new Intent();

            i.setAction(BROADCAST_ACTION_FILTER_SELECTED);
            i.putExtra("filters_selected", "8089");

            getContext().sendBroadcast(i);
        }

        getContext().unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        Log.d(LOG_TAG,"clicked: ");

        // Finishes the calling activity only for the btn_yes view; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_yes:
                caller_activity.finish();

                break;
            default:
                break;
        }
    }

    public class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String filters_selected=intent.getStringExtra("filters_selected");

                // A broadcast without the extra gives an empty suffix, so labels read "Filter 1"
                // followed by a newline.
                if(filters_selected!=null) {
                    Log.d(LOG_TAG, "filters_selected: " + filters_selected);
                }else{
                    filters_selected="";
                }

                // Assumes the list holds the ten entries made in onCreate; with fewer, remove(0)
                // throws and the catch logs it, leaving the list partly cleared.
                for(int i=0;i<10;i++) {
                    filterLinkedList.remove(0);
                }

                // create the filters again and add them to the list
                for(int i=0; i<10; i++)
                {
                    FilterData c = new FilterData(caller_activity, "Filter " +String.valueOf(i+1)+"\n"+filters_selected);
                    filterLinkedList.add(c);
                }

                // A new adapter starts with an empty selection map, so ticks made before the
                // broadcast are dropped.
                adapter = new FilterAdapter(caller_activity.getApplicationContext(), filterLinkedList,str_filter_action);
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);

            }catch (Exception e) {
                Log.e(LOG_TAG, "error1: " + e.getMessage());
            }
        }
    }


}
