/*
 * Splits MultiAutoCompleteTextView text into space-separated words: the widget asks for the bounds
 * of the word at the cursor and, once a suggestion is picked, for the text to insert, which gets
 * one trailing space.
 */
package com.evnelio.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

public class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    public int findTokenStart(CharSequence charSequence, int cursor) {
        int start = cursor;
        // Steps left to just past the nearest space, then skips spaces up to the cursor; for "ab
        // cd" with cursor 5 it returns 3, the start of "cd".
        while (start > 0 && charSequence.charAt(start - 1) != ' ') {
            start--;
        }
        while (start < cursor && charSequence.charAt(start) == ' ') {
            start++;
        }
        return start;
    }

    public int findTokenEnd(CharSequence charSequence, int cursor) {
        int length = charSequence.length();
        while (cursor < length) {
            if (charSequence.charAt(cursor) == ' ') {
                return cursor;
            }
            cursor++;
        }
        return length;
    }

    public CharSequence terminateToken(CharSequence charSequence) {
        int length = charSequence.length();
        while (length > 0 && charSequence.charAt(length - 1) == ' ') {
            length--;
        }
        if (length <= 0 || charSequence.charAt(length - 1) != ' ') {
            // Spanned input is rebuilt with its spans copied onto the new string so styling
            // survives the added space.
            if (charSequence instanceof Spanned) {
                SpannableString spannableString = new SpannableString(charSequence + " ");
                TextUtils.copySpansFrom((Spanned) charSequence, 0, charSequence.length(), Object.class, spannableString, 0);
                return spannableString;
            }
            return charSequence + " ";
        }
        return charSequence;
    }
}
