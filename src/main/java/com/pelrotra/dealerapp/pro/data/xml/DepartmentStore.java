package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrotra.dealerapp.pro.logic.models.Department;

import java.util.List;

/**

A class for accessing the department data struct.

 */
public final class DepartmentStore {

    //------ Class Members --------//

    // Hold department items
    private List departments;

    // Also need a context
    Context context;

    /**
        Constructor
        @param cxt A context.
     */
    public DepartmentStore(Context cxt) {

        // Store a reference to the context for internal use
        context = cxt;

        // Get the departments for the selected dealer
        this.departments = getDepartments();

    }

    /**
        Sets the store chosen department.
        @param dept The department to set as chosen.
     */
    public final void setChosenDepartment(int dept) {

        // Save it to the shared preferences
        DepartmentStore.saveChosenDepartment(this.context, dept);

    }

    /**
        Saves the chosen department.
        @param cxt A context to access shared prefs.
        @param dept The department to set as default.
     */
    public static void saveChosenDepartment(Context cxt, int dept) {

        // Store the department in shared preferences
        SharedPreferences.Editor prefEditor = cxt.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();
        prefEditor.putInt("chosenDepartment", dept);
        prefEditor.commit();
        
    }
    
    /**
       Gets the chosen department id.
       @return The id of the chosen department.
     */
    public final String getDepartmentId() {
        return ((Department)this.departments.get(DepartmentStore.loadChosenIndex(this.context))).id;
    }

    /**
       Gets the chosen department index.
       @return The chosen index.
     */
    public final int getChosenIndex() {

        // Load the index
        return DepartmentStore.loadChosenIndex(this.context);
    }
    
    /**
       Loads the chosen department index.
       @param cxt The context to access shared preferences.
       @return The chosen index.
     */
    public static int loadChosenIndex(Context cxt) {
        return cxt.getSharedPreferences("UserData", Context.MODE_PRIVATE).getInt("chosenDepartment", 0);
    }
    
    /**
        Gets the department title.
        @return The department title.
     */
    public final String getDepartmentTitle() {
        return ((Department)this.departments.get(DepartmentStore.loadChosenIndex(this.context))).name;
    }

    /**
       Gets the department subtitle.
       @return The department subtitle.
     */
    public final String getDepartmentSubtitle() {
        return ((Department)this.departments.get(DepartmentStore.loadChosenIndex(this.context))).hours;
    }

    /**
       Returns the currently chosen department item.
       @return The chosen department item.
     */
    public final Department getChosenDepartment() {
        return (Department)this.departments.get(DepartmentStore.loadChosenIndex(this.context));
    }

    /**
       Returns the currently chosen department item.
       @return The chosen department item.
     */
    public static Department loadChosenDepartment(Context cxt) {
        return (Department)DepartmentStore.loadDepartments(cxt).get(DepartmentStore.loadChosenIndex(cxt));
    }

    /**
       Finds a department id based on the name of the department.
       @param cxt The context to access other objects.
       @param dName The department name to look up.
       @param index The dealer index.
       @return The matching department id.
     */
    public static String findDepartmentId(Context cxt, String dName, int index) {

        // Find the matching id
        String depId = "";
        for (Department dep: (List<Department>) AppsXmlParser.parseDepartments(cxt, index)) {
            if (dep.type.equalsIgnoreCase(dName)) {
                depId = dep.id;
                break;
            }
        }

        // return the found id
        return depId;
    }

    /**
        Finds a department based on the name of the department.
        @param cxt The context to access other objects.
        @param dName The department name to look up.
        @param index The dealer index.
        @return The matching department.
     */
    public static Department findDepartment(Context cxt, String dName, int index) {

        // Find the matching department
        Department dept = null;
        for (Department d: (List<Department>) AppsXmlParser.parseDepartments(cxt, index)) {
            if (d.type.equalsIgnoreCase(dName)) {
                dept = d;
                break;
            }
        }

        // return the matching department item
        return dept;
    }
    
    /**
       Returns the id of the service department (if it is found)
       @param cxt A context.
       @return The service department id
     */
    public static String getServiceId(Context cxt) {

        // Loop through departments looking for service department
        List departments = DepartmentStore.loadDepartments(cxt);
        for (int i = 0; i < departments.size(); i++) {
            if (((Department)departments.get(i)).name.equalsIgnoreCase("service")) {
                String id = ((Department)departments.get(i)).id;
                return id;
            }
        }
        
        // Nothing found
        return null;
    }

    /**
       Determines if the dealer at selected index has the requested department.
       @param cxt The context to access other info.
       @param dName The department name.
       @return  True if it has the department, otherwise false.
     */
    public static boolean hasDepartment(Context cxt, String dName) {

        // Loop through each
        boolean m = false;
        List departments = loadDepartments(cxt);
        for (int i = 0; i < departments.size(); i++) {
            if (((Department)departments.get(i)).name.equalsIgnoreCase(dName)) {
                m = true;
                break;
            }
        }

        return m;

    }

    /**
       Determines if passed index has the requested department.
       @param cxt The context to access other info.
       @param dName The department name.
       @return  True if it has the department, otherwise false.
     */
    public static boolean containsDepartment(Context cxt, String dName, int index) {

        // Load the departments based on passed index
        boolean contains = false;
        List deps = AppsXmlParser.parseDepartments(cxt, index);
        for (int i = 0; i < deps.size(); i++) {
            if (((Department)deps.get(i)).type.equalsIgnoreCase(dName)) {
                contains = true;
                break;
            }
        }

        return contains;

    }

    /**
       Returns the list of department dictionaries.
       @return The department dictionaries.
     */
    public final List getDepartments() { return AppsXmlParser.parseDepartments(this.context, DealerHelper.getSelectedIndex(this.context)); }

    /**
       Returns the list of departments from the selected dealer.
       @param cxt A context to access the department data.
       @return The department list.
     */
    public static List loadDepartments(Context cxt) { return AppsXmlParser.parseDepartments(cxt, DealerHelper.getSelectedIndex(cxt)); }

}
