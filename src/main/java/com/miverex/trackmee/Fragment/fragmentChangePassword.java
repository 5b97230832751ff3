/*
 * Lets a logged-in user change their password through a Retrofit call. onCreateView looks up the
 * form and offline layouts, then shows the form only when Util.isOnline reports a connection; when
 * offline, a retry button checks again. Tapping the change button validates both fields, asks for
 * confirmation, and on Yes sends the old password, the new password and the stored m_key value. A
 * "True" status shows a toast and replaces the R.id.frame container with fragmentHomeMap, and
 * "False" shows a failure toast. HTTP errors and network failures show their own toasts.
 */
package com.miverex.trackmee.Fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miverex.trackmee.Interface.ApiClient;
import com.miverex.trackmee.Interface.ApiInterface;
import com.miverex.trackmee.Model.change_pass_model;
import com.miverex.trackmee.R;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragmentChangePassword extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View mView;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the fragment swapped in after a successful change.
     */
    private Fragment mSelectedFragment = null;
    /**
     * Both password fields are found in initializeView and read again in sendPasswordChange, so a
     * send can only follow initializeView.
     */
    private EditText oldPassword;
    private EditText newPassword;
    private LoadingView loadingView;
    private String TAG = fragmentChangePassword.class.getSimpleName();
    /**
     * Host activity captured in onCreateView; it is used for connectivity checks, toasts, the
     * dialog and reading login details.
     */
    private Context mContech;
    private RelativeLayout mRelativeLayout,mInternetLayout;
    private Button retryButton;

    /**
     * The framework keeps arguments set here when it recreates the fragment, which is why onCreate
     * reads them from getArguments.
     */
    public static fragmentChangePassword newInstance(String param1, String param2)
    {
        fragmentChangePassword fragment = new fragmentChangePassword();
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
        mView = inflater.inflate(R.layout.fragment_fragment_change_password, container, false);
        mContech = getActivity();
        // FindViewById must come first because InitializeViewActions reads the layouts and the
        // retry button that it looks up.
        FindViewById();
        InitializeViewActions();
        return mView;
    }
    private void InitializeViewActions()
    {
        loadingView = new LoadingView();
        if (Util.isOnline(mContech))
        {
            // When online, only the offline panel is hidden; the form layout keeps whatever
            // visibility the layout file gives it.
            mInternetLayout.setVisibility(View.GONE);
            initializeView();
        } else {
            // When offline, the retry listener is attached and the form is hidden; the password
            // form itself is not wired until a retry succeeds.
            this.retryButton.setOnClickListener(new View.OnClickListener()
            {
                 public void onClick(View v)
                {
                      // Retry wires the form and shows it in place of the offline panel only once
                      // the device is back online. Otherwise it shows a toast and stays on the
                      // offline panel.
                      if (Util.isOnline(mContech))
                      {
                          initializeView();
                          mInternetLayout.setVisibility(View.GONE);
                          mRelativeLayout.setVisibility(View.VISIBLE);
                      } 
                      else 
                      {
                          Toast.makeText(mContech, getResources().getString(R.string.batry), Toast.LENGTH_SHORT).show();
                      }
                }
            });
            mRelativeLayout.setVisibility(View.GONE);
        }
    }
    private void FindViewById()
    {
        mRelativeLayout = mView.findViewById(R.id.relativeLayout);
        mInternetLayout = mView.findViewById(R.id.layoutNotInternet);
        retryButton = mView.findViewById(R.id.buttonRetry);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        setTextTitle();
    }
    private void initializeView()
    {
        oldPassword = mView.findViewById(R.id.oldPassword);
        newPassword = mView.findViewById(R.id.newPassword);
        Button changePassword = mView.findViewById(R.id.changePassword);
        changePassword.setOnClickListener(new View.OnClickListener()
        {
             @Override
            public void onClick(View v)
            {
                 // Fields are checked in order and only the first empty one gets an error; for
                 // example, if both are empty, only the old password field is marked. The new
                 // password gets no other checks.
                 if (oldPassword.getText().toString().isEmpty()) 
                 {
                     oldPassword.setError(getResources().getString(R.string.error_pass));
                 }
                else if (newPassword.getText().toString().isEmpty())
                {
                    newPassword.setError(getResources().getString(R.string.error_pass));
                }
                else
                {
                    // One listener serves both buttons; only BUTTON_POSITIVE (Yes) sends the
                    // request, and No just lets the dialog close.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if(which==dialog.BUTTON_POSITIVE)
                            {
                                sendPasswordChange();
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContech);
                    builder.setMessage(getResources().getString(R.string.str_sure))
                            .setPositiveButton("Yes", listener)
                            .setNegativeButton("No",listener).show();
                }

            }
        });
    }
    private void setTextTitle()
    {
        Util.setTitleBarName(mContech, getResources().getString(R.string.title_change_pass));
    }
    private void sendPasswordChange()
    {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Field texts are read at send time; the third argument is the login value stored under
        // "m_key".
        Call<change_pass_model> call = apiInterface.setPasswordChange(oldPassword.getText().toString(),newPassword.getText().toString(),Util.getLoginDetails(mContech,"m_key"));
        // enqueue runs the request off the main thread and delivers onResponse or onFailure on the
        // main thread, so the toasts and the fragment change run there.
        call.enqueue(new Callback<change_pass_model>()
        {
            @Override
            public void onResponse(@NonNull final Call<change_pass_model> call, @NonNull Response<change_pass_model> response)
            {

                if (response.isSuccessful())
                {
                    // A successful response with a null body, or a body whose status is null,
                    // makes responseChangePass throw NullPointerException, which is only logged,
                    // so the user sees nothing.
                    try
                    {
                        responseChangePass(response.body());
                    }catch (NullPointerException e)
                    {
                        Log.e(TAG,e.getMessage());
                    }

                }
                else
                {
                    // Any non-2xx HTTP code shows the same password-unchanged toast as a "False"
                    // status.
                    int statusCode = response.code();
                    Toast.makeText(mContech, mContech.getResources().getString(R.string.toast_pass_unchange), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<change_pass_model> call, @NonNull Throwable t)
            {
                // Called when no HTTP response arrives, for example with no connection or on a
                // timeout.
                Toast.makeText(mContech, mContech.getResources().getString(R.string.error_nw), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void responseChangePass(change_pass_model changePassModel)
    {
        // Status matching is exact and case-sensitive: "True" and "False" are handled, and any
        // other value, such as "true", shows no message.
        switch (changePassModel.getStatus())
        {
            case "True":
                Toast.makeText(mContech, mContech.getResources().getString(R.string.toast_pass_change), Toast.LENGTH_SHORT).show();
                mSelectedFragment = new fragmentHomeMap();
                CallFragment(mSelectedFragment);
                break;
            case "False":
                Toast.makeText(mContech, mContech.getResources().getString(R.string.toast_pass_unchange), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    private void CallFragment(Fragment fragment)
    {
        android.app.FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment sits in R.id.frame, including this one, and the
        // transaction is not added to the back stack.
        transaction.replace(R.id.frame,fragment).commit();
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
        // mListener is set only when the host implements the interface; otherwise onButtonPressed
        // does nothing.
        if (mContext instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) mContext;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
