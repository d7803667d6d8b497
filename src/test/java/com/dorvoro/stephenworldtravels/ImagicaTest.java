/*
 * Drives the Imagica search, package list, package description, booking form and payment screens
 * under Robolectric, against the local server that AppTestBase provides as server. Searches are
 * run by filling the form through search(), or by opening ImagicaPackages with the SEARCH extras.
 * Asynchronous replies are awaited with waitFor before rows are read. The booking and payment
 * steps never load real pages: pageFinished and shouldOverrideUrlLoading are called on the
 * WebView's client directly, and answer() checks the resulting dialog and the screen its button
 * starts. Some tests reassign the shared UrJsonFile.URL_Main to point requests at a missing path
 * or at a socket that never answers.
 */
package com.dorvoro.stephenworldtravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.app.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

public class ImagicaTest extends AppTestBase {

    /**
     * Alternating extra keys and values, in the pair form that open() takes. Index 11 is the visit
     * date and index 15 is the service type; searchesShowNotAvailableAndServerErrors overwrites
     * both on a clone. The total of 3 equals the counts 2 + 1 + 0 + 0.
     */
    static final String[] SEARCH = {"adult", "2", "child", "1", "senior", "0", "student", "0", "totalday", "1",
            "visit", "5-3-2099", "departure", "6-3-2099", "servicetype", "Water Park", "total", "3"};

    /** Fills the search form (visitor counts as given, dates as the pickers write them) and picks the service row. */
    static ImagicaSearch search(ImagicaSearch screen, String visitors, int service) {
        // The same count goes into all four visitor fields, so "1" makes four visitors and "0"
        // makes none.
        for (int id : new int[]{R.id.tAdult, R.id.tChild, R.id.tSenior, R.id.tStudents}) {
            type(screen, id, visitors);
        }
        type(screen, R.id.tTotalDay, "1");
        type(screen, R.id.tCheckIn, "5-3-2099");
        type(screen, R.id.tCheckOut, "6-3-2099");
        ((Spinner) screen.findViewById(R.id.tServiceType)).setSelection(service);
        tap(screen, "Submit");
        return screen;
    }

    /** Checks the result dialog, presses its button and gives the screen that opens. */
    static String answer(String title, String message) {
        Dialog dialog = dialog();
        assertEquals(title, title(dialog));
        assertEquals(message, message(dialog));
        // button1 is the positive button of the dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        // Runs the work the click queued on the main looper, so that started() sees the intent the
        // button fires.
        shadowOf(Looper.getMainLooper()).idle();
        return started().getComponent().getClassName();
    }

