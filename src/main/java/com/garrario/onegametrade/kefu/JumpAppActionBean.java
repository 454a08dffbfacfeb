/*
 * Plain holder with only getters, filled from JSON; it is also stored inside the cached
 * UserCenter, so field names double as JSON keys there, and renaming one drops that value from
 * data already stored. Any field, including param, is null when its key is absent.
 */
package com.garrario.onegametrade.kefu;

/**
 * A jump target as the server sends it (banners, navigation): page_type names the screen (see
 * AppJumpAction) and param holds its arguments; pic is the banner picture.
 */
public class JumpAppActionBean {
    private String page_type;
    private String pic;
    private ParamBean param;

    public String getPage_type() { return page_type; }
    public String getPic() { return pic; }
    public ParamBean getParam() { return param; }

    /**
     * Collects every argument a jump can carry in one type; each getter returns null for keys the
     * reply left out.
     */
    public static class ParamBean {
        private String cid;
        private String unid;
        private String container_id;
        private String target_url;
        private String title;
        private String content;
        private String picUrl;
        private String url;

        public String getCid() { return cid; }
        public String getUnid() { return unid; }
        public String getContainer_id() { return container_id; }
        public String getTarget_url() { return target_url; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPicUrl() { return picUrl; }
        public String getUrl() { return url; }
    }
}
