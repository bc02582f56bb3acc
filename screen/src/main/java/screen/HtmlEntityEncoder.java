/*
 * Escapes text for HTML by replacing each character found in a static table with its named entity.
 * The table is filled once when the class loads and is only read afterwards. escape walks the
 * characters and copies each run of unmapped characters in one append, followed by the entity of
 * the character that ended the run. It then appends the remaining tail. Input with no mapped
 * character comes back as the same String instance.
 */
package screen;

import java.util.HashMap;

public class HtmlEntityEncoder {

    /**
     * Keyed by single UTF-16 chars, so only characters in the Basic Multilingual Plane can be
     * mapped; the apostrophe has no entry and passes through unchanged.
     */
    private static final HashMap<Character, String> ENTITIES = new HashMap<Character, String>();

    /**
     * The map is filled here and is not written anywhere else in this class.
     */
    static
    {
        // HTML special characters
        ENTITIES.put('&' , "&amp;" );
        ENTITIES.put('<' , "&lt;"  );
        ENTITIES.put('>' , "&gt;"  );
        ENTITIES.put('"' , "&quot;");

        // Latin Extended-A
        ENTITIES.put('Œ', "&OElig;");
        ENTITIES.put('œ', "&oelig;");
        ENTITIES.put('Š', "&Scaron;");
        ENTITIES.put('š', "&scaron;");
        ENTITIES.put('Ÿ', "&Yuml;");

        // Spacing Modifier Letters
        ENTITIES.put('\u02C6', "&circ;");
        ENTITIES.put('\u02DC', "&tilde;");

        // General punctuation
        ENTITIES.put('\u2002', "&ensp;");
        ENTITIES.put('\u2003', "&emsp;");
        ENTITIES.put('\u2009', "&thinsp;");
        ENTITIES.put('\u200C', "&zwnj;");
        ENTITIES.put('\u200D', "&zwj;");
        ENTITIES.put('\u200E', "&lrm;");
        ENTITIES.put('\u200F', "&rlm;");
        ENTITIES.put('\u2013', "&ndash;");
        ENTITIES.put('\u2014', "&mdash;");
        ENTITIES.put('\u2018', "&lsquo;");
        ENTITIES.put('\u2019', "&rsquo;");
        ENTITIES.put('\u201A', "&sbquo;");
        ENTITIES.put('\u201C', "&ldquo;");
        ENTITIES.put('\u201D', "&rdquo;");
        ENTITIES.put('\u201E', "&bdquo;");
        ENTITIES.put('\u2020', "&dagger;");
        ENTITIES.put('\u2021', "&Dagger;");
        ENTITIES.put('\u2030', "&permil;");
        ENTITIES.put('\u2039', "&lsaquo;");
        ENTITIES.put('\u203A', "&rsaquo;");
        ENTITIES.put('\u20AC', "&euro;");

        // ISO 8859-1 Symbols
        ENTITIES.put('\u00A0', "&nbsp;");
        ENTITIES.put('\u00A1', "&iexcl;");
        ENTITIES.put('\u00A2', "&cent;");
        ENTITIES.put('\u00A3', "&pound;");
        ENTITIES.put('\u00A4', "&curren;");
        ENTITIES.put('\u00A5', "&yen;");
        ENTITIES.put('\u00A6', "&brvbar;");
        ENTITIES.put('\u00A7', "&sect;");
        ENTITIES.put('\u00A8', "&uml;");
        ENTITIES.put('\u00A9', "&copy;");
        ENTITIES.put('\u00AA', "&ordf;");
        ENTITIES.put('\u00AB', "&laquo;");
        ENTITIES.put('\u00AC', "&not;");
        ENTITIES.put('\u00AD', "&shy;");
        ENTITIES.put('\u00AE', "&reg;");
        ENTITIES.put('\u00AF', "&macr;");
        ENTITIES.put('\u00B0', "&deg;");
        ENTITIES.put('\u00B1', "&plusmn;");
        ENTITIES.put('\u00B2', "&sup2;");
        ENTITIES.put('\u00B3', "&sup3;");
        ENTITIES.put('\u00B4', "&acute;");
        ENTITIES.put('\u00B5', "&micro;");
        ENTITIES.put('\u00B6', "&para;");
        ENTITIES.put('\u00B7', "&middot;");
        ENTITIES.put('\u00B8', "&cedil;");
        ENTITIES.put('\u00B9', "&sup1;");
        ENTITIES.put('\u00BA', "&ordm;");
        ENTITIES.put('\u00BB', "&raquo;");
        ENTITIES.put('\u00BC', "&frac14;");
        ENTITIES.put('\u00BD', "&frac12;");
        ENTITIES.put('\u00BE', "&frac34;");
        ENTITIES.put('\u00BF', "&iquest;");
        ENTITIES.put('\u00C0', "&Agrave;");
        ENTITIES.put('\u00C1', "&Aacute;");
        ENTITIES.put('\u00C2', "&Acirc;");
        ENTITIES.put('\u00C3', "&Atilde;");
        ENTITIES.put('\u00C4', "&Auml;");
        ENTITIES.put('\u00C5', "&Aring;");
        ENTITIES.put('\u00C6', "&AElig;");
        ENTITIES.put('\u00C7', "&Ccedil;");
        ENTITIES.put('\u00C8', "&Egrave;");
        ENTITIES.put('\u00C9', "&Eacute;");
        ENTITIES.put('\u00CA', "&Ecirc;");
        ENTITIES.put('\u00CB', "&Euml;");
        ENTITIES.put('\u00CC', "&Igrave;");
        ENTITIES.put('\u00CD', "&Iacute;");
        ENTITIES.put('\u00CE', "&Icirc;");
        ENTITIES.put('\u00CF', "&Iuml;");
        ENTITIES.put('\u00D0', "&ETH;");
        ENTITIES.put('\u00D1', "&Ntilde;");
        ENTITIES.put('\u00D2', "&Ograve;");
        ENTITIES.put('\u00D3', "&Oacute;");
        ENTITIES.put('\u00D4', "&Ocirc;");
        ENTITIES.put('\u00D5', "&Otilde;");
        ENTITIES.put('\u00D6', "&Ouml;");
        ENTITIES.put('\u00D7', "&times;");
        ENTITIES.put('\u00D8', "&Oslash;");
        ENTITIES.put('\u00D9', "&Ugrave;");
        ENTITIES.put('\u00DA', "&Uacute;");
        ENTITIES.put('\u00DB', "&Ucirc;");
        ENTITIES.put('\u00DC', "&Uuml;");
        ENTITIES.put('\u00DD', "&Yacute;");
        ENTITIES.put('\u00DE', "&THORN;");
        ENTITIES.put('\u00DF', "&szlig;");
        ENTITIES.put('\u00E0', "&agrave;");
        ENTITIES.put('\u00E1', "&aacute;");
        ENTITIES.put('\u00E2', "&acirc;");
        ENTITIES.put('\u00E3', "&atilde;");
        ENTITIES.put('\u00E4', "&auml;");
        ENTITIES.put('\u00E5', "&aring;");
        ENTITIES.put('\u00E6', "&aelig;");
        ENTITIES.put('\u00E7', "&ccedil;");
        ENTITIES.put('\u00E8', "&egrave;");
        ENTITIES.put('\u00E9', "&eacute;");
        ENTITIES.put('\u00EA', "&ecirc;");
        ENTITIES.put('\u00EB', "&euml;");
        ENTITIES.put('\u00EC', "&igrave;");
        ENTITIES.put('\u00ED', "&iacute;");
        ENTITIES.put('\u00EE', "&icirc;");
        ENTITIES.put('\u00EF', "&iuml;");
        ENTITIES.put('\u00F0', "&eth;");
        ENTITIES.put('\u00F1', "&ntilde;");
        ENTITIES.put('\u00F2', "&ograve;");
        ENTITIES.put('\u00F3', "&oacute;");
        ENTITIES.put('\u00F4', "&ocirc;");
        ENTITIES.put('\u00F5', "&otilde;");
        ENTITIES.put('\u00F6', "&ouml;");
        ENTITIES.put('\u00F7', "&divide;");
        ENTITIES.put('\u00F8', "&oslash;");
        ENTITIES.put('\u00F9', "&ugrave;");
        ENTITIES.put('\u00FA', "&uacute;");
        ENTITIES.put('\u00FB', "&ucirc;");
        ENTITIES.put('\u00FC', "&uuml;");
        ENTITIES.put('\u00FD', "&yacute;");
        ENTITIES.put('\u00FE', "&thorn;");
        ENTITIES.put('\u00FF', "&yuml;");
    }

