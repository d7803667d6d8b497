package com.basgeekball.awesomevalidation;

/**
 * Stand-in for the AwesomeValidation library's style enum, which no registry here serves. Only the
 * style the app uses is present: BASIC marks a failing field with setError.
 */
public enum ValidationStyle {
    BASIC
}
