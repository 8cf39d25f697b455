/*
 * Models a two-level settings catalogue: a list of main topics, each with a heading text and its
 * list of items. Each item carries an int command number, a name, Switch and Valid text, a
 * description and five lists of choices, one of plain index and id pairs and four of type, index
 * and id triples kept apart by their own classes. Every class is a plain holder with getters,
 * setters and a toString; nothing here validates, sorts or links the lists, and any list may be
 * null.
 */
package cn.com.jalnenor.neutal.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

public class HiSettingListBean implements Serializable {

    /**
     * Null until set; getMainTopic returns this same list, not a copy.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    /**
     * List.toString calls toString on every element, so printing this bean prints the whole tree
     * of topics, items and options; a null list prints as null.
     */
    @Override
    public String toString() {
        return "HiSettingListBean{" +
                "MainTopic=" + MainTopic +
                '}';
    }

    /**
     * One topic: a heading text plus the items listed under it, in the order the list holds them.
     */
    public static class MainTopicBean implements Serializable {

        /**
         * Kept as received; unlike HiSettingBean, no localized heading is looked up here.
         */
        private String SubTopic;
        private List<ItemBean> Item;

        @Override
        public String toString() {
            return "MainTopicBean{" +
                    "SubTopic='" + SubTopic + '\'' +
                    ", Item=" + Item +
                    '}';
        }

        public String getSubTopic() {
            return SubTopic;
        }

        public void setSubTopic(String SubTopic) {
            this.SubTopic = SubTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        /**
         * One setting in a topic; its fields are independent, and nothing keeps Option or the four
         * type lists in step with Cmd or with each other.
         */
        public static class ItemBean implements Serializable {

            /**
             * An int, so an item whose command was never set reports 0.
             */
            private int Cmd;
            private String Name;
            /**
             * Switch and Valid are kept as strings, not booleans; any code that tests them must
             * compare text and allow for null.
             */
            private String Switch;
            private String Valid;
            /**
             * Stored and printed only; no code here reads it.
             */
            private String Description;
            /**
             * Choices as index and id pairs; the list order is whatever the source gave, and Index
             * is not checked to match the position.
             */
            private List<OptionBean> Option;
            /**
             * The four lists from here hold classes with identical fields but distinct types, so a
             * list of one cannot be assigned to another's field and code handling them must be
             * written once per type.
             */
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public int getCmd() {
                return Cmd;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSwitch() {
                return Switch;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public String getValid() {
                return Valid;
            }

            public void setValid(String Valid) {
                this.Valid = Valid;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public void setRecFront(List<RecFrontBean> RecFront) {
                this.RecFront = RecFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public void setRecBack(List<RecBackBean> RecBack) {
                this.RecBack = RecBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public void setPhotoFront(List<PhotoFrontBean> PhotoFront) {
                this.PhotoFront = PhotoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            public void setPhotoBack(List<PhotoBackBean> PhotoBack) {
                this.PhotoBack = PhotoBack;
            }

            /**
             * Nested lists print through their elements' toString, so this output grows with every
             * option and type entry.
             */
            @Override
            public String toString() {
                return "ItemBean{" +
                        "Cmd=" + Cmd +
                        ", Name='" + Name + '\'' +
                        ", Switch='" + Switch + '\'' +
                        ", Valid='" + Valid + '\'' +
                        ", Description='" + Description + '\'' +
                        ", Option=" + Option +
                        ", RecFront=" + RecFront +
                        ", RecBack=" + RecBack +
                        ", PhotoFront=" + PhotoFront +
                        ", PhotoBack=" + PhotoBack +
                        '}';
            }

            /**
             * Index and Id of one choice; a bean made with the default constructor and never set
             * holds 0 and null.
             */
            public static class OptionBean implements Serializable {

                private int Index;
                private String Id;

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return "OptionBean{" +
                            "Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Type, Index and Id of one entry; the same three fields repeat in RecBackBean,
             * PhotoFrontBean and PhotoBackBean, so a change to one shape has to be made in all
             * four.
             */
            public static class RecFrontBean implements Serializable {

                /**
                 * Both ints default to 0 when unset, so 0 cannot be told apart from a missing
                 * value.
                 */
                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                /**
                 * Prints Type and Index unquoted and Id in single quotes, so a null Id shows as
                 * 'null'.
                 */
                @Override
                public String toString() {
                    return "RecFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same three fields as RecFrontBean, as its own type for the RecBack list.
             */
            public static class RecBackBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return "RecBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same three fields as RecFrontBean, as its own type for the PhotoFront list.
             */
            public static class PhotoFrontBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return "PhotoFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same three fields as RecFrontBean, as its own type for the PhotoBack list.
             */
            public static class PhotoBackBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return "PhotoBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }
        }
    }
}