    /**
     * Uses the built-in table; null input yields null.
     */
    public static String escape(String source) { return escape(source, ENTITIES); }

    private static String escape(String source, HashMap<Character, String> encodingTable) {
        if (null==source) { return null; }
        if (null==encodingTable) { return source; }
        // The buffer is created only at the first match, so text that needs no change allocates
        // nothing; it starts at the source length and grows as entities lengthen the text.
        StringBuffer encoded_string= null;
        char[] string_to_encode_array= source.toCharArray();
        // last_match is the index of the previous mapped character, -1 before any, so last_match+1
        // is always where the pending plain run starts.
        int last_match= -1;
        int difference= 0;
        char char_to_encode;
        // One pass over the char array, so the cost is linear in the text length.
        for (int i=0; i<string_to_encode_array.length; i++) {
            char_to_encode= string_to_encode_array[i];
            if (encodingTable.containsKey(char_to_encode)) {
                if (null==encoded_string) { encoded_string= new StringBuffer(source.length()); }
                // This is the count of plain chars since the previous match. For "a<b" at i=1 with
                // last_match=-1 it is 1, so "a" is copied before "&lt;".
                difference= i - (last_match+1);
                // Adjacent matches give a difference of 0, and nothing is copied here.
                if (difference > 0) { encoded_string.append(string_to_encode_array, (last_match+1), difference); }
                encoded_string.append(encodingTable.get(char_to_encode));
                last_match= i;
            }
        }

        // No mapped character was seen, so the original reference is returned rather than a copy.
        if (null==encoded_string) { return source; }

        // Copies the plain characters after the last match. For "a<bc", last_match is 1 and the
        // length is 4, so difference is 2 and "bc" follows, giving "a&lt;bc".
        difference= string_to_encode_array.length - (last_match+1);
        if (difference>0) { encoded_string.append(string_to_encode_array, (last_match+1), difference); }

        return encoded_string.toString();
    }

}
