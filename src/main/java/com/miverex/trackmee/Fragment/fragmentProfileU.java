/*
 * Shows the signed-in user's profile, with the name, gender, birth date, address and photo all
 * read through Util from values the app has stored. onCreateView inflates the layout and binds the
 * views, then setTextTitle fills them in. onStart calls setTextTitle again, so the text and photo
 * are re-read each time the fragment comes back to the screen. The photo first comes from a
 * locally saved bitmap and falls back to a Picasso download. A host activity that implements
 * OnFragmentInteractionListener can receive URIs through onButtonPressed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miverex.trackmee.R;
import com.miverex.trackmee.util.Util;

import java.io.FileNotFoundException;

public class fragmentProfileU extends Fragment {

    private OnFragmentInteractionListener mListener;
    private String TAG = fragmentProfileU.class.getSimpleName();
    private View mView;
    private Context mContext;
    private TextView firstNameParent,middleNameParent,lastNameParent,genderParent,bdayParent,titleAdress;
    private TextView titleName;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ImageView imageView;

    public fragmentProfileU() {
        // Required empty public constructor
    }

    public static fragmentProfileU newInstance(String param1, String param2) {
        fragmentProfileU fragment = new fragmentProfileU();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_fragment_profile_user, container, false);
        mContext=getActivity();
        // Must run before setTextTitle, which dereferences the bound views and would throw a
        // NullPointerException on unbound fields.
        initializeView();
        setTextTitle();
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG,TAG);
        // onStart always follows onCreateView, so the views are bound by now; re-reading here
        // picks up profile values changed while the fragment was off screen.
        setTextTitle();
    }

    private void setTextTitle() {
        Util.setTitleBarName(mContext,getResources().getString(R.string.p_profile));
        displayImagePro();
        titleName.setText(Util.getProFName(mContext)+" "+Util.getProLName(mContext));
        // Each row gets a ": " prefix so the text reads as the value after a label.
        middleNameParent.setText(": "+Util.getProMName(mContext));
        firstNameParent.setText(": "+Util.getProFName(mContext));
        lastNameParent.setText(": "+Util.getProLName(mContext));
        genderParent.setText(": "+Util.getProGender(mContext));
        bdayParent.setText(": "+Util.getProDOB(mContext));
    }

    private void displayImagePro() {

        try {
            // The saved image path is looked up under the "absolute_image_path" login detail; a
            // missing file raises FileNotFoundException and takes the Picasso branch.
            imageView.setImageBitmap(Util.getSavedBtmImage(Util.getLoginDetails(mContext,"absolute_image_path")));
        } catch (FileNotFoundException e) {
            // No locally saved image: load the profile photo instead
            Picasso.with(mContext).load(Util.getProPhoto(mContext)).into(imageView);
            e.printStackTrace();
        }catch (java.lang.OutOfMemoryError e){
            e.printStackTrace();
        }
    }

    private void initializeView() {
        firstNameParent=(TextView)mView.findViewById(R.id.firstNameParent);
        middleNameParent=(TextView)mView.findViewById(R.id.middleNameParent);
        lastNameParent=(TextView)mView.findViewById(R.id.lastNameParent);
        genderParent=(TextView)mView.findViewById(R.id.genderParent);
        bdayParent=(TextView)mView.findViewById(R.id.bdayParent);
        titleName=(TextView)mView.findViewById(R.id.titleName);
        titleAdress=(TextView)mView.findViewById(R.id.addressTitle);
        // The address is set only when the view is created, unlike the fields in setTextTitle that
        // are refreshed on every onStart.
        titleAdress.setText(Util.getProAddress(mContext));
        imageView=(ImageView)mView.findViewById(R.id.profilePhoto);


    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface; otherwise it stays
        // null and onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from holding the activity after detaching.
        mListener = null;
    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
