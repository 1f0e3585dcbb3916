package com.pelrotra.dealerapp.pro.logic.util;

/** The inventory screens' name for AlertHelper. */
public class DialogHelper extends AlertHelper {
}
