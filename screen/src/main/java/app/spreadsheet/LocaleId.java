package app.spreadsheet;

import java.util.Locale;

/**
 * Windows locale ids (LCID, low 16 bits) with their language tag and ANSI code page.
 */
public enum LocaleId {
    /**
     * Each lcid appears only once, so of returns at most one match.
     */
    EN_US(0x0409, "en-US", 1252),
    EN_GB(0x0809, "en-GB", 1252),
    DE_DE(0x0407, "de-DE", 1252),
    FR_FR(0x040C, "fr-FR", 1252),
    IT_IT(0x0410, "it-IT", 1252),
    ES_ES(0x0C0A, "es-ES", 1252),
    TR_TR(0x041F, "tr-TR", 1254),
    RU_RU(0x0419, "ru-RU", 1251),
    JA_JP(0x0411, "ja-JP", 932),
    ZH_CN(0x0804, "zh-CN", 936);

    private final int lcid;
    private final String languageTag;
    private final int codePage;

    LocaleId(int lcid, String languageTag, int codePage) {
        this.lcid = lcid;
        this.languageTag = languageTag;
        this.codePage = codePage;
    }

    /**
     * Returns null for an id not in the table.
     */
    public static LocaleId of(int lcid) {
        for (LocaleId id : values()) {
            if (id.lcid == lcid) {
                return id;
            }
        }
        return null;
    }

    public String displayName() {
        // The name is always in English whatever the default locale, e.g. EN_GB gives "English
        // (United Kingdom)".
        return Locale.forLanguageTag(languageTag).getDisplayName(Locale.ENGLISH);
    }

    public int codePage() {
        return codePage;
    }
}
