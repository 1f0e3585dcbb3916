package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.pelrotra.dealerapp.pro.logic.FilterType;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.InventoryLookup;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class InventorySearchData implements Parcelable {

    // The search step
    public FilterType searchStep;

    final int newUsedMode = 1;
    final int makeMode = 2;
    final int modelMode = 3;
    final int yearMode = 4;
    final int priceMode = 5;

    // The possible values for these search items
    ArrayList newUsedValues, makeValues, modelValues, yearValues, priceRange;
    {
        // Initialize
        newUsedValues = new ArrayList();
        makeValues = new ArrayList();
        modelValues = new ArrayList();
        yearValues = new ArrayList();
        priceRange = new ArrayList();
    }

    // The selected values
    boolean[] locationSelected, newUsedSelected, yearSelected, makeSelected, modelSelected;

    // Context for loading dealer data and building the request URL
    Context context;

    // Package-level access to the parcel constructor
    InventorySearchData(Parcel in, byte unused) {
        this(in);
    }

    /**
       Constructor
       @param cxt A context.
     */
    public InventorySearchData(Context cxt) {

        // Set initial values
        this.context = cxt;
        this.searchStep = FilterType.BASE;
        
    } // End constructor

    /**
       Sets the context
       @param cxt A new context.
     */
    public final void setContext(Context cxt) {
        this.context = cxt;
    }

    /**
       Returns the possible new/used values.
       @return The new/used values.
     */
    public final ArrayList getNewUsedValues() {
        if (newUsedValues == null) { loadFilterOptions(); }
        return newUsedValues;
    }

    /**
       Returns the possible make values.
       @return The make values.
     */
    public final ArrayList getMakeValues() {
        if (makeValues == null) { loadFilterOptions(); }
        return makeValues;
    }
    
    /**
       Returns the possible model values.
       @return The model values.
     */
    public final ArrayList getModelValues() {
        if (modelValues == null) { loadFilterOptions(); }
        return modelValues;
    }

    /**
       Returns the possible year values.
       @return The year values.
     */
    public final ArrayList getYearValues() {
        if (yearValues == null) { loadFilterOptions(); }
        return yearValues;
    }

    /**
       Sets the location selected items.
       @param itemsSelected The selected items.
     */
    public final void setLocationSelected(boolean[] itemsSelected) {
        this.locationSelected = itemsSelected;
    }

    /**
       Sets the newUsed selected items.
       @param itemsSelected The selected items.
     */
    public final void setNewUsedSelected(boolean[] itemsSelected) {
        this.newUsedSelected = itemsSelected;
    }

    /**
       Sets the year selected items.
       @param itemsSelected The selected items.
     */

    public final void setYearSelected(boolean[] itemsSelected) {
        this.yearSelected = itemsSelected;
    }

    /**
       Sets the make selected items.
       @param itemsSelected The selected items.
     */
    public final void setMakeSelected(boolean[] itemsSelected) {
        this.makeSelected = itemsSelected;
    }

    /**
       Sets the model selected items.
       @param itemsSelected The selected items.
     */
    public final void setModelSelected(boolean[] itemsSelected) {
        this.modelSelected = itemsSelected;
    }

    /**
       Returns the label for the location filter button based on current selections.
       @return The location button label.
     */
    public final String getLocationLabel() {

        // Load the dealers if not cached yet
        if (DealerHelper.dealers == null || DealerHelper.dealers.isEmpty()) {
            DealerHelper.dealers = AppsXmlParser.parseLocations(this.context);
        }

        // Store dealer names in a list
        ArrayList names = new ArrayList();
        for (DealerSettings ds: (List<DealerSettings>) DealerHelper.dealers) { names.add(ds.name); }

        // Get the summarized string
        return summarizeSelection(locationSelected, names, "Locations");
    }

    /** 
        Returns the newUsedLabel
        @return	The new/used label. 
     */
    public final String getNewUsedLabel() {
        return summarizeSelection(newUsedSelected, newUsedValues, "Types");
    }

    /** 
        Returns the year label
        @return	The year button header label. 
     */
    public final String getYearLabel() {
        return summarizeSelection(yearSelected, yearValues, "Years");
    }

    /** 
        Returns the make label
        @return	The make label.
     */
    public final String getMakeLabel() {

        return summarizeSelection(this.makeSelected, this.makeValues, "Makes");
    }

    /** 
        Returns the model label
        @return The model button header label. 
     */
    public final String getModelLabel() {

        return summarizeSelection(modelSelected, modelValues, "Models");
    }

    /**
       Returns the search button text.
       @return The search button text.
     */
    public final String getButtonText() {

        boolean noSelection = this.locationSelected == null &&
                              this.newUsedSelected == null &&
                              this.yearSelected == null &&
                              this.makeSelected == null &&
                              this.modelSelected == null;
        return noSelection ? "Browse All" : "Search";
    }

    /**
       Generic method for computing the label for the filter buttons based on selections.
       @return The button label.
     */
    private static String summarizeSelection(boolean[] selected, ArrayList values, String label) {
        String result;

        // Check for no selection
        if (selected == null) {
            result = "All " + label;
        } else {

            // Count selections
            int count = 0, selectIndex = 0;
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    count++;
                    selectIndex = i;
                }
            }

            // If selection is single, show value, otherwise generic label
            if (count == 1) {
                result = (String)values.get(selectIndex);
            } else {
                result = count > 1 ? "Multiple " + label : "All " + label;
            }
        }
        return result;
    }

    /**
       Returns a list of the id(s) of the chosen item(s).
       @return A list of chosen item id(s).
     */
    private List getSelectedLocationIds() {

        // Load the dealers if not cached yet
        if (DealerHelper.dealers == null || DealerHelper.dealers.isEmpty()) {
            DealerHelper.dealers = AppsXmlParser.parseLocations(this.context);
        }

        // Get the dealer ids
        List ids = new ArrayList();
        for (DealerSettings ds: (List<DealerSettings>) DealerHelper.dealers) { ids.add(ds.inventoryId); }

        // Store selected items here
        List selectedIds = new ArrayList();

        // If there is a selection, get locations one by one
        if (locationSelected != null && locationSelected.length != 0) {
            for (int i = 0; i < locationSelected.length; i++) {
                if (locationSelected[i]) { selectedIds.add(ids.get(i)); }
            }
            ids = selectedIds;
        }

        // Return list of ids
        return ids;
    }

    /**
       Returns a list of items selected in the given list.
       @param selected The list that stores what is selected.
       @param values The list of eligible values.
       @return A list of selected values.
     */
    private static List selectedItems(boolean[] selected, ArrayList values) {
        List selectedItems = new ArrayList();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) { selectedItems.add(values.get(i)); }
        }
        return selectedItems;
    }

    /**
       Checks if an array has at least one true value.
       @param selected The list to check for selections.
       @return True if list has at least one selection, false otherwise.
     */
    private static boolean hasSelection(boolean[] selected) {
        boolean hasSelection = false;
        for (boolean selection: selected) {
            if (selection) {
                hasSelection = true;
                break;
            }
        }
        return hasSelection;
    }
    
    /**
       Builds an inventory query string based on current selections. All locations are used if
       there is no location selection; other parameters are only added when something is selected.
       @return The query string to append to the Request URL.
     */
    public final String buildQueryString() {

        // Start with the location id parameter
        String queryString;
        queryString = "&inventory_id=" + AppUtils.joinList(getSelectedLocationIds());

        //------ Add other parameters if there are selections -----//

        // New/used
        if (newUsedSelected != null && hasSelection(newUsedSelected)) {
            queryString += "&new_used=" + AppUtils.joinList(selectedItems(this.newUsedSelected, this.newUsedValues));
        }

        // Make
        if (makeSelected != null && hasSelection(makeSelected)) {
            queryString += "&make=" + Uri.encode(AppUtils.joinList(selectedItems(this.makeSelected, this.makeValues)), " ,");
        }

        // Model
        if (modelSelected != null && hasSelection(modelSelected)) {
            queryString += "&model=" + Uri.encode(AppUtils.joinList(selectedItems(this.modelSelected, this.modelValues)), " ,");
        }

        // Year
        if (yearSelected != null && hasSelection(yearSelected)) {
            queryString += "&year=" + AppUtils.joinList(selectedItems(this.yearSelected, this.yearValues));
        }
        
        // Return the query string
        return queryString;
        
    }

    /**
       Fetches the filter options based on current selections.
     */
    public final void loadFilterOptions() {

        // Erase values and selections according to filter step order; only these are filled again below
        if (searchStep.ordinal() < FilterType.NEWUSED.ordinal()) {
            newUsedValues = new ArrayList();
            this.newUsedSelected = null;
        }
        if (searchStep.ordinal() < FilterType.MAKE.ordinal()) {
            makeValues = new ArrayList();
            this.makeSelected = null;
        }
        if (searchStep.ordinal() < FilterType.MODEL.ordinal()) {
            modelValues = new ArrayList();
            this.modelSelected = null;
        }
        if (searchStep.ordinal() < FilterType.YEAR.ordinal()) {
            yearValues = new ArrayList();
            this.yearSelected = null;
        }
        
        // Clear price range values
        this.priceRange = new ArrayList();

        // Go online and retrieve the options
        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware( true );
            XmlPullParser xpp = factory.newPullParser();

            // Build the fetch URL
            URL requestUrl = new URL(InventoryLookup.buildInventoryUrl(this.context, this.buildQueryString()).replaceAll(" ", "%20"));
            Log.d("ApiCall", requestUrl.toString());
            is = (InputStream)requestUrl.getContent();

            // Store which field section we're in
            int section = 0;

            // Parse the xml
            xpp.setInput(new InputStreamReader(is));  
            int eventType = xpp.getEventType();  

            // Continue to loop through until we reach the document end
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // Get the current element name
                String elName = null;

                switch (eventType) {

                    // Starting tag
                    case XmlPullParser.START_TAG:

                        // Retrieve the name
                        elName = xpp.getName();
                        
                        // ---- The new_used options section ---- //
                        if (elName.equalsIgnoreCase("new_used_fields")) {
                            section = searchStep.ordinal() < FilterType.NEWUSED.ordinal() ? newUsedMode : 0;
                        }

                        // ---- Store the field value in the current section ---- //
                        if (elName.equalsIgnoreCase("field")) {
                            xpp.next();

                            // New used section
                            if (section == newUsedMode) {
                                if (xpp.getText() != null) {
                                    this.newUsedValues.add(xpp.getText());
                                }

                            // should be the make section
                            } else if (section == makeMode) {
                                if (xpp.getText() != null) {
                                    this.makeValues.add(xpp.getText());
                                }

                            // should be the model section
                            } else if (section == modelMode) {
                                if (xpp.getText() != null) {
                                    this.modelValues.add(xpp.getText());
                                }

                            // should be the year section
                            } else if (section == yearMode) {
                                if (xpp.getText() != null) {
                                    this.yearValues.add(xpp.getText());
                                }
                            }

                        }

                        // Start of the make section
                        if (elName.equalsIgnoreCase("make_fields")) {
                            section = searchStep.ordinal() < FilterType.MAKE.ordinal() ? makeMode : 0;
                        }

                        // Start of the model section
                        if (elName.equalsIgnoreCase("model_fields")) {
                            section = searchStep.ordinal() < FilterType.MODEL.ordinal() ? modelMode : 0;
                        }

                        // Start of the year section
                        if (elName.equalsIgnoreCase("year_fields")) {
                            section = searchStep.ordinal() < FilterType.YEAR.ordinal() ? yearMode : 0;
                        }
                        
                        // Store range low
                        if (elName.equalsIgnoreCase("low")) {
                            xpp.next();

                            // The node has data
                            if (xpp.getText() != null) {
                                this.priceRange.add(0, xpp.getText());
                            }
                            
                        }

                        // Store range high
                        if (elName.equalsIgnoreCase("high")) {
                            xpp.next();

                            // The node has data
                            if (xpp.getText() != null) {
                                this.priceRange.add(1, xpp.getText());
                            }
                            
                        }

                        break;

                }

                // Continue
                eventType = xpp.next();

            }

        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            AppUtils.closeQuietly(is);
        }

    } // End function for loading the filter options

    @Override
    public int describeContents() { return 0; }
    
    // Defines how to write to a parcel
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(newUsedValues);
        out.writeSerializable(makeValues);
        out.writeSerializable(modelValues);
        out.writeSerializable(yearValues);
        out.writeSerializable(priceRange);
        out.writeSerializable(locationSelected);
        out.writeSerializable(newUsedSelected);
        out.writeSerializable(yearSelected);
        out.writeSerializable(makeSelected);
        out.writeSerializable(modelSelected);
        out.writeInt(searchStep.ordinal());
    }
    
    // Constructor from parcel content
    private InventorySearchData(Parcel in) {
        newUsedValues = (ArrayList)in.readSerializable();
        makeValues = (ArrayList)in.readSerializable();
        modelValues = (ArrayList)in.readSerializable();
        yearValues = (ArrayList)in.readSerializable();
        priceRange = (ArrayList)in.readSerializable();
        locationSelected = (boolean[])in.readSerializable();
        newUsedSelected = (boolean[])in.readSerializable();
        yearSelected = (boolean[])in.readSerializable();
        makeSelected = (boolean[])in.readSerializable();
        modelSelected = (boolean[])in.readSerializable();
        int intFilterType = in.readInt();
        searchStep = FilterType.values()[intFilterType];
        
    }

    // Make a static creator object
    public static final Parcelable.Creator CREATOR = new InventorySearchDataCreator();
    
}
