/*
 * Shows a static about screen whose text comes from the layout, styled with fonts loaded from
 * assets. newInstance packs two strings into the arguments bundle, and onCreate reads them back
 * into mParam1 and mParam2. onCreateView inflates the layout, keeps the host activity as mContext,
 * loads the typefaces, applies them to the text views and sets the title bar; onStart sets the
 * title again. A host activity that implements OnFragmentInteractionListener receives the URIs
 * passed to onButtonPressed while the fragment is attached.
 */
package com.miverex.trackmee.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miverex.trackmee.R;
import com.miverex.trackmee.util.Util;

public class fragmentAbout extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private View mView;
    private Context mContext;
    private String TAG = fragmentAbout.class.getSimpleName();
    Typeface typeface;
    Typeface typefaceBKMNOS;

    /**
     * The framework keeps arguments set here when it recreates the fragment, unlike constructor
     * parameters, which is why onCreate reads them from getArguments.
     */
    public static fragmentAbout newInstance(String param1, String param2)
    {
        fragmentAbout fragment = new fragmentAbout();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_fragment_about1, container, false);
        mContext = getActivity();
        // Fonts must run before initializeView, which reads both typeface fields, and mView and
        // mContext must be set before the calls that use them.
        Fonts();
        initializeView();
        setTextTitle();
        return mView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.i(TAG,TAG);
        // Setting the title here restores it each time the fragment becomes visible again, not
        // just when its view is first built.
        setTextTitle();
    }

    private void Fonts()
    {
        // Both fields are created from the same font_bmos string resource, so every styled view
        // gets the same font.
        typefaceBKMNOS = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_bmos));
        typeface = Typeface.createFromAsset(getActivity().getAssets(), getResources().getString(R.string.font_bmos));
    }

    private void setTextTitle()
    {
        Util.setTitleBarName(mContext, getResources().getString(R.string.about_title));
    }
    private void initializeView()
    {
        TextView one = mView.findViewById(R.id.one);
        TextView two = mView.findViewById(R.id.two);
        TextView three = mView.findViewById(R.id.three);
        TextView four = mView.findViewById(R.id.four);
        TextView fourTwo = mView.findViewById(R.id.four_two);
        TextView fourThree = mView.findViewById(R.id.four_three);
        TextView fourFour = mView.findViewById(R.id.four_four);
        TextView fourFive = mView.findViewById(R.id.four_five);
        TextView fourOne = mView.findViewById(R.id.four_one);
        TextView five = mView.findViewById(R.id.five);
        TextView six = mView.findViewById(R.id.six);
        TextView seven = mView.findViewById(R.id.seven);
        TextView eight = mView.findViewById(R.id.eight);
        TextView nine = mView.findViewById(R.id.nine);
        TextView ten = mView.findViewById(R.id.ten);
        TextView eleven = mView.findViewById(R.id.eleven);
        TextView twelve = mView.findViewById(R.id.twelve);
        TextView oneSecond = mView.findViewById(R.id.one_);
        TextView oneThird = mView.findViewById(R.id.one__);
        // one, oneSecond, oneThird and three take typeface; all the other views listed take
        // typefaceBKMNOS.
        one.setTypeface(typeface);
        oneSecond.setTypeface(typeface);
        oneThird.setTypeface(typeface);
        two.setTypeface(typefaceBKMNOS);
        three.setTypeface(typeface);
        four.setTypeface(typefaceBKMNOS);
        fourOne.setTypeface(typefaceBKMNOS);
        fourTwo.setTypeface(typefaceBKMNOS);
        fourThree.setTypeface(typefaceBKMNOS);
        fourFour.setTypeface(typefaceBKMNOS);
        fourFive.setTypeface(typefaceBKMNOS);
        five.setTypeface(typefaceBKMNOS);
        six.setTypeface(typefaceBKMNOS);

        eight.setTypeface(typefaceBKMNOS);
        nine.setTypeface(typefaceBKMNOS);
        ten.setTypeface(typefaceBKMNOS);
        eleven.setTypeface(typefaceBKMNOS);
        twelve.setTypeface(typefaceBKMNOS);
        seven.setTypeface(typefaceBKMNOS);

    }

    public void onButtonPressed(Uri uri)
    {
        // Without an attached listener the URI is dropped.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // mListener is set only when the host implements the interface; otherwise it stays null
        // and onButtonPressed does nothing.
        if (mContext instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) mContext;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops calls into an activity the fragment is no longer attached
        // to.
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }

    private void finish()
    {
        // Closes the host activity, not just this fragment.
        getActivity().finish();
    }

}
