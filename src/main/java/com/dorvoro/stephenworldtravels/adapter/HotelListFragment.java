/*
 * Fetches the hotels of one city from a web service and lists them with HotelAdp. onCreateView
 * reads the city id and name from the fragment arguments and calls getPackages. getPackages runs
 * an AsyncTask that shows a progress dialog, posts the id off the UI thread, and back on the UI
 * thread parses the reply's "result" array. parseResult turns that array into Data records, tags
 * each with the stored city name, and sets a new adapter on the list. The host activity must be a
 * Hotels, because onCreate casts to it.
 */
package com.dorvoro.stephenworldtravels.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvoro.stephenworldtravels.Hotels;
import com.dorvoro.stephenworldtravels.R;
import com.dorvoro.stephenworldtravels.UrJsonFile;
import com.dorvoro.stephenworldtravels.getterSetter.Data;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelListFragment extends Fragment {

    /**
     * The inflated root view and the list are the same RecyclerView, which onCreateView returns
     * directly.
     */
    RecyclerView rv;

    private List<Data> dataList = new ArrayList<Data>();

    /**
     * Holds the last "result" array that was parsed, and onPostExecute overwrites it on each
     * successful reply.
     */
    private JSONArray result;
    private ProgressDialog pDialog;

    private Hotels mActivity;

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    String city_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the host activity is not a Hotels, this cast throws ClassCastException.
        mActivity = (Hotels) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout's root element must itself be a RecyclerView, because the inflated view is
        // cast straight to one.
        rv = (RecyclerView) inflater.inflate(
                R.layout.layout_recylerview_list, container, false);

        // This declares that adapter changes do not change the RecyclerView's own size, so it can
        // skip re-measuring itself.
        rv.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(mLayoutManager);

        // getArguments() returns null when no bundle was set, and then this line throws. A missing
        // key yields a null id.
        String cityId = getArguments().getString("City_Id");
        // It must be read before the request finishes, because parseResult copies it onto every
        // hotel.
        city_name = getArguments().getString("City_Name");

        // The request runs again on every onCreateView, so the list is fetched afresh each time
        // the view is rebuilt.
        getPackages(cityId);

        return rv;
    }

    public void getPackages(final String id) {
        class GetDataJSON extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog opens on the UI thread before the background work starts, and
                // onPostExecute dismisses it.
                loadingDialog = ProgressDialog.show(getContext(), "Please wait", "Loading...");
            }


            @Override
            protected String doInBackground(String... params) {

                // params[0] is the id passed to execute() in getPackages.
                String cityId = params[0];

                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                nameValuePairs.add(new BasicNameValuePair("id", cityId));

                String response = null;

                InputStream is = null;

                try {
                    HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
                    //make POST request to the given URL

                    HttpPost httpPost = new HttpPost(UrJsonFile.URL_Main + UrJsonFile.URL_Hotels);

                    // The pairs are sent as a form-encoded body, for example "id=12".
                    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                    HttpResponse httpResponse = httpClient.execute(httpPost);

                    HttpEntity httpEntity = httpResponse.getEntity();

                    is = httpEntity.getContent();

                    // readLine drops line endings, so each line gets "\n" back and the text always
                    // ends with a newline. The JSON parser ignores that trailing whitespace.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    // response is assigned only after the whole body is read. Any exception before
                    // that leaves it null, and onPostExecute treats null as a connection failure.
                    response = sb.toString();

                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    try {
                        // The stream is closed whether or not reading succeeded. Any failure
                        // during the close is ignored.
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception squish) {
                    }
                }
                return response;
            }

            /**
             * This is a field of the task, so onPreExecute can assign it even though it is
             * declared after that method. Java allows members of a class body in any order.
             */
            private Dialog loadingDialog;

            @Override
            protected void onPostExecute(String result) {
                // hidePDialog acts only on the fragment's pDialog. The dialog shown for this
                // request is loadingDialog, which the next line closes.
                hidePDialog();
                loadingDialog.dismiss();

                // A null result means the request failed. A body that arrives but is not valid
                // JSON instead hits the JSONException below and leaves the list as it was.
                if (result == null) {
                    Toast.makeText(getContext(), "Internet connection is not proper", Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);

                    // The qualified name points at the fragment's JSONArray field, because the
                    // parameter named result is the String reply.
                    HotelListFragment.this.result = jsonObject.getJSONArray("result");
                    parseResult(HotelListFragment.this.result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        GetDataJSON gj = new GetDataJSON();
        // execute runs doInBackground on a worker thread. onPreExecute and onPostExecute run on
        // the UI thread before and after it.
        gj.execute(id);
    }

    private void parseResult(JSONArray result) {


        // A new list is built for each parse, so the new adapter replaces earlier results instead
        // of adding to them.
        ArrayList<Data> productDetails = new ArrayList<Data>();
        try {

            // A missing key or a non-object entry throws out of the loop, but entries added before
            // it are still shown. For example, if the third object lacks "image", only the first
            // two hotels are listed.
            for (int i = 0; i < result.length(); i++) {
                JSONObject m = result.getJSONObject(i);


                Data hotel = new Data();

                hotel.setPkgId(m.getString("id"));
                hotel.setPkgName(m.getString("name"));
                hotel.setPkgImg(m.getString("image"));
                // The city name comes from the fragment arguments, not from the JSON, so HotelAdp
                // can pass it on to the booking screen.
                hotel.setCatName(city_name);


                productDetails.add(hotel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter is set on every successful reply, replacing the one from any earlier
        // reply.
        mAdapter = new HotelAdp(getContext(), productDetails);
        rv.setAdapter(mAdapter);

    }



    private void hidePDialog() {
        // The null check lets this run when no dialog exists. Clearing the field makes repeat
        // calls do nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
