/*
 * Holds counter values that Gson decodes from one JSON object. There is a pair of fields for each
 * of ten sections: a base value, plus a matching *_new value. A separate status string sits
 * alongside them. Every field carries @Expose, so it is kept even when Gson is limited to exposed
 * fields. The getters and setters pass values through unchanged and convert nothing, so callers
 * must handle the mixed String and Integer types themselves.
 */
package bush.com.feedback.freedom.dallol.Domain.Rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountersResponse {

    /**
     * Every base value of a pair is a String. The *_new value is an Integer for friends, photo,
     * photo_plus, video, video_plus, music, music_plus and mynews. It is a String for uved and
     * messages.
     */
    @SerializedName("uved")
    @Expose
    private String uved;
    /**
     * Because this is a String, a caller needing a number must parse it. Integer.parseInt("3")
     * gives 3, but a null or non-numeric value throws NumberFormatException.
     */
    @SerializedName("uved_new")
    @Expose
    private String uvedNew;

    @SerializedName("friends")
    @Expose
    private String friends;
    /**
     * This is a boxed Integer. A missing friends_new key leaves it null, and unboxing that null
     * into an int throws NullPointerException. Check for null first; the same applies to every
     * Integer *_new field below.
     */
    @SerializedName("friends_new")
    @Expose
    private Integer friendsNew;

    @SerializedName("messages")
    @Expose
    private String messages;
    /**
     * Like uvedNew, this comes back as text and needs parsing before any arithmetic or comparison.
     */
    @SerializedName("messages_new")
    @Expose
    private String messagesNew;

    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("photo_new")
    @Expose
    private Integer photoNew;

    @SerializedName("photo_plus")
    @Expose
    private String photoPlus;
    @SerializedName("photo_plus_new")
    @Expose
    private Integer photoPlusNew;

    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("video_new")
    @Expose
    private Integer videoNew;

    @SerializedName("music")
    @Expose
    private String music;
    @SerializedName("music_new")
    @Expose
    private Integer musicNew;

    @SerializedName("music_plus")
    @Expose
    private String musicPlus;
    @SerializedName("music_plus_new")
    @Expose
    private Integer musicPlusNew;

    @SerializedName("video_plus")
    @Expose
    private String videoPlus;
    @SerializedName("video_plus_new")
    @Expose
    private Integer videoPlusNew;

    @SerializedName("mynews")
    @Expose
    private String mynews;
    @SerializedName("mynews_new")
    @Expose
    private Integer mynewsNew;

    /**
     * status is one String for the whole object, not a counter. Nothing in this class interprets
     * it.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Accessors return the stored String or Integer as is. A key that was absent yields null,
     * never a default such as "0" or 0.
     */
    public String getUved() {
        return uved;
    }

    public void setUved(String uved) {
        this.uved = uved;
    }

    public String getUvedNew() {
        return uvedNew;
    }

    public void setUvedNew(String uvedNew) {
        this.uvedNew = uvedNew;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getMessagesNew() {
        return messagesNew;
    }

    public void setMessagesNew(String messagesNew) {
        this.messagesNew = messagesNew;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    /**
     * May return null when friends_new was absent. `int n = getFriendsNew();` would then throw.
     */
    public Integer getFriendsNew() {
        return friendsNew;
    }

    public void setFriendsNew(Integer friendsNew) {
        this.friendsNew = friendsNew;
    }

    public String getMynews() {
        return mynews;
    }

    public void setMynews(String mynews) {
        this.mynews = mynews;
    }

    public Integer getMynewsNew() {
        return mynewsNew;
    }

    public void setMynewsNew(Integer mynewsNew) {
        this.mynewsNew = mynewsNew;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getPhotoNew() {
        return photoNew;
    }

    public void setPhotoNew(Integer photoNew) {
        this.photoNew = photoNew;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public Integer getVideoNew() {
        return videoNew;
    }

    public void setVideoNew(Integer videoNew) {
        this.videoNew = videoNew;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public Integer getMusicNew() {
        return musicNew;
    }

    public void setMusicNew(Integer musicNew) {
        this.musicNew = musicNew;
    }

    public String getPhotoPlus() {
        return photoPlus;
    }

    public void setPhotoPlus(String photoPlus) {
        this.photoPlus = photoPlus;
    }

    public Integer getPhotoPlusNew() {
        return photoPlusNew;
    }

    public void setPhotoPlusNew(Integer photoPlusNew) {
        this.photoPlusNew = photoPlusNew;
    }

    public String getVideoPlus() {
        return videoPlus;
    }

    public void setVideoPlus(String videoPlus) {
        this.videoPlus = videoPlus;
    }

    public Integer getVideoPlusNew() {
        return videoPlusNew;
    }

    public void setVideoPlusNew(Integer videoPlusNew) {
        this.videoPlusNew = videoPlusNew;
    }

    /**
     * Returns the music_plus base value as a String. Its count partner is getMusicPlusNew.
     */
    public String getMusicPlus() {
        return musicPlus;
    }

    public void setMusicPlus(String musicPlus) {
        this.musicPlus = musicPlus;
    }

    public Integer getMusicPlusNew() {
        return musicPlusNew;
    }

    public void setMusicPlusNew(Integer musicPlusNew) {
        this.musicPlusNew = musicPlusNew;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
