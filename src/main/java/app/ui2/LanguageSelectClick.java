/*
 * Handles a tap on one row of a seven-language picker in settings. Each row gets its own instance,
 * and all instances are built over the same seven row layouts, seven labels and shared title and
 * subtitle views; they differ only in languageIndex. A tap repaints every row, dimming six and
 * highlighting one, recolours every label, and rewrites the title and subtitle in the chosen
 * language. It then stores that language's two-letter code in fragment.language. The views
 * themselves and that one fragment field are the only state shared between taps.
 */
package app.ui2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvirex.official.R;

import network.NetworkManager;

public final class LanguageSelectClick implements View.OnClickListener {

    /**
     * Fixed at construction and never changed: 0 is English, 1 Hindi, 2 Bengali, 3 Spanish, 4
     * Russian, 5 Turkish, and any other value Chinese. The tapped view passed to onClick is not
     * consulted, so this index alone decides which row is shown as selected.
     */
    public final int languageIndex;

    /**
     * The seven rows and the seven labels must each be passed in the order en, hi, bn, es, ru, tr,
     * zh, because the switch refers to them by position. Swapping two arguments would highlight
     * one row while storing the other row's code. Every instance for the same picker should
     * receive the same view objects, so that a tap on any row also clears the others.
     */
    public LanguageSelectClick(SettingsFragment fragment,
                                LinearLayout optionEn, LinearLayout optionHi, LinearLayout optionBn,
                                LinearLayout optionEs, LinearLayout optionRu, LinearLayout optionTr, LinearLayout optionZh,
                                TextView labelEn, TextView labelHi, TextView labelBn,
                                TextView labelEs, TextView labelRu, TextView labelTr, TextView labelZh,
                                TextView titleText, TextView subtitleText, int languageIndex) {
        this.languageIndex = languageIndex;
        this.fragment = fragment;
        this.optionEn = optionEn;
        this.optionHi = optionHi;
        this.optionBn = optionBn;
        this.optionEs = optionEs;
        this.optionRu = optionRu;
        this.optionTr = optionTr;
        this.optionZh = optionZh;
        this.labelEn = labelEn;
        this.labelHi = labelHi;
        this.labelBn = labelBn;
        this.labelEs = labelEs;
        this.labelRu = labelRu;
        this.labelTr = labelTr;
        this.labelZh = labelZh;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 5 are explicit and default takes index 6 as well as any out-of-range value.
        // For example, an index of 9 or -1 still selects Chinese and writes zh, rather than
        // leaving the picker unchanged.
        switch (languageIndex) {
            case 0: {
                // English selected
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                // The drawable of R.color.language_option_selected marks the chosen row, and the
                // other six get language_option_layer_select. Every branch repaints all seven
                // rows, so the previous selection is cleared without tracking which one it was.
                optionEn.setBackground(selBg);
                // Each dimmed row gets its own getDrawable call instead of reusing one object. A
                // Drawable holds bounds and a callback for a single view, so setting one instance
                // on six rows would make them share that state.
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionHi.setBackground(dimBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionBn.setBackground(dimBg2);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEs.setBackground(dimBg3);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionRu.setBackground(dimBg4);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionTr.setBackground(dimBg5);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionZh.setBackground(dimBg6);

                // Only the chosen label is blue; white is used for all the others.
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelEn.setTextColor(blueColor);
                labelHi.setTextColor(Color.WHITE);
                labelBn.setTextColor(Color.WHITE);
                labelEs.setTextColor(Color.WHITE);
                labelRu.setTextColor(Color.WHITE);
                labelTr.setTextColor(Color.WHITE);
                labelZh.setTextColor(Color.WHITE);

                // The embedded newline breaks the title onto two lines. The Bengali, Spanish,
                // Russian and Turkish titles also carry one, while the Hindi and Chinese titles
                // stay on a single line.
                titleText.setText("Choose Your \nDisplay Language");
                subtitleText.setText("Please select one");
                // Stored only after all views are repainted. This listener neither saves the code
                // nor changes the app locale; it only sets the field, so any code that applies the
                // choice has to read fragment.language afterwards.
                fragment.language = "en";
                break;
            }
            // Same repaint as case 0 with the highlight moved to the second row: optionHi takes
            // the selected drawable and labelHi turns blue, while English and the five later rows
            // are dimmed and set to white.
            case 1: {
                // Hindi selected
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEn.setBackground(dimBg);
                // The selected background comes from a color resource while the dimmed one is a
                // drawable resource; getDrawable accepts both, turning the color into a drawable
                // that fills the row.
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                optionHi.setBackground(selBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionBn.setBackground(dimBg2);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEs.setBackground(dimBg3);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionRu.setBackground(dimBg4);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionTr.setBackground(dimBg5);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionZh.setBackground(dimBg6);

                labelEn.setTextColor(Color.WHITE);
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelHi.setTextColor(blueColor);
                labelBn.setTextColor(Color.WHITE);
                labelEs.setTextColor(Color.WHITE);
                labelRu.setTextColor(Color.WHITE);
                labelTr.setTextColor(Color.WHITE);
                labelZh.setTextColor(Color.WHITE);

                // The Hindi text is a literal non-ASCII string, so this source file has to be
                // compiled as UTF-8, or the characters would be mangled. The Spanish, Russian,
                // Turkish and Chinese literals below rely on the same encoding.
                titleText.setText("अपनी प्रदर्शन भाषा चुनें");
                subtitleText.setText("कृपया एक का चयन करें");
                // Every case stores one lowercase two-letter code, so the fragment only ever
                // receives en, hi, bn, es, ru, tr or zh from this listener.
                fragment.language = "hi";
                break;
            }
            // Bengali: the third row, optionBn, takes the selected background and labelBn turns
            // blue, and the two rows before it and the four after it are dimmed.
            case 2: {
                // Bengali selected
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEn.setBackground(dimBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionHi.setBackground(dimBg2);
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                optionBn.setBackground(selBg);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEs.setBackground(dimBg3);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionRu.setBackground(dimBg4);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionTr.setBackground(dimBg5);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionZh.setBackground(dimBg6);

                labelEn.setTextColor(Color.WHITE);
                labelHi.setTextColor(Color.WHITE);
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelBn.setTextColor(blueColor);
                labelEs.setTextColor(Color.WHITE);
                labelRu.setTextColor(Color.WHITE);
                labelTr.setTextColor(Color.WHITE);
                labelZh.setTextColor(Color.WHITE);

                // Written as Unicode escape sequences rather than literal characters. The compiler
                // turns them into the same characters before parsing, so these two strings, unlike
                // the literals in the other cases, do not depend on the file encoding.
                titleText.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09b0\u09a6\u09b0\u09cd\u09b6\u09a8 \u09ad\u09be\u09b7\u09be \n\u099a\u09af\u09bc\u09a8 \u0995\u09b0\u09c1\u09a8");
                subtitleText.setText("\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9\u09aa\u09c2\u09b0\u09cd\u09ac\u0995 \u098f\u0995\u099f\u09be \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09a8 \u0995\u09b0\u09c1\u09a8");
                fragment.language = "bn";
                break;
            }
            // Spanish: the fourth row, optionEs, takes the selected background and labelEs turns
            // blue, and the three rows above and the three below are dimmed.
            case 3: {
                // Spanish selected
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEn.setBackground(dimBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionHi.setBackground(dimBg2);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionBn.setBackground(dimBg3);
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                optionEs.setBackground(selBg);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionRu.setBackground(dimBg4);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionTr.setBackground(dimBg5);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionZh.setBackground(dimBg6);

                labelEn.setTextColor(Color.WHITE);
                labelHi.setTextColor(Color.WHITE);
                labelBn.setTextColor(Color.WHITE);
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelEs.setTextColor(blueColor);
                labelRu.setTextColor(Color.WHITE);
                labelTr.setTextColor(Color.WHITE);
                labelZh.setTextColor(Color.WHITE);

                titleText.setText("Elija su idioma \nde visualización");
                subtitleText.setText("Por favor, seleccione uno");
                fragment.language = "es";
                break;
            }
            // Russian: the fifth row, optionRu, is highlighted, and only optionTr and optionZh
            // follow it among the dimmed rows.
            case 4: {
                // Russian selected
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEn.setBackground(dimBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionHi.setBackground(dimBg2);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionBn.setBackground(dimBg3);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEs.setBackground(dimBg4);
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                optionRu.setBackground(selBg);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionTr.setBackground(dimBg5);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionZh.setBackground(dimBg6);

                labelEn.setTextColor(Color.WHITE);
                labelHi.setTextColor(Color.WHITE);
                labelBn.setTextColor(Color.WHITE);
                labelEs.setTextColor(Color.WHITE);
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelRu.setTextColor(blueColor);
                labelTr.setTextColor(Color.WHITE);
                labelZh.setTextColor(Color.WHITE);

                titleText.setText("Выберите язык \nотображения");
                subtitleText.setText("Пожалуйста, выберите один");
                fragment.language = "ru";
                break;
            }
            // Turkish: the sixth row, optionTr, is highlighted, which leaves optionZh as the only
            // dimmed row after it.
            case 5: {
                // Turkish selected
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEn.setBackground(dimBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionHi.setBackground(dimBg2);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionBn.setBackground(dimBg3);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEs.setBackground(dimBg4);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionRu.setBackground(dimBg5);
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                optionTr.setBackground(selBg);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionZh.setBackground(dimBg6);

                labelEn.setTextColor(Color.WHITE);
                labelHi.setTextColor(Color.WHITE);
                labelBn.setTextColor(Color.WHITE);
                labelEs.setTextColor(Color.WHITE);
                labelRu.setTextColor(Color.WHITE);
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelTr.setTextColor(blueColor);
                labelZh.setTextColor(Color.WHITE);

                titleText.setText("Görüntüleme Dilinizi \nSeçin");
                subtitleText.setText("Lütfen birini seçin");
                fragment.language = "tr";
                break;
            }
            // Also reached for any index outside 0 to 5. Here the seventh row, optionZh, is
            // highlighted, and the selected drawable is fetched last, after the six dimmed ones.
            default: { // Chinese selected
                Drawable dimBg = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEn.setBackground(dimBg);
                Drawable dimBg2 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionHi.setBackground(dimBg2);
                Drawable dimBg3 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionBn.setBackground(dimBg3);
                Drawable dimBg4 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionEs.setBackground(dimBg4);
                Drawable dimBg5 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionRu.setBackground(dimBg5);
                Drawable dimBg6 = ContextCompat.getDrawable(fragment.context, R.drawable.language_option_layer_select);
                optionTr.setBackground(dimBg6);
                Drawable selBg = ContextCompat.getDrawable(fragment.context, R.color.language_option_selected);
                optionZh.setBackground(selBg);

                labelEn.setTextColor(Color.WHITE);
                labelHi.setTextColor(Color.WHITE);
                labelBn.setTextColor(Color.WHITE);
                labelEs.setTextColor(Color.WHITE);
                labelRu.setTextColor(Color.WHITE);
                labelTr.setTextColor(Color.WHITE);
                int blueColor = ContextCompat.getColor(fragment.context, R.color.colorBlue);
                labelZh.setTextColor(blueColor);

                titleText.setText("选择您的显示语言");
                subtitleText.setText("请选择一项");
                fragment.language = "zh";
                break;
            }
        }
    }

    /**
     * Provides the context for every drawable and colour lookup, and receives the chosen code
     * through its language field.
     */
    public final SettingsFragment fragment;
    /**
     * Row containers in picker order. Each tap sets a background on all seven, one selected and
     * six dimmed.
     */
    public final LinearLayout optionEn, optionHi, optionBn, optionEs, optionRu, optionTr, optionZh;
    /**
     * Label of each row, matched by position to the rows above. The selected one is coloured
     * colorBlue and the rest Color.WHITE.
     */
    public final TextView labelEn, labelHi, labelBn, labelEs, labelRu, labelTr, labelZh;
    /**
     * Heading and prompt above the list. Both are replaced on every tap with text in the newly
     * chosen language, so the prompt itself previews the choice.
     */
    public final TextView titleText, subtitleText;
}
