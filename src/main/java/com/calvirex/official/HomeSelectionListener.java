/*
 * Receives the home choice after HomeChoiceClickListener has saved it.
 */
package com.calvirex.official;

public interface HomeSelectionListener {
    void onHomeSelected(String selectedHome);
}
