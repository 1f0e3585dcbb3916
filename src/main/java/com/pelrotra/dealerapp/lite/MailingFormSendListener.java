/*
 * Sends the mailing form as the request type that matches the chosen department.
 */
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
			// Names are compared ignoring case, so "sales" and "SALES" both pick the sales
			// request. Each branch returns, so only one request is sent. Collision uses the
			// service request too.
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Sales")) {
				MailingForm.sendSalesRequest(form);
				return;
			}
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Service")) {
				MailingForm.sendServiceRequest(form);
				return;
			}
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Parts")) {
				MailingForm.sendPartsRequest(form);
				return;
			}
			if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("Collision")) {
				MailingForm.sendServiceRequest(form);
				return;
			}
        }
        // This runs when no department is chosen or the name matches none of the four, so such
        // sends become comment requests.
        MailingForm.sendCommentRequest(form);
    }
}
