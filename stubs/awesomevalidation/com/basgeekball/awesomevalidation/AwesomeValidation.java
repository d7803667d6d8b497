package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the AwesomeValidation library, which no registry here serves. It keeps the rules
 * added to it; validate() checks that each field's whole text matches its pattern, marks a failing
 * field with its error string and clears the mark of a field that passes.
 */
public class AwesomeValidation {

    private final List<Rule> rules = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, String regex, int errorStringId) {
        addValidation(activity, viewId, Pattern.compile(regex), errorStringId);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errorStringId) {
        rules.add(new Rule((EditText) activity.findViewById(viewId), pattern, activity.getString(errorStringId)));
    }

    /**
     * Returns true only when every field matches. All rules are checked, so every failing field
     * gets its mark at once.
     */
    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            boolean matches = rule.pattern.matcher(rule.field.getText().toString()).matches();
            rule.field.setError(matches ? null : rule.error);
            valid &= matches;
        }
        return valid;
    }

    private static class Rule {
        final EditText field;
        final Pattern pattern;
        final String error;

        Rule(EditText field, Pattern pattern, String error) {
            this.field = field;
            this.pattern = pattern;
            this.error = error;
        }
    }
}
