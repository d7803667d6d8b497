/*
 * Carries one record of text values for several groups: categories, packages, countries, day
 * entries, trip bookings with payment details, terms, and a second product group with tax and
 * component amounts. Every field has a getter and setter that only read or assign it, with no
 * validation, conversion or default. Any field never set stays null. An object filled for one
 * group leaves the others null, so a reader must ask for the same fields the producer set.
 */
package com.dorvoro.stephenworldtravels.getterSetter;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter fills it.
 */
public class Data {

    /**
     * Fields are package-private, so classes in the getterSetter package can read or write them
     * directly; the effect is the same as the accessors, which add no logic.
     */
    String catId;
    String catName;
    String pkgId;
    String pkgImg;
    String pkgPrice;
    String pkgName;
    String countryId;
    String countryName;
    String countryImg;
    String day;
    String title;
    String hours;
    String km;
    String content;
    String pkgRoute;
    String ivId;
    String ivName;
    String ivDepatureDate;
    String ivArrivalDate;
    String ivRoute;
    String ivCollege;
    String ivCollegeAddrs;
    String ivDept;
    String ivDivision;
    String ivRollNo;
    String ivDesc;
    String ivTransaction;
    String ivAmt;
    String payStatus;
    String ivImg;
    String payExpiry;
    String expiryDays;
    String termTitle;
    String termDesc;

    /**
     * This group is also all strings, including costs and ids. The class keeps no link between
     * them, so keeping them consistent rests on whoever fills the object.
     */
    String enrollId;
    String imProductId;
    String imCostPer;
    String imImgUrl;
    String imPackageTitle;
    String imPackageDesc;
    /**
     * The three tax values are independent strings; this class never sums or checks them, so any
     * total must be computed by the caller after parsing each one.
     */
    String imCGST;
    String imSGST;
    String imIGST;
    String compName;
    String compAmt;


    public String getIvTransaction() {
        return ivTransaction;
    }

