/*
 * Target for the home page payload: one field per section, each list or nested object read as
 * given, with no setters or validation. Nested static classes model the items of each section.
 * Entrance, Community, Life and Bar add nothing to Link, so they differ only by the list they
 * fill. Any section missing from the payload stays null, and its int counterpart stays 0.
 */
package com.velvavex.zjw.entity.home;

import com.velvavex.zjw.entity.HomeTabsListBean;
import com.velvavex.zjw.entity.ZiXunListBean;

import java.util.List;

/**
 * data of home/index: the home page sections. Each *_row is the column count of its grid.
 */
public class HomeIndexEntity {
    /**
     * Each getter may return null when its section is absent, so callers must check before
     * iterating.
     */
    private List<Slider> slider;
    private Weather weather;
    private List<HotsBean> hots;
    private List<Entrance> entrance;
    /**
     * This value is 0 when absent, and a grid cannot use 0 as its column count.
     */
    private int entrance_row;
    private HallBean hall;
    private List<Community> community;
    private int community_row;
    private String community_name;
    private List<Bar> bar;
    private List<Life> life;
    private int life_row;
    private String life_name;
    /**
     * Each tab carries its own rows, typed as HomeTabsListBean rather than ZiXunListBean even
     * though the two shapes match.
     */
    private List<TabsBean> tabs;
    /**
     * The home news list reuses the channel list row type ZiXunListBean.
     */
    private List<ZiXunListBean> list;

    public List<Slider> getSlider() {
        return slider;
    }

    public Weather getWeather() {
        return weather;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    public List<Entrance> getEntrance() {
        return entrance;
    }

    public int getEntrance_row() {
        return entrance_row;
    }

    public HallBean getHall() {
        return hall;
    }

    public List<Community> getCommunity() {
        return community;
    }

    public int getCommunity_row() {
        return community_row;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public List<Bar> getBar() {
        return bar;
    }

    public List<Life> getLife() {
        return life;
    }

    public int getLife_row() {
        return life_row;
    }

    public String getLife_name() {
        return life_name;
    }

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public List<ZiXunListBean> getList() {
        return list;
    }

    /**
     * 轮播图: belong_type 1 opens the news item belong_id, 3 opens url.
     */
    public static class Slider {
        private String name;
        private String cover;
        private String url;
        /**
         * Values other than 1 and 3 have no meaning stated here, and belong_id is relevant only
         * when the type is 1.
         */
        private int belong_type;
        private int belong_id;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public int getBelong_type() {
            return belong_type;
        }

        public int getBelong_id() {
            return belong_id;
        }
    }

    /**
     * Every weather value, temperature included, is a string, so any arithmetic needs parsing
     * first.
     */
    public static class Weather {
        private String area;
        private String temperature;
        private String weather;
        private String weather_info;
        private String weather_pic;

        public String getArea() {
            return area;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeather_info() {
            return weather_info;
        }

        public String getWeather_pic() {
            return weather_pic;
        }
    }

    public static class HotsBean {
        private int id;
        private String post_title;

        public int getId() {
            return id;
        }

        public String getPost_title() {
            return post_title;
        }
    }

    /**
     * The hall is a single object rather than a list, and it has a name and icon but no url.
     */
    public static class HallBean {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * An icon with a name that opens url; Entrance, Community, Life and Bar share this shape.
     */
    public static class Link {
        /**
         * These fields are private to Link, so subclasses read them only through these getters;
         * reflective deserializers still fill inherited fields for each subclass.
         */
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Empty subclass with the same fields as Link, kept as a separate type for the entrance list.
     */
    public static class Entrance extends Link {
    }

    public static class Community extends Link {
    }

    public static class Life extends Link {
    }

    public static class Bar extends Link {
    }

    /**
     * One home tab: tab_name labels it and tab_list holds its news rows, which is null when the
     * payload omits them.
     */
    public static class TabsBean {
        private String tab_name;
        private List<HomeTabsListBean> tab_list;

        public String getTab_name() {
            return tab_name;
        }

        public List<HomeTabsListBean> getTab_list() {
            return tab_list;
        }
    }
}
