/*
 * Holds the server's base address, the success status value and the endpoint paths as compile-time
 * string constants, so the Retrofit service interface can use them in its annotations. Most paths
 * start with a slash, so Retrofit resolves them from the host root of the base URL; the exceptions
 * are noted where they appear.
 */
package com.beltatix.bigdata.app.config.netmodel

interface Api {
    companion object {
        /**
         * Stored as the string "0", not the integer 0, so any check against it has to compare
         * strings.
         */
        const val RequestSuccess = "0"                      //请求成功

        const val APP_DOMAIN = "https://api.house-data.example"      //域名

        const val ThirdLogin = "/common/login3"                //第三方登录

        const val LOGIN = "/common/login"                   //登录

        /**
         * This path has no leading slash, so Retrofit appends it to the base URL's path instead of
         * resolving it from the host root.
         */
        const val HOME_V3 = "house/first"                                  //首页

        const val DATALIST = "/data/index"                  //获取资料

        const val HOURSELIST = "/house/index"                //获取楼盘信息
        /**
         * Same path as HOURSELIST; the service decodes replies from it into different bean types
         * depending on which method is called.
         */
        const val NEWHOME_V3 = "/house/index"                //新盘
        const val OLDHOME_V3 = "/house-seco/index"              //二手房盘
        const val RENTHOME_V3 = "/house-rent/index"            //租房

        const val HOUSE_SECO = "/house-seco/village"           //地图二手房小区
        const val HOUSE_RENT = "/house-rent/village"           //地图租房小区

        const val ORIGIN_V3 = "/news-orig/index"
        const val Topic_Enter = "/news-orig/firstrecmd"
        const val TYPE = "/cats/index"                      //获取类型

        const val VIDEOLIST = "/video/index"                //获取视频

        const val INFOLIST = "/news/index"                  //获取咨询

        const val BILL = "/bill/index"                      //获取账单

        const val ORDER = "/common/payorder"                //订单

        const val USERDETAIL = "/user/detail"               //用户详情

        const val CITYLIST = "/city/group"                  //获取城市列表
        const val CITY_SEARCH = "/city/search"              //根据城市名获取城市信息

        const val DECCOMPANY = "/deco-comp/index"           //装修公司
        const val DECPIC = "/deco/index"                    //获取装修图片

        const val PIC_UPLOAD = "/common/upload"             //图片上传

        const val COLLECT = "/member-collect/do"            //收藏与取消收藏

        const val COLLECTION = "/member-collect/index"      //收藏列表
        const val RECENT_SCAN = "/member-log/index"         //最近浏览列表

        const val FEEDBACK = "/feedback/do"                 //反馈建议

        const val PRAISE = "/member-praise/do"              //赞【取消赞】

        /**
         * Same value as COLLECTION, so either name reaches the same endpoint.
         */
        const val COLLECTLIST = "/member-collect/index"     //收藏列表

        const val COMMENT = "/comment/do"                   //评论【新增or回复】

        const val GLOBAL_SEARCH = "/common/search"          //关键字：房源/视频/资讯

        const val UPDATE_USER = "/user/modify"              //设置新属性

        const val BINDMOBILE = "/user/bindmobile"              //更换手机号
        const val AD = "/ads/index"                         //广告列表
        const val AD_LIST = "/ads/getadvsource"                         //广告列表

        const val SUB_List = "/member-subs/index"                          //订阅列表
        /**
         * The trailing slash, here and on MERBER_DEL, is part of the path and is sent as written.
         */
        const val ADD_SUB = "/member-subs/do/"                                 //订阅
        const val SUB_FILTER = "/dics/tree"                                 //订阅过滤标签

        const val MERBER_DEL = "/member-subs/delete/"

        const val SMS = "/common/sms"

        const val CONFIG = "/configs/val"
        const val MSG = "/msg/index"//消息列表

        const val SCAN_REC = "/common/visit"
        const val HOT_SEARCH = "/configs/search"


        //图片前缀
        const val IMG_URL = "http://img.house-data.example"
    }
}
