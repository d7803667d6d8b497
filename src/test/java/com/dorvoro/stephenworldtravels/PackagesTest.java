/*
 * Drives the package-browsing screens under Robolectric, against the server that AppTestBase
 * provides. Home-page lists, continent and country lists, themes, educational, cruise, college,
 * school, corporate and international tours are opened, and the names they show are compared with
 * expected lists. The helpers packages and names wait for a list to fill before reading it. choose
 * clicks a ListView row, and openStarted then opens the screen that row started. The last test
 * stops the server to check the message shown when no reply comes.
 */
package com.dorvoro.stephenworldtravels;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackagesTest extends AppTestBase {

    /** Waits for the screen's package list and gives the names it shows. */
    static List<String> packages(Activity screen, int listId) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Waits for either a non-empty list or the not-available view. An empty category therefore
        // returns an empty list instead of waiting for rows that never come. && binds tighter than
        // ||, so the adapter check is taken as one alternative.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.tNotAvailable).getVisibility() == View.VISIBLE);
        return rows(list, R.id.tName);
    }

    /** Waits for the screen's list of names and gives them. */
    static List<String> names(Activity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Rows come from the adapter, not from the visible children, so rows scrolled off screen
        // still count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i).toString());
        }
        return names;
    }

    static void choose(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The screen's item listener gets a null view and the position as both position and row
        // id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void domesticPackageShowsItsDetailsAndItineraryAndLeadsToEnquiry() throws Exception {
        HomePage home = open(HomePage.class);
        packages(home, R.id.recycleView);
        ((RecyclerView) home.findViewById(R.id.recycleView)).getChildAt(0).performClick();

        Activity desc = openStarted();
        // The title is checked before waiting, so it has to come from the start intent. The
        // details are read only after tName fills from the reply.
        assertEquals("Goa Beach Escape", desc.getTitle().toString());
        waitFor(() -> text(desc, R.id.tName).length() > 0);
        // The amount is shown with the rupee sign and no " /-" suffix, unlike the Imagica screens.
        assertEquals("\u20b9 18500", text(desc, R.id.tAmt));
        assertEquals("Panaji - Calangute - Panaji", text(desc, R.id.tRoute));
        assertEquals(Arrays.asList("Day 1", "Day 2", "Day 3"), rows((RecyclerView) desc.findViewById(R.id.recycleView), R.id.tDay));

        tap(desc, "Enquire");
        assertEquals(Enquiry.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void continentListsItsCountriesAndACountryItsPackages() throws Exception {
        HomePage home = open(HomePage.class);
        packages(home, R.id.recycleView1);
        ((RecyclerView) home.findViewById(R.id.recycleView1)).getChildAt(1).performClick();

        Activity countries = openStarted();
        assertEquals("Europe", countries.getTitle().toString());
        assertEquals(Arrays.asList("France", "Switzerland"), names(countries));
        // Row 0 of the Europe countries, France, opens a screen titled with the country and
        // listing its packages.
        choose(countries, 0);

        Activity tour = openStarted();
        assertEquals("France", tour.getTitle().toString());
        assertEquals(Arrays.asList("Paris and the Loire"), packages(tour, R.id.recycleView));
    }

    @Test
    public void themeListsItsPackagesOrSaysNoneAreAvailable() throws Exception {
        Activity themes = open(Themes.class);
        assertEquals(Arrays.asList("Honeymoon", "Adventure", "Pilgrimages", "Wildlife", "Family", "Ayurveda"), names(themes));
        // Position 3 is Wildlife in the list just checked.
        choose(themes, 3);

        Activity wildlife = openStarted();
        assertEquals("Wildlife", wildlife.getTitle().toString());
        assertEquals(Arrays.asList("Kerala Backwater Cruise", "Andaman Sea Voyage"), packages(wildlife, R.id.recyclerview));
        // When packages are found, the not-available view must stay hidden.
        assertEquals(View.GONE, wildlife.findViewById(R.id.tNotAvailable).getVisibility());

        // Opened directly with the sixth theme's id and name, which is expected to have no
        // packages.
        Activity ayurveda = open(ThemesCommon.class, "EXTRA_THEME_ID", "6", "EXTRA_THEME_NAME", "Ayurveda");
        assertEquals(Arrays.asList(), packages(ayurveda, R.id.recyclerview));
        assertEquals(View.VISIBLE, ayurveda.findViewById(R.id.tNotAvailable).getVisibility());
    }

    @Test
    public void educationalToursAndCruisesListTheirToursAndLeadToEnquiry() throws Exception {
        Activity educational = open(EducationalTour.class);
        assertEquals(Arrays.asList("Bengaluru Science Trail", "Hampi Heritage Walk"), packages(educational, R.id.recycleView));
        ((RecyclerView) educational.findViewById(R.id.recycleView)).getChildAt(0).findViewById(R.id.tEnquiry).performClick();
        assertEquals(Enquiry.class.getName(), started().getComponent().getClassName());

        Activity cruise = open(Cruise.class);
        RecyclerView list = (RecyclerView) cruise.findViewById(R.id.recycleView);
        // Waits for exactly two rows rather than any row, so the names and routes are not read
        // while the list still holds fewer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Kerala Backwater Cruise", "Andaman Sea Voyage"), rows(list, R.id.tName));
        assertEquals(Arrays.asList("Kochi - Alleppey", "Singapore - Phuket - Singapore"), rows(list, R.id.tRoute));
    }

    @Test
    public void categoriesLeadToTheirPackagesAndTourMenusListTheirs() throws Exception {
        Activity college = open(CollegePckg.class);
        assertEquals(Arrays.asList("Engineering", "Management"), names(college));
        choose(college, 1);
        Activity management = openStarted();
        assertEquals("Management", management.getTitle().toString());
        assertEquals(Arrays.asList("Singapore City Lights"), packages(management, R.id.recycleView));

        Activity school = open(SchoolPckg.class);
        assertEquals(Arrays.asList("Primary", "Secondary"), names(school));
        choose(school, 1);
        Activity secondary = openStarted();
        // An empty category gives an empty list and shows the not-available view instead.
        assertEquals(Arrays.asList(), packages(secondary, R.id.recycleView));
        assertEquals(View.VISIBLE, secondary.findViewById(R.id.tNotAvailable).getVisibility());

        assertEquals(Arrays.asList("Lonavala Team Retreat", "Jaipur Leadership Meet"),
                packages(open(CorporateTour.class), R.id.recycleView));
        assertEquals(Arrays.asList("Bangkok and Pattaya", "Singapore City Lights", "Paris and the Loire"),
                packages(open(InternationalTour.class), R.id.recycleView));
    }

    @Test
    public void noReplyShowsTheConnectionMessage() throws Exception {
        // With the server stopped, every request fails to connect.
        server.stop();
        open(CorporateTour.class);
        // Toasts add up within a test, so the second screen is awaited at a count of 2.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Internet connection is not proper", ShadowToast.getTextOfLatestToast());
        open(ThemesCommon.class, "EXTRA_THEME_ID", "6", "EXTRA_THEME_NAME", "Ayurveda");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Internet connection is not proper", ShadowToast.getTextOfLatestToast());
    }
}
