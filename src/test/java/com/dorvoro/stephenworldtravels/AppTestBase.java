package com.dorvoro.stephenworldtravels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.app.GooglePlayStoreAppVersionNameLoader;
import com.dorvoro.stephenworldtravels.app.SessionManager;
import com.dorvoro.stephenworldtravels.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the API stand-in for each test and points the app at it; helpers to drive screens as a
 * user does and to wait for the replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        UrJsonFile.URL_Main = server.url();
        GooglePlayStoreAppVersionNameLoader.URL_Store = server.url() + "store?id=";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock keeping pace with the real one, until the condition holds;
     * fails after 10 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the screen with string extras given as key, value, ... and brings it to the front. */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        return opened(screen, extras).get();
    }

    /** As open, giving the controller that can take the screen through the rest of its life. */
    static <T extends Activity> ActivityController<T> opened(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The intent of the last screen the app started, from an activity or the application. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    static Activity openStarted() throws Exception {
        Intent intent = started();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of each row of the list, laid out as on a phone screen. */
    static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Taps the control that shows exactly this word (controls wired only by android:onClick have
     * no id).
     */
    static void tap(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isClickable() && ((TextView) view).getText().toString().equals(word)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no control shows " + word);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The error mark of the field, or null. */
    static String error(Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    static void logIn(String id, boolean student) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setUserId(id);
        session.setIsStudent(student);
        session.setLogin(true);
    }
}
