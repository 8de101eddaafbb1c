package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's province entity (the library is not served here): a province and its cities.
 */
public class ProvinceEntity extends AddressEntity {

    private List<CityEntity> cityList;

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
