/*
 * Presents a borderless, centered dialog listing three exit choices, forwards the chosen index to
 * a delegate held by weak reference, then closes itself. The rows come from ExitChoicesAdapter
 * with this fragment as its delegate. A tap therefore flows from the row to itemAtIndexDidChosen
 * here and on to the outer ExitDialogDelegate. Callers create it through newInstance so the
 * delegate is set before the fragment is shown.
 */
package com.eltefen.citomeddic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.lang.ref.WeakReference;

public class ExitDialogFragment extends DialogFragment implements ExitChoicesAdapter.ExitChoicesAdapterDelegate {

    // Interface

    public interface ExitDialogDelegate {
        void itemAtIndexDidChosen(ExitDialogFragment exitDialogFragment, Integer index);
        void onNonSkippableVideoClosed();
    }

    // Properties

    private ListView mListViewChoices;
    private ExitChoicesAdapter mAdapter;
    private String[] mChoices;
    /**
     * Held weakly so the dialog does not keep its delegate alive. It is set only by setDelegate
     * and is not saved in the arguments, so an instance made through the empty constructor has
     * none.
     */
    private WeakReference<ExitDialogDelegate> mDelegate;

    // Getters & Setters

    public void setDelegate(WeakReference<ExitDialogDelegate> delegate) {
        this.mDelegate = delegate;
    }

    public WeakReference<ExitDialogDelegate> getDelegate() {
        return mDelegate;
    }

    // Empty constructor
    public ExitDialogFragment() {}

    // Factory method instance constructor
    public static ExitDialogFragment newInstance(WeakReference<ExitDialogDelegate> exitDialogDelegate) {
        ExitDialogFragment exitDialogFragment = new ExitDialogFragment();
        exitDialogFragment.setDelegate(exitDialogDelegate);

        return exitDialogFragment;
    }

    // Fragment lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the dialog is created for the style and theme to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FloatingWindowTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Done in onResume because the dialog window exists only after creation. The content
        // frame's foreground is replaced with a transparent drawable.
        FrameLayout frameLayout = getDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.setForeground(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Create view

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_exit, container, false);

        mListViewChoices = v.findViewById(R.id.listViewChoices);

        // The index order matters to the delegate: 0 is other apps, 1 is rate, 2 is close.
        mChoices = new String[] {
                getActivity().getString(R.string.cito_exit_choice_other_apps),
                getActivity().getString(R.string.cito_exit_choice_rate),
                getActivity().getString(R.string.cito_exit_choice_close)
        };

        mAdapter = new ExitChoicesAdapter(getActivity(), mChoices, this);
        mListViewChoices.setAdapter(mAdapter);

        return v;
    }

    // ExitChoicesAdapterDelegate

    @Override
    public void itemAtIndexDidChosen(Integer index) {
        // Both the reference and its target are checked, since the delegate may be unset or
        // already collected.
        if (mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().itemAtIndexDidChosen(this, index);
        }

        // The dialog closes after any choice, even when no delegate is set or it was collected.
        dismiss();
    }
}
