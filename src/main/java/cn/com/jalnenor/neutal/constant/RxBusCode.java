/*
 * Integer codes that identify event-bus messages; a sender and its subscribers must use the same
 * constant, and all values here are distinct so no two events collide.
 */
package cn.com.jalnenor.neutal.constant;

public class RxBusCode {
    public static final int RX_BUS_CODE_HEAD_IMAGE_URI = 10001;
    public static final int RX_BUS_CODE_GANKIO_PARENT_FAB_CLICK = 10002;            //父界面的FAB按钮的点击事件
    public static final int RX_BUS_CODE_GANKIO_CUSTOM_TYPE = 10003;                 //G.Gank.io标签发生变化
    public static final int RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD = 10004;           //多选记录仪
    public static final int RX_BUS_CODE_GANKIO_SELECT_TO_CHILD = 10005;             //Gank.io的设置信息发生更改
    public static final int RX_BUS_CODE_WIFICON_SELECT_TO_CHILD = 10006;             //Wifi状态改变
    public static final int RX_BUS_CODE_CHECK_SELECT_TO_CHILD = 10007;             //设置全选
    public static final int RX_BUS_CODE_CHECK_SELECT_TO_LOCAL = 10008;             //设置全选
    public static final int RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL = 10009;          //多选本地
    public static final int RX_BUS_CODE_CAMERA_BROWSE_TYPE = 10010;               //记录浏览界面查看
    /**
     * The two service codes sit in the 9000 range, apart from the 10000 range used by the other
     * codes.
     */
    public static final int RX_BUS_CODE_DSAHCAM_SERVICE = 9002;                   //DasheCam页面Service
    public static final int RX_BUS_CODE_GS_SERVICE = 9003;                       //GS页面Service
    /**
     * 10086 and 10087 stand apart from the sequential 10001 to 10010 block; a new code must avoid
     * every value already listed.
     */
    public static final int RX_BUS_CODE_DSAHCAM_REFRESH = 10086;                 //刷新DasheCam WiFi连接页面
    public static final int RX_BUS_CODE_NOVASETTING = 10087;

}
