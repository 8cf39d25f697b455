/*
 * Holds one process-wide instance, created eagerly at class load, that stores the player option,
 * the resolution list and a single Repository shared by every caller of getInstance.
 */
package cn.com.jalnenor.neutal.global;

import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.neutal.network.Repository;

import com.dueeeke.videoplayer.player.PlayerOptionSet;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 全局变量
 */
public class GlobalVariables {
    private static GlobalVariables globalVariables = new GlobalVariables();

    /**
     * Starts as PlayBack until setPlayerOptionSet replaces it.
     */
    private PlayerOptionSet playerOptionSet = PlayerOptionSet.PlayBack;

    private List<DashCamResolutionListBean> dashCamResolutionListBeans = new ArrayList<>();

    /**
     * Built once with the singleton and never replaced, since there is no setter.
     */
    private Repository repository = new Repository();

    private GlobalVariables() {

    }

    public static GlobalVariables getInstance() {
        return globalVariables;
    }

    /**
     * 播放选项
     */
    public PlayerOptionSet getPlayerOptionSet() {
        return playerOptionSet;
    }

    public void setPlayerOptionSet(PlayerOptionSet playerOptionSet) {
        this.playerOptionSet = playerOptionSet;
    }

    /**
     * 分辨率设置
     */
    public List<DashCamResolutionListBean> getDashCamResolutionListBeans() {
        return dashCamResolutionListBeans;
    }

    /**
     * Replaces the stored list reference, so callers then share the list they passed; null is
     * stored as given.
     */
    public void setDashCamResolutionListBeans(List<DashCamResolutionListBean> dashCamResolutionListBeans) {
        this.dashCamResolutionListBeans = dashCamResolutionListBeans;
    }

    public Repository getRepository() {
        return repository;
    }
}
