package cn.com.jalnenor.community.domain.request

import java.io.Serializable

class PostParams : Serializable {

    //  "content": "我是测试达到",
    var content: String = ""

    //    "coverUrl": "/group3/M00/00/0C/CgMAalmIlByAENKyAAsiUe8ef5f1013.jpg",
    var coverUrl: String = ""

    //     "examine": 4,
    var examine: Int = 0

    //    "gender": 0,
    var gender: Int = 0

    //    "headImgUrl": "",
    var headImgUrl: String = ""

    //    "id": 0,
    var id: Int = 0

    /**
     * Stays null unless set. Gson by default leaves null fields out, so then no image list is
     * sent.
     */
    var imgUrlArr: ArrayList<String>? = null

    //    "kind": 1,
    var kind: Int = 0

    //     "latitude": 0,
    var latitude: Int = 0

    //     "locationCode": 0,
    var locationCode: Int = 0

    //     "locationInfo": "string",
    var locationInfo: String = ""

    //     "longitude": 0,
    var longitude: Int = 0

    //     "nickname": "string",
    var nickname: String = ""

    //     "resolution": "480P",
    var resolution: String = ""

    var tag: Int = 0

    //     "url": "/group2/M00/00/1C/CggW0lmIjfWAMhipAADI1srFALw35.mp4",
    var url: String = ""

    var userId: Int = 0

    //    "videoDuration"： 0
    var videoDuration: Int = 0
}
