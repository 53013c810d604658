package escape;

import org.apache.commons.text.StringEscapeUtils;

import translate.Translator;

/**
 * The escaper for text put into an HTML page (EmbedPlayer's fallback page).
 */
public final class EscapeUtils {
    public static final Translator TRANSLATOR = new Translator(StringEscapeUtils.ESCAPE_HTML4);

    private EscapeUtils() {
    }
}
