/*
 * Builds the collections monitor's tabbed property dialog and binds its fields to config paths.
 * initUI lays out the General, Storage and Resources tabs. initForm connects each shown text field
 * to its attribute through a converter that turns the text into the attribute's type. The classes
 * panel is given this dialog in both methods. Most fields are created when the sheet is
 * constructed, so they exist before either method runs.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

/**
 * Property sheet for the collections monitor.
 */
public class CollectionsMonitorPropertySheet extends JConfigTabbedDialog {
    
	JTextField m_name = new JTextField();
	/**
	 * The classes panel is shown as the Resources tab; initUI and initForm each pass this dialog
	 * to it.
	 */
	private JClassesPanel m_classes = new JClassesPanel (null);

	JTextField m_historyDurationInterval = new JTextField();
	JTextField m_notificationSubscriptionTimeout = new JTextField();
	JTextField m_fsDirectory = new JTextField();
	JCheckBox m_enableJDBC = new JCheckBox();
	JTextField m_storageSize = new JTextField();


	JTextField m_jsDriver = new JTextField();
	JTextField m_jsURL = new JTextField();
	JTextField m_jsUser = new JTextField();
	JButton m_jsPassword;
	JTextField m_jsBlobSQL = new JTextField();
	JTextField m_jsTableNotFound = new JTextField();
	JTextField m_jsCostraintError = new JTextField();

	public CollectionsMonitorPropertySheet(JMAFrame parent, IAttributeDescription type) {
		// The "collectionsmonitor" key and the attribute description are handed to the tabbed
		// dialog base.
		super(parent, "collectionsmonitor", type);
	}
	
	public void initUI() throws Exception {
		m_classes.initUI(this);
		addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
		addTabPanel("Storage", JPartitionPanel.wrap(makeStoragePanel()));
		addTabPanel("Resources", m_classes);
	}



	private JPanel makeGeneralPanel() {
		// The same layout arguments are used in makeStoragePanel. This panel gets two sections: an
		// unlabeled name row and a Notifications section.
		JPartitionPanel panel = new JPartitionPanel(true, "p,p,p,p", null);

		JPartitionPanel panel_generic = new JPartitionPanel("");
		panel_generic.addRow(
			getResourceLabel(ConfigBeanModel.NAME),
			m_name);

		JPartitionPanel panel2 = new JPartitionPanel("Notifications");
		// The timeout row carries a seconds unit label; initForm binds its value as an int.
		panel2.addRow(
			getResourceLabel(CollectionsMonitorPlugin.NOTIFICATION_SUBSCRIPTION_TIMEOUT),
			m_notificationSubscriptionTimeout,
			getResourceUnit("seconds"));

		panel.add(panel_generic);
		panel.add(panel2);

		return panel;
	}

	private JPanel makeStoragePanel() {
		JPartitionPanel panel = new JPartitionPanel(true, "p,p,p,p", null);

		JPartitionPanel panel_generic = new JPartitionPanel("");

		String unitHours = getResourceUnit("hours");

		// History duration is entered in hours and bound through an int converter in initForm.
		panel_generic.addRow(
			getResourceLabel(CollectionsMonitorPlugin.HISTORY_DURATION_HOURS),
			m_historyDurationInterval,
			unitHours);



		String unitMb = getResourceUnit("megabytes");

		JPartitionPanel panel_fs = new JPartitionPanel("Storage");
		panel_fs.addRow(
			getResourceLabel(CollectionsMonitorPlugin.DIRECTORY),
			m_fsDirectory);

		// Max storage size is labelled in megabytes and bound through a long converter, so values
		// past int range still convert.
		panel_fs.addRow(
			getResourceLabel(CollectionsMonitorPlugin.MAX_STORAGE_SIZE),
			m_storageSize,
			unitMb);


		panel.add(panel_generic);
		panel.add(panel_fs);

		return panel;
	}

    public void initForm() throws Exception {
        m_classes.initForm(this);

		// Each adapter ties a field to its config path. The name goes through
		// ValidNameFromTextFieldConverter, and the numeric fields go through int or long
		// converters.
		createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, new ValidNameFromTextFieldConverter(5));
		createJTextFieldAdapter(CollectionsMonitorPlugin.HISTORY_DURATION_HOURS, m_historyDurationInterval, new IntToStringConverter());
		createJTextFieldAdapter(CollectionsMonitorPlugin.NOTIFICATION_SUBSCRIPTION_TIMEOUT, m_notificationSubscriptionTimeout, new IntToStringConverter());

		// The directory is given no converter, unlike the numeric fields.
		createJTextFieldAdapter(CollectionsMonitorPlugin.DIRECTORY, m_fsDirectory, null);

		createJTextFieldAdapter(CollectionsMonitorPlugin.MAX_STORAGE_SIZE, m_storageSize, new LongToStringConverter());

	}

	/**
	 * Converter between text-field strings and a String model value, with an empty string mapped
	 * to null on the way into the model.
	 */
	class PasswordConverter implements ViewValueConverter {
        /* (non-Javadoc)
         * @see modelobjects.framework.ViewValueConverter#viewValueToModel(java.lang.Object)
         */
        public Object viewValueToModel(Object viewValue)
            throws ViewValueConversionException {
            // A non-String view value is rejected with a conversion exception naming its actual
            // class.
            if (!(viewValue instanceof String))
                throw new ViewValueConversionException("viewValueType expected String - got " + viewValue.getClass().getName());

            // Empty input becomes null, so the model gets null rather than "".
            return ((String)viewValue).length() == 0 ? null : viewValue;
        }

        /* (non-Javadoc)
         * @see modelobjects.framework.ViewValueConverter#modelValueToView(java.lang.Object)
         */
        public Object modelValueToView(Object modelValue)
            throws ViewValueConversionException {
            if (!(modelValue instanceof String))
                throw new ViewValueConversionException("modelValueType expected String - got " + modelValue.getClass().getName());

            return (modelValue == null ? "" : modelValue);
        }

        /* (non-Javadoc)
         * @see modelobjects.framework.ViewValueConverter#getViewStringValues()
         */
        public String[] getViewStringValues() {
            // No fixed set of allowed view strings is offered.
            return new String[0];
        }

        /* (non-Javadoc)
         * @see modelobjects.framework.ViewValueConverter#isViewValueToModelSupported()
         */
        public boolean isViewValueToModelSupported() {
            return true;
        }

        /* (non-Javadoc)
         * @see modelobjects.framework.ViewValueConverter#getModelClass()
         */
        public Class getModelClass() {
            return String.class;
        }

        /* (non-Javadoc)
         * @see modelobjects.framework.ViewValueConverter#getViewClass()
         */
        public Class getViewClass() {
            return String.class;
        }
	}

}
