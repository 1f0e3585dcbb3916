package com.pelrotra.dealerapp.pro.logic;

public enum FilterType {

    /**
     * Base filtering level (e.g. manufacturers)
     */
    BASE,

    /**
     * Location level filtering (e.g. all sales here)
     */
    LOCATION,

    /**
     * New/used level filtering (e.g. all used inventory)
     */
    NEWUSED,

    /**
     * Manufacturer (make) level filtering (e.g. all ducati vehicles)
     */
    MAKE,

    /**
     * Model level filtering (e.g. all monsters)
     */
    MODEL,

    /**
     * Year level filtering (e.g. all 2014s)
     */
    YEAR,

    /**
     * Price based filtering
     */
    PRICE
}
