package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's city entity (the library is not served here): a city and its counties.
 */
public class CityEntity extends AddressEntity {

    private List<CountyEntity> countyList;

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
