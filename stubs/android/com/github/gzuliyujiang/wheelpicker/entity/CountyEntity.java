package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * Stand-in for AndroidPicker's county entity (the library is not served here).
 */
public class CountyEntity extends AddressEntity {
}
