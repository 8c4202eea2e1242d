/*
 * Carries twenty Integer counters as ten pairs, each a total and a matching New value: musicPlus,
 * videoPlus, photoPlus, music, video, photo, mynews, friends, messages and uved. The class is
 * Serializable and every field is an Integer, so an instance passes through default Java
 * serialization as a whole. The fields are public and are also exposed through getters and
 * setters, which read and write the same fields with no checks or defaults.
 */
package bush.com.feedback.freedom.dallol.Domain.Event;

import java.io.Serializable;

public class CounterEvent implements Serializable {
    /**
     * Leaves all twenty fields null, so a caller that unboxes a getter result into an int before
     * anything is set gets a NullPointerException.
     */
    public CounterEvent() {

    }

    /**
     * Within each pair the New value comes first: the arguments run musicPlusNew, musicPlus,
     * videoPlusNew, videoPlus and so on down to uvedNew, uved, while the body assigns each total
     * before its New value. All twenty parameters share one type, so a swapped pair still compiles
     * and only shows up as wrong counts; keep call sites in this order.
     */
    public CounterEvent(Integer musicPlusNew, Integer musicPlus, Integer videoPlusNew, Integer videoPlus, Integer photoPlusNew, Integer photoPlus, Integer musicNew, Integer music, Integer videoNew, Integer video, Integer photoNew, Integer photo, Integer mynewsNew, Integer mynews, Integer friendsNew, Integer friends, Integer messagesNew, Integer messages, Integer uvedNew, Integer uved) {
        this.musicPlus = musicPlus;
        this.musicPlusNew = musicPlusNew;
        this.videoPlus = videoPlus;
        this.videoPlusNew = videoPlusNew;
        this.photoPlus = photoPlus;
        this.photoPlusNew = photoPlusNew;
        this.music = music;
        this.musicNew = musicNew;
        this.video = video;
        this.videoNew = videoNew;
        this.photo = photo;
        this.photoNew = photoNew;
        this.mynews = mynews;
        this.mynewsNew = mynewsNew;
        this.friends = friends;
        this.friendsNew = friendsNew;
        this.messages = messages;
        this.messagesNew = messagesNew;
        this.uved = uved;
        this.uvedNew = uvedNew;
    }

    /**
     * Each getter returns its field as stored, possibly null; none of them computes, sums or
     * defaults a value.
     */
    public Integer getMusicPlusNew() {
        return musicPlusNew;
    }

    public void setMusicPlusNew(Integer musicPlusNew) {
        this.musicPlusNew = musicPlusNew;
    }

    public Integer getMusicPlus() {
        return musicPlus;
    }

    public void setMusicPlus(Integer musicPlus) {
        this.musicPlus = musicPlus;
    }

    public Integer getVideoPlusNew() {
        return videoPlusNew;
    }

    public void setVideoPlusNew(Integer videoPlusNew) {
        this.videoPlusNew = videoPlusNew;
    }

    public Integer getVideoPlus() {
        return videoPlus;
    }

    public void setVideoPlus(Integer videoPlus) {
        this.videoPlus = videoPlus;
    }

    public Integer getPhotoPlusNew() {
        return photoPlusNew;
    }

    public void setPhotoPlusNew(Integer photoPlusNew) {
        this.photoPlusNew = photoPlusNew;
    }

    public Integer getPhotoPlus() {
        return photoPlus;
    }

    public void setPhotoPlus(Integer photoPlus) {
        this.photoPlus = photoPlus;
    }

    public Integer getMusicNew() {
        return musicNew;
    }

    public void setMusicNew(Integer musicNew) {
        this.musicNew = musicNew;
    }

    public Integer getMusic() {
        return music;
    }

    public void setMusic(Integer music) {
        this.music = music;
    }

    public Integer getVideoNew() {
        return videoNew;
    }

    public void setVideoNew(Integer videoNew) {
        this.videoNew = videoNew;
    }

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    public Integer getPhotoNew() {
        return photoNew;
    }

    public void setPhotoNew(Integer photoNew) {
        this.photoNew = photoNew;
    }

    public Integer getPhoto() {
        return photo;
    }

    public void setPhoto(Integer photo) {
        this.photo = photo;
    }

    public Integer getMynewsNew() {
        return mynewsNew;
    }

    public void setMynewsNew(Integer mynewsNew) {
        this.mynewsNew = mynewsNew;
    }

    public Integer getMynews() {
        return mynews;
    }

    public void setMynews(Integer mynews) {
        this.mynews = mynews;
    }

    public Integer getFriendsNew() {
        return friendsNew;
    }

    public void setFriendsNew(Integer friendsNew) {
        this.friendsNew = friendsNew;
    }

    public Integer getFriends() {
        return friends;
    }

    public void setFriends(Integer friends) {
        this.friends = friends;
    }

    public Integer getMessagesNew() {
        return messagesNew;
    }

    public void setMessagesNew(Integer messagesNew) {
        this.messagesNew = messagesNew;
    }

    public Integer getMessages() {

        return messages;
    }

    public void setMessages(Integer messages) {
        this.messages = messages;
    }

    public Integer getUvedNew() {
        return uvedNew;
    }

    public void setUvedNew(Integer uvedNew) {
        this.uvedNew = uvedNew;
    }

    public Integer getUved() {
        return uved;
    }

    public void setUved(Integer uved) {
        this.uved = uved;
    }

    /**
     * The fields are public and boxed, so code may assign them directly and bypass the setters,
     * and null means no value was given rather than zero.
     */
    public Integer musicPlusNew,musicPlus, videoPlusNew,videoPlus, photoPlusNew,photoPlus, musicNew,music, videoNew,video,photoNew,photo,mynewsNew,mynews,friendsNew,friends,messagesNew,messages,uvedNew,uved;


}
