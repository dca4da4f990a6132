/*
 * Collects app-wide constants: REST path templates for the server, activity request codes,
 * social-login app identifiers, and empty-state messages looked up by key. Path templates mark
 * each variable part as {$name}. FavUtil and HistroyUtil fill them by passing AppUtil.getRestUrl
 * the template together with a map whose keys are those names without braces, such as "$page" and
 * "$page_size".
 */
package com.lanvora.app.util;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    //URL
    public static final int HEAD_IMAGE_SIZE = 200;
    /**
     * Unlike the URL_ paths below, this is an absolute address with scheme and host.
     */
    public static final String AUTHOR_DOMAIN = "https://author.example";

    /**
     * The URL_ values are paths with no host. Placeholder names repeat across templates, so one
     * params map keyed "$page" and "$page_size" fits every paged list.
     */
    public static final String URL_MATE = "/material";
    public static final String URL_CATE = "/cate";
    public static final String URL_HOT = "/hotwords";
    public static final String URL_SPECIAL = "/special/{$page}/{$page_size}";
    public static final String URL_HOME_CHANGE = "/load/change/{$category_id}/{$last_uuid}/{$num}";
    public static final String URL_SEARCH = "/search/{$cate_id}/{$page}/{$page_size}";

    public static final String URL_BOOK = "/book/{$book_id}";

    public static final String URL_CHAPTERS = "/book/chapter/{$book_id}/{$page}/{$page_size}";
    public static final String URL_CHAPTER = "/book/chapterDetail/{$book_id}/{$chapter_id}";
    public static final String URL_CONTENT = "/book/content/{$book_id}/{$chapter_id}/{$page}/{$page_size}";

    /**
     * This template already carries a query string, so any further query parameter has to be
     * joined with & rather than ?.
     */
    public static final String URL_FIND = "/find/{$keyword}/{$page}/{$page_size}?order=1";
    public static final String URL_SPECIAL_DETAIL = "/speciallist/{$sid}/{$page}/{$page_size}";
    public static final String URL_AUTHOR_BOOK = "/book/author/{$author_uuid}/{$page}/{$page_size}";

    public static final String URL_USER_INFO = "/user/getUserInfo";
    public static final String URL_USER_UPDATE = "/user/updateUserInfo";
    public static final String URL_USER_IMG = "/user/updatehead";
    public static final String URL_USER_SETTING = "/setting/getPersonSetting/android";
    public static final String URL_USER_FEEDBACK = "/user/addOpinion";
    public static final String URL_UPDATE = "/setting/appUpdate/android/";



    public static final String URL_ADD_FAV = "/fav/add/{$fid}/{$type}";
    public static final String URL_DEL_FAV = "/fav/cancel/{$fid}/{$type}";
    public static final String URL_DEL_FAVS = "/fav/cancelall";
    public static final String URL_ADD_LIKE = "/user/{$type}/{$type_id}/addlike";
    public static final String URL_DEL_LIKE = "/user/{$type}/{$type_id}/cancellike";
    public static final String URL_LIKE_COUNT = "/like/{$type}/{$type_id}/count";
    public static final String URL_ADD_COMMENT = "/user/{$type}/{$type_id}/addcomment";
    public static final String URL_COMMENT = "/comment/{$type}/{$type_id}/{$page}/{$page_size}/";
    public static final String URL_LIKE = "/notice/myLike/{$comment_id}/{$page}/{$page_size}/";
    public static final String URL_DEL_COMMENT_TOPY = "/comment/delComment/{$id}/";

    public static final String URL_FAV_BOOK_LIST = "/fav/book/{$page}/{$page_size}";
    public static final String URL_FAV_AUTHOR_LIST = "/fav/author/{$page}/{$page_size}";

    /**
     * HistroyUtil posts both full-history syncs and removals here; the request body, not the path,
     * tells them apart.
     */
    public static final String URL_MERGER =  "/history/merge";
    public static final String URL_HISTORY =  "/history/list/{$page}/{$page_size}";

    public static final String URL_HOME =  "/load/home";

    public static final String URL_AUTHOR_PY = "/getAudioList/{$author_uuid}/{$page}/{$page_size}";
    public static final String URL_AUTHOR_INFO = "/book/getAuthorInfo/{$uuid}";

    /**
     * Both OAuth callbacks end in "c=", so the code value has to be concatenated straight onto the
     * string, since there is no placeholder.
     */
    public static final String URL_QQ_LOGIN = "/auth/oauthback?t=qq&c=";
    public static final String URL_WX_LOGIN = "/auth/oauthback?t=wechat&c=";
    public static final String URL_LOGIN = "/auth/login";
    public static final String URL_LOGOUT = "/auth/logout";
    public static final String URL_BANDPHONE = "/user/bandPhone";
    public static final String URL_CODE = "/auth/sendCode";
    public static final String URL_BIND = "/user/bindPush";


    public static final String URL_TIMELINE = "/timeline/list/{$page}/{$page_size}";
    public static final String URL_TIMELINE_COUNT = "/timeline/newCount/";
    public static final String URL_MSG_UNREAAD = "/notice/unreadcount";
    public static final String URL_MSG_NOTICE = "/notice/list/info/{$page}/{$page_size}";
    public static final String URL_MSG_COMMENT = "/notice/list/{$type}/{$page}/{$page_size}";
    //Other
    public static final int REQUEST_CODE_FROM_CAMERA = 0x01;
    public static final int REQUEST_CODE_FROM_GALLERY = 0x02;
    public static final int REQUEST_CODE_FROM_STORY = 0x03;
    public static final int REQUEST_CODE_CROP = 0x04;
    public static final int REQUEST_CODE_FROM_STORY_QP = 0x05;
    public static final int REQUEST_CODE_FROM_TC = 0x0b;
    public static final int REQUEST_CODE_FROM_ZC = 0x0c;
    public static final int REQUEST_CODE_FROM_ZCA = 0x0d;

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String SINA_CALLBACK = "https://api.weibo.com/oauth2/default.html";

    /**
     * Double-brace initialisation fills an anonymous HashMap subclass once at class load. The map
     * is private and is read only through getEmptyString.
     */
    private static final Map<String, String> EMPTY_STATUS_MAP = new HashMap<String, String>(){{
        put("find","暂无相关分类作品( T\u0434T )");
        put("search","搜索不到相关作品( T\u0434T )");
        put("comment","还没有收到任何评论( T\u0434T )");
        put("notice","还没有收到任何通知( T\u0434T )");
        put("like","还没有收到任何点赞( T\u0434T )");
        put("history","还没有阅读任何书籍( T\u0434T )");
        put("charge","还没有任何记录( T\u0434T )");
        put("wallet","还没有购买任何作品( T\u0434T )");
        put("fav","还没有收藏任何作品( T\u0434T )");
        // The "author" and "timeline" keys share one message, and it is the only text with line
        // breaks.
        put("author","咳咳......\n还没有关注任何作者哦，\n去推荐看看吧！");
        put("timeline","咳咳......\n还没有关注任何作者哦，\n去推荐看看吧！");
        put("none","攻城狮开发中...( T\u0434T )");
    }};

    /**
     * Returns the message stored for key. Any key not in the map, including null, gets the generic
     * fallback: "fav" returns its own text, while "favs" returns the default.
     */
    public static String getEmptyString(String key){
        String s = EMPTY_STATUS_MAP.get(key);
        return s == null ? "暂无数据" : s;
    }


}
