/*
 * Getter-only container for that response. Lists the server omits stay null, so callers must
 * null-check carousel and hotNews on later pages, and list when only channels were requested.
 */
package com.velvavex.zjw.entity.zixun;

import com.velvavex.zjw.entity.ZiXunListBean;

import java.util.List;

/**
 * portal/index answer: without category_id only category[]; for a channel its page of list[],
 * and on page 0 also carousel[] and hotNews[].
 */
public class ZiXunEntity {
    /**
     * The elements are mutable CategoryBean objects, so editing channels changes the same
     * instances held here.
     */
    private List<CategoryBean> category;
    private List<CarouselBean> carousel;
    private List<HotNewsBean> hotNews;
    private List<ZiXunListBean> list;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public List<CarouselBean> getCarousel() {
        return carousel;
    }

    public List<HotNewsBean> getHotNews() {
        return hotNews;
    }

    public List<ZiXunListBean> getList() {
        return list;
    }

    /**
     * Carousel items have only name, cover and url; unlike the home Slider, there is no
     * belong_type or belong_id here.
     */
    public static class CarouselBean {
        private String name;
        private String cover;
        private String url;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class HotNewsBean {
        private int id;
        private String post_title;

        public int getId() {
            return id;
        }

        public String getPost_title() {
            return post_title;
        }
    }
}
