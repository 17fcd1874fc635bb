/*
 * Builds a SpannableString coloured over one range given by a SpannableStrVo.
 */
package com.zendera.module_base.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zendera.module_base.vo.SpannableStrVo;

public class SpanStringUtils {

    /**
     * The text with the vo's colour over [start, end).
     */
    public static SpannableString setStyleForegroundColor(String text, SpannableStrVo vo) {
        SpannableString span = new SpannableString(text);
        // Color.parseColor throws on a malformed colour, and setSpan throws when the range falls
        // outside the text.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(vo.color)), vo.start, vo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
