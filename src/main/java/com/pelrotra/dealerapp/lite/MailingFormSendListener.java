package com.pelrotra.dealerapp.lite;

import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;

final class MailingFormSendListener implements View.OnClickListener {
	final MailingForm form;

    MailingFormSendListener(MailingForm form) {
    	this.form = form;
    }

    public final void onClick(View v) { 
    	// 9999 marks that no department has been chosen
        if(DepartmentStore.loadChosenIndex(form.context) != 9999) {
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Sales")) {
				form.sendSalesRequest();
				return;
			}
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Service")) {
				form.sendServiceRequest();
				return;
			}
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Parts")) {
				form.sendPartsRequest();
				return;
			}
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Collision")) {
				form.sendServiceRequest();
				return;
			}
        }
        form.sendGeneralRequest();
    }
}
