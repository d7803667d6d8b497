/*
 * Keeps login state, user profile fields, a first-launch flag and three token/session strings in
 * one private SharedPreferences file, so they persist across app restarts. The constructor opens
 * the file and creates one Editor that every setter reuses; each setter puts a single value and
 * commits immediately. Getters read straight from the preferences and return a fixed default for a
 * key never written: null for strings, false for the login and student flags, true for the
 * first-launch flag.
 */
package com.dorvoro.stephenworldtravels.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {

    // Shared preferences file name
    private static final String PREF_NAME = "PMartKey";

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // All Shared Preferences Keys
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    // Log tag
    private static String TAG = "SessionManager";

    /**
     * Stored values are found only by these key strings; renaming one leaves old saved data
     * unreachable, and its getter then returns the default instead.
     */
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_SESSION_NAME = "KEY_SESSION_NAME";
    private static final String KEY_SESS_ID = "KEY_SESS_ID";
    private static final String KEY_LOGIN_ID = "KEY_LOGIN_ID";
    private static final String KEY_LOGIN_NAME = "KEY_LOGIN_NAME";
    private static final String KEY_LOGIN_EMAIL = "KEY_LOGIN_EMAIL";
    private static final String KEY_LOGIN_MOBILE = "KEY_LOGIN_MOBILE";

    private static final String KEY_STUDENT = "KEY_STUDENT";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    // Constructor
    public SessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is made here and reused by every setter; because each setter commits right
        // after its put, no change stays pending into a later call.
        editor = pref.edit();
    }
    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit() writes synchronously before returning, so isLoggedIn() reflects the new value
        // as soon as setLogin returns.
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }
    public boolean isLoggedIn(){
        // An absent key yields false, so a fresh install counts as logged out until setLogin(true)
        // is stored.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    // --------------------------------------------
    // -------- USER DETAILS SESSION METHODS -----
    // -------------------------------------------

    public void setUserId(String userId) {
        editor.putString(KEY_LOGIN_ID, userId);
        editor.commit();
    }
    public String sessionUserId() {
        return pref.getString(KEY_LOGIN_ID, null);
    }

    public void setUserName(String userName) {
        editor.putString(KEY_LOGIN_NAME, userName);
        editor.commit();
    }
    public String sessionUName() {
        return pref.getString(KEY_LOGIN_NAME, null);
    }
    public void setUserEmail(String userEmail) {
        editor.putString(KEY_LOGIN_EMAIL, userEmail);
        editor.commit();
    }
    public String sessionUserEmail() {
        return pref.getString(KEY_LOGIN_EMAIL, null);
    }
    public void setUserMobile(String userMobile) {
        editor.putString(KEY_LOGIN_MOBILE, userMobile);
        editor.commit();
    }
    public String sessionUserMobile() {
        return pref.getString(KEY_LOGIN_MOBILE, null);
    }
    public void setIsStudent(boolean isStudent) {
        editor.putBoolean(KEY_STUDENT, isStudent);
        editor.commit();
    }
    public boolean sessionIsStudent(){
        return pref.getBoolean(KEY_STUDENT, false);
    }

    // -------------------------------------------
    // --------- LAUNCH SCREEN METHODS -----------
    // -------------------------------------------

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }
    public boolean isFirstTimeLaunch() {
        // Defaults to true, so only an explicit setFirstTimeLaunch(false) stops this from
        // reporting a first launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    // ------------------------------------------
    // ---------- TOKEN / SESSION METHODS -------
    // ------------------------------------------


    public void setImToken(String imToken){
        editor.putString(KEY_TOKEN, imToken);
        editor.commit();
    }
    public String getImToken(){
        return pref.getString(KEY_TOKEN, null);
    }

    public void setImSessionName(String imSessionName){
        editor.putString(KEY_SESSION_NAME, imSessionName);
        editor.commit();
    }
    public String getImSessionName(){
        return pref.getString(KEY_SESSION_NAME, null);
    }

    public void setImSessId(String imSessionValue){
        editor.putString(KEY_SESS_ID, imSessionValue);
        editor.commit();
    }
    public String getImSessId(){
        return pref.getString(KEY_SESS_ID, null);
    }
}
