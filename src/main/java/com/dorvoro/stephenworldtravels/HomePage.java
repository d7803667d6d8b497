/*
 * Home screen of the travel app. On creation it checks connectivity once; when offline it shows
 * only a message and a retry button. When online it starts a store version check, whose answer
 * comes back through onGetResponse. It also sets the login or profile label from the session and
 * wires the drawer, bottom navigation, floating button and search box. Two Volley requests share
 * one queue and fill two RecyclerViews: domestic packages and international continents. One
 * progress dialog covers both requests and is closed by whichever handler runs first. The
 * remaining public click handlers each open another screen or a view intent.
 */
package com.dorvoro.stephenworldtravels;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorvoro.stephenworldtravels.adapter.PackageAdapter;
import com.dorvoro.stephenworldtravels.adapter.InternationalHomeAdp;
import com.dorvoro.stephenworldtravels.app.ConnectivityReceiver;
import com.dorvoro.stephenworldtravels.app.GooglePlayStoreAppVersionNameLoader;
import com.dorvoro.stephenworldtravels.app.SessionManager;
import com.dorvoro.stephenworldtravels.getterSetter.Data;
import com.dorvoro.stephenworldtravels.listeners.WSCallerVersionListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WSCallerVersionListener so the version loader started in onCreate can hand its result
 * back to onGetResponse.
 */
public class HomePage extends AppCompatActivity implements WSCallerVersionListener{

    /**
     * The unsuffixed trio shows the domestic list, and the trio ending in 1 shows the
     * international list; each RecyclerView gets its own LinearLayoutManager.
     */
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView1;
    RecyclerView.Adapter mAdapter1;
    RecyclerView.LayoutManager mLayoutManager1;

    /**
     * Both response handlers write this field, so it holds the "result" array of whichever
     * response was parsed last.
     */
    private JSONArray result;
    /**
     * showDomestic replaces this with the dialog it shows, and hidePDialog sets it to null after
     * dismissing it.
     */
    ProgressDialog pDialog;
    BottomNavigationView bn;
    /**
     * Shared by several handlers below that start a screen; each handler builds a new Intent
     * before use, so nothing carries over between them.
     */
    Intent intent;
    SessionManager session;
    EditText etSearch;
    TextView tConnection, txtLogin, txtProfile, tInternational, tDomestic;
    Button retryBtn;
    RelativeLayout mainLayout, rlDomestic, rlInternational;
    View vieDomestic, viewInternational;
    /**
     * When true, the update dialog's cancel button also finishes this activity instead of only
     * closing the dialog.
     */
    boolean isForceUpdate = false;
    /**
     * Armed by the first back press and cleared by a delayed task 2000 ms later; a second press
     * while it is set leaves the app.
     */
    boolean doubleBackToExitPressedOnce=false;

    //    Slider Menu devlopment
    RelativeLayout rl_menu;
    private DrawerLayout mDrawerLayout;

    /**
     * An open drawer takes priority, and a press then only closes it. Otherwise, for example, a
     * press at 0 s arms the flag and shows the toast, and a second press at 1.5 s goes to the home
     * screen, finishes and exits the process. A second press at 2.5 s only re-arms the flag,
     * because the delayed task has already cleared it.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout dl_main = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (dl_main.isDrawerOpen(Gravity.START)) {
            dl_main.closeDrawer(Gravity.START);
        }else {
            if (doubleBackToExitPressedOnce) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.exit(0);
                return;
            }
            this.doubleBackToExitPressedOnce=true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler is created on the main thread, so the reset runs there too and does not
            // race with onBackPressed reading the flag.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    /**
     * Domestic rows, cleared and refilled by parseResult and handed to the PackageAdapter.
     */
    private ArrayList<Data> dataList = new ArrayList<>();
    /**
     * Created on the first request by whichever of showDomestic or showInternational runs first,
     * then shared by both, and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * International rows, cleared and refilled by parseResultIntr and handed to
     * InternationalHomeAdp.
     */
    private ArrayList<Data> dataList1 = new ArrayList<>();

