/*
 * Validates the typed mobile number and password, POSTs them to the login endpoint and, on a reply
 * without error, copies the returned user into SessionManager.
 */
package com.dorvoro.stephenworldtravels;

import android.os.Bundle;
import android.view.View;

import com.dorvoro.stephenworldtravels.app.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mobile number and password. A right pair stores the user in the session and closes the screen;
 * a wrong one shows the server's message.
 */
public class LogIn extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_log_in, "Login");
    }

    public void onClickLogin(View view) {
        // The mobile must be 10 to 13 digits with an optional leading plus, so +919876543210
        // passes and 98765 fails; the password only needs one non-space character.
        awesomeValidation.addValidation(this, R.id.tMobile, PHONE_RULE, R.string.invalid_phone);
        awesomeValidation.addValidation(this, R.id.tPassword, NOT_BLANK_RULE, R.string.invalid_password);
        if (awesomeValidation.validate()) {
            request(UrJsonFile.URL_Login, params("mobile", text(R.id.tMobile), "password", text(R.id.tPassword)), new Reply() {
                @Override
                public void onReply(JSONObject reply) throws JSONException {
                    // A reply with error true stops here and leaves the form as typed.
                    if (reply.getBoolean("error")) {
                        showError(reply.getString("message"));
                        return;
                    }
                    // Each of id, name, email, mobile and is_student must be present; a missing
                    // one throws, request then shows the connection toast, and the setters called
                    // before it have already run.
                    JSONObject user = reply.getJSONObject("result");
                    SessionManager session = new SessionManager(getApplicationContext());
                    session.setUserId(user.getString("id"));
                    session.setUserName(user.getString("name"));
                    session.setUserEmail(user.getString("email"));
                    session.setUserMobile(user.getString("mobile"));
                    session.setIsStudent(user.getBoolean("is_student"));
                    // The login flag is set only after every field was read, so it is never set
                    // when a field is missing.
                    session.setLogin(true);
                    // Closing returns to the screen that opened LogIn.
                    finish();
                }
            });
        }
    }
}
