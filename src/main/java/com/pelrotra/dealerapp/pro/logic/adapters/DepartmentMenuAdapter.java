/*
 * Builds the department menu: a top row with the chosen department's name and today's hours (or
 * "Main"), the action rows for the current menu, a "DEPARTMENTS" header, a "Main" entry and one
 * row per department. The constructor picks parallel title and description arrays by menu mode or
 * by the chosen department's type. Every position helper derives row kinds from titles.length, so
 * getCount, getView, isEnabled, departmentIndex and positionOf must agree on one layout. With 5
 * titles and 3 departments there are 11 rows: 0 info, 1–5 actions, 6 header, 7 Main, 8–10
 * departments.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;

import java.util.Calendar;
import java.util.List;

public final class DepartmentMenuAdapter extends BaseAdapter {
	Context context;
	List departments;	
	/**
	 * Supplies the department list, the chosen department and its index, and the hours text for
	 * the top row.
	 */
	DepartmentStore dealer;
	
	/**
	 * In main mode the top row reads "Main", the Main entry is bold and no department is.
	 */
	boolean mainMenu;
	
	/**
	 * Parallel arrays read at position minus one: titles holds each action row's icon key and
	 * descriptions its shown text, so descriptions must be at least as long as titles.
	 */
	String[] descriptions;
	String[] titles;
	
	public DepartmentMenuAdapter(Context context, DepartmentStore dealer, boolean mainMenu) {
		this.context = context;
		this.dealer = dealer;
    	departments = dealer.getDepartments();
        
        this.mainMenu = mainMenu;
        
    	// Outside main mode the chosen department is dereferenced, so the dealer must have one;
    	// "sales" and "used_sales" share the sales arrays, and any unmatched type uses the other
    	// arrays.
    	if(this.mainMenu) {
            descriptions = this.context.getResources().getStringArray(R.array.main_desc);
        	titles = this.context.getResources().getStringArray(R.array.main);        	
        } else if (this.dealer.getChosenDepartment().type.equalsIgnoreCase("sales")) {
        	
			descriptions = this.context.getResources().getStringArray(R.array.sales_desc);
			titles = this.context.getResources().getStringArray(R.array.sales);
			
        } else if (this.dealer.getChosenDepartment().type.equalsIgnoreCase("used_sales")) {
        	
			descriptions = this.context.getResources().getStringArray(R.array.sales_desc);
			titles = this.context.getResources().getStringArray(R.array.sales);
        	
		} else if (this.dealer.getChosenDepartment().type.equalsIgnoreCase("service")) {
			
			descriptions = this.context.getResources().getStringArray(R.array.service_desc);
			titles = this.context.getResources().getStringArray(R.array.service);
			
		} else if (this.dealer.getChosenDepartment().type.equalsIgnoreCase("parts")) {
			
			descriptions = this.context.getResources().getStringArray(R.array.parts_desc);
			titles = this.context.getResources().getStringArray(R.array.parts);
			
		} else if (this.dealer.getChosenDepartment().type.equalsIgnoreCase("collision")) {
			
			descriptions = this.context.getResources().getStringArray(R.array.collision_desc);
			titles = this.context.getResources().getStringArray(R.array.collision);
			
		} else { // other
			
			descriptions = this.context.getResources().getStringArray(R.array.other_desc);
			titles = this.context.getResources().getStringArray(R.array.other);
			
		}
	}
	
	@Override
	public int getCount() {
		// Info row + action rows + header + Main + departments, so 5 titles and 3 departments give
		// 11.
		int size = departments.size() + titles.length + 1 + 2;
		return size;
		
	}

	@Override
	public Object getItem(int position) {		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// A recycled row may have been any kind of row, so each branch sets the visibility of all
		// four sections.
		View v = convertView;		
		if (v == null) {
	        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.department_menu_item, null);
	    }

		if (departments != null) {
			LinearLayout s = (LinearLayout) v.findViewById(R.id.deptMenuItemSelection);
			ImageView image = (ImageView) v.findViewById(R.id.deptMenuItemImage);
			TextView title = (TextView) v.findViewById(R.id.deptMenuItemTitle);
			TextView header = (TextView) v.findViewById(R.id.deptMenuItemHeader);
			LinearLayout hd = (LinearLayout) v.findViewById(R.id.deptMenuItemHeaderLayout);
			LinearLayout deptInfo = (LinearLayout) v.findViewById(R.id.deptMenuItemDeptInfo);
			TextView deptTitle = (TextView) v.findViewById(R.id.deptMenuItemDeptTitle);
			TextView deptHours = (TextView) v.findViewById(R.id.deptMenuItemDeptHours);
			
			if(position == 0){	// top row: chosen department's title and today's hours
				s.setVisibility(View.GONE);
				hd.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
				deptInfo.setVisibility(View.VISIBLE);
				if(!mainMenu) {
					deptTitle.setText(dealer.getChosenDepartment().name);
					// Expected as day names and hours separated by commas or newlines, e.g.
					// "Monday,9-5\nTuesday,9-6".
					String deptHoursText = dealer.getDepartmentSubtitle();
					
					String[] daysOfTheWeek = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
					Calendar cal = Calendar.getInstance();
					// DAY_OF_WEEK starts with sunday = 1 so we need to substract 1 to index the array above
					int day = cal.get(Calendar.DAY_OF_WEEK) - 1; 
					String actualDay = daysOfTheWeek[day];
					
					// entries alternate between day name and that day's hours
					String[] openHours = deptHoursText.split("(,|\n)");
					String openDay = "";
					// Stepping by two keeps i on day names, and i + 1 < length skips a trailing
					// name without hours; with the example on a Tuesday, i = 2 matches and "9-6"
					// is shown, while no match leaves the hours blank.
					for(int i = 0; i + 1 < openHours.length; i = i + 2) {						
						if(openHours[i].equals(actualDay)) {
							openDay = openHours[i+1];
							break;
						}							
					}
					
					deptHours.setText(openDay);
				
					
				} else { // main menu
					deptTitle.setText("Main");
					deptHours.setText("");
				}
			} else {
				// The ranges are disjoint: titles.length + 1 is the header, + 2 is Main, anything
				// above is a department, and 1 through titles.length is an action row.
				if(isDepartmentHeader(position)){ //departments title
					
					s.setVisibility(View.GONE);
					hd.setVisibility(View.VISIBLE);
					image.setVisibility(View.GONE);
					deptInfo.setVisibility(View.GONE);
					header.setText("DEPARTMENTS");
				} else if(isMainEntry(position)){ // main entry

					s.setVisibility(View.VISIBLE);
					hd.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					deptInfo.setVisibility(View.GONE);
					// The typeface is reset to normal when not bold so a recycled bold row does
					// not stay bold.
					if(mainMenu)
					title.setTypeface(title.getTypeface(), Typeface.BOLD);
					else
					title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
					title.setText("Main");
							
				}else if(isDepartmentEntry(position)){ //department entries
					s.setVisibility(View.VISIBLE);
					hd.setVisibility(View.GONE);
					image.setVisibility(View.GONE);
					deptInfo.setVisibility(View.GONE);
					// Only the chosen department is bold, never in main mode; with 5 titles,
					// position 8 is list index 0 and 9 is index 1.
					if((dealer.getChosenIndex() == departmentIndex(position)) && (!mainMenu))
						title.setTypeface(title.getTypeface(), Typeface.BOLD);
					else
						title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
					title.setText(((Department)dealer.getDepartments().get(departmentIndex(position))).name);
				} else if(position <= titles.length) {
					s.setVisibility(View.VISIBLE);
					hd.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
					deptInfo.setVisibility(View.GONE);
					title.setTypeface(Typeface.create(title.getTypeface(), Typeface.NORMAL));
					title.setText(descriptions[position-1]);
					String key = titles[position-1];					
					Drawable drawable = null;				
					// Keys match case-sensitively; "schedule" and "estimate" share an icon, and an
					// unknown key leaves drawable null, clearing any icon from a recycled row.
					if (key.equals("roadside")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_roadside);
					} else if (key.equals("phone")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_phone);
					}else if (key.equals("directions")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_directions);
					}else if (key.equals("email")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_email);
					} else if (key.equals("website")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_website);
					} else if (key.equals("postboard")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_postboard);
					} else if (key.equals("order")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_order);
					} else if (key.equals("quote")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_quote);
					} else if (key.equals("schedule") || key.equals("estimate")) {
						drawable = context.getResources().getDrawable(R.drawable.default_icon_schedule);	
					} else if (key.equals("hours")) {
						drawable = context.getResources().getDrawable(R.drawable.icon_hours);
					}
					image.setImageDrawable(drawable);
				
				}
				
			}			
		}
		return v;
	}

	@Override
	public boolean isEnabled(int _position) {
		// The info row and the header cannot be selected; all other rows can.
		return (!isDepartmentHeader(_position) && _position != 0);
	}

	private boolean isDepartmentHeader(int position) {
		return position == titles.length + 1;
	}
	
	public boolean isMainEntry(int position){
		return position == titles.length + 2;
	}
	public boolean isDepartmentEntry(int position){
		return position > titles.length + 2;
	}
	public int departmentIndex(int position){
		return position - titles.length - 3;
	}
	public String[] getTitles(){
		return titles;
	}
	
	/**
	 * Inverse of the layout: "main" in any case, or a type with no department, maps to the Main
	 * entry at titles.length + 2; otherwise the first department whose type matches
	 * case-insensitively is at titles.length + 3 + i.
	 */
	public int positionOf(String department) {		
		if(department.equalsIgnoreCase("main")) {
			return titles.length + 2;	// returns index of main
		}
		for(int i = 0; i < departments.size(); i++) {
			if(((Department)departments.get(i)).type.equalsIgnoreCase(department)) {
				return titles.length + 3 + i;	// returns index of the matching department
			}
		}
		return titles.length + 2;	// returns index of the main
	}

	/**
	 * True when any department's type matches case-insensitively; an empty list gives false.
	 */
	public boolean hasDepartment(String department) {
		boolean result = false;
		for(int i = 0; i < departments.size(); i++) {
			if(((Department)departments.get(i)).type.equalsIgnoreCase(department)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
}
