/*
 * Feeds a ListView with rows that show each FilterData name next to a checkbox, and remembers
 * which entries were ticked. getView recycles rows through a ViewHolder stored in the view tag and
 * restores each row's tick from checkedForFilter, a map filled by the checkbox listener through
 * ischecked. getSelectedFilter turns that map into the list of ticked names. In "filter_i" mode
 * the checkbox is hidden, and tapping a row opens a second FilterDialog in "filter_ii" mode.
 */
package ro.privatra.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ro.privatra.android.model.FilterData;

// Extend BaseAdapater for implementing our custom CheckBox adapter
public class FilterAdapter extends BaseAdapter{

    // Class  to hold each item in the list
    private class ViewHolder {
        TextView title;
        CheckBox selectionBox;
        RelativeLayout filter_row;

    }
    /**
     * Holds "filter_i" or "filter_ii" as passed by FilterDialog; it decides whether rows show a
     * checkbox and whether a tap opens another dialog.
     */
    private String str_filter_action="";
    private List<FilterData> linkedList;
    private Context mContext;
    protected LayoutInflater vi;
    private boolean[] checkBoxState=null;
    /**
     * Keyed by the FilterData objects, so a tick follows the entry rather than the recycled row
     * view.
     */
    private HashMap<FilterData, Boolean> checkedForFilter = new HashMap<FilterData, Boolean>();

    public FilterAdapter(Context c, List<FilterData> data, String filter_action) {
        mContext = c;
        linkedList = data;
        vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        str_filter_action=filter_action;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; rows are looked up directly in linkedList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return linkedList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are cached in a ViewHolder.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.filter_view_i_row, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.textView);
            holder.selectionBox = convertView.findViewById(R.id.checkBox);

            if(str_filter_action.compareTo("filter_i")==0) {
                holder.selectionBox.setVisibility (View.INVISIBLE);
            }

            holder.filter_row=convertView.findViewById(R.id.id_filter_row);
            convertView.setTag(holder);

        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FilterData _linkedList = linkedList.get(position);

        // A fresh all-false array is made on each call, so the row first shows unchecked; a tick
        // saved in checkedForFilter then overrides it further down.
        checkBoxState = new boolean[linkedList.size()];

        // Show the filter name
        holder.title.setText(_linkedList.getName());
        if (checkBoxState != null){
            holder.selectionBox.setChecked(checkBoxState[position]);
        }

        final ViewHolder handler=holder;

        holder.filter_row.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap anywhere on the row is forwarded to the checkbox, whose own listener then
                // records the new state, even while the box is invisible.
                handler.selectionBox.performClick();

                if(str_filter_action.compareTo("filter_i")==0) {
                    FilterDialog filterDialog = new FilterDialog(_linkedList.getActivity(),"filter_ii");
                    filterDialog.show();
                }
            }
        });

        holder.selectionBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ( ((CheckBox)v).isChecked() )
                {
                    checkBoxState[position] = true ;
                    ischecked(position, true);
                }
                else {
                    checkBoxState[position] = false ;
                    ischecked(position, false);
                }
            }
        });

        // Recycled row views may still show the previous entry's tick, so the saved state for this
        // entry is applied last.
        if(checkedForFilter.get(_linkedList)!=null)
        {
            holder.selectionBox.setChecked(checkedForFilter.get(_linkedList));
        }

        holder.selectionBox.setTag(_linkedList);
        return convertView;
    }

    public void ischecked(int position, boolean chk)
    {
        checkedForFilter.put(linkedList.get(position), chk);
    }

    public LinkedList<String> getSelectedFilter()
    {
        LinkedList<String> tempFilter = new LinkedList<String>();

        // HashMap iteration order is unspecified, so names may come out in a different order than
        // the list; entries set to false stay in the map but are skipped.
        for (Map.Entry<FilterData, Boolean> entry : checkedForFilter.entrySet())
        {
            if(entry.getValue()) // If checkbox selected
            {
                tempFilter.add(entry.getKey().getName());
            }
        }

        return tempFilter;
    }

}
