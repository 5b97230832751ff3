/*
 * Hosts the main tracking screen, where a drawer menu, a bottom navigation bar and a toolbar
 * profile icon each swap a fragment into the frame container. Two drawer entries leave the
 * activity instead, one for the device list and one for logout. onCreate looks up views, attaches
 * the bottom bar listener and then selects the bar's first item, so a map fragment is placed
 * before the toolbar and drawer toggle are set up. Every fragment swap is added to the back stack,
 * and onBackPressed uses that stack to choose between popping, an exit prompt and leaving for the
 * device list. Logout resets stored login and tracking values before restarting at the login
 * screen.
 */
package com.miverex.trackmee;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miverex.trackmee.Fragment.fragmentAbout;
import com.miverex.trackmee.Fragment.fragmentChangePassword;
import com.miverex.trackmee.Fragment.fragmentDistanceR;
import com.miverex.trackmee.Fragment.fragmentDriverInfo;
import com.miverex.trackmee.Fragment.fragmentHelp;
import com.miverex.trackmee.Fragment.fragmentHistory;
import com.miverex.trackmee.Fragment.fragmentHomeMap;
import com.miverex.trackmee.Fragment.fragmentNotifications;
import com.miverex.trackmee.Fragment.fragmentOverspeedR;
import com.miverex.trackmee.Fragment.fragmentProfileU;
import com.miverex.trackmee.Fragment.fragmentSpeedomete;
import com.miverex.trackmee.Fragment.fragmentStopageR;
import com.miverex.trackmee.Interface.VersionChecker;
import com.miverex.trackmee.util.Util;
import com.miverex.trackmee.view.BottomNavigationViewHelper;
import com.miverex.trackmee.view.UpdateMeeDialog;

import java.io.IOException;

public class activityHome extends AppCompatActivity {
    private String TAG = activityHome.class.getSimpleName();
    /**
     * Pixel size that the profile photo is resized to, for both width and height, before it fills
     * the toolbar action icon.
     */
    private static final int ICON_SIZE_MENU = 50;

    private ImageView mImageHeader;

    private TextView mTextHeaderUserName;
    private TextView mTextHeaderSchoolName;

    private DrawerLayout mDrawer;
    private NavigationView navigationView;

    private Toolbar mToolbar;

    /**
     * Fragment last chosen from the drawer or the profile icon; each choice replaces it with a
     * fresh instance.
     */
    private Fragment selectedFragmentNav;
    /**
     * Fragment last chosen from the bottom bar; an item id matching no case leaves it unchanged,
     * so the listener re-commits the previous fragment.
     */
    private Fragment selectedFragment;

    private Menu mMenu;
    private BottomNavigationView navigation;
    private RelativeLayout mRelativeTop;
    private int mTemp = 0;

    private MenuItem profileItem;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Log.i(TAG, TAG);
        setStatusBarColor();

        FindViewById();
        // The listener has to be attached before setSelectedItemId below, because that selection
        // is what places the first fragment.
        InitializeBottomNavigation();

        // Initialize Bottom Navigation shift mode and selected item.
        BottomNavigationViewHelper.removeShiftMode(navigation);
        // Selecting bot_list runs the bottom bar listener, which commits the map fragment together
        // with a back-stack entry; onBackPressed counts that entry as the base level.
        navigation.setSelectedItemId(R.id.bot_list);

        // Must come before CustomToolbarTitle, which reads getSupportActionBar and would otherwise
        // get no action bar.
        setSupportActionBar(mToolbar);
        CustomToolbarTitle();
        // Links the drawer to the toolbar's navigation button; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        ((NavigationMenuView) navigationView.getChildAt(0)).addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // Depends on FindViewById having run, since it fills the header views and attaches the
        // drawer listener.
        InitializeViewActions();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
        Check Version
     */
    private void versionChecker(){
        // check whether a version update is needed or not
        try
        {
            // Blocks until the VersionChecker task returns, then compares that string with this
            // package's versionName; any difference, not only a newer value, opens the update
            // dialog.
            String newVersion = new VersionChecker().execute().get().toString();
            Log.e("updatessd",newVersion);
            PackageInfo pInfo = null;
            try {
                pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the package lookup failed, pInfo is still null here and the exception that
            // follows is caught by the outer catch, so no dialog is shown.
            int versionCode = pInfo.versionCode;
            String versionName = pInfo.versionName;
            if (!versionName.equals(newVersion)) {
               new UpdateMeeDialog().showDialogAddRoute(activityHome.this,
                       "com.miverex.trackmee");
            }
        }
        catch (Exception e)
        {
            e.getStackTrace();
        }
    }

    /*
    Create Method for status bar Color
    */
    private void setStatusBarColor() {
        // Status bar colouring needs API 21; the system bar background flag must be set and
        // translucent status cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.main));
        }
    }

