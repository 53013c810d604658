/*
 * Dialog that lets the user pick the default home, movies or music, and keeps the pick in
 * defaultHome. onCreateDialog wires both cards to CategoryOtpClickListener, which calls
 * selectCategory to update state and visuals. It also pre-selects the value stored under
 * default_home in app_prefs. The continue and cancel views go to HomeChoiceClickListener, which
 * saves and reports the pick or just closes.
 */
package com.calvirex.official;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

public class DefaultHomeDialogFragment extends DialogFragment {

    /**
     * Null until a card is tapped or a stored value is restored; while it is null, the continue
     * click neither saves nor closes.
     */
    public String defaultHome = null;

    /**
     * Helper to visually select a category and enable the continue button.
     */
    public final void selectCategory(String category, CardView movieCard, CardView musicCard, ImageView movieCheck,
                        ImageView musicCheck, CardView continueBtn) {
        // Any string is accepted: a value other than "movies" or "music" still becomes defaultHome
        // and enables continue, while both cards show as unselected.
        defaultHome = category;

        movieCheck.setImageResource(category.equals("movies") ? R.drawable.check_bg : R.drawable.normal_bg);
        // An unselected check is dimmed to 0.45 for movies but 0.2 for music; a selected one is at
        // full alpha.
        movieCheck.setAlpha(category.equals("movies") ? 1.0f : 0.45f);
        musicCheck.setImageResource(category.equals("music") ? R.drawable.check_bg : R.drawable.normal_bg);
        musicCheck.setAlpha(category.equals("music") ? 1.0f : 0.2f);
        movieCard.setCardBackgroundColor(category.equals("movies") ? 0xFFE50914 : 0xFF1A1A1A);
        musicCard.setCardBackgroundColor(category.equals("music") ? 0xFF673AB7 : 0xFF1A1A1A);

        // Continue is enabled on every call and fades to full alpha over 180 ms, so after any pick
        // it stays usable.
        continueBtn.setEnabled(true);
        continueBtn.animate().alpha(1f).setDuration(180).start();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_custom_home_selector, null);
        dialog.setContentView(v);

        CardView movie = v.findViewById(R.id.movieCard);
        CardView music = v.findViewById(R.id.musicCard);
        ImageView movieCheck = v.findViewById(R.id.movieRoundCheck);
        ImageView musicCheck = v.findViewById(R.id.musicRoundCheck);
        CardView continueCard = v.findViewById(R.id.continueCard);
        TextView cancelView = v.findViewById(R.id.cancelView);

        movie.setOnClickListener(new CategoryOtpClickListener(this, movie, music, movieCheck, musicCheck, continueCard, 0));
        music.setOnClickListener(new CategoryOtpClickListener(this, movie, music, movieCheck, musicCheck, continueCard, 1));

        SharedPreferences prefs = requireContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        // With no stored value nothing is pre-selected, and the continue card keeps the state its
        // layout gives it.
        String pref = prefs.getString("default_home", null);
        if (pref != null) {
            selectCategory(pref, movie, music, movieCheck, musicCheck, continueCard);
        }

        // The listeners hold this fragment and read defaultHome at click time, so they see picks
        // made after this point.
        continueCard.setOnClickListener(new HomeChoiceClickListener(this, 0));
        cancelView.setOnClickListener(new HomeChoiceClickListener(this, 1));

        return dialog;
    }
}
