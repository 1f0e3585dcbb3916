/*
 * Pairs a fixed name with a growing list of strings kept in insertion order; getItem throws
 * IndexOutOfBoundsException for an index outside the items added so far.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import java.util.ArrayList;
import java.util.List;

final class NamedStringList {

	private String name;
    private List selectedItems;

    NamedStringList(String string) {
        name = string;
        selectedItems = new ArrayList();
    }

    public final String getName() {
        return name;
    }

    public final void addItem(String string) {
        selectedItems.add(string);
    }

    public final String getItem(int index) {
        return (String)selectedItems.get(index);
    }
}
