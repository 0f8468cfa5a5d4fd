package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.HashtagActivity;
import com.lordeLio.repostForInstagram.Activity.LikesActivity;
import com.lordeLio.repostForInstagram.Activity.ProfileActivity;
import com.lordeLio.repostForInstagram.Adapter.PhotoListAdapter;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.TextUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The profile, hashtag and likes screens and their grids, on the API stand-in's data. */
public class GridScreensTest extends AppTestBase {

    /** A user's picture, names, counts (computed by the stand-in) and the grid of their media. */
    @Test
    public void profileShowsUserHeaderAndGrid() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("id", "1002");
        final ProfileActivity act = launch(ProfileActivity.class, intent);
        waitFor(() -> text(act, R.id.profile_username).equals("marco_trails")
                && ((ImageView) act.findViewById(R.id.profile_picture)).getDrawable() != null);
        assertEquals("Marco Trails", text(act, R.id.profile_full_name));
        assertEquals(act.getString(R.string.profile_media_count, "3"), text(act, R.id.profile_media_count));
        assertEquals(act.getString(R.string.profile_follower_count, "2"), text(act, R.id.profile_follower_count));
        assertEquals(act.getString(R.string.profile_following_count, "2"), text(act, R.id.profile_following_count));
        assertEquals(Arrays.asList("2009_1002", "2006_1002", "2001_1002"), tiles(act.findViewById(R.id.grid), 3));
    }

    /** With no id the signed-in account is shown; an @name link shows that user. */
    @Test
    public void profileWithoutIdOrFromNameLink() throws Exception {
        signIn();
        final ProfileActivity own = launch(ProfileActivity.class);
        waitFor(() -> text(own, R.id.profile_username).equals("lena_frames"));
        assertEquals(Arrays.asList("2004_1001"), tiles(own.findViewById(R.id.grid), 1));

        final ProfileActivity named = launch(ProfileActivity.class, link(TextUtil.PROFILE_PROTOCOL + "$$sofia_bakes", ProfileActivity.class));
        waitFor(() -> text(named, R.id.profile_username).equals("sofia_bakes"));
        assertEquals("Sofia Bakes", text(named, R.id.profile_full_name));
        assertEquals(Arrays.asList("2007_1003", "2002_1003"), tiles(named.findViewById(R.id.grid), 2));
    }

    /** A video tile's thumbnail that arrives after the tile was reused for another item is not drawn on it. */
    @Test
    public void lateThumbnailSkipsReusedTile() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        StoryInfo video = new StoryInfo(), photo = new StoryInfo();
        video.isVideo = true;
        video.photo = server.url() + "/images/media_2006.png?late-tile";
        photo.photo = server.url() + "/images/missing.png";
        PhotoListAdapter adapter = new PhotoListAdapter(act, Arrays.asList(video, photo));
        GridView grid = new GridView(act);
        ImageView tile = (ImageView) adapter.getView(0, null, grid);
        adapter.getView(1, tile, grid);
        Drawable shown = tile.getDrawable();
        finishLoad(video.photo);
        assertSame(shown, tile.getDrawable());
    }

    /** A tag link shows the tag and the grid of its media. */
    @Test
    public void hashtagLinkShowsTagGrid() throws Exception {
        signIn();
        HashtagActivity act = launch(HashtagActivity.class, link(TextUtil.HASHTAG_PROTOCOL + "baking", HashtagActivity.class));
        assertEquals("#baking", text(act, R.id.grid_title));
        assertEquals(Arrays.asList("2007_1003", "2002_1003"), tiles(act.findViewById(R.id.grid), 2));
    }

    /** The grid of the media the account liked (first page, newest first). */
    @Test
    public void likesShowsLikedMedia() throws Exception {
        signIn();
        LikesActivity act = launch(LikesActivity.class);
        assertEquals(Arrays.asList("2007_1003", "2006_1002", "2005_1005"), tiles(act.findViewById(R.id.grid), 3));
    }

    /** A view intent for the link, resolved through the manifest as a link click is. */
    private static Intent link(String uri, Class<?> expected) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The ids of the grid's tiles once it shows count of them, each with its picture loaded. */
    private static List<String> tiles(final GridView grid, final int count) throws Exception {
        waitFor(() -> {
            if (grid.getChildCount() != count)
                return false;
            for (int i = 0; i < count; i++) {
                if (((ImageView) grid.getChildAt(i)).getDrawable() == null)
                    return false;
            }
            return true;
        });
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < count; i++)
            ids.add(((StoryInfo) grid.getChildAt(i).getTag()).id);
        return ids;
    }
}