    /**
     * Calls the client the screen set on its WebView as if url had finished loading, so the
     * screen's redirect handling runs without any page being fetched.
     */
    static void pageFinished(Activity screen, String url) {
        WebView web = (WebView) screen.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void searchListsPackagesAndStoresToken() throws Exception {
        // Four visitors with the service row at position 1.
        ImagicaSearch screen = search(open(ImagicaSearch.class), "1", 1);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Theme Park Day Pass", "Theme Park Express"), rows(list, R.id.tName));
        // Once results arrive, the search form is expected to be hidden behind the list.
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView).getVisibility());
        // The search reply is expected to leave a non-empty Imagica token in SessionManager. The
        // booking URL later carries that token.
        assertFalse(new SessionManager(RuntimeEnvironment.getApplication()).getImToken().isEmpty());
        // The second row is clicked, and its product id "102" has to reach ImagicaPkgDesc as the
        // product_id extra.
        list.getChildAt(1).performClick();
        Intent desc = started();
        assertEquals(ImagicaPkgDesc.class.getName(), desc.getComponent().getClassName());
        assertEquals("102", desc.getStringExtra("product_id"));
    }

    @Test
    public void packageBooksThroughOrderPageAndResultPages() throws Exception {
        // Set before opening so the booking URL can be checked for token=tok-7.
        new SessionManager(RuntimeEnvironment.getApplication()).setImToken("tok-7");
        ImagicaPkgDesc desc = open(ImagicaPkgDesc.class, "package_title", "Combo Two Parks", "cost_per", "1899",
                "img_url", server.url() + "images/combo.png", "product_id", "301", "package_des", "Both parks.");
        assertEquals("Combo Two Parks", text(desc, R.id.title));
        // The cost extra is shown as the rupee sign, a space, the amount and " /-".
        assertEquals("\u20b9 1899 /-", text(desc, R.id.cost));
        // The intent the WhatsApp button is expected to build. UrJsonFile.URL_Phone is read from
        // the app, so the check follows whatever number it holds.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                + UrJsonFile.URL_Phone + "&text=Hello")).setPackage("com.whatsapp");
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        // Robolectric's package manager knows no apps by itself. This ResolveInfo makes the chat
        // intent resolve to the com.whatsapp package.
        shadowOf(desc.getPackageManager()).addResolveInfoForIntent(chat, whatsApp);
        tap(desc, "WhatsApp");
        assertEquals(chat.getData(), started().getData());
        tap(desc, "Call");
        assertEquals("tel:5550100123", started().getDataString());
        tap(desc, "Support");
        assertEquals(ContactUs.class.getName(), started().getComponent().getClassName());
        // With no user logged in, booking is expected to end in LogIn. openStarted opens the
        // started screen, and that screen then starts LogIn.
        tap(desc, "Book");
        openStarted();
        assertEquals(LogIn.class.getName(), started().getComponent().getClassName());

        // After logging in as user 2, the same Book tap has to give a usable ImagicaBookForm, and
        // userId=2 appears in its URL.
        logIn("2", false);
        tap(desc, "Book");
        ImagicaBookForm form = (ImagicaBookForm) openStarted();
        fillBookForm(form);
        tap(form, "Submit");
        String url = shadowOf((WebView) form.findViewById(R.id.webView)).getLastLoadedUrl();
        // Values are expected URL-encoded: the space becomes %20 and the @ in the email becomes
        // %40.
        for (String field : new String[]{"field_evt_res_business_unit=Combo%20Park", "product_id=301", "person_title=Mr.",
                "person_fname=Ravi", "person_email=ravi%40mail.example", "token=tok-7", "userId=2", "city=Pune"}) {
            // Each field must be a whole &key=value segment or the last one. For example,
            // "product_id=301" cannot pass by sitting inside "product_id=3011".
            assertTrue(url, url.contains("&" + field + "&") || url.endsWith("&" + field));
        }
        // A response.php URL with a msg parameter means success: the decoded msg is shown, and the
        // button leads to HomePage.
        pageFinished(form, "https://travel-booking.example/androidApp/response.php?msg=Order%20placed");
        assertEquals(HomePage.class.getName(), answer("Success", "Order placed"));
        // An errorPayment.php URL shows its msg under "Error" and sends the user back to
        // ImagicaSearch.
        pageFinished(form, "https://travel-booking.example/androidApp/errorPayment.php?msg=Declined");
        assertEquals(ImagicaSearch.class.getName(), answer("Error", "Declined"));
        // Without a msg parameter, the success dialog is expected to show an empty message rather
        // than fail.
        pageFinished(form, "https://travel-booking.example/androidApp/response.php");
        assertEquals(HomePage.class.getName(), answer("Success", ""));
        WebView web = (WebView) form.findViewById(R.id.webView);
        // Any other URL is claimed by the client and loaded in the same WebView, which the last
        // loaded URL confirms.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://travel-booking.example/pay"));
        assertEquals("https://travel-booking.example/pay", shadowOf(web).getLastLoadedUrl());
    }

    static void fillBookForm(ImagicaBookForm form) {
        // ids and values are parallel arrays and must keep the same length and order; the loop
        // pairs them by index.
        int[] ids = {R.id.totalday, R.id.visit, R.id.departure, R.id.quantity, R.id.fname, R.id.lname, R.id.dob,
                R.id.contact, R.id.email, R.id.address, R.id.city, R.id.state, R.id.pinCode};
        // Dates are written day-month-year, as the date pickers write them.
        String[] values = {"1", "5-3-2099", "6-3-2099", "2", "Ravi", "Kumar", "1-1-1990",
                "9000000002", "ravi@mail.example", "4 Hill Road", "Pune", "Maharashtra", "411001"};
        // Each id is typed with the value at the same index.
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        ((Spinner) form.findViewById(R.id.tServiceType)).setSelection(3);
        ((Spinner) form.findViewById(R.id.title)).setSelection(1);
    }

    @Test
    public void packagesScreenListsAndPaymentPagesShowMessages() throws Exception {
        // The SEARCH extras ask for the Water Park service with two adults and one child.
        ImagicaPackages packages = open(ImagicaPackages.class, SEARCH);
        final RecyclerView list = (RecyclerView) packages.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Water Park Day Pass"), rows(list, R.id.tName));
        // Each row shows its cost in the same rupee format as the description screen.
        assertEquals("\u20b9 999 /-", ((TextView) list.getChildAt(0).findViewById(R.id.Costper)).getText().toString());
        list.getChildAt(0).performClick();
        // A row click passes its product id on, here "201".
        assertEquals("201", started().getStringExtra("product_id"));

        // Payment results from a different host are handled the same way: only the response.php or
        // errorPayment.php page and the msg parameter decide the dialog.
        ImagicaPayment payment = open(ImagicaPayment.class);
        pageFinished(payment, "https://bookings.example/app/response.php?msg=Payment%20received");
        assertEquals(HomePage.class.getName(), answer("Success", "Payment received"));
        pageFinished(payment, "https://bookings.example/app/errorPayment.php?msg=Payment%20failed");
        assertEquals(ImagicaSearch.class.getName(), answer("Error", "Payment failed"));
    }

    @Test
    public void formsMarkFieldsAndNeedSpinnerChoices() throws Exception {
        ImagicaSearch screen = open(ImagicaSearch.class);
        // An empty submit must mark every invalid field at once, not only the first one.
        tap(screen, "Submit");
        assertEquals("Please enter a valid value", error(screen, R.id.tAdult));
        assertEquals("Please enter a valid value", error(screen, R.id.tCheckIn));
        // All fields are valid but the service spinner is left at 0, so only the toast should
        // appear.
        search(screen, "1", 0);
        assertEquals("Please select service type", ShadowToast.getTextOfLatestToast());

        logIn("2", false);
        ImagicaBookForm form = open(ImagicaBookForm.class, "product_id", "101");
        fillBookForm(form);
        // A digit in the first name and a five-digit contact are each rejected. The contact rule
        // accepts 10 to 13 digits.
        type(form, R.id.fname, "R2");
        type(form, R.id.contact, "12345");
        tap(form, "Submit");
        assertEquals("Please enter a valid value", error(form, R.id.fname));
        assertEquals("Please enter a valid phone number (10 to 13 digits)", error(form, R.id.contact));
        type(form, R.id.fname, "Ravi");
        type(form, R.id.contact, "9000000002");
        ((Spinner) form.findViewById(R.id.title)).setSelection(0);
        tap(form, "Submit");
        assertEquals("Please select all data", ShadowToast.getTextOfLatestToast());
        // The WebView stays hidden because no booking URL is loaded when a choice is missing.
        assertEquals(View.GONE, form.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void searchesShowNotAvailableAndServerErrors() throws Exception {
        // With service row 4 the search is expected to report that nothing is available.
        final ImagicaSearch snow = search(open(ImagicaSearch.class), "1", 4);
        waitFor(() -> snow.findViewById(R.id.tNotAvailable).getVisibility() == View.VISIBLE);
        // A visitor count of "0" in every field sums to zero. The dialog text matches ApiServer's
        // Imagica reply for a zero total.
        final ImagicaSearch nobody = search(open(ImagicaSearch.class), "0", 2);
        waitFor(() -> dialog() instanceof AlertDialog);
        assertEquals("Please add at least one visitor", message(dialog()));
        // After that error the form stays visible so the counts can be corrected.
        assertEquals(View.VISIBLE, nobody.findViewById(R.id.scrollView).getVisibility());

        String[] extras = SEARCH.clone();
        // Replaces "Water Park" as the service type, so the list screen shows its not-available
        // view.
        extras[15] = "Snomagica";
        final ImagicaPackages none = open(ImagicaPackages.class, extras);
        waitFor(() -> none.findViewById(R.id.tNotAvailable).getVisibility() == View.VISIBLE);
        // Blanks the visit date. The dialog text matches ApiServer's reply for a blank date_visit.
        extras[11] = "";
        open(ImagicaPackages.class, extras);
        waitFor(() -> dialog() instanceof AlertDialog);
        assertEquals("Please choose a date of visit", message(dialog()));
    }

    @Test
    public void loadingDialogsCloseOnBadRepliesAndWhenTheScreenGoes() throws Exception {
        // ApiServer answers a path it has no route for with a plain-text 404, so the search and
        // list replies are not JSON. Each loading dialog still has to close.
        UrJsonFile.URL_Main = server.url() + "none/";
        search(open(ImagicaSearch.class), "1", 1);
        final Dialog searching = dialog();
        waitFor(() -> !searching.isShowing());
        open(ImagicaPackages.class, SEARCH);
        final Dialog listing = dialog();
        waitFor(() -> !listing.isShowing());

        // The socket is bound with a backlog of 5 but never accepted or answered, so requests
        // connect and then hang. The dialog can only close through the screen being destroyed. The
        // try block closes the socket afterwards.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            UrJsonFile.URL_Main = "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/";
            // opened returns the ActivityController, and destroy() takes the screen through
            // onDestroy while its request is still waiting.
            opened(ImagicaPackages.class, SEARCH).destroy();
            assertFalse(dialog().isShowing());
            ActivityController<ImagicaSearch> screen = opened(ImagicaSearch.class);
            search(screen.get(), "1", 1);
            screen.destroy();
            assertFalse(dialog().isShowing());
        }
    }
}
