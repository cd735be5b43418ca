/*
 * Builds a Swing dialog for editing one scheduled activation entry: a start or stop action, a
 * daily, weekly, monthly or yearly recurrence, and a time, day and month. The inner adapter binds
 * the time, day and month controls to a single model aspect, stored as a string of the form
 * "time;day;month". It enables only the controls the recurrence type needs, swaps the day list
 * between weekdays and month days, and fires change events. The converter checks the hour and
 * minute before a value reaches the model. initUI must run before initForm, because initForm binds
 * the combo boxes that makePanel creates.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JTimeField;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class ActivationEntryPropSheet extends JConfigDialog implements ItemListener
{
	/**
	 * Each list starts with an empty entry, so a selected index equals the weekday, month or day
	 * number (Sunday is 1, January is 1), and index 0 means nothing is chosen.
	 */
	public static final List<String> DOW = Arrays.asList(new String[] {"", "Sunday", "Monday", "Tuesday",
																			   						"Wednesday", "Thursday", "Friday", "Saturday"});
	public static final List<String> MOY = Arrays.asList(new String[] {"", "January", "February", "March",
																			   						"April", "May", "June", 
																			   						"July", "August", "September", 
																			   						"October", "November", "December"});
	public static final List<String> DOM = Arrays.asList(new String[] {"",  "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", 
																			   						"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", 
																			   						"21", "22", "23", "24", "25", "26", "27", "28", "29", "30", 
																			   						"31"});

	/**
	 * These day lists for 30- and 29-day months keep the same leading blank, so an index still
	 * equals the day number.
	 */
	public static final DefaultComboBoxModel DOM30Model = new DefaultComboBoxModel<String>(new String[] {"",  "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", 
			  																																																								"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", 
			  																																																								"21", "22", "23", "24", "25", "26", "27", "28", "29", "30"});
	
	public static final DefaultComboBoxModel DOM29Model = new DefaultComboBoxModel<String>(new String[] {"",  "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", 
			  																																																								"11", "12", "13", "14", "15", "16", "17", "18", "19", "20", 
			  																																																								"21", "22", "23", "24", "25", "26", "27", "28", "29"});
	
	public static final DefaultComboBoxModel DOM31Model = new DefaultComboBoxModel<String>(new Vector<String>(DOM));

	/**
	 * Holds month names spelled as in MOY, so a selected month string can be looked up directly to
	 * tell whether it has 31 days.
	 */
	public static final List days31Months = new Vector<String>();
	static {
		days31Months.add("January");
		days31Months.add("March");
		days31Months.add("May");
		days31Months.add("July");
		days31Months.add("August");
		days31Months.add("October");
		days31Months.add("December");
	}

	protected JComboBox m_action;
	protected JComboBox m_reoccurence;
	protected JTimeField m_time;
	protected JComboBox m_day;
	protected JComboBox m_month;
	protected ViewAspectAdapter m_adapter;
	
	public ActivationEntryPropSheet(JConfigDialog parent, IAttributeDescription type)
	{
		super(parent, "activation.entry", type);
	}

	public void initUI() throws Exception
	{
		getContentPane().add(makePanel());
	}
	
	public void initForm() throws Exception
	{
		createJComboBoxAdapter(ActivationDaemonPlugin.SCHEDULE_ACTION_TYPE, m_action, null);		
		createJComboBoxAdapter(ActivationDaemonPlugin.SCHEDULE_OCCURS_TYPE, m_reoccurence, null);
		// All three controls feed one aspect through this adapter, and the converter reads the
		// same time field to check the hour and minute. Building the adapter after the combos
		// exist matters, because its constructor adds listeners to them.
		m_adapter = new ReoccurenceViewAspectAdapter(ModelAspectId.forName(ActivationDaemonPlugin.SCHEDULE_OCCURS_VALUE.toString()), m_time, m_day, m_month, EditRule.ALWAYS, new ReoccurenceConverter(m_time) , getEditForm().getModelEditMediator());
	}
	
	private JPanel makePanel() 
	{
		JPartitionPanel panel = new JPartitionPanel(true, "p,p,r", null);
		panel.add(makeActionPanel());
		return panel;
	}
	private JPartitionPanel makeActionPanel()
	{
			m_action = new JComboBox(new String[] {"start", "stop"});
			m_reoccurence = new JComboBox(new String[] {"daily", "weekly", "monthly", "yearly"});
			m_time = new JTimeField(getCurrentTime());
			m_day = new JComboBox(new Vector<String>(DOM));
			// When the stored entry is already weekly, the day combo starts with the weekday list.
			// enableControls swaps models only when there are unapplied changes, so without this a
			// stored weekday index would show as a day of the month.
			if ("weekly".equals(getOccurenceType())) {
				m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOW)));
			}
			m_month = new JComboBox(new Vector<String>(MOY));
			m_reoccurence.addItemListener(this);
			JPartitionPanel p = new JPartitionPanel("Action");
			p.addRow(getResourceLabel(ActivationDaemonPlugin.SCHEDULE_ACTION_TYPE), m_action);
			p.addRow(getResourceLabel(ActivationDaemonPlugin.SCHEDULE_OCCURS_TYPE), m_reoccurence);
			p.addRow("Time", m_time);
			p.addRow("Day", m_day);
			p.addRow("Month", m_month);
			return p;
	}
	/**
	 * Reads the recurrence type straight from the bean data, not from the combo, so it reflects
	 * the stored entry while the panel is still being built.
	 */
	private String getOccurenceType() {
		ConfigBeanModel model = (ConfigBeanModel) getModel();
		String type = (String) model.getData().getAttribute(ActivationDaemonPlugin.SCHEDULE_OCCURS_TYPE);
		return type;
	}

	public String getTypedResourceKey()
	{
		return "MF_ACTIVATION_DAEMON";
	}

	private String getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		StringBuffer time = new StringBuffer();
		// HOUR_OF_DAY is the 24-hour field and minutes are zero-padded, so 15:05 gives "15:05".
		time.append(cal.get(Calendar.HOUR_OF_DAY)).append(":").append(String.format("%02d", cal.get(Calendar.MINUTE)));
		return time.toString();
	}

	/**
	 * Re-enables the time/day/month controls when the occurrence type changes.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt)
	{
		// m_adapter is null until initForm has run, so selection events raised while the panel is
		// built do not touch the controls. Both the deselect and the select events reach this
		// method.
		if (m_adapter != null) {
			((ReoccurenceViewAspectAdapter) m_adapter).enableControls((String) m_reoccurence.getSelectedItem());
		}
	}

	/**
	 * Stands for the time, day and month controls as one view aspect. It also listens to
	 * m_reoccurence, the outer class's recurrence combo, so every control change raises a change
	 * event for the edit mediator.
	 */
	public class ReoccurenceViewAspectAdapter extends ViewAspectAdapter implements DocumentListener, ItemListener
	{
		private JTimeField m_viewTime;
		private JComboBox m_viewDay;
		private JComboBox m_viewMonth;
		
		public ReoccurenceViewAspectAdapter(ModelAspectId modelAspectId, JTimeField viewTime, JComboBox viewDay, JComboBox viewMonth, EditRule editRule,
																			ViewValueConverter viewValueConverter, ModelEditMediator modelEditMediator) {
			super(modelAspectId, editRule, viewValueConverter, modelEditMediator);
			m_viewTime = viewTime;
			m_viewDay = viewDay;
			m_viewMonth = viewMonth;
			m_viewTime.addDocumentListener(this);
			m_viewDay.addItemListener(this);
			m_viewMonth.addItemListener(this);
			// Registering on the recurrence combo here means that changing the type alone also
			// counts as an edit.
			m_reoccurence.addItemListener(this);
		}
		
		public Component getViewComponent() {
			return null;
		}

		public boolean isEditable() {
			return true;
		}

		public void setEditable(boolean editable) {
		}

		/**
		 * Returns the same composed string as getViewAspectStringValue.
		 */
		public Object getViewAspectValue() {
			return getViewAspectStringValue();
		}

		/**
		 * Builds "time[;day[;month]]" from the enabled controls.
		 */
		public String getViewAspectStringValue() {
			StringBuffer sb = new StringBuffer();
	    if (m_viewTime.isEnabled()) {
	    	sb.append(m_viewTime.getText());
	    }
	    if (m_viewDay.isEnabled()) {
	    	// The selected index is stored, not the label, so weekly day Tuesday (index 3) becomes
	    	// "03" and monthly day 15 stays "15".
	    	sb.append(";").append(intToPaddedString(m_viewDay.getSelectedIndex()));
	    }
	    if (m_viewMonth.isEnabled()) {
	    	// Example: yearly with time "08:30", day 15 and June gives "08:30;15;06". Daily gives
	    	// just "08:30".
	    	sb.append(";").append(intToPaddedString(m_viewMonth.getSelectedIndex()));
	    }
	    return sb.toString();
		}

		protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException {
			// A null value leaves the controls unchanged.
			if (viewAspectValue == null) { return; }
	    if (viewAspectValue instanceof String){
	    	setViewAspectStringValue((String)viewAspectValue);
	    } else {
	    	throw new IllegalArgumentException("value must be a String - not a "+viewAspectValue.getClass().getName());
	    }
		}

		/**
		 * The controls are enabled for the stored type first, so the day combo holds the right
		 * list before the stored indices are applied.
		 */
		protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException {
			if (viewStringValue == null) { return; }
			ConfigBeanModel model = (ConfigBeanModel) getModelEditMediator().getModel().getModelObject();
			IAttributeMap map = model.getData();
			String type = (String) map.getAttribute(ActivationDaemonPlugin.SCHEDULE_OCCURS_TYPE);
			enableControls(type);
			// Tokens are read by position: time, then day index, then month index. "08:30;03" sets
			// the time and selects day index 3, and leaves the month untouched.
			StringTokenizer st = new StringTokenizer(viewStringValue, ";");
			if (st.hasMoreTokens()) {
				m_viewTime.setText(st.nextToken());
			}
			if (st.hasMoreTokens()) {
				// Integer.parseInt accepts the zero-padded form, so "03" selects index 3.
				m_viewDay.setSelectedIndex(Integer.parseInt(st.nextToken()));
			}
			if (st.hasMoreTokens()) {
				m_viewMonth.setSelectedIndex(Integer.parseInt(st.nextToken()));
			}
		}

		/**
		 * Enables the controls for the given type. An unknown or null type leaves every control as
		 * it is. The day model is replaced and reset only when the mediator has unapplied changes,
		 * that is when the user switched the type. While a stored entry loads, the current list
		 * and selection are kept.
		 */
		public void enableControls(String type)
		{
			// This is read before any selection is changed below, because those changes can
			// themselves fire events.
			final boolean isModified = getModelEditMediator().hasUnappliedChanges();
			if ("daily".equals(type)) {
				ActivationEntryPropSheet.this.m_time.setEnabled(true);
				ActivationEntryPropSheet.this.m_day.setEnabled(false);
				// Daily needs only a time, so the day and month are cleared to the blank entry,
				// which serializes as "00" if the control were enabled.
				ActivationEntryPropSheet.this.m_day.setSelectedItem("");
				ActivationEntryPropSheet.this.m_month.setEnabled(false);
				ActivationEntryPropSheet.this.m_month.setSelectedItem("");
			} else if ("weekly".equals(type)) {
				ActivationEntryPropSheet.this.m_time.setEnabled(true);
				ActivationEntryPropSheet.this.m_day.setEnabled(true);
				ActivationEntryPropSheet.this.m_month.setEnabled(false);
				if (isModified) {
					ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOW)));
					ActivationEntryPropSheet.this.m_day.setSelectedIndex(0);
				}
				ActivationEntryPropSheet.this.m_month.setSelectedItem("");
			} else if ("monthly".equals(type)) {
				ActivationEntryPropSheet.this.m_time.setEnabled(true);
				ActivationEntryPropSheet.this.m_day.setEnabled(true);
				ActivationEntryPropSheet.this.m_month.setEnabled(false);
				if (isModified) {
					ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOM)));
					ActivationEntryPropSheet.this.m_day.setSelectedIndex(0);
					// The month is cleared here as well, since a monthly entry has no month.
					ActivationEntryPropSheet.this.m_month.setSelectedIndex(0);
				}
				ActivationEntryPropSheet.this.m_month.setSelectedItem("");
			} else if ("yearly".equals(type)) {
				ActivationEntryPropSheet.this.m_time.setEnabled(true);
				ActivationEntryPropSheet.this.m_day.setEnabled(true);
				ActivationEntryPropSheet.this.m_month.setEnabled(true);
				if (isModified) {
					ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOM)));
					ActivationEntryPropSheet.this.m_day.setSelectedIndex(0);
					ActivationEntryPropSheet.this.m_month.setSelectedIndex(0);
					// A yearly switch starts with no day and no month chosen, so the user must
					// pick both again.
					ActivationEntryPropSheet.this.m_month.setSelectedItem("");
				}
			}
		}

		/**
		 * Each edit of the time text fires a change, so the mediator sees unapplied changes as the
		 * user types.
		 */
		public void changedUpdate(DocumentEvent event)
		{
			fireChangeEvent();
		}

		public void insertUpdate(DocumentEvent event)
		{
			fireChangeEvent();
		}

		public void removeUpdate(DocumentEvent event)
		{
			fireChangeEvent();
		}

		/**
		 * Limits the day choices to the length of the selected month.
		 */
		public void itemStateChanged(ItemEvent evt)
		{
			// In weekly mode the day label is a weekday name. That name fails to parse and ends
			// the method below after one change event, with no month clamping.
			final String dayString = ActivationEntryPropSheet.this.m_day.getSelectedItem().toString();
			int day = 0;
			try {
				if (dayString.length() > 0) {
					day = new Integer(dayString);
				}
			} catch (NumberFormatException nfe) {
				fireChangeEvent();
				return;
			}
			// Only a month change narrows the day list. Events from the day or recurrence combo
			// skip to the final change event, including the nested day events that setSelectedItem
			// raises below.
			if (evt.getSource() == ActivationEntryPropSheet.this.m_month && ActivationEntryPropSheet.this.m_month.getSelectedItem().toString().length() > 0) {
				final String monthString = ActivationEntryPropSheet.this.m_month.getSelectedItem().toString();
				if (!days31Months.contains(monthString)) {
					if ("February".equals(monthString)) {
						// Each month change gives the day combo a fresh model of its own, so
						// no sheet shares a model or its current selection.
						ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOM.subList(0, 30))));
						if (day > 29) {
							// Example: day 31 with February chosen is clamped to "29".
							ActivationEntryPropSheet.this.m_day.setSelectedItem("29");
						} else if (day == 0) {
							ActivationEntryPropSheet.this.m_day.setSelectedItem("");
						} else {
							ActivationEntryPropSheet.this.m_day.setSelectedItem(dayString);
						}
					} else {
						// DOM.subList(0, 31) holds the blank entry and the days 1 to 30, for
						// April, June, September and November.
						ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOM.subList(0, 31))));
						if (day == 31) {
							// Example: day 31 with April chosen becomes "30". Day 30 stays as it
							// is.
							ActivationEntryPropSheet.this.m_day.setSelectedItem("30");
						} else if (day == 0) {
							ActivationEntryPropSheet.this.m_day.setSelectedItem("");
						} else {
							ActivationEntryPropSheet.this.m_day.setSelectedItem(dayString);
						}
					}
				} else {
					ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOM)));
					ActivationEntryPropSheet.this.m_day.setSelectedItem(dayString);
				}
			} else if (evt.getSource() == ActivationEntryPropSheet.this.m_month && ActivationEntryPropSheet.this.m_month.getSelectedItem().toString().length() == 0) {
				// With the month blanked, the full 31-day list returns and the previous day is
				// reselected.
				ActivationEntryPropSheet.this.m_day.setModel(new DefaultComboBoxModel<String>(new Vector<String>(DOM)));
				ActivationEntryPropSheet.this.m_day.setSelectedItem(dayString);
			}
			fireChangeEvent();
		}

		/**
		 * Maps a combo index to its stored form: -1 (no selection) gives "", 1 to 9 give "01" to
		 * "09", and 0 and two-digit values are left unpadded, so 0 gives "0" and 15 gives "15".
		 */
		private String intToPaddedString(int value) {
			if (value < 0) {
				return "";
			} else if (value > 0 && value < 10) {
				return "0"+Integer.toString(value);
			} else {
				return Integer.toString(value);
			}
		}

	}
	
	/**
	 * Passes values through unchanged in both directions. Its only work is the time check in
	 * viewValueToModel.
	 */
	class ReoccurenceConverter implements ViewValueConverter {

		JTimeField m_time;
		
		public ReoccurenceConverter(JTimeField time) {
			m_time = time;
		}

		/**
		 * Validates the hour and minute of the time field; the value itself is passed through.
		 */
		public Object viewValueToModel(Object viewValue) throws ViewValueConversionException {
			if (viewValue == null) {
      	return null;
      } else if (viewValue instanceof String) {
      	try {
      		// The hour and minute come from the time field itself, not from the composed string,
      		// whose day and month parts are never checked here.
      		int hour = Integer.parseInt(m_time.getHourText());
      		int min = Integer.parseInt(m_time.getMinuteText());
      		// Example: "24:00" fails on the hour and "12:60" fails on the minute. "23:59" passes.
      		if (hour < 0 || hour > 23) {
      			throw new ViewValueConversionException("The value '"+m_time.getHourText()+"' is not a valid hour. Valid value must be in range 0..23");
      		} else if (min < 0 || min > 59) {
      			throw new ViewValueConversionException("The value '"+m_time.getMinuteText()+"' is not a valid minute. Valid value must be in range 0..59");
      		}
      	} catch (NumberFormatException e) {
      		// Non-numeric hour or minute text is reported against the whole composed value.
      		throw new ViewValueConversionException("The value '"+viewValue+"' is not a valid time");
      	}
      }
      // Values that are not Strings also get here and pass through without any check.
      return viewValue;
		}

		public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
			return modelValue;
		}

		public String[] getViewStringValues() {
			return null;
		}

		public boolean isViewValueToModelSupported() {
			return true;
		}

		public Class getModelClass() {
			return String.class;
		}

		public Class getViewClass() {
			return String.class;
		}
	}

}
