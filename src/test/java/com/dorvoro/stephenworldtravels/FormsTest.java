/*
 * Drives the enquiry, visa, car rental and hotel booking forms and the city hotel list against the
 * server started in AppTestBase. Each form is filled by field name, spinners are set with choose,
 * and submit waits for the dialog that answers. The tests check the field marks and toasts that
 * stop a send, the date-order error, the values the server stored, and that confirming success
 * starts HomePage.
 */
package com.dorvoro.stephenworldtravels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FormsTest extends AppTestBase {

    /**
     * The spinners the enquiry test sets before sending; with none set, submitting only shows a
     * toast.
     */
    static final int[] ENQUIRY_SPINNERS = {R.id.tCategory, R.id.tDomesticPlace, R.id.tRoomType, R.id.tMealPlan,
            R.id.tExternal, R.id.tInternal, R.id.tHoteStar, R.id.tHoteCategory, R.id.tHolidayTheme};

    /**
     * Arguments alternate a field id name and its text, for example "tRooms", "2"; getIdentifier
     * resolves each name to an id in the app package.
     */
    static void fill(Activity form, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = form.getResources().getIdentifier(idsAndTexts[i], "id", form.getPackageName());
            type(form, id, idsAndTexts[i + 1]);
        }
    }

    /**
     * Selects the second entry of each spinner. Android posts selection callbacks to the main
     * looper, so idle runs them before the form is submitted.
     */
    static void choose(Activity form, int... spinners) {
        for (int id : spinners) {
            ((Spinner) form.findViewById(id)).setSelection(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the form and waits for the server's answer in a dialog. */
    static AlertDialog submit(Activity form) throws Exception {
        tap(form, "Submit");
        // isShowing matters after a dismissed error: that dialog stays the latest until the next
        // one appears, so without the check submit would return the old one.
        waitFor(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        return (AlertDialog) dialog();
    }

    static void contact(Activity form) {
        // Valid name, phone with country code and email, shared by every form.
        fill(form, "tName", "Asha Verma", "tContactNo", "+919000000001", "tEmail", "asha@mail.example");
    }

    @Test
    public void enquiryChecksItsFieldsAndSpinnersThenSendsOrShowsTheServersError() throws Exception {
        Enquiry enquiry = open(Enquiry.class);
        Spinner places = (Spinner) enquiry.findViewById(R.id.tDomesticPlace);
        // A reply fills the place spinner, so it has no adapter until that reply arrives; it then
        // holds 7 entries.
        waitFor(() -> places.getAdapter() != null);
        assertEquals(7, places.getAdapter().getCount());

        fill(enquiry, "tName", "Asha 7", "tContactNo", "12345", "tEmail", "asha@", "tAdult", "2", "tChild", "1",
                "tInfants", "0", "tCheckIn", "2030-3-5", "tCheckOut", "2030-3-9", "tMessage", "Sea view please");
        // Each bad contact field is marked: a digit in the name, a 5-digit phone and an email with
        // nothing after the at sign. The numeric adult count is not marked.
        tap(enquiry, "Submit");
        for (int id : new int[]{R.id.tName, R.id.tContactNo, R.id.tEmail}) {
            assertNotNull(((EditText) enquiry.findViewById(id)).getError());
        }
        assertNull(((EditText) enquiry.findViewById(R.id.tAdult)).getError());

        contact(enquiry);
        tap(enquiry, "Submit");
        assertEquals("Please select all the data", ShadowToast.getTextOfLatestToast());
        // Nothing stored at the enquiry path shows that the toast stopped the send.
        assertEquals(0, server.stored(UrJsonFile.URL_Enquiry).length());

        choose(enquiry, ENQUIRY_SPINNERS);
        type(enquiry, R.id.tCheckOut, "2030-3-1");
        // A check-out before the check-in is reported in an alert instead of a success.
        AlertDialog error = submit(enquiry);
        assertEquals("Check-out date must be after check-in date", message(error));

        error.dismiss();
        type(enquiry, R.id.tCheckOut, "2030-3-9");
        AlertDialog success = submit(enquiry);
        JSONObject sent = server.stored(UrJsonFile.URL_Enquiry).getJSONObject(0);
        // Goa and Domestic are the second entries that choose picked.
        assertEquals("Goa", sent.getString("destination"));
        assertEquals("Domestic", sent.getString("category"));
        assertEquals("+919000000001", sent.getString("phone"));
        assertEquals("Sea view please", sent.getString("message"));

        // Confirming success starts HomePage and finishes the form.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomePage.class.getName(), started().getComponent().getClassName());
        assertTrue(enquiry.isFinishing());
    }

    @Test
    public void visaCarAndHotelEnquiriesReachTheServerWithTheValuesTyped() throws Exception {
        VisaForm visa = open(VisaForm.class);
        // Both spinners load from replies; 4 entries in each means both replies have arrived.
        waitFor(() -> ((Spinner) visa.findViewById(R.id.tVisaType)).getCount() == 4
                && ((Spinner) visa.findViewById(R.id.tCountry)).getCount() == 4);
        contact(visa);
        tap(visa, "Submit");
        // Contact details alone are not enough; the two spinners are required.
        assertEquals("Please select all the data", ShadowToast.getTextOfLatestToast());
        choose(visa, R.id.tCountry, R.id.tVisaType);
        assertEquals("Success", title(submit(visa)));
        JSONObject sent = server.stored(UrJsonFile.URL_EnquiryVisa).getJSONObject(0);
        assertEquals("Thailand Tourist asha@mail.example", sent.getString("country") + " "
                + sent.getString("visa_type") + " " + sent.getString("email"));

        CarBusRents car = open(CarBusRents.class);
        contact(car);
        tap(car, "Submit");
        // An empty pickup blocks the send, so nothing is stored.
        assertNotNull(((EditText) car.findViewById(R.id.tPickUp)).getError());
        assertEquals(0, server.stored(UrJsonFile.URL_EnquiryCarRent).length());
        fill(car, "tPickUp", "Pune", "tDrop", "Mumbai", "tDate", "2030-5-1");
        choose(car, R.id.tVehicle);
        submit(car);
        sent = server.stored(UrJsonFile.URL_EnquiryCarRent).getJSONObject(0);
        assertEquals("Car Pune Mumbai 2030-5-1 Asha Verma", sent.getString("vehicle") + " " + sent.getString("pickup")
                + " " + sent.getString("drop") + " " + sent.getString("date") + " " + sent.getString("name"));

        // The booking screen takes the hotel from extras and shows its name and city joined by a
        // comma.
        HotelBooking hotel = open(HotelBooking.class, "EXTRA_ID", "3", "EXTRA_Name", "Pine Valley Lodge", "EXTRA_City", "Manali");
        assertEquals("Pine Valley Lodge, Manali", text(hotel, R.id.tHotel));
        contact(hotel);
        fill(hotel, "tCheckIn", "2030-6-10", "tCheckOut", "2030-6-8", "tRooms", "2");
        AlertDialog error = submit(hotel);
        // Here the date error carries the title Error, against Success on the visa send.
        assertEquals("Error", title(error));
        assertEquals("Check-out date must be after check-in date", message(error));
        error.dismiss();
        type(hotel, R.id.tCheckOut, "2030-6-12");
        submit(hotel).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomePage.class.getName(), started().getComponent().getClassName());
        sent = server.stored(UrJsonFile.URL_Enquiry_Hotels).getJSONObject(0);
        // The id, name and city sent come from the extras, not from typed fields.
        assertEquals("3 Pine Valley Lodge Manali 2030-6-10 2030-6-12 2", sent.getString("hotel_id") + " "
                + sent.getString("hotel_name") + " " + sent.getString("city") + " " + sent.getString("check_in")
                + " " + sent.getString("check_out") + " " + sent.getString("rooms"));
    }

    @Test
    public void cityListsItsHotelsAndEnquireOpensTheBookingForThatHotel() throws Exception {
        Activity cities = open(HotelsList.class);
        assertEquals(Arrays.asList("Goa", "Manali"), PackagesTest.names(cities));
        // Picking index 1, Manali, opens that city's hotels, as the title check below shows.
        PackagesTest.choose(cities, 1);

        Activity hotels = openStarted();
        assertEquals("Manali", hotels.getTitle().toString());
        // The hotel list is the container's first child, not found by id.
        RecyclerView hotelList = (RecyclerView) ((ViewGroup) hotels.findViewById(R.id.container)).getChildAt(0);
        waitFor(() -> hotelList.getAdapter() != null);
        assertEquals(Arrays.asList("Pine Valley Lodge", "Snow Peak Hotel"), rows(hotelList, R.id.tName));

        // Enquire on the second row, Snow Peak Hotel, starts HotelBooking with its id 4, its name
        // and the city as extras.
        hotelList.getChildAt(1).findViewById(R.id.btnEnquiry).performClick();
        Intent booking = started();
        assertEquals(HotelBooking.class.getName(), booking.getComponent().getClassName());
        assertEquals("4 Snow Peak Hotel Manali", booking.getStringExtra("EXTRA_ID") + " "
                + booking.getStringExtra("EXTRA_Name") + " " + booking.getStringExtra("EXTRA_City"));
    }
}
