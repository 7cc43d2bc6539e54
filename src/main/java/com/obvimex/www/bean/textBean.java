package com.obvimex.www.bean;

import java.util.List;

/**
 * One province of assets/city.json, with its cities and each city's counties.
 */
public class textBean {
    private String areaName;
    private List<CityBean> cities;

    public String getAreaName() {
        return areaName;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    /** The picker shows a province by its name. */
    @Override
    public String toString() {
        return areaName;
    }

    public static class CityBean {
        private String areaName;
        private List<CountyBean> counties;

        public String getAreaName() {
            return areaName;
        }

        public List<CountyBean> getCounties() {
            return counties;
        }
    }

    public static class CountyBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
