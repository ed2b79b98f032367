/*
 * Shows a yes/no question and records the first answer as a UI analytics event through AdManager.
 * A boolean in a preferences file named by SP_NAME marks the question as answered, so later taps
 * on either button send nothing. That file is separate from the one AppPrefs uses.
 */
package com.eltefen.citomeddic;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class QuestionFragment extends Fragment implements View.OnClickListener {

    // SharedPreferences

    static final String SP_NAME = "SP_NAME";
    /**
     * One flag covers both answers, so answering yes blocks a later no, and the other way round.
     */
    static final String SP_KEY_IS_QUESTION_ANSWERED = "SP_KEY_IS_QUESTION_ANSWERED";

    // Properties

    Button buttonYes;
    Button buttonNo;

    // Public

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question, container, false);

        // Both buttons report their taps to this fragment's onClick.
        buttonYes = rootView.findViewById(R.id.button_yes);
        buttonNo = rootView.findViewById(R.id.button_no);
        buttonYes.setOnClickListener(this);
        buttonNo.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_yes: {
                // The flag is checked before the event and set after it, so only the first tap is
                // sent. The write uses apply, so it completes asynchronously.
                if (!isQuestionAnswered()) {
                    AdManager ga = AdManager.getInstance(getActivity());
                    ga.sendUIEvent("Will filter useful", "YES");
                    setQuestionAnswered();
                }

                break;
            }
            case R.id.button_no: {
                if (!isQuestionAnswered()) {
                    AdManager ga = AdManager.getInstance(getActivity());
                    ga.sendUIEvent("Will filter useful", "NO");
                    setQuestionAnswered();
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * Returns false when the flag was never written. Needs an attached activity, since getActivity
     * supplies the preferences.
     */
    boolean isQuestionAnswered() {
        return getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(SP_KEY_IS_QUESTION_ANSWERED, false);
    }

    void setQuestionAnswered() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SP_KEY_IS_QUESTION_ANSWERED, true);
        editor.apply();
    }
}
