// Stand-in for the nice-spinner library (not served by any registry here): a text view that
// shows the selected item; a tap lists the items, and a pick selects it and tells the listener.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {

    private List<?> items = new ArrayList<>();
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            CharSequence[] labels = new CharSequence[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            new AlertDialog.Builder(getContext()).setItems(labels, (dialog, which) -> {
                setSelectedIndex(which);
                if (listener != null) {
                    listener.onItemSelected(this, this, which, which);
                }
            }).show();
        });
    }

    public <T> void attachDataSource(List<T> list) {
        items = list;
        setSelectedIndex(0);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public Object getItemAtPosition(int position) {
        return items.get(position);
    }

    public void setSelectedIndex(int position) {
        setText(items.isEmpty() ? "" : String.valueOf(items.get(position)));
    }
}
