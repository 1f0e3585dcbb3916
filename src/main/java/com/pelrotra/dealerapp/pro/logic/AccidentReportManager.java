/*
 * Keeps the parts of an accident report (witnesses, other drivers, police, ambulance, fire
 * department, notes) in AccidentDatabase and reads them back. Each call opens its own database
 * object and closes it before returning. getReportDates loads every accident into the shared
 * reportDates cache, and getReportId and findReportIdForToday read only that cache, so
 * getReportDates must run first. sendReportByEmail reuses the read methods to build a plain-text
 * report one section at a time and passes it to an email chooser.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Context;
import android.content.Intent;

import com.pelrotra.dealerapp.pro.data.storage.AccidentDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Accident;
import com.pelrotra.dealerapp.pro.logic.models.Ambulance;
import com.pelrotra.dealerapp.pro.logic.models.FireDepartment;
import com.pelrotra.dealerapp.pro.logic.models.OtherDriver;
import com.pelrotra.dealerapp.pro.logic.models.PoliceInfo;
import com.pelrotra.dealerapp.pro.logic.models.Witness;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AccidentReportManager {
   /**
    * Holds the Accident records from the last getReportDates call, despite its name, in the order
    * the database returned them. It stays null until then, so getReportId and findReportIdForToday
    * throw NullPointerException if they are called first.
    */
   List reportDates;
   /**
    * Used both to open AccidentDatabase and to start the email chooser activity.
    */
   Context context;

   public AccidentReportManager(Context context) {
      this.context = context;
   }

   /**
    * Every save, get and update method follows the same pattern: it opens a fresh database object,
    * makes one call, closes it, and returns what was read before the close. No connection is kept
    * between calls. The long result is whatever row id the database method returns.
    */
   public final long saveWitness(Witness witness) {
      AccidentDatabase database = new AccidentDatabase(context);
      long rowId = database.saveWitness(witness);
      database.close();
      return rowId;
   }

   /**
    * Returns the list as read before closing. buildWitnessSection calls size() on it directly, so
    * that code expects a non-null list.
    */
   public final List getWitnesses(long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      List witnesses = database.getWitnesses(reportId);
      database.close();
      return witnesses;
   }

   public final void updateWitness(Witness witness) {
      AccidentDatabase database = new AccidentDatabase(context);
      database.updateWitness(witness);
      database.close();
   }

   public final long saveOtherDriver(OtherDriver driver) {
      AccidentDatabase database = new AccidentDatabase(context);
      long rowId = database.saveOtherDriver(driver);
      database.close();
      return rowId;
   }

   public final List getOtherDrivers(long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      List drivers = database.getOtherDrivers(reportId);
      database.close();
      return drivers;
   }

   public final void updateOtherDriver(OtherDriver driver) {
      AccidentDatabase database = new AccidentDatabase(context);
      database.updateOtherDriver(driver);
      database.close();
   }

   public final long savePoliceOfficer(PoliceInfo policeInfo) {
      AccidentDatabase database = new AccidentDatabase(context);
      long rowId = database.savePoliceInfo(policeInfo);
      database.close();
      return rowId;
   }

   /**
    * sendReportByEmail calls getDepartment on this result with no null check, so the email path
    * needs a non-null object even when no police row exists.
    */
   public final PoliceInfo getPoliceOfficer(long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      PoliceInfo info = database.getPoliceInfo(reportId);
      database.close();
      return info;
   }

   public final void updatePoliceOfficer(PoliceInfo policeInfo) {
      AccidentDatabase database = new AccidentDatabase(context);
      database.updatePoliceInfo(policeInfo);
      database.close();
   }

   public final long saveAmbulance(Ambulance ambulance) {
      AccidentDatabase database = new AccidentDatabase(context);
      long rowId = database.saveAmbulance(ambulance);
      database.close();
      return rowId;
   }

   public final Ambulance getAmbulance(long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      Ambulance ambulance = database.getAmbulance(reportId);
      database.close();
      return ambulance;
   }

   public final void updateAmbulance(Ambulance ambulance) {
      AccidentDatabase database = new AccidentDatabase(context);
      database.updateAmbulance(ambulance);
      database.close();
   }

   public final long saveFireDepartment(FireDepartment fireDepartment) {
      AccidentDatabase database = new AccidentDatabase(context);
      long rowId = database.saveFireDepartment(fireDepartment);
      database.close();
      return rowId;
   }

   public final FireDepartment getFireDepartment(long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      FireDepartment fireDepartment = database.getFireDepartment(reportId);
      database.close();
      return fireDepartment;
   }

   public final void updateFireDepartment(FireDepartment fireDepartment) {
      AccidentDatabase database = new AccidentDatabase(context);
      database.updateFireDepartment(fireDepartment);
      database.close();
   }

   public final long saveNotes(String notes, long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      long rowId = database.saveNotes(notes, reportId);
      database.close();
      return rowId;
   }

   public final String getNotes(long reportId) {
      AccidentDatabase database = new AccidentDatabase(context);
      String notes = database.getNotes(reportId);
      database.close();
      return notes;
   }

   /**
    * Refreshes the reportDates cache and returns only the Date of each accident, in the same
    * order. Position i in the returned list therefore matches position i in the cache. For
    * example, if three accidents are loaded, getReportId(2) returns the id of the third one.
    */
   public final List getReportDates() {
      List dates = new ArrayList();
      AccidentDatabase database = new AccidentDatabase(context);
      reportDates = database.getAccidents();

      for(int index = 0; index < reportDates.size(); ++index) {
         dates.add(((Accident)reportDates.get(index)).getDate());
      }

      database.close();
      return dates;
   }

   /**
    * Converts a position in the list from getReportDates into a report id. The index must lie in
    * 0..size-1 of the last loaded cache; otherwise get throws IndexOutOfBoundsException.
    */
   public final long getReportId(int index) {
      long id = ((Accident)reportDates.get(index)).getId();
      return id;
   }

   /**
    * Compares year, month and day-of-month using Calendar's default time zone, so the time of day
    * is ignored. The scan follows cache order and returns the first accident dated today. If none
    * matches, it returns -1, and an empty cache also gives -1.
    */
   public final long findReportIdForToday() {
      Calendar today = Calendar.getInstance();
      today.setTime(new Date());
      Calendar calendar = Calendar.getInstance();

      for (int index = 0; index < reportDates.size(); index++) {
         calendar.setTime(((Accident)reportDates.get(index)).getDate());
         if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
               if (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                  long id = ((Accident)reportDates.get(index)).getId();
                  return id;
               }
            }
         }
      }
      return -1L;
   }

   public final void sendReportByEmail(long reportId) {
      AccidentDatabase accidentDatabase = new AccidentDatabase(context);
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("plain/text");
      // The body's first line is built from the accident's date. The format gives the full month
      // name, a two-digit day and a four-digit year, uppercased in the default locale. This is the
      // only place that uses its own database object; it is closed before the helper methods below
      // open their own.
      String subject = "ACCIDENT REPORT FOR " + new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault()).format(accidentDatabase.getAccident(reportId).getDate())
      .toUpperCase(Locale.getDefault());
      accidentDatabase.close();
      String report = subject + "\n";
      // Each section helper returns an empty string when there are no rows, so a missing section
      // adds nothing to the body.
      report = report + buildWitnessSection(reportId);
      report = report + buildOtherDriversSection(reportId);
      PoliceInfo officer = getPoliceOfficer(reportId);
      Ambulance ambulance = getAmbulance(reportId);
      FireDepartment fireDepartment = getFireDepartment(reportId);
      String emergencyPersonnel = "";
      // The header is added if any of the three records has a non-null key field. Each subsection
      // below then also needs at least one non-empty field. So a record with a non-null key but
      // all-empty fields adds the header with no entry beneath it.
      if (officer.getDepartment() != null || ambulance.getCompany() != null || fireDepartment.getName() != null) {
         emergencyPersonnel = "\n***Emergency Personnel***\n\n";
         // A null department skips the police block, and this check also keeps the
         // getDepartment().equalsIgnoreCase calls from running on null. The block prints if any of
         // the four fields is non-empty, and each field then prints only when non-empty. The
         // second officer uses the same "Officer Name:" label as the first.
         if (officer.getDepartment() != null && ((!officer.getOfficerName().equalsIgnoreCase("") || !officer.getDepartment().equalsIgnoreCase("")) || (!officer.getBadgeNumber().equalsIgnoreCase("") ||
               !officer.getSecondOfficerName().equalsIgnoreCase("")))) {
            emergencyPersonnel = emergencyPersonnel + "-Police Officer\n";
            if (!officer.getOfficerName().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Officer Name: " + officer.getOfficerName() + "\n";
            }
            if (!officer.getDepartment().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Police Department: " + officer.getDepartment() + "\n";
            }
            if (!officer.getBadgeNumber().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Badge Number: " + officer.getBadgeNumber() + "\n";
            }
            if (!officer.getSecondOfficerName().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Officer Name: " + officer.getSecondOfficerName() + "\n";
            }
            emergencyPersonnel = emergencyPersonnel + "\n";
         }
         // The ambulance block follows the same rule: a non-null company, then at least one of
         // company or phone non-empty. Only the non-empty lines print, and the block ends with a
         // blank line.
         if (ambulance.getCompany() != null && (!ambulance.getCompany().equalsIgnoreCase("") || !ambulance.getPhone().equalsIgnoreCase(""))) {
            emergencyPersonnel = emergencyPersonnel + "-Ambulance\n";
            if (!ambulance.getCompany().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Ambulance Company: " + ambulance.getCompany() + "\n";
            }
            if (!ambulance.getPhone().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Phone Number: " + ambulance.getPhone() + "\n";
            }
            emergencyPersonnel = emergencyPersonnel + "\n";
         }
         if (fireDepartment.getName() != null && (!fireDepartment.getName().equalsIgnoreCase("") || !fireDepartment.getPhone().equalsIgnoreCase(""))) {
            emergencyPersonnel = emergencyPersonnel + "-Fire Department\n";
            if (!fireDepartment.getName().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Fire Deparment: " + fireDepartment.getName() + "\n";
            }
            if (!fireDepartment.getPhone().equalsIgnoreCase("")) {
               emergencyPersonnel = emergencyPersonnel + "Phone Number: " + fireDepartment.getPhone() + "\n";
            }
            emergencyPersonnel = emergencyPersonnel + "\n";
         }
      }
      report = report + emergencyPersonnel;
      String notes = getNotes(reportId);
      // Null or empty notes add no Notes section at all.
      if (notes != null && !notes.equalsIgnoreCase("")) {
         notes = "\n***Notes***\n\n" + notes;
      } else {
         notes = "";
      }
      report = report + notes;
      // The email subject is a fixed text, so the dated heading appears only as the first line of
      // the body.
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Accident Report");
      emailIntent.putExtra(Intent.EXTRA_TEXT, report);
      // The chooser lets the user pick which app sends the prepared message; this method does not
      // send anything itself.
      context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
   }

   /**
    * Returns an empty string when the report has no witnesses. Otherwise it writes a header, then
    * for each witness only the non-empty fields among name, address, phone and email, followed by
    * a blank line. For example, a witness with a name and phone but empty address and email yields
    * two labelled lines and then a blank line. A witness with every field empty still adds a blank
    * line.
    */
   private String buildWitnessSection(long reportId) {
      List witnesses = getWitnesses(reportId);
      String witnessSection = "";
      if (witnesses.size() > 0) {
         witnessSection = "\n***Witnesses***\n\n";
         for (int index = 0; index < witnesses.size(); ++index) {
            if (!((Witness)witnesses.get(index)).getName().equalsIgnoreCase("")) {
               witnessSection += "Name: " + ((Witness)witnesses.get(index)).getName() + "\n";
            }
            if (!((Witness)witnesses.get(index)).getAddress().equalsIgnoreCase("")) {
               witnessSection += "Address: " + ((Witness)witnesses.get(index)).getAddress() + "\n";
            }
            if (!((Witness)witnesses.get(index)).getPhone().equalsIgnoreCase("")) {
               witnessSection += "Phone: " + ((Witness)witnesses.get(index)).getPhone() + "\n";
            }
            if (!((Witness)witnesses.get(index)).getEmail().equalsIgnoreCase("")) {
               witnessSection += "E-mail: " + ((Witness)witnesses.get(index)).getEmail() + "\n";
            }
            witnessSection += "\n";
         }
      }
      return witnessSection;
   }

   /**
    * Uses the same scheme as the witness section with twelve fields in a fixed order: the person's
    * contact details, then licence, vehicle and insurance data. Empty fields are left out, and
    * every driver ends with a blank line. Comparing with "" using equalsIgnoreCase is just an
    * emptiness test, and a null field would throw.
    */
   private String buildOtherDriversSection(long reportId) {
      List otherDrivers = getOtherDrivers(reportId);
      String otherDriversSection = "";
      if (otherDrivers.size() > 0) {
         otherDriversSection = "\n***Other Drivers***\n\n";
         for (int index = 0; index < otherDrivers.size(); ++index) {
            if (!((OtherDriver)otherDrivers.get(index)).getName().equalsIgnoreCase("")) {
               otherDriversSection += "Name: " + ((OtherDriver)otherDrivers.get(index)).getName() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getAddress().equalsIgnoreCase("")) {
               otherDriversSection += "Address: " + ((OtherDriver)otherDrivers.get(index)).getAddress() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getPhone().equalsIgnoreCase("")) {
               otherDriversSection += "Phone: " + ((OtherDriver)otherDrivers.get(index)).getPhone() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getEmail().equalsIgnoreCase("")) {
               otherDriversSection += "E-mail: " + ((OtherDriver)otherDrivers.get(index)).getEmail() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getLicenseNumber().equalsIgnoreCase("")) {
               otherDriversSection += "License Number: " + ((OtherDriver)otherDrivers.get(index)).getLicenseNumber() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getYear().equalsIgnoreCase("")) {
               otherDriversSection += "Year of Vehicle: " + ((OtherDriver)otherDrivers.get(index)).getYear() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getMake().equalsIgnoreCase("")) {
               otherDriversSection += "Make of Vehicle: " + ((OtherDriver)otherDrivers.get(index)).getMake() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getModel().equalsIgnoreCase("")) {
               otherDriversSection += "Model of Vehicle: " + ((OtherDriver)otherDrivers.get(index)).getModel() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getLicensePlate().equalsIgnoreCase("")) {
               otherDriversSection += "License Plate: " + ((OtherDriver)otherDrivers.get(index)).getLicensePlate() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getInsuranceName().equalsIgnoreCase("")) {
               otherDriversSection += "Insurance Company: " + ((OtherDriver)otherDrivers.get(index)).getInsuranceName() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getPolicyNumber().equalsIgnoreCase("")) {
               otherDriversSection += "Insurance Policy #: " + ((OtherDriver)otherDrivers.get(index)).getPolicyNumber() + "\n";
            }
            if (!((OtherDriver)otherDrivers.get(index)).getInsurancePhone().equalsIgnoreCase("")) {
               otherDriversSection += "Insurance Phone: " + ((OtherDriver)otherDrivers.get(index)).getInsurancePhone() + "\n";
            }
            otherDriversSection += "\n";
         }
      }
      return otherDriversSection;
   }
}