    public void setIvTransaction(String ivTransaction) {
        this.ivTransaction = ivTransaction;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompAmt() {
        return compAmt;
    }

    /**
     * The text is stored as given: setCompAmt("250.00") makes getCompAmt() return "250.00". A
     * caller adding amounts must parse it, and Double.parseDouble throws NumberFormatException on
     * non-numeric text.
     */
    public void setCompAmt(String compAmt) {
        this.compAmt = compAmt;
    }


    public String getImPackageDesc() {
        return imPackageDesc;
    }

    public void setImPackageDesc(String imPackageDesc) {
        this.imPackageDesc = imPackageDesc;
    }

    public String getImCGST() {
        return imCGST;
    }

    public void setImCGST(String imCGST) {
        this.imCGST = imCGST;
    }

    public String getImSGST() {
        return imSGST;
    }

    public void setImSGST(String imSGST) {
        this.imSGST = imSGST;
    }

    public String getImIGST() {
        return imIGST;
    }

    public void setImIGST(String imIGST) {
        this.imIGST = imIGST;
    }

    public String getImPackageTitle() {
        return imPackageTitle;
    }

    public void setImPackageTitle(String imPackageTitle) {
        this.imPackageTitle = imPackageTitle;
    }

    public String getImImgUrl() {
        return imImgUrl;
    }

    public void setImImgUrl(String imImgUrl) {
        this.imImgUrl = imImgUrl;
    }

    public String getImProductId() {
        return imProductId;
    }

    public void setImProductId(String imProductId) {
        this.imProductId = imProductId;
    }
    public String getImCostPer() {
        return imCostPer;
    }

    /**
     * Same rule as the other amounts: the cost stays text, and a null argument simply clears the
     * field.
     */
    public void setImCostPer(String imCostPer) {
        this.imCostPer = imCostPer;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgImg() {
        return pkgImg;
    }

    public void setPkgImg(String pkgImg) {
        this.pkgImg = pkgImg;
    }

    public String getPkgPrice() {
        return pkgPrice;
    }

    /**
     * setPkgPrice("1500") followed by getPkgPrice() returns "1500" unchanged; any currency sign
     * must be added or stripped by the caller.
     */
    public void setPkgPrice(String pkgPrice) {
        this.pkgPrice = pkgPrice;
    }

    public String getPkgRoute() {
        return pkgRoute;
    }

    public void setPkgRoute(String pkgRoute) {
        this.pkgRoute = pkgRoute;
    }
    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryImg() {
        return countryImg;
    }

    public void setCountryImg(String countryImg) {
        this.countryImg = countryImg;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    /**
     * Distance is kept as text, so both "12" and "12 km" are accepted. Comparing two such values
     * as strings puts "9" after "12", so numeric ordering needs parsing first.
     */
    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }
    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
    public String getIvCollege() {
        return ivCollege;
    }

    public void setIvCollege(String ivCollege) {
        this.ivCollege = ivCollege;
    }

    public String getIvCollegeAddrs() {
        return ivCollegeAddrs;
    }

    public void setIvCollegeAddrs(String ivCollegeAddrs) {
        this.ivCollegeAddrs = ivCollegeAddrs;
    }

    public String getIvDept() {
        return ivDept;
    }

    public void setIvDept(String ivDept) {
        this.ivDept = ivDept;
    }

    public String getIvName() {
        return ivName;
    }

    public void setIvName(String ivName) {
        this.ivName = ivName;
    }

    /**
     * The date is stored as whatever string was set, with no parsing, so its format is fixed by
     * the producer and an invalid date is not caught here.
     */
    public String getIvDepatureDate() {
        return ivDepatureDate;
    }

    public void setIvDepatureDate(String ivDepatureDate) {
        this.ivDepatureDate = ivDepatureDate;
    }

    public String getIvArrivalDate() {
        return ivArrivalDate;
    }

    public void setIvArrivalDate(String ivArrivalDate) {
        this.ivArrivalDate = ivArrivalDate;
    }

    public String getIvRoute() {
        return ivRoute;
    }

    public void setIvRoute(String ivRoute) {
        this.ivRoute = ivRoute;
    }


    public String getIvDesc() {
        return ivDesc;
    }

    public void setIvDesc(String ivDesc) {
        this.ivDesc = ivDesc;
    }

    public String getIvId() {
        return ivId;
    }

    public void setIvId(String ivId) {
        this.ivId = ivId;
    }

    public String getIvDivision() {
        return ivDivision;
    }

    public void setIvDivision(String ivDivision) {
        this.ivDivision = ivDivision;
    }
    public String getIvRollNo() {
        return ivRollNo;
    }

    public void setIvRollNo(String ivRollNo) {
        this.ivRollNo = ivRollNo;
    }

    public String getIvAmt() {
        return ivAmt;
    }

    public void setIvAmt(String ivAmt) {
        this.ivAmt = ivAmt;
    }

    public String getPayStatus() {
        return payStatus;
    }

    /**
     * Any status string is accepted, with no fixed set of values, so comparisons on it must match
     * the producer's exact text and case.
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    public String getIvImg() {
        return ivImg;
    }

    public void setIvImg(String ivImg) {
        this.ivImg = ivImg;
    }
    public String getPayExpiry() {
        return payExpiry;
    }

    public void setPayExpiry(String payExpiry) {
        this.payExpiry = payExpiry;
    }
    /**
     * Held as a string even when it carries a count of days, so arithmetic on it requires parsing
     * first.
     */
    public String getExpiryDays() {
        return expiryDays;
    }

    public void setExpiryDays(String expiryDays) {
        this.expiryDays = expiryDays;
    }


    public String getTermTitle() {
        return termTitle;
    }

    public void setTermTitle(String termTitle) {
        this.termTitle = termTitle;
    }

    public String getTermDesc() {
        return termDesc;
    }

    public void setTermDesc(String termDesc) {
        this.termDesc = termDesc;
    }


    public String getEnrollId() {
        return enrollId;
    }

    /**
     * Like every setter here, this overwrites the previous value without checking, so setting the
     * same id twice leaves the object unchanged.
     */
    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }
}
