/*
 * Turns HTML strings into styled text for Android text views, using the compact parsing mode on
 * API 24 and later and the single-argument parser before that. The clickable variant copies the
 * parsed text into a mutable builder and lays a ClickableSpan over the range of every URLSpan
 * found in it.
 */
package com.bt17.gamebox.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class LTHtmlText {

    public static CharSequence getHtml(String htmlStr){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlStr, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(htmlStr);
        }

    }

    /**
     * 用来解析各种html（包含style）的文本实现点击事件
     */
    public static CharSequence getClickableHtml(String source) {
        Spanned spannedText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannedText = Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spannedText = Html.fromHtml(source);
        }
        // The builder is a mutable copy, needed because new spans are set on it below.
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedText);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0,
                spannedText.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     *  让手动添加url标签的添加点击事件
     */
    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                         final URLSpan urlSpan) {
        // Start, end and flags are copied from the URLSpan so the added span covers exactly the
        // link text and behaves the same on edits; the URLSpan itself is left in place.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

}
