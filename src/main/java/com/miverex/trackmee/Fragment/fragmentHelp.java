/*
 * Shows a fixed help page as an expandable list of questions and answers, all drawn from string
 * resources. onCreateView binds the list view, builds the data, then hands the headers and the
 * header-to-answers map to the app's own expandable adapter. prepareListData adds twenty question
 * headers and one answer list per question, linking them by the header text, so each header and
 * its answers must be added at matching positions. The title bar is set when the view is created
 * and again on each start.
 */
package com.miverex.trackmee.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.miverex.trackmee.R;
import com.miverex.trackmee.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class fragmentHelp extends Fragment {
    private OnFragmentInteractionListener mListener;

    /**
     * newInstance stores its two strings under these keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<String>> listDataChild;
    private View mView;
    private Context mContext;
    private String TAG = fragmentHelp.class.getSimpleName();

    public fragmentHelp() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the argument bundle before the fragment is attached, so the system can
     * restore them with it.
     */
    public static fragmentHelp newInstance(String param1, String param2) {
        fragmentHelp fragment = new fragmentHelp();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView =  inflater.inflate(R.layout.fragment_fragment_help, container, false);
        // Initialize must run before the adapter is set because it finds expListView, and
        // prepareListData must run before the adapter is built from its two collections.
        mContext = getActivity();
        Initialize();
        prepareListData();

        // Named in full because the field's type is the android.widget.ExpandableListAdapter
        // interface imported above.
        listAdapter = new com.miverex.trackmee.Adapters.ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        expListView.setAdapter(listAdapter);
        setTextTitle();
        return mView;

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, TAG);
        // Applies the title again on every start, not only when the view is first built.
        setTextTitle();
    }

    private void setTextTitle() {
        Util.setTitleBarName(mContext, getResources().getString(R.string.p_help));
    }

    private void Initialize() {
        expListView = (ExpandableListView)mView.findViewById(R.id.lvExp);
    }

    /*
	 * Preparing the list data
	 */
    private void prepareListData() {
        // Fresh collections on each call, so rebuilding the view does not append a second set of
        // questions.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding header data
        listDataHeader.add(getResources().getString(R.string.q_1));
        listDataHeader.add(getResources().getString(R.string.q_2));
        listDataHeader.add(getResources().getString(R.string.q_3));
        listDataHeader.add(getResources().getString(R.string.q_4));
        listDataHeader.add(getResources().getString(R.string.q_5));
        listDataHeader.add(getResources().getString(R.string.q_6));
        listDataHeader.add(getResources().getString(R.string.q_7));
        listDataHeader.add(getResources().getString(R.string.q_8));
        listDataHeader.add(getResources().getString(R.string.q_9));
        listDataHeader.add(getResources().getString(R.string.q_10));
        listDataHeader.add(getResources().getString(R.string.q_11));
        listDataHeader.add(getResources().getString(R.string.q_12));
        listDataHeader.add(getResources().getString(R.string.q_13));
        listDataHeader.add(getResources().getString(R.string.q_14));
        listDataHeader.add(getResources().getString(R.string.q_15));
        listDataHeader.add(getResources().getString(R.string.q_16));
        listDataHeader.add(getResources().getString(R.string.q_17));
        listDataHeader.add(getResources().getString(R.string.q_18));
        listDataHeader.add(getResources().getString(R.string.q_19));
        listDataHeader.add(getResources().getString(R.string.q_20));


        // Adding child data
        List<String> one = new ArrayList<String>();
        one.add(getResources().getString(R.string.one_1));

        List<String> two = new ArrayList<String>();
        two.add(getResources().getString(R.string.two_1));
        two.add(getResources().getString(R.string.two_2));
        two.add(getResources().getString(R.string.two_3));
        two.add(getResources().getString(R.string.two_4));
        two.add(getResources().getString(R.string.two_5));
        two.add(getResources().getString(R.string.two_6));

        List<String> three = new ArrayList<String>();
        three.add(getResources().getString(R.string.three_1));

        List<String> four = new ArrayList<String>();
        four.add(getResources().getString(R.string.four_1));

        List<String> five = new ArrayList<String>();
        five.add(getResources().getString(R.string.five_1));

        List<String> six = new ArrayList<String>();
        six.add(getResources().getString(R.string.six_1));

        List<String> seven = new ArrayList<String>();
        seven.add(getResources().getString(R.string.seven_1));

        List<String> eight = new ArrayList<String>();
        eight.add(getResources().getString(R.string.eight_1));

        List<String> nine = new ArrayList<String>();
        nine.add(getResources().getString(R.string.nine_1));

        List<String> ten = new ArrayList<String>();
        ten.add(getResources().getString(R.string.ten_1));
        ten.add(getResources().getString(R.string.ten_2));
        ten.add(getResources().getString(R.string.ten_3));

        List<String> eleven = new ArrayList<String>();
        eleven.add(getResources().getString(R.string.eleven_1));

        List<String> twelve = new ArrayList<String>();
        twelve.add(getResources().getString(R.string.twelve_1));
        twelve.add(getResources().getString(R.string.twelve_2));

        List<String> thirteen = new ArrayList<String>();
        thirteen.add(getResources().getString(R.string.thirteen_1));

        List<String> fourteen = new ArrayList<String>();
        fourteen.add(getResources().getString(R.string.forteen_1));

        List<String> fifteen = new ArrayList<String>();
        fifteen.add(getResources().getString(R.string.fifteen_1));

        List<String> sixteen = new ArrayList<String>();
        sixteen.add(getResources().getString(R.string.sixteen_1));

        List<String> seventeen = new ArrayList<String>();
        seventeen.add(getResources().getString(R.string.seventeen_1));

        List<String> eigteen = new ArrayList<String>();
        eigteen.add(getResources().getString(R.string.eighteen_1));

        List<String> ninteen = new ArrayList<String>();
        ninteen.add(getResources().getString(R.string.ninteen_1));

        List<String> twentieen = new ArrayList<String>();
        twentieen.add(getResources().getString(R.string.twenteen_1));

        // Each answer list is keyed by the text of the header at the index it was added at, so
        // inserting a question higher up shifts every later pairing.
        listDataChild.put(listDataHeader.get(0), one); // Header, Child data
        listDataChild.put(listDataHeader.get(1), two);
        listDataChild.put(listDataHeader.get(2), three);
        listDataChild.put(listDataHeader.get(3), four);
        listDataChild.put(listDataHeader.get(4), five);
        listDataChild.put(listDataHeader.get(5), six);
        listDataChild.put(listDataHeader.get(6), seven);
        listDataChild.put(listDataHeader.get(7), eight);
        listDataChild.put(listDataHeader.get(8), nine);
        listDataChild.put(listDataHeader.get(9), ten);
        listDataChild.put(listDataHeader.get(10), eleven);
        listDataChild.put(listDataHeader.get(11), twelve);
        listDataChild.put(listDataHeader.get(12), thirteen);
        listDataChild.put(listDataHeader.get(13), fourteen);
        listDataChild.put(listDataHeader.get(14), fifteen);
        listDataChild.put(listDataHeader.get(15), sixteen);
        listDataChild.put(listDataHeader.get(16), seventeen);
        listDataChild.put(listDataHeader.get(17), eigteen);
        listDataChild.put(listDataHeader.get(18), ninteen);
        listDataChild.put(listDataHeader.get(19), twentieen);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface; no method here calls
        // it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
