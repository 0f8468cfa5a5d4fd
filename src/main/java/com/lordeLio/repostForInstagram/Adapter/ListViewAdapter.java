/*
 * Shows search results as list rows for SearchActivity. A user entry becomes a row with an avatar
 * and a clickable username that opens the profile. A non-user entry becomes a footer row with a
 * progress spinner. Counts and items come from the list passed in, not from ArrayAdapter's own
 * storage, which stays empty.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.SearchActivity;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.ImageUtil;
import com.lordeLio.repostForInstagram.Util.TextUtil;
import com.lordeLio.repostForInstagram.Util.UserInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import java.util.List;

public class ListViewAdapter extends ArrayAdapter<UserInfo> {
    private SearchActivity mActivity;
    List <UserInfo> mList;

    public ListViewAdapter (SearchActivity act, List<UserInfo> list){
        super(act.getApplicationContext(), R.layout.row_ayout);
        mActivity = act;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, whereas getItem and getView index the list directly.
        return mList==null ? 0: mList.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // from a recycled row.
        View rowView = inflater.inflate(R.layout.row_ayout, parent, false);

        LinearLayout userRow = (LinearLayout) rowView.findViewById(R.id.user_row);
        LinearLayout footerLayout = (LinearLayout) rowView.findViewById(R.id.footerLayout);
        ProgressBar markerProgress = (ProgressBar) rowView.findViewById(R.id.marker_progress);

        final ImageView inst_user_icon = (ImageView) rowView.findViewById(R.id.inst_user_icon);
        final TextView username = (TextView) rowView.findViewById(R.id.insta_username);

        final UserInfo ui = mList.get(position);
        if (ui.isUser) {
            userRow.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.showUserProfile(mActivity, ui.id);

                        }
                    }
            );
            ImageUtil.loadImage(mActivity, inst_user_icon, ui.profilePicture, true);
            username.setText(ui.username);

            userRow.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.GONE);

            // TextUtil turns the name itself into a link; LinkMovementMethod lets it take taps
            // apart from the row listener.
            TextUtil.setTextClickable(mActivity,username, ui.username, ui.id);
            username.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            userRow.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            // The spinner shows only when there is more than one entry; a list holding just the
            // footer hides it.
            if(mList.size() <=1){
                markerProgress.setVisibility(View.GONE);
            } else {
                markerProgress.setVisibility(View.VISIBLE);
            }
        }
        return rowView;
    }
}
