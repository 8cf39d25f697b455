/*
 * A serializable reply for a single post: a code and a message wrapped around a DataBean that
 * stores the post's author, text, media links, counters, place and creation time as plain fields.
 * The same twenty-one fields, with the same types, appear again in RecentEntity.DataBean.ListBean
 * and RecommendsEntity.DataBean.TopicListBean. No shared type links these classes, so keeping them
 * alike means editing each one by hand. The accessors only read or write; no value is validated or
 * derived.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
/**
 * One post.
 */
public class PostDetailEntity implements Serializable {

    private int code;
    private String message;
    /**
     * data is null until setData runs, so getData() returns null for a reply without a data block.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is set independently through its setter, so nothing forces the counters, links
     * and text to agree with one another.
     */
    public static class DataBean implements Serializable {

        private int topicId;
        private int userId;
        /**
         * kind, grade and gender are raw ints with no value mapping in this class; what their
         * numbers mean is left to the code that reads them.
         */
        private int kind;
        private int grade;
        private int gender;
        /**
         * Links and text are stored exactly as set, with no URL or length checks, and any of them
         * is null when unset.
         */
        private String headImgUrl;
        private String nickname;
        private String content;
        private String coverUrl;
        private String url;
        /**
         * videoDuration is an int and resolution a String; this class attaches no unit or format
         * to either.
         */
        private int videoDuration;
        private String resolution;
        /**
         * The counters and topValue are int fields that default to 0, so a missing counter cannot
         * be told apart from a real zero.
         */
        private int browseCount;
        private int likedCount;
        private int commentCount;
        private int approvedCommentCount;
        private int shareCount;
        private int topValue;
        private String locationInfo;
        /**
         * createTime is kept as a String and never parsed into a date, so ordering or formatting
         * it is up to callers.
         */
        private String createTime;
        /**
         * Declared as ArrayList rather than List, so setImgUrlArr accepts only an ArrayList.
         * getImgUrlArr returns the stored list itself, so changes made through it alter this
         * object.
         */
        private ArrayList<String> imgUrlArr;

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public int getLikedCount() {
            return likedCount;
        }

        public void setLikedCount(int likedCount) {
            this.likedCount = likedCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getApprovedCommentCount() {
            return approvedCommentCount;
        }

        public void setApprovedCommentCount(int approvedCommentCount) {
            this.approvedCommentCount = approvedCommentCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getTopValue() {
            return topValue;
        }

        public void setTopValue(int topValue) {
            this.topValue = topValue;
        }

        public String getLocationInfo() {
            return locationInfo;
        }

        public void setLocationInfo(String locationInfo) {
            this.locationInfo = locationInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public ArrayList<String> getImgUrlArr() {
            return imgUrlArr;
        }

        public void setImgUrlArr(ArrayList<String> imgUrlArr) {
            this.imgUrlArr = imgUrlArr;
        }
    }
}
