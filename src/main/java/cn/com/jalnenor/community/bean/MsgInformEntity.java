/*
 * Holds one response page of system notices in a code and message envelope, with paging flags, a
 * total and the notice records. Each record has a title and content, an image address, a head
 * image address, and a related user and post id. Values go in and come out unchanged, lists by
 * reference.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * One page of system notices. type 7 carries an image.
 */
public class MsgInformEntity implements Serializable {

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

        private boolean isLastPage;
        private int total;
        /**
         * Null until set. The getter returns the stored instance, so changes made through it alter
         * this bean.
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
             * Named systemNoticeId, not the noticeId used by the comment and follow notice
             * records, so the id spaces sit in differently named fields of separate classes.
             */
            private int systemNoticeId;
            /**
             * Both ids are 0 when never set, which cannot be told apart from a real id of 0.
             */
            private int userId;
            private int topicId;
            private int kind;
            /**
             * Nothing here ties coverUrl to type: either can be set without the other, so display
             * code has to check coverUrl for null itself.
             */
            private int type;
            private String title;
            private String content;
            private String coverUrl;
            private String headImgUrl;
            /**
             * Text timestamp, kept unparsed. Sorting notices by time needs parsing, since string
             * order matches time order only when every value has the same fixed-width format.
             */
            private String createTime;

            public int getSystemNoticeId() {
                return systemNoticeId;
            }

            public void setSystemNoticeId(int systemNoticeId) {
                this.systemNoticeId = systemNoticeId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
