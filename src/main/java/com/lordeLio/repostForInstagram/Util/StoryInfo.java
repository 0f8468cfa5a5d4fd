package com.lordeLio.repostForInstagram.Util;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One story (photo or video) as the screens show it, passed between them as the "StoryInfo"
 * extra. An entry with isStory false is the feed's footer row and carries no data.
 */
public class StoryInfo implements Parcelable {

    /**
     * Defaults to true, so every built or parsed story counts as real. Only a footer sets it to
     * false.
     */
    public boolean isStory = true;
    public String username;
    public String userId;
    public String userPhoto;
    public String caption;
    public String link;
    public String id;
    public String photo;
    public String photoHQ;
    public String videoHQ;
    public int likesCount;
    public boolean isVideo;
    public boolean isSmall;
    /**
     * Seconds since the epoch, as the API's taken_at.
     */
    public long takenAt;

    public StoryInfo() {
    }

    /**
     * The date and time the story was taken, in the device's locale and time zone.
     */
    public String getTime() {
        // A new format is made on each call, because SimpleDateFormat instances must not be shared
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault());
        // takenAt is in seconds and Date expects milliseconds, so 1500000000 becomes
        // 1500000000000. A missing taken_at (0) shows the epoch in the device's zone.
        return format.format(new Date(takenAt * 1000L));
    }

    /**
     * Builds a story from a feed item: photoHQ is the first (largest) image candidate, photo the
     * last (smallest) one, videoHQ the first video version. Missing parts stay null, a missing
     * caption becomes "".
     */
    public static StoryInfo fromItem(Item item) {
        StoryInfo si = new StoryInfo();
        User user = item.getUser();
        if (user != null) {
            si.username = user.getUsername();
            // The numeric pk is kept as a string, the form in which profile ids are passed.
            si.userId = user.getPk() == null ? null : String.valueOf(user.getPk());
            si.userPhoto = user.getProfilePicUrl();
        }
        Caption caption = item.getCaption();
        si.caption = caption != null && caption.getText() != null ? caption.getText() : "";
        si.likesCount = item.getLikeCount() == null ? 0 : item.getLikeCount().intValue();
        si.link = "https://www.instagram.com/p/" + item.getCode() + "/";
        si.id = item.getId();
        // Media type 2 marks a video. Any other or missing type is treated as a photo.
        si.isVideo = item.getMediaType() != null && item.getMediaType() == 2;
        si.takenAt = item.getTakenAt() == null ? 0 : item.getTakenAt();

        ImageVersions2 versions = item.getImageVersions2();
        if (versions != null && versions.getCandidates() != null && !versions.getCandidates().isEmpty()) {
            List<Candidate> candidates = versions.getCandidates();
            si.photoHQ = candidates.get(0).getUrl();
            // With a single candidate, photo and photoHQ hold the same URL.
            si.photo = candidates.get(candidates.size() - 1).getUrl();
        }
        List<VideoVersion> videos = item.getVideoVersions();
        if (videos != null && !videos.isEmpty()) {
            si.videoHQ = videos.get(0).getUrl();
        }
        return si;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A new field goes at the
     * same position in both methods.
     */
    protected StoryInfo(Parcel in) {
        isStory = in.readByte() != 0;
        username = in.readString();
        userId = in.readString();
        userPhoto = in.readString();
        caption = in.readString();
        link = in.readString();
        id = in.readString();
        photo = in.readString();
        photoHQ = in.readString();
        videoHQ = in.readString();
        likesCount = in.readInt();
        isVideo = in.readByte() != 0;
        isSmall = in.readByte() != 0;
        takenAt = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (isStory ? 1 : 0));
        dest.writeString(username);
        dest.writeString(userId);
        dest.writeString(userPhoto);
        dest.writeString(caption);
        dest.writeString(link);
        dest.writeString(id);
        dest.writeString(photo);
        dest.writeString(photoHQ);
        dest.writeString(videoHQ);
        dest.writeInt(likesCount);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isSmall ? 1 : 0));
        dest.writeLong(takenAt);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<StoryInfo> CREATOR = new Creator<StoryInfo>() {
        @Override
        public StoryInfo createFromParcel(Parcel in) {
            return new StoryInfo(in);
        }

        @Override
        public StoryInfo[] newArray(int size) {
            return new StoryInfo[size];
        }
    };
}
