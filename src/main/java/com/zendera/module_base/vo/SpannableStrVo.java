/*
 * Mutable holder read by SpanStringUtils; end is exclusive, so start 0 and end 3 colour three
 * characters.
 */
package com.zendera.module_base.vo;

/**
 * A coloured range [start, end) of a text; colour as "#RRGGBB".
 */
public class SpannableStrVo {

    public int start;
    public int end;
    public String color;

    public SpannableStrVo(int start, int end, String color) {
        this.start = start;
        this.end = end;
        this.color = color;
    }
}
