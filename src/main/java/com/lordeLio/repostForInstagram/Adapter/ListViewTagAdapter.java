/*
 * Lists hashtag search results for SearchActivity, one row per tag string, with the avatar hidden.
 * The name shows the tag with a leading # as a clickable span, and tapping the row opens the tag
 * screen for the bare tag.
 */
package com.lordeLio.repostForInstagram.Adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.SearchActivity;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.TextUtil;
import com.lordeLio.repostForInstagram.Util.Util;

import java.util.List;

public class ListViewTagAdapter extends ArrayAdapter<String> {
    private SearchActivity mActivity;
    List <String> mList;

    public ListViewTagAdapter (SearchActivity act, List<String> list){
        super(act.getApplicationContext(), R.layout.row_ayout);
        mActivity = act;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList==null ? 0: mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a new row each time, ignoring convertView, and uses only the user-row half of
        // the shared layout.
        View rowView = inflater.inflate(R.layout.row_ayout, parent, false);

        LinearLayout userRow = (LinearLayout) rowView.findViewById(R.id.user_row);
        LinearLayout footerLayout = (LinearLayout) rowView.findViewById(R.id.footerLayout);

        final ImageView inst_user_icon = (ImageView) rowView.findViewById(R.id.inst_user_icon);
        final TextView username = (TextView) rowView.findViewById(R.id.insta_username);

        userRow.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.GONE);
        inst_user_icon.setVisibility(View.GONE);

        // The display text gets a # prefix while the bare tag is passed alongside; for example,
        // the tag sunset shows as #sunset.
        TextUtil.setTextClickableForHashtag(mActivity, username, "#" + mList.get(position), mList.get(position));
        username.setMovementMethod(LinkMovementMethod.getInstance());
        userRow.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read at click time, not bind time, so the tag opened is
                        // whatever sits at this position when the row is tapped.
                        Util.showTagActivity(mActivity, mList.get(position));
                    }
                }
        );


        return rowView;
    }
}
