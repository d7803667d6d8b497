/*
 * Drives the account screens through Robolectric as a user would: logging in, the student profile
 * and its visit list, the enrolment form, the terms list, the non-student profile and the screens
 * that need a login. Each test sets up the session through AppTestBase.logIn or through the login
 * screen itself. It opens screens with open and openStarted, then waits on the main looper for the
 * server's replies before checking views, dialogs, toasts and the requests the server stored. The
 * session is written and read through separate SessionManager objects over the same application,
 * so checks see what the screens wrote.
 */
package com.dorvoro.stephenworldtravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvoro.stephenworldtravels.app.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AccountTest extends AppTestBase {

    /**
     * Student field ids in the order the enrolment test passes their values to fill; reordering
     * either side puts text into the wrong field.
     */
    static final int[] STUDENT = {R.id.tStudFirstName, R.id.tStudMiddleName, R.id.tStudSurname, R.id.tStudAddrs,
            R.id.tDob, R.id.tEmail, R.id.tContact};
    /**
     * Parent field ids, paired by position with the values the enrolment test gives to fill.
     */
    static final int[] PARENTS = {R.id.tFatherName, R.id.tFatherOccupation, R.id.tFatherContact, R.id.tMotherName,
            R.id.tMotherOccupation, R.id.tMotherContact, R.id.tParentAddress};

    /**
     * Builds a new manager over the application context on each call, so each assertion reads the
     * session as the screens left it.
     */
    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Pairs ids[i] with values[i]. If values has fewer entries than ids, the loop throws
     * ArrayIndexOutOfBoundsException; extra values are ignored.
     */
    static void fill(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
    }

    /**
     * Waiting for an AlertDialog skips any other dialog shown while the request runs, so the text
     * read is the reply's message. waitFor gives up after 10 s.
     */
    static String shownAlert() throws Exception {
        waitFor(() -> dialog() instanceof AlertDialog);
        return message(dialog());
    }

    /** Opens the logged-in student's profile, waits for it, then its Industrial Visits; gives the visit rows. */
    static RecyclerView visits(final MyProfile profile) throws Exception {
        // Taps only after the profile reply has filled the name, so the profile request has
        // completed first.
        waitFor(() -> !text(profile, R.id.tName).isEmpty());
        tap(profile, "Industrial Visits");
        RecyclerView list = (RecyclerView) openStarted().findViewById(R.id.recycleView);
        // Calling rows lays the list out so its row views exist; callers then use getChildAt on
        // the returned list.
        rows(list, R.id.tIVName);
        return list;
    }

    @Test
    public void logInStoresSessionOrShowsServerMessage() throws Exception {
        final LogIn login = open(LogIn.class);
        fill(login, new int[]{R.id.tMobile, R.id.tPassword}, "9000000001", "wrong");
        tap(login, "Login");
        // A wrong password gets the server's own message in an alert, and the session stays logged
        // out.
        assertEquals("Invalid mobile number or password", shownAlert());
        assertFalse(session().isLoggedIn());
        type(login, R.id.tPassword, "student123");
        tap(login, "Login");
        // The screen finishes once the reply has been stored in the session, which the next lines
        // check field by field.
        waitFor(login::isFinishing);
        SessionManager session = session();
        assertTrue(session.isLoggedIn() && session.sessionIsStudent());
        assertEquals(Arrays.asList("1", "Asha Verma", "asha@mail.example", "9000000001"), Arrays.asList(
                session.sessionUserId(), session.sessionUName(), session.sessionUserEmail(), session.sessionUserMobile()));
    }

    @Test
    public void profileListsVisitsAndPayOpensPaymentPage() throws Exception {
        logIn("1", true);
        MyProfile profile = open(MyProfile.class);
        RecyclerView list = visits(profile);
        assertEquals(Arrays.asList("Asha Verma", "asha@mail.example", "9000000001", "Lakeview College of Engineering"),
                Arrays.asList(text(profile, R.id.tName), text(profile, R.id.tEmail), text(profile, R.id.tMobile),
                        text(profile, R.id.tCollege)));
        assertEquals(Arrays.asList("Bengaluru Industry Visit", "Goa Shipyard Visit"), rows(list, R.id.tIVName));
        // Once rows has laid out the list, child 0 is the open visit and child 1 the past one.
        // Only the open visit offers Pay, and only the past one has a payment history.
        View open = list.getChildAt(0);
        View past = list.getChildAt(1);
        assertEquals(View.VISIBLE, open.findViewById(R.id.tPay).getVisibility());
        assertEquals(View.GONE, past.findViewById(R.id.tPay).getVisibility());
        assertEquals(Arrays.asList("", "Payment history"), rows(list, R.id.tTransactionTitle));
        assertEquals(Arrays.asList("", "Paid 3800 on 2020-01-20, receipt R-5521"), rows(list, R.id.tTransaction));
        open.findViewById(R.id.tPay).performClick();
        WebView page = (WebView) openStarted().findViewById(R.id.webView);
        // The payment page address is built from the base URL, which startServer points at the
        // server, plus visit id 11 from the first row and the logged-in student id 1.
        assertEquals(server.url() + "ivPayment.php?iv_id=11&student_id=1", shadowOf(page).getLastLoadedUrl());
        // Rebinding the past row's holder to position 0, the open visit, must clear the history
        // text, so a reused row never keeps another visit's payment.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(past), 0);
        assertEquals("", ((TextView) past.findViewById(R.id.tTransaction)).getText().toString());
    }

    @Test
    public void enrolmentFormValidatesConfirmsSendsAndReloads() throws Exception {
        logIn("1", true);
        RecyclerView list = visits(open(MyProfile.class));
        list.getChildAt(0).findViewById(R.id.tFillDetail).performClick();
        IVEnrolmentForm form = (IVEnrolmentForm) openStarted();
        // No enrolment is stored yet for this student and visit, so the form shows an alert and
        // starts empty, with only the college filled in.
        assertEquals("No enrolment details found", shownAlert());
        assertEquals("Lakeview College of Engineering", text(form, R.id.tClgName));

        // Next with empty student fields marks the first name and keeps the parent section hidden.
        form.findViewById(R.id.btnNext1).performClick();
        assertEquals("Please enter a valid value", error(form, R.id.tStudFirstName));
        assertEquals(View.GONE, form.findViewById(R.id.layParentDetail).getVisibility());
        fill(form, STUDENT, "Asha", "K", "Verma", "5 Lake View, Pune", "1-2-2003", "asha@mail.example", "9000000001");
        form.findViewById(R.id.btnNext1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layParentDetail).getVisibility());

        form.findViewById(R.id.btnNext2).performClick();
        // Next on empty parent fields marks the father's contact with the phone rule of 10 to 13
        // digits.
        assertEquals("Please enter a valid phone number (10 to 13 digits)", error(form, R.id.tFatherContact));
        // Going back and then forward again returns to the parent section, not to the student
        // part.
        form.findViewById(R.id.btnPrevious1).performClick();
        form.findViewById(R.id.btnNext1).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layParentDetail).getVisibility());
        fill(form, PARENTS, "Mohan Verma", "Engineer", "9000000011", "Sita Verma", "Teacher", "9000000012", "5 Lake View, Pune");
        form.findViewById(R.id.btnNext2).performClick();
        // With every field valid but the terms box unchecked, the form shows a toast and no
        // confirmation yet.
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.checkBoxText).performClick();
        form.findViewById(R.id.btnNext2).performClick();
        assertEquals("Are you sure you want to submit the form?", message(dialog()));
        // button1 is the alert's positive button; confirming sends the form.
        dialog().findViewById(android.R.id.button1).performClick();
        assertEquals("Enrolment details saved", shownAlert());
        // stored gives the requests the server received at that path. The test never types the
        // division, roll number or ids, so this checks that the form sends them as well.
        JSONObject sent = server.stored("studentEnrollment.php").getJSONObject(0);
        assertEquals("Asha|Sita Verma|A|21|1|11", sent.getString("tStudFirstName") + "|" + sent.getString("tMotherName") + "|"
                + sent.getString("tDivision") + "|" + sent.getString("tRollNo") + "|" + sent.getString("student_id") + "|" + sent.getString("iv_id"));
        dialog().findViewById(android.R.id.button1).performClick();
        // Idling lets any work the OK click posted run before started() is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyProfile.class.getName(), started().getComponent().getClassName());

        // Opening the same visit again loads the stored enrolment into the fields. The fields fill
        // asynchronously, hence the wait.
        list.getChildAt(0).findViewById(R.id.tFillDetail).performClick();
        final IVEnrolmentForm again = (IVEnrolmentForm) openStarted();
        waitFor(() -> !text(again, R.id.tStudFirstName).isEmpty());
        assertEquals(Arrays.asList("Asha", "1-2-2003", "Sita Verma", "9000000012"), Arrays.asList(text(again, R.id.tStudFirstName),
                text(again, R.id.tDob), text(again, R.id.tMotherName), text(again, R.id.tMotherContact)));
    }

    @Test
    public void termsListedForLoggedInStudent() throws Exception {
        logIn("1", true);
        tap(open(MyProfile.class), "Terms and Conditions");
        final RecyclerView list = (RecyclerView) openStarted().findViewById(R.id.recycleView);
        // The adapter is set only when the terms reply arrives.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("Payment", "Cancellation", "Conduct"), rows(list, R.id.tTitle));
        // With the server stopped, a fresh terms screen must still hide its loading dialog and
        // show the network message.
        server.stop();
        open(IVTermsConditions.class);
        // Taken right after open, the latest dialog is the loading one. The test holds on to it,
        // so later dialogs don't replace what it waits on.
        final Dialog loading = dialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("Internet connection is not proper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userProfileAboutAndContactShowTheirText() {
        // Name, email and mobile are set directly because logIn stores only the id and the student
        // flag; the non-student profile shows them as stored.
        SessionManager session = session();
        session.setUserName("Ravi Kumar");
        session.setUserEmail("ravi@mail.example");
        session.setUserMobile("9000000002");
        logIn("2", false);
        MyProfileUser user = open(MyProfileUser.class);
        assertEquals(Arrays.asList("Ravi Kumar", "ravi@mail.example", "9000000002"),
                Arrays.asList(text(user, R.id.tName), text(user, R.id.tEmail), text(user, R.id.tMobile)));
        assertTrue(text(open(AboutUs.class), R.id.tText).startsWith("Stephen World Travels plans holidays"));
        assertTrue(text(open(ContactUs.class), R.id.tText).contains("support@sampleagency.example"));
    }

    @Test
    public void loggedOutScreensOpenLogInWhichMarksItsFields() {
        // Each gated screen, opened while logged out, finishes at once and starts LogIn instead.
        List<Class<? extends Activity>> gated = Arrays.asList(MyProfile.class, IVEnrolmentForm.class);
        for (Class<? extends Activity> screen : gated) {
            assertTrue(open(screen).isFinishing());
            assertEquals(LogIn.class.getName(), started().getComponent().getClassName());
        }
        LogIn login = open(LogIn.class);
        // A 5-digit mobile and an empty password each get their own mark.
        type(login, R.id.tMobile, "90000");
        tap(login, "Login");
        assertEquals("Please enter a valid phone number (10 to 13 digits)", error(login, R.id.tMobile));
        assertEquals("Please enter your password", error(login, R.id.tPassword));
        // No progress dialog means validation stopped the request before it was sent.
        assertFalse(dialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void nonStudentGetsProfileErrorNoVisitsAndNoTerms() throws Exception {
        // Id 2 without the student flag has no student record on the server.
        logIn("2", false);
        MyProfile profile = open(MyProfile.class);
        assertEquals("Student not found", shownAlert());
        tap(profile, "Industrial Visits");
        // The visit list opens empty rather than failing.
        assertEquals(0, ((RecyclerView) openStarted().findViewById(R.id.recycleView)).getAdapter().getItemCount());
        final RecyclerView terms = (RecyclerView) open(IVTermsConditions.class).findViewById(R.id.recycleView);
        // The terms adapter is set even though it holds no rows.
        waitFor(() -> terms.getAdapter() != null);
        assertEquals(0, terms.getAdapter().getItemCount());
    }
}
