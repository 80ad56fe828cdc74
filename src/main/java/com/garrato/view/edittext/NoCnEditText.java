package com.garrato.view.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An EditText for passwords and codes that refuses Chinese: typed or pasted Chinese characters
 * and Chinese (full-width) punctuation are dropped, the rest of the input is kept.
 */
public class NoCnEditText extends AppCompatEditText {

    public NoCnEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addNoCnFilter();
    }

    /**
     * Adds the filter after the ones the layout set (e.g. android:maxLength).
     */
    private void addNoCnFilter() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new NoCnFilter();
        setFilters(filters);
    }

    static boolean isChinese(int codePoint) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.BOPOMOFO
                // Chinese quotes, ellipsis and dashes in the general punctuation block
                || codePoint == 0x2018 || codePoint == 0x2019 || codePoint == 0x201C
                || codePoint == 0x201D || codePoint == 0x2026 || codePoint == 0x2014
                || codePoint == 0x00B7;
    }

    private static class NoCnFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            boolean removed = false;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isChinese(codePoint)) {
                    removed = true;
                } else {
                    kept.appendCodePoint(codePoint);
                }
                i += count;
            }
            // null keeps the input unchanged (with its spans) when nothing was refused.
            return removed ? kept.toString() : null;
        }
    }
}
