/*
 * Builds HTML anchor strings whose href is an in-app prefix (profile or hashtag) followed by an
 * id, and turns them into link text for TextViews. Captions are scanned for #tags and then @names,
 * each wrapped in an anchor, while single links are parsed with Html.fromHtml into spans and set
 * on the view.
 */
package com.lordeLio.repostForInstagram.Util;

import android.app.Activity;
import android.text.Html;
import android.text.Spannable;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    public final static String PROFILE_PROTOCOL = "com.lordeLio.repostForInstagram.Activity.ProfileActivity://";
    public final static String HASHTAG_PROTOCOL = "com.lordeLio.repostForInstagram.Activity.HashtagActivity://";

    public static String getProfileLink(Activity act, String text, String id)
    {
        return getLink(act, text, PROFILE_PROTOCOL + id);
    }
    public static String getHashtagLink(Activity act, String text, String id)
    {
        return getLink(act, text, HASHTAG_PROTOCOL + id);
    }

    public static String getCaptionLink(Activity act, String text)
    {
        String textReturn = text;

        // \w+ stops at the first non-word character, so "#sun!" links "#sun" and a lone "#" stays
        // plain text.
        String regexPattern = "(#\\w+)";
        String regexPatternUsername = "(@\\w+)";

        Pattern p = Pattern.compile(regexPattern);
        Pattern pUsername = Pattern.compile(regexPatternUsername);

        // Each match is replaced where it stands, so a repeated name or one that begins a longer
        // name is linked once, to its own target.
        StringBuffer linked = new StringBuffer();
        Matcher m = p.matcher(text);
        while (m.find())
        {
            m.appendReplacement(linked, Matcher.quoteReplacement(getLink(act, m.group(1), HASHTAG_PROTOCOL + m.group(1).replace("#", ""))));
        }
        m.appendTail(linked);
        textReturn = linked.toString();

        linked = new StringBuffer();
        // This pass runs on the hashtag-linked text, but the hashtag anchors contain no "@", so
        // only caption usernames match.
        m = pUsername.matcher(textReturn);
        while (m.find())
        {
            m.appendReplacement(linked, Matcher.quoteReplacement(getLink(act, m.group(1), PROFILE_PROTOCOL + m.group(1).replace("@", "$$"))));
        }
        m.appendTail(linked);
        textReturn = linked.toString();

        return textReturn;
    }


    public static String getLink(Activity act, String text, String id)
    {
        return "<a  href='" + id + "'>" + text + "</a>";
    }

    public static void setTextClickable(Activity act, TextView tv, String text, String id)
    {
        // Parses the anchor into spans and shows what Util.removeUnderlines returns; the hashtag
        // variant below repeats these steps with the other prefix.
        Spannable spans = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(getProfileLink(act, text, id)));
        spans = Util.removeUnderlines(spans);
        tv.setText(spans);
        tv.setLinksClickable(true);
    }

    public static void setTextClickableForHashtag(Activity act, TextView tv, String text, String id)
    {
        Spannable spans = Spannable.Factory.getInstance().newSpannable(Html.fromHtml(getHashtagLink(act, text, id)));
        spans = Util.removeUnderlines(spans);
        tv.setText(spans);
        tv.setLinksClickable(true);
    }
}
