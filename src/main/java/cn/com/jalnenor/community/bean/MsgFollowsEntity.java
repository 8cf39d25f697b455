/*
 * Holds one response page of follow, like and collect notices in a code and message envelope, with
 * paging flags, a total and the notice records. The nested types are named DataEntity and
 * ListEntity, not DataBean and ListBean, so code written against another notice class does not
 * carry over by type name. Values are stored and returned as set, without checks.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * One page of follow / like / collect notices.
 */
public class MsgFollowsEntity implements Serializable {

    private int code;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * The getter is isIsLastPage because the field already begins with is. Renaming either
         * side changes the property name found by accessor.
         */
        private boolean isLastPage;
        private int total;
        /**
         * Null until setList is called. The getter hands out the stored list, so changes made
         * through it change this bean.
         */
        private List<ListEntity> list;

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

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity implements Serializable {

            private int noticeId;
            private int userId;
            /**
             * A String here, though topicId is an int in the post records and the other notice
             * records. Comparing across them needs a conversion such as Integer.parseInt, which
             * throws NumberFormatException on null or non-numeric text.
             */
            private String topicId;
            /**
             * type and kind are two independent int codes. Neither is checked here, and each is 0
             * when never set.
             */
            private int type;
            private int kind;
            private String headImgUrl;
            private String nickname;
            private String createTime;
            /**
             * Details of the related post kept inside the notice record itself. Both this field
             * and coverUrl stay null where never set.
             */
            private String topicContent;
            private String coverUrl;

            public int getNoticeId() {
                return noticeId;
            }

            public void setNoticeId(int noticeId) {
                this.noticeId = noticeId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getTopicId() {
                return topicId;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTopicContent() {
                return topicContent;
            }

            public void setTopicContent(String topicContent) {
                this.topicContent = topicContent;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
        }
    }
}
