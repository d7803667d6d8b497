/*
 * Drives the home screen: its two package lists and tabs, the failure and offline states, the
 * store version check, the account tab for each kind of session, search, every drawer entry, the
 * chat button and leaving by back. Most tests open HomePage, act on a view and then read the
 * intent it started through started(). Each call takes the next started intent off the
 * application, so each check sees only the intent its action produced. The server's data supplies
 * store versions, keyed by package name; the loader reads them at the address startServer set.
 */
package com.dorvoro.stephenworldtravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.app.GooglePlayStoreAppVersionNameLoader;
import com.dorvoro.stephenworldtravels.listeners.WSCallerVersionListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

public class HomePageTest extends AppTestBase {

    /**
     * The app's package: the loader appends it to the store address, store_versions is keyed by
     * it, and the update button's market link ends with it.
     */
    static final String APP = "com.dorvoro.stephenworldtravels";

    @Test
    public void opensWithBothListsAndTabsSwitch() throws Exception {
        HomePage home = open(HomePage.class);
        RecyclerView domestic = (RecyclerView) home.findViewById(R.id.recycleView);
        RecyclerView international = (RecyclerView) home.findViewById(R.id.recycleView1);
        // Replies fill both lists, so each adapter appears only once its reply has arrived.
        waitFor(() -> domestic.getAdapter() != null && international.getAdapter() != null);
        assertEquals(Arrays.asList("Goa Beach Escape", "Manali Snow Trail", "Varanasi Ghats"), rows(domestic, R.id.tName));
        assertEquals(Arrays.asList("Asia", "Europe", "Africa"), rows(international, R.id.tName));
        // Domestic shows first; each tab shows its own section and hides the other.
        assertEquals(View.GONE, home.findViewById(R.id.rlInternational).getVisibility());

        home.findViewById(R.id.tInternational).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlInternational).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlDomestic).getVisibility());
        home.findViewById(R.id.tDomestic).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlDomestic).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlInternational).getVisibility());
    }

    @Test
    public void failedListsCloseTheLoadingDialog() throws Exception {
        // With the server stopped both list requests fail; the loading dialog must still be
        // hidden, and the network toast shown.
        server.stop();
        open(HomePage.class);
        final Dialog loading = dialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("Internet connection is not proper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsTheMessageAndRetryOpensAFreshHome() {
        // No active network makes ConnectivityReceiver.isConnected return false, so the screen
        // shows the offline message instead of its content.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomePage home = open(HomePage.class);
        assertEquals(View.GONE, home.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_connection).getVisibility());

        home.findViewById(R.id.btn_retry).performClick();
        // Retry starts a new HomePage.
        assertEquals(HomePage.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newerStoreVersionOffersTheUpdate() throws Exception {
        // The installed version compares as 1.0, as the cases below show, so 1.1 is newer and the
        // update dialog appears.
        server.data().getJSONObject("store_versions").put(APP, "1.1");
        open(HomePage.class);
        waitFor(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_message), message(dialog()));

        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the market link for this package.
        assertEquals("market://details?id=" + APP, started().getDataString());
    }

    @Test
    public void onlyANewerReadableStoreVersionIsAnUpdate() throws Exception {
        // Each pair is a store version and the expected answer against an installed version
        // comparing as 1.0. 1.0.1 wins in the third part, 1 against a missing 0. 1.10 compares 10
        // with 0 in the second part, not as a decimal. 2 beats 1 in the first part. 0.9 loses in
        // the first part.
        String[][] cases = {{"1.0", "false"}, {"0.9", "false"}, {"1.0.1", "true"}, {"1.10", "true"}, {"2", "true"}};
        for (String[] c : cases) {
            server.data().getJSONObject("store_versions").put(APP, c[0]);
            assertEquals(c[0], Boolean.valueOf(c[1]), checkVersion());
        }
        // At this address the page gives no version or can't be read; either way doInBackground
        // returns null and the listener gets false.
        GooglePlayStoreAppVersionNameLoader.URL_Store = server.url() + "store?missing=";
        assertFalse(checkVersion());
    }

    private static Boolean checkVersion() throws Exception {
        // A one-slot array lets the anonymous listener set a value this method reads; null means
        // no answer yet.
        Boolean[] answer = new Boolean[1];
        new GooglePlayStoreAppVersionNameLoader(RuntimeEnvironment.getApplication(), new WSCallerVersionListener() {
            @Override
            public void onGetResponse(boolean update) {
                answer[0] = update;
            }
        }).execute();
        // onPostExecute runs on the main looper, which waitFor keeps idling until the listener has
        // answered.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void accountTabFollowsTheSession() {
        HomePage home = open(HomePage.class);
        // Logged out, the Login label shows and the account tab starts LogIn.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtLogin).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txtProfile).getVisibility());
        assertEquals(LogIn.class.getName(), account(home));

        logIn("1", true);
        // HomePage is opened anew after each logIn, so the screen is created under the new
        // session.
        home = open(HomePage.class);
        assertEquals(View.GONE, home.findViewById(R.id.txtLogin).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtProfile).getVisibility());
        assertEquals(MyProfile.class.getName(), account(home));

        logIn("2", false);
        // A non-student session sends the account tab to MyProfileUser instead.
        assertEquals(MyProfileUser.class.getName(), account(open(HomePage.class)));
    }

    private static String account(HomePage home) {
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_account);
        // Selecting the account item starts the screen for the session; this returns the class of
        // that intent.
        return started().getComponent().getClassName();
    }

    @Test
    public void searchListsTheMatchingPackages() throws Exception {
        HomePage home = open(HomePage.class);
        EditText search = (EditText) home.findViewById(R.id.search_bar);
        // Surrounding spaces and lower case still find the one matching package.
        search.setText(" manali ");
        // The keyboard's search action submits the text and starts the results screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) openStarted().findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Manali Snow Trail"), rows(list, R.id.tName));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndPages() throws Exception {
        HomePage home = open(HomePage.class);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The menu button starts the drawer's slide.
        home.findViewById(R.id.rl_menu).performClick();
        // computeScroll moves the slide on, as drawing each frame does on a phone
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });

        // Pairs of entry label and outcome. The outcome is the started screen's class, plus the
        // theme id and name for theme screens, the link for web pages, or the toast text when
        // nothing starts.
        String[] expected = {"About Us", "AboutUs", "Cruise", "Cruise", "Visa", "VisaForm",
                "Car/Bus Rentals", "CarBusRents", "Hotel Booking", "HotelsList", "Profile", "MyProfile",
                "Sign Up", "LogIn", "Educational", "EducationalTour", "Themes", "Themes",
                "Honeymoon", "ThemesCommon 1 Honeymoon", "Family", "ThemesCommon 5 Family",
                "Adventure", "ThemesCommon 2 Adventure", "Pilgrimages", "ThemesCommon 3 Pilgrimages",
                "Ayurveda", "ThemesCommon 6 Ayurveda", "Wildlife", "ThemesCommon 4 Wildlife",
                "College", "CollegePckg", "School Tour", "SchoolPckg", "Corporate", "CorporateTour",
                "International", "InternationalTour", "Support", "ContactUs",
                "Review", "https://www.google.com/search?q=sample+agency&sourceid=chrome&ie=UTF-8",
                "Website", "https://sampleagency.example", "Travel Insurance", "Coming Soon...",
                "Imagica", "ImagicaSearch", "Facebook", "https://www.facebook.com/sampleagency/",
                "Instagram", "https://www.instagram.com/sampleagency/", "Twitter", "https://twitter.com/sampleagency/",
                "Tumblr", "https://sampleagency.tumblr.com/", "Pinterest", "https://in.pinterest.com/sampleagency/"};
        // The entries sit in the first child of the drawer's second child; the count check fails
        // on any added or missing entry.
        ViewGroup menu = (ViewGroup) ((ViewGroup) drawer.getChildAt(1)).getChildAt(0);
        assertEquals(expected.length / 2, menu.getChildCount());
        for (int i = 0; i < expected.length; i += 2) {
            TextView entry = (TextView) menu.getChildAt(i / 2);
            assertEquals(expected[i], entry.getText().toString());
            // Clearing toasts first stops an earlier entry's toast from passing for this one.
            ShadowToast.reset();
            entry.performClick();
            // started() removes the intent it returns, so each entry is checked only against its
            // own intent.
            Intent intent = started();
            // getShortClassName gives a leading dot for classes in the app's package, which
            // substring(1) removes. Theme entries add EXTRA_THEME_ID and EXTRA_THEME_NAME, so
            // Family gives "ThemesCommon 5 Family".
            String opened = intent == null ? ShadowToast.getTextOfLatestToast()
                    : intent.getComponent() == null ? intent.getDataString()
                    : intent.getComponent().getShortClassName().substring(1)
                    + (intent.hasExtra("EXTRA_THEME_ID") ? " " + intent.getStringExtra("EXTRA_THEME_ID")
                    + " " + intent.getStringExtra("EXTRA_THEME_NAME") : "");
            // The label is the assertion message, naming the entry that went wrong.
            assertEquals(expected[i], expected[i + 1], opened);
        }
    }

    @Test
    public void chatButtonOpensAWhatsAppChatWithTheAgency() {
        // Registers an activity for the chat app's package with a VIEW filter for https links, so
        // the package manager finds it when the button asks.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);

        open(HomePage.class).findViewById(R.id.fab).performClick();
        Intent chat = started();
        assertEquals("com.whatsapp", chat.getPackage());
        // The chat link carries UrJsonFile.URL_Phone and a greeting.
        assertEquals("https://api.whatsapp.com/send?phone=" + UrJsonFile.URL_Phone + "&text=Hello", chat.getDataString());
    }

    @Test
    public void backClosesTheDrawerThenTwiceWithinTwoSecondsLeaves() throws Exception {
        HomePage home = open(HomePage.class);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, without the slide.
        drawer.openDrawer(Gravity.START, false);
        // Back with the drawer open only closes it, with no exit toast.
        home.onBackPressed();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(Gravity.START);
        });
        assertNull(ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        // The first back with the drawer closed asks for a second press.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 s of main looper time passes the two-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        // So this press counts as a first press again: a toast, and no finish.
        assertFalse(home.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // The second quick press ends in System.exit. This manager turns the exit into a
        // SecurityException so the test run survives. It allows every other permission, including
        // putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            // Within two seconds of the previous press, this one leaves.
            home.onBackPressed();
            fail("the app did not leave");
        } catch (SecurityException expected) {
            // Before exiting, the app starts the home screen and finishes this activity.
            assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
            assertTrue(home.isFinishing());
        } finally {
            // Restored in finally, so later tests run without the exit check.
            System.setSecurityManager(previous);
        }
    }
}
