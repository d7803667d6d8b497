/*
 * Holds the server's base address and the endpoint paths that callers append to it, as
 * ThemesCommon does by concatenating URL_Main with URL_Theme_Pckg. Every field is public, static
 * and not final, so any code can read or reassign them and a change is seen everywhere at once.
 */
package com.dorvoro.stephenworldtravels;

/**
 * Only static string fields and no methods, so no instance is ever needed.
 */
public class UrJsonFile {

    /**
     * Ends with a slash, so the paths below are written without a leading one; URL_Main +
     * URL_Login puts login.php directly after the base.
     */
    public static String URL_Main ="https://tours.example/api/";
    /**
     * Unlike the other fields this is a digit string, not a script path, so it is not meant to be
     * appended to URL_Main.
     */
    public static String URL_Phone="910000000000";

    /**
     * URL_Sign_UP resolves to verifyOtp.php, so sign-up and OTP verification share one endpoint,
     * with URL_SendOtp as its companion.
     */
    public static String URL_Login="login.php";
    public static String URL_Sign_UP="verifyOtp.php";
    public static String URL_SendOtp="sendOtp.php";

    /**
     * Profile updates have their own plain, OTP and send-OTP paths, kept apart from the sign-up
     * OTP endpoints above.
     */
    public static String URL_UpdateProfile="updateProfile.php";
    public static String URL_UpdateProfile_OTP="updateProfileOTP.php";
    public static String URL_SendUpdateOtp="sendUpdateOtp.php";

    /**
     * Domestic and international package lists use two separate scripts rather than one script
     * with a parameter.
     */
    public static String URL_Domestic_Pkg="getDomesticPackages.php";
    public static String URL_International_Pkg="getInternationalPackages.php";

    //continents and countries
    public static String URL_All_Continent="getContinents.php";
    /**
     * International continents and countries each get their own script, apart from the
     * all-continents list above.
     */
    public static String URL_International_Continent="getInternationalContinent.php";
    public static String URL_International_Country="getInternationalCountry.php";

    //corporate
    public static String URL_Corporate="getCorporateTours.php";

    //domestic Cruise
    public static String URL_DomesticCruise="cruiseDomestic.php";
    //international cruise
    public static String URL_InternationalCruise="cruiseInternational.php";
    //cruiseEnquiry
    public static String URL_Cruise_Enquiry="enquiryCruise.php";
    //enquiry form
    public static String URL_Enquiry="emquiry.php";
    //search
    public static String URL_Search="search.php";

    //categories and themes
    public static String URL_Clg_Cat_Names="collegeCatName.php";
    /**
     * ThemesCommon posts an id form field to URL_Theme_Pckg; the other category and theme paths
     * follow the same base-plus-script pattern.
     */
    public static String URL_Clg_Cat_Pckg="collegeCatPackages.php";
    public static String URL_Theme_Pckg="themePackages.php";
    public static String URL_Theme_Pckg_Deesc="themePackageDesc.php";
    public static String URL_Theme_Names="themeNames.php";
    public static String URL_Theme_Educational="themeEducational.php";
    public static String URL_School_Cat_Names="schoolCatName.php";
    public static String URL_School_Cat_Pckg="SchoolCatPackages.php";
    public static String URL_Pckg="getPackages.php";

    //details
    public static String URL_Pckg_Desc="getPackageDesc.php";
    /**
     * College and school enquiries each post to their own script, separate from the general and
     * cruise enquiry paths.
     */
    public static String URL_Enquiry_Clg="enquiryCollege.php";
    public static String URL_Enquiry_School="enquirySchool.php";
    public static String URL_Forgot_Pwd="forgotPassword.php";

    //getprofile Student
    public static String URL_GetProfile_Student="getProfileStudent.php";
    //get enrollment form
    public static String URL_GetEnrollmentForm="getStudentEnrollment.php";
    //submit enrollment form
    public static String URL_IVEnrollmentForm="studentEnrollment.php";
    //pagination
    public static String URL_Pckg_Pagination="getPckgPaginaton.php";
    //searching
    public static String URL_GetDestination="destinations.php";
    //destination domestic
    public static String URL_GetCombinedPlace="combined_domestic_places.php";
    //destination international
    public static String URL_GetInternationalPlace="international_places.php";

    //HotelCategory
    public static String URL_HotelCategory="hotelCategory.php";
    //Hotels
    public static String URL_Hotels="hotels.php";

    //hotel Enquiry
    public static String URL_Enquiry_Hotels="enquiryHotel.php";
   //car Enquiry
    public static String URL_EnquiryCarRent="enquireCarRent.php";

    /**
     * These two values include a subfolder, so the final address has one extra path segment after
     * the base.
     */
    public static String URL_Imagica_Packages="imagica/getImagicaPackages.php";
    public static String URL_Imagica_Create_Order="imagica/order_create.php";

    //visa
    public static String URL_GetVisaCountry="getVisaCountry.php";
    /**
     * Visa types are fetched separately from visa countries, each through its own script.
     */
    public static String URL_GetVisaType="getVisaType.php";

    //visaEnquiry
    public static String URL_EnquiryVisa="enquiryVisa.php";

    //itinerary
    public static String URL_GetStudentItinerary="getStudentItinerary.php";

    //IV payment page, opened in PayNow's WebView with iv_id and student_id
    public static String URL_IV_Payment="ivPayment.php";

    //get IV T&C
    public static String URL_GetStudentTermsConditions="getStudentTermsConditions.php";
}
