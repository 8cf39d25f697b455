/*
 * Holds one response page of comment notices: a code and message envelope, a data block with
 * paging flags and a total, and the notice records. Each record carries a notice id, a deleted
 * flag, a post id, two user ids, a type and two text fields. Setters store values as given, and
 * getters return them unchanged, lists by reference.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * One page of comment notices. type 1 comment on a post, 2 reply to a comment.
 */
public class MsgCommentEntity implements Serializable {

    private int code;
    private String message;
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

    public static class DataBean implements Serializable {

        /**
         * The getter is isIsLastPage because the field already starts with is. Keep both names if
         * the property name must stay the same.
         */
        private boolean isLastPage;
        private int total;
        /**
         * Null until setList is called, so code reading it should handle both null and an empty
         * list. The getter returns the stored instance, so edits through it change this bean.
         */
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * An int, as in MsgFollowsEntity, while system notices use a separately named
             * systemNoticeId. Ids from the different notice classes are therefore distinct fields
             * and cannot be looked up together by one name.
             */
            private int noticeId;
            /**
             * Defaults to false. Setting it does not clear any other field, so ids and text stay
             * readable on a record marked deleted.
             */
            private boolean deleted;
            /**
             * Two user ids are kept here, commentUserId and userId. This class ties neither to a
             * role, so use each exactly as set.
             */
            private int commentUserId;
            private int topicId;
            private int userId;
            private int type;
            private String createTime;
            private String headImgUrl;
            private String nickname;
            /**
             * A separate field from the envelope's message of the same name: getMessage() on the
             * outer object and on a list item return different values.
             */
            private String message;
            /**
             * Held apart from message and stays null on any record where it was never set, so
             * check it before use.
             */
            private String messageReply;

            public int getNoticeId() {
                return noticeId;
            }

            public void setNoticeId(int noticeId) {
                this.noticeId = noticeId;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public int getCommentUserId() {
                return commentUserId;
            }

            public void setCommentUserId(int commentUserId) {
                this.commentUserId = commentUserId;
            }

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMessageReply() {
                return messageReply;
            }

            public void setMessageReply(String messageReply) {
                this.messageReply = messageReply;
            }
        }
    }
}
