/*
 * Carries the live-view link strings from the camera: a movie link that must be present and a
 * photo link that may be absent.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * TODO  plus nova SdView url Bean
 */
public class CamRtspBean implements Serializable {

    /**
     * Required, so a reply without MovieLiveViewLink fails to deserialize.
     */
    @Element(name = "MovieLiveViewLink")
    private String MovieLiveViewLink;
    /**
     * Optional; when the element is missing, the field stays null and getPhotoLiveViewLink returns
     * null.
     */
    @Element(name = "PhotoLiveViewLink", required = false)
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public void setMovieLiveViewLink(String movieLiveViewLink) {
        MovieLiveViewLink = movieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public void setPhotoLiveViewLink(String photoLiveViewLink) {
        PhotoLiveViewLink = photoLiveViewLink;
    }

    @Override
    public String toString() {
        return "CamRtspBean{" +
                "MovieLiveViewLink='" + MovieLiveViewLink + '\'' +
                ", PhotoLiveViewLink=" + PhotoLiveViewLink +
                '}';
    }
}
