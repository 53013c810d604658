package translate;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.translate.CharSequenceTranslator;

/**
 * A text escaper: writes the escaped form of its input (commons-text's CharSequenceTranslator).
 */
public final class Translator {
    public final CharSequenceTranslator translator;

    public Translator(CharSequenceTranslator translator) {
        this.translator = translator;
    }

    public void translate(CharSequence input, Writer writer) throws IOException {
        translator.translate(input, writer);
    }
}