    /**
     * Sets up the screen in one of two ways, chosen by a single connectivity check made at
     * creation time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);


        mainLayout = findViewById(R.id.mainLayout);
        tConnection = findViewById(R.id.txt_connection);
        retryBtn = findViewById(R.id.btn_retry);

        // Created before the connectivity branch because both the labels and the bottom navigation
        // read the login state from it.
        session = new SessionManager(getApplicationContext());

        // Connectivity is read once here. Going online later does not rebuild the screen;
        // onClickRetry has to start a fresh instance.
        if (ConnectivityReceiver.isConnected()) {

            // Passing this as the listener routes the loader's result to onGetResponse, which may
            // open the update dialog.
            new GooglePlayStoreAppVersionNameLoader(getApplicationContext(), this).execute();
            txtLogin = findViewById(R.id.txtLogin);
            txtProfile = findViewById(R.id.txtProfile);
            // Exactly one of the two labels is shown: profile when logged in, login otherwise.
            if (session.isLoggedIn()){
                txtLogin.setVisibility(View.GONE);
                txtProfile.setVisibility(View.VISIBLE);
            }else{
                txtLogin.setVisibility(View.VISIBLE);
                txtProfile.setVisibility(View.GONE);
            }


            mainLayout.setVisibility(View.VISIBLE);
            tConnection.setVisibility(View.GONE);
            retryBtn.setVisibility(View.GONE);

//    floting action button
            FloatingActionButton fab = findViewById(R.id.fab);
            fab.setPadding(0, 0, 0, 0);

//        slider menu
            init();

            pDialog = new ProgressDialog(this);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading...");

            tInternational = findViewById(R.id.tInternational);
            tDomestic = findViewById(R.id.tDomestic);
            viewInternational = findViewById(R.id.viewInternational);
            vieDomestic = findViewById(R.id.vieDomestic);
            rlDomestic = findViewById(R.id.rlDomestic);
            rlInternational = findViewById(R.id.rlInternational);
            // Kept out of sight while its list loads. parseResultIntr later sets it to GONE unless the
            // International tab was chosen meanwhile.
            rlInternational.setVisibility(View.INVISIBLE);

            // Each RecyclerView needs a layout manager before an adapter is set, or it shows
            // nothing.
            mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
            mLayoutManager = new LinearLayoutManager(getApplicationContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            mRecyclerView1 = (RecyclerView) findViewById(R.id.recycleView1);
            mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            mRecyclerView1.setLayoutManager(mLayoutManager1);


            // Both requests go out together and can complete in either order. Only showDomestic
            // shows the dialog, and the first parse or error handler to call hidePDialog closes it
            // for both.
            showDomestic();
            showInternational();

            // Labels are always shown. The home item does nothing. The account item sends a
            // logged-in student to MyProfile, any other logged-in user to MyProfileUser, and a
            // guest to LogIn. Returning true marks the tapped item as selected.
            bn = (BottomNavigationView) findViewById(R.id.bottomNavigation);
            bn.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
            bn.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            if (item.getItemId() == R.id.nav_home) {
                            }
                            else if (item.getItemId() == R.id.nav_account) {


                                if (session.isLoggedIn()) {
                                    if (session.sessionIsStudent()) {
                                        intent = new Intent(HomePage.this, MyProfile.class);
                                        startActivity(intent);
                                    } else {
                                        intent = new Intent(HomePage.this, MyProfileUser.class);
                                        startActivity(intent);
                                    }

                                } else {
                                    startActivity(new Intent(HomePage.this, LogIn.class));
                                }
                            }

                            return true;
                        }
                    });

//            floating button
            FloatingActionButton fbtn = findViewById(R.id.fab);
            fbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // URL_Phone becomes the phone parameter of a chat link, with the greeting
                    // URL-encoded as its text. URLEncoder.encode declares a checked exception,
                    // which the try block covers. The intent is tied to one app package, so when
                    // that app is missing resolveActivity returns null and the tap does nothing.
                    String url = UrJsonFile.URL_Phone;
                    PackageManager pm = getApplicationContext().getPackageManager();
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    try {
                        String text = "Hello";

                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + url + "&text=" + URLEncoder.encode(text, "UTF-8")));
                        if (sendIntent.resolveActivity(pm) != null)
                            startActivity(sendIntent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

//        search page starts here
            etSearch = findViewById(R.id.search_bar);
            // On the keyboard's search action, the trimmed text is passed to SearchPage as
            // EXTRA_KEY; empty text is sent as well. Returning false leaves the event unconsumed.
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String text = etSearch.getText().toString().trim();
                        intent = new Intent(HomePage.this, SearchPage.class);
                        intent.putExtra("EXTRA_KEY", text);
                        startActivity(intent);
                    }
                    return false;
                }
            });
//            search end here
        }else{
            // Offline branch: no lists, listeners or requests are set up, so fields such as bn,
            // pDialog and requestQueue stay null.
            mainLayout.setVisibility(View.GONE);
            tConnection.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the menu area opens the drawer from the left. onBackPressed and onPause close it
     * from Gravity.START, which is the same edge in left-to-right layouts.
     */
    private void init() {
        rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        rl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }

    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Shows a non-cancelable "Please wait" dialog and sends a GET to URL_Main plus
     * URL_Domestic_Pkg. Volley delivers the listeners on the main thread, so they can touch views
     * directly.
     */
    private void showDomestic() {
        pDialog = ProgressDialog.show(this, "Please wait", "Loading...");

        StringRequest stringRequest = new StringRequest(UrJsonFile.URL_Main + UrJsonFile.URL_Domestic_Pkg, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A body without a "result" array throws JSONException. That is logged and the
                    // dialog closed; the list is left as it was.
                    if (response != null) {
                        JSONObject jsonObject = new JSONObject(response);
                        result = jsonObject.getJSONArray("result");
                        parseResult(result);
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hidePDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error closes the dialog and shows a toast; the domestic list
                // keeps whatever adapter it had.
                hidePDialog();
                Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
            }
        });
        // Both request methods check this field, so one queue is created for the activity no
        // matter which method runs first.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Clearing first means a repeat load replaces rows instead of appending duplicates. The array
     * and the list go to BaseActivity.addPackages; a JSONException from it is only logged, and the
     * dialog is still closed and the adapter still set with whatever the list holds.
     */
    private void parseResult(JSONArray jsonArray) {
        dataList.clear();
        try {
            BaseActivity.addPackages(jsonArray, dataList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hidePDialog();
        // Set a new adapter with the parsed data
        mAdapter = new PackageAdapter(getApplicationContext(), dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows no dialog of its own and relies on the one opened by showDomestic. The raw body is
     * logged under "TAG" before parsing.
     */
    private void showInternational() {

        StringRequest stringRequest = new StringRequest(UrJsonFile.URL_Main + UrJsonFile.URL_International_Continent, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    if (response != null) {
                        Log.d("TAG", response);
                        JSONObject jsonObject = new JSONObject(response);
                        result = jsonObject.getJSONArray("result");
                        parseResultIntr(result);
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    hidePDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as the domestic request: close the dialog and show a toast.
                hidePDialog();
                Toast.makeText(getApplicationContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Every element must carry "id", "name" and "image" strings. The first element missing one
     * throws JSONException, which ends the loop and keeps only the rows added before it. For
     * example, with three elements where the second lacks "image", the list holds one row.
     */
    private void parseResultIntr(JSONArray jsonArray) {
        dataList1.clear();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                Data data = new Data();

                data.setPkgId(jo.getString("id"));
                data.setPkgName(jo.getString("name"));
                data.setPkgImg(jo.getString("image"));

                dataList1.add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hidePDialog();
        // Set a new adapter with the parsed data
        mAdapter1 = new InternationalHomeAdp(getApplicationContext(), dataList1);
        mRecyclerView1.setAdapter(mAdapter1);
        // The international container stays hidden after its list loads, so the domestic tab is
        // what shows first, unless the International tab was already chosen.
        // onClickInternational makes it visible.
        if (rlInternational.getVisibility() != View.VISIBLE) rlInternational.setVisibility(View.GONE);
    }

//    app version checking
    @Override
    public void onGetResponse(boolean isUpdateAvailable) {

        // Logs the flag received from the version loader before deciding whether to prompt.
        Log.e("ResultAPPMAIN", String.valueOf(isUpdateAvailable));
        if (isUpdateAvailable) {
            showUpdateDialog();
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back, so the user must
     * choose one of the two buttons.
     */
    public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.update_message));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Tries the store app through its market URI first. If no activity handles
                    // that scheme, ActivityNotFoundException switches to the store's web page via
                    // viewInBrowser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    viewInBrowser(HomePage.this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                }
                dialog.cancel();
            }
        });

        // Cancel finishes the activity only when isForceUpdate is set; otherwise it just closes
        // the dialog.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isForceUpdate)
                    finish();
                dialog.dismiss();
            }
        });

        builder.show();
    }
    /**
     * Starts the view intent only when resolveActivity finds a handler; with none it returns
     * without any message.
     */
    public static void viewInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
//    end version checking

    //    Close the slider menu when the activity is paused
    @Override
    protected void onPause() {
        super.onPause();

        // Opening any other screen pauses this one, so the drawer is already shut when the user
        // comes back here.
        DrawerLayout dl_main;
        dl_main = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (dl_main.isDrawerOpen(Gravity.START)) {
            dl_main.closeDrawer(Gravity.START);
        }
    }

//    when destory the app
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive its window once the activity is destroyed,
        // and stops the list requests' threads.
        hidePDialog();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Checks for null and isShowing before dismissing and then sets the field to null, so repeated
     * calls from both request handlers and onDestroy do nothing after the first.
     */
    private void hidePDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


//    ON click functions
    public void onClickDomestic(View view){
        // Tab switch: moves the underline to Domestic and shows its container. The international
        // container is set to GONE so it takes no layout space, and the text colours swap to mark
        // the active tab.
        vieDomestic.setVisibility(View.VISIBLE);
        viewInternational.setVisibility(View.INVISIBLE);
        rlDomestic.setVisibility(View.VISIBLE);
        rlInternational.setVisibility(View.GONE);
        tInternational.setTextColor(getApplicationContext().getResources().getColor(R.color.lightGrey));
        tDomestic.setTextColor(getApplicationContext().getResources().getColor(R.color.darkGrey));
    }
    public void onClickInternational(View view){
        // Mirror of onClickDomestic. Setting rlInternational to VISIBLE here also stops
        // parseResultIntr from hiding it if the list arrives later.
        viewInternational.setVisibility(View.VISIBLE);
        vieDomestic.setVisibility(View.INVISIBLE);
        rlInternational.setVisibility(View.VISIBLE);
        rlDomestic.setVisibility(View.GONE);
        tInternational.setTextColor(getApplicationContext().getResources().getColor(R.color.darkGrey));
        tDomestic.setTextColor(getApplicationContext().getResources().getColor(R.color.lightGrey));
    }
    /**
     * Opens a fixed social page through a web view intent; the handlers that follow do the same
     * for other sites.
     */
    public void onClickFb(View view){

        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleagency/"));
            startActivity(facebookIntent);
        }catch (Exception e){
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleagency/"));
            startActivity(facebookIntent);
        }

    }
    public void onClickInsta(View view){

        try {
            Intent instaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleagency/"));
            startActivity(instaIntent);
        }catch (Exception e){
            Intent instaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleagency/"));
            startActivity(instaIntent);
        }

    }
    public void onClickTwitter(View view){

        try {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleagency/"));
            startActivity(twitterIntent);
        }catch (Exception e){
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleagency/"));
            startActivity(twitterIntent);
        }

    }
    public void onClickTumblr(View view){

        try {
            Intent tumblrIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleagency.tumblr.com/"));
            startActivity(tumblrIntent);
        }catch (Exception e){
            Intent tumblrIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleagency.tumblr.com/"));
            startActivity(tumblrIntent);
        }

    }
    public void onClickPinterest(View view){
        Intent pinterestIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://in.pinterest.com/sampleagency/"));
        startActivity(pinterestIntent);
    }
    /**
     * Starts a new HomePage, whose onCreate repeats the connectivity check and, if online, builds
     * the full screen.
     */
    public void onClickRetry(View view){
        Intent internetIntent = new Intent(this, HomePage.class);
        startActivity(internetIntent);
    }
    public void onClickAboutUs(View view){
        Intent aboutUs = new Intent(this, AboutUs.class);
        startActivity(aboutUs);
    }
    public void onClickCruise(View view){
        Intent cruiseIntent = new Intent(this, Cruise.class);
        startActivity(cruiseIntent);
    }
    public void onClickVisa(View view){
        Intent visaIntent = new Intent(this, VisaForm.class);
        startActivity(visaIntent);
    }
    public void onClickCarRentals(View view){
        Intent carRent = new Intent(this, CarBusRents.class);
        startActivity(carRent);
    }
    public void onClickHotelBooking(View view){
        Intent hotel = new Intent(this, HotelsList.class);
        startActivity(hotel);
    }
    /**
     * Unlike the bottom navigation's account item, this always opens MyProfile without checking
     * the session or user type.
     */
    public void onClickProfile(View view){
        Intent profile = new Intent(this, MyProfile.class);
        startActivity(profile);
    }
    /**
     * The sign-up entry opens the LogIn screen.
     */
    public void onClickSignUp(View view){
        Intent sign_up = new Intent(this, LogIn.class);
        startActivity(sign_up);
    }
    //    Themes page Activity Start Here
    public void onClickEducational(View view){
        // The educational theme has its own screen, while the themes below share ThemesCommon.
        Intent etIntent = new Intent(this, EducationalTour.class);
        startActivity(etIntent);
    }
    public void onClickHoneymoon(View view){
        // Each theme handler passes a fixed id and display name to ThemesCommon: Honeymoon 1,
        // Adventure 2, Pilgrimages 3, Wildlife 4, Family 5, Ayurveda 6.
        intent = new Intent(this, ThemesCommon.class);
        intent.putExtra("EXTRA_THEME_ID", "1");
        intent.putExtra("EXTRA_THEME_NAME", "Honeymoon");
        startActivity(intent);
    }
    public void onClickFamily(View view){
        intent = new Intent(this, ThemesCommon.class);
        intent.putExtra("EXTRA_THEME_ID", "5");
        intent.putExtra("EXTRA_THEME_NAME", "Family");
        startActivity(intent);
    }
    public void onClickAdventure(View view){
        intent = new Intent(this, ThemesCommon.class);
        intent.putExtra("EXTRA_THEME_ID", "2");
        intent.putExtra("EXTRA_THEME_NAME", "Adventure");
        startActivity(intent);
    }
    public void onClickPilgrimages(View view){
        intent = new Intent(this, ThemesCommon.class);
        intent.putExtra("EXTRA_THEME_ID", "3");
        intent.putExtra("EXTRA_THEME_NAME", "Pilgrimages");
        startActivity(intent);
    }
    public void onClickAyurveda(View view){
        intent = new Intent(this, ThemesCommon.class);
        intent.putExtra("EXTRA_THEME_ID", "6");
        intent.putExtra("EXTRA_THEME_NAME", "Ayurveda");
        startActivity(intent);
    }
    public void onClickWildlife(View view){
        intent = new Intent(this, ThemesCommon.class);
        intent.putExtra("EXTRA_THEME_ID", "4");
        intent.putExtra("EXTRA_THEME_NAME", "Wildlife");
        startActivity(intent);
    }
    public void onClickThemes(View view){
        // Opens the full themes list rather than a single theme.
        Intent themesActivity = new Intent(this, Themes.class);
        startActivity(themesActivity);
    }
    public void onClickCollege(View view){
        Intent collegeActivity = new Intent(this, CollegePckg.class);
        startActivity(collegeActivity);
    }
    public void onClickSchoolTour(View view){
        Intent schoolActivity = new Intent(this, SchoolPckg.class);
        startActivity(schoolActivity);
    }
    public void onClickCorporate(View view){
        Intent corporateActivity = new Intent(this, CorporateTour.class);
        startActivity(corporateActivity);
    }
    public void onClickInternationalMenu(View view){
        // Opens the InternationalTour screen, separate from the International tab on this page.
        Intent internationalActivity = new Intent(this, InternationalTour.class);
        startActivity(internationalActivity);
    }
    public void onClickSupport(View view){
        Intent supportActivity = new Intent(this, ContactUs.class);
        startActivity(supportActivity);
    }
    public void onClickReview(View view){
        // Opens a fixed web search page through a view intent.
        Intent googleReviewActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=sample+agency&sourceid=chrome&ie=UTF-8"));
        startActivity(googleReviewActivity);
    }
    public void onClickWebsiteLink(View view){
        Intent websiteLinkActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sampleagency.example"));
        startActivity(websiteLinkActivity);
    }
    public void onClickTraveIns(View view){
        // Travel insurance only shows a toast and opens no screen.
        Toast.makeText(getApplicationContext(),"Coming Soon...",Toast.LENGTH_SHORT).show();
    }
    public void onClickImagica(View view){
        // Opens ImagicaSearch directly, passing no extras.
        startActivity(new Intent(this, ImagicaSearch.class));
    }
}
