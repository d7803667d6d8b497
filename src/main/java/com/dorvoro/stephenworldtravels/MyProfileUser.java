package com.dorvoro.stephenworldtravels;

import android.os.Bundle;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.app.SessionManager;

/**
 * The profile of a user who is not a student, as the session holds it.
 */
public class MyProfileUser extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_my_profile_user, "My Profile");
        SessionManager session = new SessionManager(getApplicationContext());
        ((TextView) findViewById(R.id.tName)).setText(session.sessionUName());
        ((TextView) findViewById(R.id.tEmail)).setText(session.sessionUserEmail());
        ((TextView) findViewById(R.id.tMobile)).setText(session.sessionUserMobile());
    }
}