    /**
     * Log out App
     */
    private void logoutApplication() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Marks the stored login as logged out and clears cached login data before the login
        // screen starts.
        Util.setLoginDetails(this, "m_key", "logout");
        Util.clearCacheLogin(this);
        // Each stored tracking value is overwritten with a single space rather than removed.
        SharedPref.setSpeed("speed"," ",this);
        SharedPref.setSpeed("stop_latitude"," ",this);
        SharedPref.setSpeed("stop_longitude"," ",this);
        SharedPref.setSpeed("strength"," ",this);
        SharedPref.setSpeed("power"," ",this);
        SharedPref.setSpeed("quality"," ",this);
        SharedPref.setSpeed("valid"," ",this);
        SharedPref.setSpeed("statusSPEED"," ",this);
        SharedPref.setSpeed("satelite"," ",this);
        SharedPref.setSpeed("on_day_time"," ",this);
        startActivity(intent);
        // Finishing removes this screen, so Back on the login screen cannot return to it.
        finish();
    }

    /*
    Create Method for initialize view
     */
    private void InitializeViewActions() {
        /*
        Initialize Navigation Fragment
         */
        try {
            // A NullPointerException during the photo load is caught, so the name and address
            // below are still filled in.
            Picasso.with(this).load(Util.getProPhoto(this)).into(mImageHeader);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Shows first and last name joined by one space.
        mTextHeaderUserName.setText(Util.getProFName(this) + " " + Util.getProLName(this));
        mTextHeaderSchoolName.setText(Util.getProAddress(this));

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Fragment items each build a new instance and go through CallFragment;
                        // the list and logout items leave the activity instead.
                        switch (item.getItemId()) {
                            case R.id.parent_nav_about:
                                selectedFragmentNav = new fragmentAbout();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_home:
                                selectedFragmentNav = new fragmentHomeMap();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_help:
                                selectedFragmentNav = new fragmentHelp();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_dist_repo:
                                selectedFragmentNav = new fragmentDistanceR();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_stopage_rep:
                                selectedFragmentNav = new fragmentStopageR();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_oves_repo:
                                selectedFragmentNav = new fragmentOverspeedR();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_history:
                                selectedFragmentNav = new fragmentHistory();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_change_pass:
                                selectedFragmentNav = new fragmentChangePassword();
                                CallFragment(selectedFragmentNav);
                                break;
                            case R.id.parent_nav_list:
                                GoToListActivity();
                                break;
                            case R.id.parent_nav_logout:
                                logoutApplication();
                                break;
                        }
                        // Returning true for every id lets the drawer mark the tapped item as
                        // selected, including ids that match no case.
                        return true;
                    }
                });
    }

    /**
     * Puts the given fragment into the frame container in place of the current one and records the
     * change on the back stack, so Back restores the previous fragment. It then closes the drawer,
     * because both drawer taps and the profile icon come through here.
     */
    private void CallFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame, fragment).commit();
        mDrawer.closeDrawer(GravityCompat.START);
    }

    public void getStatusBarHeight() {
        int statusBarHeight = 0;
        int navigationBarHeight = 0;
        // getIdentifier returns 0 when no such system dimension exists, which the > 0 checks turn
        // into a height of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        if (mRelativeTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p =
                    (ViewGroup.MarginLayoutParams) mRelativeTop.getLayoutParams();
            // Sets all four margins, so any left, right or bottom margin becomes 0; requestLayout
            // applies the new top margin straight away.
            p.setMargins(0, statusBarHeight, 0, 0);
            mRelativeTop.requestLayout();
        }
    }

    /**
     * Gives mRelativeTop a bottom margin equal to the system navigation bar height (0 if that
     * dimension is not found) and zeroes its other margins. With no requestLayout call, the change
     * shows on the next layout pass.
     */
    public void setNavigationHeight() {
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;

        if (resourceId > 0) {
             height = getResources().getDimensionPixelSize(resourceId);
        }

        if (mRelativeTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p =
                    (ViewGroup.MarginLayoutParams) mRelativeTop.getLayoutParams();
            p.setMargins(0, 0, 0, height);
        }
    }

    /*
    Create Method for find view by id
     */
    private void FindViewById() {
        // Must run before every other setup step, since all later methods use these fields.
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        mRelativeTop = (RelativeLayout) findViewById(R.id.layoutRelativeHome);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout_home);
        mToolbar = (Toolbar) findViewById(R.id.toolbarMainHome);
        // The name, address, photo and version views live in the drawer's first header view, not
        // in the activity layout.
        View headerView = navigationView.getHeaderView(0);
        mImageHeader = (ImageView) headerView.findViewById(R.id.headerImageView);
        mTextHeaderUserName = (TextView) headerView.findViewById(R.id.userNameNavigation);
        mTextHeaderSchoolName = (TextView) headerView.findViewById(R.id.userSchoolNameNavigation);
        version = (TextView)headerView.findViewById(R.id.version);
    }

    /*
        Create Method for custom tool bar
         */
    private void CustomToolbarTitle() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Custom display has to be enabled for the view set below to appear in place of the hidden
        // title.
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout's root layout parameters; the annotation
        // only silences the lint warning about that.
        @SuppressLint("InflateParams") View v = inflator.inflate(R.layout.custom_layout, null);
        getSupportActionBar().setCustomView(v);
    }

    /*
    Create Method for Tool Bar Menu Icon
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Kept so that InitializeIconMenu can change the first item's icon later.
        mMenu = menu;
        profileItem = mMenu.findItem(R.id.toolbar_icon_pro);
        // The profile item shows an action view, so taps on it reach the click listener set on its
        // image below.
        View actionView = MenuItemCompat.getActionView(profileItem);
        ImageView imgeView = (ImageView) actionView.findViewById(R.id.menu_image_view);
        // The placeholder stays visible until Picasso finishes loading, and also if the load
        // fails.
        imgeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_person));
        try {
            // A NumberFormatException falls back to the placeholder icon.
            Picasso.with(this).load(Util.getProPhoto(this)).resize(ICON_SIZE_MENU, ICON_SIZE_MENU).into(imgeView);
        } catch (NumberFormatException e) {
            imgeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_person));
        }
        imgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFragmentProfile();
            }
        });
        // Gives the first menu item the same placeholder drawable as its icon.
        mMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_person));
        return true;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size in which only a circle of the source
     * survives. The circle is drawn first, then SRC_IN keeps source pixels only where that circle
     * left alpha. Centre and radius come from integer halves: a 100x80 bitmap gets centre (50,40)
     * and radius 50, so the circle is cut off at top and bottom.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so everything outside the circle ends with alpha
        // 0.
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only this paint's alpha matters, so the colour itself never shows.
        paint.setColor(0xff424242);

        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /*
        Create Method for initialize menu icon
    */
    private void InitializeIconMenu() {
        // The placeholder is set first, so the icon is never left empty; each caught failure sets
        // it again.
        mMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_person));
        try {
            Bitmap b;
            // Fetches the profile photo from its URL within this call and makes it circular before
            // it becomes the icon.
            b = Util.getCircularBitmap(Util.getBitmapFromUrl(Util.getProPhoto(this), mMenu, this));
            mMenu.getItem(0).setIcon(new BitmapDrawable(getResources(), b));
        } catch (NetworkOnMainThreadException e) {
            mMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_person));
        } catch (NullPointerException e) {
            mMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_person));
        } catch (IOException e) {
            mMenu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_person));
        }
    }

    /*
    Create Method for Tool Bar Menu Item Click Event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the profile for taps that arrive here through the options menu, then still returns
        // the default handling result.
        if (id == R.id.toolbar_icon_pro) {
            gotoFragmentProfile();
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoFragmentProfile() {
        // Builds a new profile fragment on each tap, so an earlier profile fragment is never
        // reused.
        selectedFragmentNav = new fragmentProfileU();
        CallFragment(selectedFragmentNav);
    }

    /*
        Create Method for Initialize Bottom Navigation
     */
    private void InitializeBottomNavigation() {
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.bot_list:
                                // Every bottom bar fragment is created with placeholder
                                // single-space arguments.
                                selectedFragment = fragmentHomeMap.newInstance(" ", " ");
                                break;
                            case R.id.bot_driver:
                                selectedFragment = fragmentDriverInfo.newInstance(" ", " ");
                                break;
                            case R.id.bot_tracking:
                                selectedFragment = fragmentHistory.newInstance(" ", " ", " ", " ");
                                break;
                            case R.id.bot_notification:
                                selectedFragment = fragmentNotifications.newInstance(" ", " ");
                                break;
                            case R.id.bot_speedometer:
                                selectedFragment = fragmentSpeedomete.newInstance(" ", " ");
                                break;
                        }

                        // Works like CallFragment but leaves the drawer alone, since the bottom
                        // bar sits outside it.
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction transactions = fragmentManager.beginTransaction();
                        transactions.replace(R.id.frame, selectedFragment);
                        transactions.addToBackStack(null);
                        transactions.commit();
                        // Returning true lets the bar highlight the tapped item.
                        return true;
                    }
                });
    }

    /**
     * The first screen is itself a back-stack entry (the bottom bar's first selection). Above it,
     * Back pops one entry; on it, user type "4" gets an exit prompt and every other user type goes
     * to the device list.
     */
    @Override
    public void onBackPressed() {
        // More than one entry means a fragment is stacked above the first screen.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else if(Util.getLoginDetails(this,"user_type").equals("4")){
            onBackPressedButton();
        } else {
            GoToListActivity();
        }
    }

    /**
     * Finishing this screen keeps it from staying beneath the device list.
     */
    private void GoToListActivity() {
        startActivity(new Intent(this,actvityAdminHomeDeviceList.class));
        finish();
    }

    public void onBackPressedButton() {
        // The dialog cannot be cancelled, so only Yes or No closes it; No has a null listener and
        // just dismisses it.
        new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // finish() rather than onBackPressed, which would only pop the first screen.
                finish();
            }

        }).setNegativeButton("No", null).show();
    }
}
