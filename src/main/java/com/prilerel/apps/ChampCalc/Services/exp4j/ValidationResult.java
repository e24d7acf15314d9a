package com.prilerel.apps.ChampCalc.Services.exp4j;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of Expression.validate: valid, or the list of problems found.
 */
public class ValidationResult {

    public static final ValidationResult SUCCESS = new ValidationResult(null);

    private final List<String> errors;

    public ValidationResult(List<String> errors) {
        this.errors = errors == null ? Collections.<String>emptyList() : Collections.unmodifiableList(errors);
    }

    public boolean isValid() {
        return errors.isEmpty();
    }

    /**
     * Never null; empty when the expression is valid.
     */
    public List<String> getErrors() {
        return errors;
    }

} // End ValidationResult
