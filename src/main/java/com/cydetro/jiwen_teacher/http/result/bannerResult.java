/*
 * Lists banners, each an image and a location string; getBannerList is null unless a list is set.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * {bannerList: [{banner_image, location}]}; location is the page a banner opens.
 */
public class bannerResult {
    private List<BannerInfo> bannerList;

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public static class BannerInfo {
        /**
         * The underscore name matches the answer's key, so the getter keeps it as getBanner_image.
         */
        private String banner_image;
        private String location;

        public String getBanner_image() {
            return banner_image;
        }

        public String getLocation() {
            return location;
        }
    }
}
