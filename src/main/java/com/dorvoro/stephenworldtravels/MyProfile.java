/*
 * Shows a logged-in student's profile, fetched from the server by the session's user id, and opens
 * either the industrial-visits list or the visits' terms. The reply's IV array is kept as JSON
 * text in sIvResult, and the visits button passes that text on as it stands.
 */
package com.dorvoro.stephenworldtravels;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.app.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A student's profile, with the way to their industrial visits and the visits' terms. Without a
 * session it sends the user to LogIn.
 */
public class MyProfile extends BaseActivity {

    /**
     * The reply's IV array as text, handed to IvDetails; empty until the profile has loaded.
     */
    String sIvResult = "[]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager session = new SessionManager(getApplicationContext());
        // Without a login it hands over to LogIn and finishes, so after logging in the user
        // returns to the screen before this one, not here.
        if (!session.isLoggedIn()) {
            startActivity(new Intent(this, LogIn.class));
            finish();
            return;
        }
        setUp(R.layout.activity_my_profile, "My Profile");
        // The profile request is sent only after setUp, so the reply finds the views it fills.
        request(UrJsonFile.URL_GetProfile_Student, params("student_id", session.sessionUserId()), new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // An error reply shows the message and leaves the fields unset and sIvResult at
                // "[]".
                if (reply.getBoolean("error")) {
                    showError(reply.getString("message"));
                    return;
                }
                JSONObject profile = reply.getJSONObject("result");
                ((TextView) findViewById(R.id.tName)).setText(profile.getString("name"));
                ((TextView) findViewById(R.id.tEmail)).setText(profile.getString("email"));
                ((TextView) findViewById(R.id.tMobile)).setText(profile.getString("mobile"));
                ((TextView) findViewById(R.id.tCollege)).setText(profile.getString("college"));
                // Stored last, so a missing profile key throws before it and the visits stay "[]".
                sIvResult = reply.getJSONArray("iv").toString();
            }
        });
    }

    /**
     * A tap before the reply arrives, or after an error, passes "[]", an empty list.
     */
    public void onClickIndustrialVisits(View view) {
        Intent intent = new Intent(this, IvDetails.class);
        intent.putExtra("EXTRA_RESULT", sIvResult);
        startActivity(intent);
    }

    public void onClickTerms(View view) {
        startActivity(new Intent(this, IVTermsConditions.class));
    }
}
