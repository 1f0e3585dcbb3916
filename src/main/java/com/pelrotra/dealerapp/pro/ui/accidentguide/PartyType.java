/*
 * Names the five kinds of party a report can hold; the list screen and the form switch on these
 * values.
 */
package com.pelrotra.dealerapp.pro.ui.accidentguide;

public enum PartyType
{
    WITNESS, OTHER_DRIVER, POLICE_OFFICER, AMBULANCE, FIRE_DEPT
}
