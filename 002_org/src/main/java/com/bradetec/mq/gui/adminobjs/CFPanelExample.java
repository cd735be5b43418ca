package com.bradetec.mq.gui.adminobjs;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import progress.message.jclient.ConnectionFactory;

/*
* The connection-factory panel's example: a window on a store showing the stored connection
* factory chosen at the top in three CFPanels (the general, messaging and advanced rows of
* ConnectionFactoryDescr); Save stores the panels' values as that factory.
*   ./run com.bradetec.mq.gui.adminobjs.CFPanelExample [folder of .sjo files]
* Without a folder the store is the directory-service JNDI store (MFContextFactory).
**/
public class CFPanelExample extends JFrame implements ActionListener
{
	StoreManager store;
	ConnectionFactoryTable table;
	JComboBox factories = new JComboBox();
	JButton save = new JButton("Save");
	CFPanel[] panels = {
		new CFPanel(ConnectionFactoryDescr.getGeneralProps(), ConnectionFactoryDescr.getGeneralPanelCount(), null, null),
		new CFPanel(ConnectionFactoryDescr.getDeliveryProps(), ConnectionFactoryDescr.getMessagingPanelCount(), null, null),
		new CFPanel(ConnectionFactoryDescr.getConnectionProps(), ConnectionFactoryDescr.getAdvancedPanelCount(), null, null)};

	public CFPanelExample(StoreManager store) throws Exception
	{
		super("Connection Factories");
		this.store = store;
		JTabbedPane tabs = new JTabbedPane();
		String[] titles = {"General", "Messaging", "Advanced"};
		for (int i = 0; i < panels.length; i++) {
			panels[i].enableAllFields();
			tabs.addTab(titles[i], panels[i]);
		}
		factories.addActionListener(this);
		save.addActionListener(this);
		getContentPane().add(factories, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(save, BorderLayout.SOUTH);
		load(null);
		pack();
	}

	// Lists the store again and shows the factory of the name (the first one when null).
	void load(Object name) throws Exception
	{
		Object[] objects = store.list();
		table = new ConnectionFactoryTable(store.getNames(), objects);
		Vector names = new Vector();
		for (int i = 0; i < objects.length; i++)
			if (objects[i] instanceof ConnectionFactory)
				names.add(store.getNames()[i]);
		factories.setModel(new DefaultComboBoxModel(names));
		factories.setSelectedItem(name == null ? factories.getItemAt(0) : name);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == factories) {
			int row = Arrays.asList(store.getNames()).indexOf(factories.getSelectedItem());
			if (row < 0)
				return;
			for (int i = 0; i < panels.length; i++)
				panels[i].populatePanel(table, row);
			// the password has no accessor; StoreManager.list keeps it per factory
			panels[0].setProperty(ConnectionFactoryDescr.PASSWORD_LABEL, store.getFactoryPassword(table.getKey(row)));
			return;
		}
		Hashtable values = new Hashtable();
		for (int i = 0; i < panels.length; i++)
			values.putAll(panels[i].getValues());
		String type = (String)values.get(ConnectionFactoryDescr.FACTORY_TYPE_LABEL);
		try {
			if (type.endsWith("TopicConnectionFactory"))
				store.storeTopicConnectionFactory(values, type.startsWith("XA"));
			else if (type.endsWith("QueueConnectionFactory"))
				store.storeQueueConnectionFactory(values, type.startsWith("XA"));
			else
				store.storeUnifiedConnectionFactory(values, type.startsWith("XA"));
			load(values.get(AdministeredObjectDescr.LOOKUP_NAME_LABEL));
		} catch (Exception x) {
			JOptionPane.showMessageDialog(this, x.getMessage());
		}
	}

	public static void main(String[] args) throws Exception
	{
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.bradetec.jndi.mfcontext.MFContextFactory");
		CFPanelExample window = new CFPanelExample(args.length > 0 ? new StoreManager(args[0]) : new StoreManager(env));
		window.setDefaultCloseOperation(EXIT_ON_CLOSE);
		window.setVisible(true);
	}
}
