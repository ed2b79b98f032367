/*
 * Feeds a fixed array of strings into a list, one inflated row per entry, and reports a tapped
 * row's position to an optional delegate. Rows are recycled: a ViewHolder stored in each row's tag
 * keeps the title TextView, so later binds skip the view lookup.
 */
package com.eltefen.citomeddic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ExitChoicesAdapter extends BaseAdapter {

    // Nested

    public interface ExitChoicesAdapterDelegate {
        void itemAtIndexDidChosen(Integer index);
    }

    public class ViewHolder {
        private TextView mTextView;

        public TextView getTextView() {
            return mTextView;
        }

        public void setTextView(TextView textView) {
            mTextView = textView;
        }
    }

    // Properties

    private String[] mDataSet;
    private LayoutInflater mInflater;

    /**
     * May be null; taps are then ignored.
     */
    ExitChoicesAdapterDelegate mDelegate;

    // Constructor

    public ExitChoicesAdapter(Context context, String[] dataSet, ExitChoicesAdapterDelegate delegate) {
        mDataSet = dataSet;
        mDelegate = delegate;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Base Adapter Implementation

    @Override
    public int getCount() {
        return mDataSet.length;
    }

    @Override
    public Object getItem(int i) {
        return mDataSet[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, since the array has no other keys.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;

        // Only fresh rows get a ViewHolder. A recycled convertView already carries one in its tag,
        // which the cast below relies on.
        if (view == null) {
            // Inflated without a parent, so the row root's layout attributes are not applied
            // against the list.
            view = mInflater.inflate(R.layout.exit_choices_list_item, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.setTextView(view.findViewById(R.id.textViewTitle));

            view.setTag(viewHolder);
        }

        // The listener is set on every call, so a recycled row reports the position it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    // Uses the position captured when this listener was created. That is the row's
                    // current position because the listener is replaced on each bind.
                    mDelegate.itemAtIndexDidChosen(i);
                }
            }
        });

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.getTextView().setText(mDataSet[i]);

        return view;
    }
}
