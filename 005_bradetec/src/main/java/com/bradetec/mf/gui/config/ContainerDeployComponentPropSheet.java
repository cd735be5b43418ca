/*
 * Edits how one component is deployed into a container, in a tabbed dialog with three tabs. The
 * General tab holds the name, the component reference, auto start and the trace mask; the other
 * two tabs are tables of name/value deployment parameters and of native library paths. initUI
 * builds the widgets and both tables, and initForm then binds them to model attributes through
 * adapters. The inner actions open sub-dialogs and write their results back into the shared fields
 * (m_name, m_compView, m_libPath) or into table rows. The component chooser rejects types that a
 * fault-tolerant container can't host, and it fixes reserved names for agent manager and directory
 * service types.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.config.DSFileChooser;
import com.bradetec.ma.gui.config.FileElementFilter;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.gui.util.ReferenceToStringConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IConfigPluginFactory;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.ViewAspectAdapter;

public class ContainerDeployComponentPropSheet extends JConfigTabbedDialog {

    private static final String SONICFS_URL_PREFIX = "sonicfs:///";
    /**
     * Reserved component names; this class reads only index 1, "DIRECTORY SERVICE", when a
     * directory service type is chosen.
     */
    public static final List<String> PROTECTED_COMPONENT_NAME = Arrays.asList("AGENT MANAGER", "DIRECTORY SERVICE", "AGENT");

    // general panel
    protected JTextField m_compView = new JTextField();
    /**
     * Component name field; setGlobalID fills it and locks it, and the chooser makes it editable
     * again for any type that is not reserved.
     */
    protected JTextField m_name = new JTextField();
    protected JTextField m_traceMask = new JTextField();
    protected JCheckBox m_autoStart = new JCheckBox();
    // end general panel

    protected IPluginContext m_context = null;

    /**
     * Kept so that setSuffix can reach the reference converter; it stays null until initForm
     * assigns it.
     */
    protected ViewAspectAdapter refAdapter = null;

    // native libraries panel
    protected JRowTable m_nativeLibsTable;
    // end native libraries panel

    // deployment parameter panel
    protected JRowTable m_deploymentParamsTable;
    // end deployment parameter panel

    /**
     * Creates a new <code>ContainerDeployComponentPropSheet</code> instance.
     */
    public ContainerDeployComponentPropSheet(JMAFrame parent, IPluginContext context, IAttributeDescription type) {
        super(parent, "container.deploy.component", type);
        // The context is read by DeployViewElementFilter for the plugin factory lookup and is
        // cleared again in maCleanup.
        m_context = context;
    }

    @Override
    protected void maCleanup() {
        super.maCleanup();
        m_context = null;
        // Both tables are created only by initUI, so they are still null if cleanup runs before
        // the UI was built.
        if (m_nativeLibsTable != null) {
            m_nativeLibsTable.cleanup();
        }
        if (m_deploymentParamsTable != null) {
            m_deploymentParamsTable.cleanup();
        }
    }

    /**
     * initForm binds adapters to the two tables assigned here, so this method must have run before
     * initForm.
     */
    public void initUI() throws Exception {
        addTabPanel("General", makeGeneralPanel());
        addTabPanel("Deployment Parameters", makeDeploymentParamsPanel());
        addTabPanel("Native Libraries", makeNativeLibsPanel());
    }

    public void initForm() throws Exception {

        createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, null);
        createJCheckBoxAdapter(ContainerPlugin.AUTO_START, m_autoStart, null);
        // The trace mask is edited as text but converted to and from an int by
        // IntToStringConverter.
        createJTextFieldAdapter(ContainerPlugin.TRACE_MASK, m_traceMask, new IntToStringConverter());

        IConfigPlugin plugin = (IConfigPlugin) getPlugin();
        // The config server of the bean being edited; the ReferenceToStringConverter uses it to
        // turn the CONFIG_REF value into display text.
        IConfigServer server = ((IConfigBean) ((ConfigBeanModel) plugin.getModel()).getData()).getConfigServer();

        refAdapter = createJTextFieldAdapter(ContainerPlugin.CONFIG_REF, m_compView, new ReferenceToStringConverter(server));
        // Users can't type a reference; ComponentChooserAction fills m_compView instead.
        refAdapter.setEditRule(EditRule.NEVER);

        /***** Deployment Parameter panel *****/

        new JTableAttributeMapAspectAdapter(
            getModelAspectId(ContainerPlugin.DEPLOYMENT_PARAMETERS),
            m_deploymentParamsTable,
            EditRule.ALWAYS,
            getEditForm().getModelEditMediator());

        /***** end Deployment Parameter panel *****/

        /***** Native Libraries panel *****/

        new JTableAttributeMapAspectAdapter(
            getModelAspectId(ContainerPlugin.NATIVE_LIBRARIES),
            m_nativeLibsTable,
            EditRule.ALWAYS,
            getEditForm().getModelEditMediator());

        /***** end Native Libraries panel *****/
    }

    protected JPanel makeGeneralPanel() {
        JPartitionPanel panel = new JPartitionPanel(true, "p,p", null);

        JPartitionPanel panel_general = new JPartitionPanel("General");

        // The browse button next to the reference field opens the component chooser.
        JBrowseButton browseBtn = new JBrowseButton(new ComponentChooserAction(getPlugin()));

        panel_general.addRow(getResourceLabel(ConfigBeanModel.NAME), m_name);
        panel_general.addRow(getResourceLabel(ContainerPlugin.CONFIG_REF), new JComponent[]{m_compView, browseBtn});
        panel_general.addRow(getResourceLabel(ContainerPlugin.AUTO_START), m_autoStart);

        JPartitionPanel panel_advanced = new JPartitionPanel("Advanced");

        panel_advanced.addRow(getResourceLabel(ContainerPlugin.TRACE_MASK), m_traceMask);

        panel.add(panel_general);
        panel.add(panel_advanced);

        return panel;
    }

    protected JPanel makeDeploymentParamsPanel() {
        JPartitionPanel panel = new JPartitionPanel(false, "r,p", null);

        // The table panel has to be added first, because it assigns m_deploymentParamsTable and
        // the button panel built next is given that table.
        panel.add(makeDeploymentParamsTablePanel());

        JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_deploymentParamsTable, 5, 0, 0);

        btnPanel.setAddAction(new AddDeploymentParameterAction());
        btnPanel.setEditAction(new EditDeploymentParameterAction());
        // Wraps the button panel's own remove action under this sheet's resource key.
        btnPanel.setRemoveAction(new RemoveAction(btnPanel.getRemoveAction()));

        panel.add(btnPanel);

        return panel;
    }

    protected JPanel makeNativeLibsPanel() {
        JPartitionPanel panel = new JPartitionPanel(false, "r,p", null);

        // As with the deployment tab, this call creates m_nativeLibsTable before the button panel
        // receives it.
        panel.add(makeNativeLibsTablePanel());

        JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_nativeLibsTable, 5, 0, 0);

        btnPanel.setAddAction(new AddNativeParameterAction());
        btnPanel.setEditAction(new EditNativeParameterAction());
        btnPanel.setRemoveAction(new RemoveAction(btnPanel.getRemoveAction()));

        panel.add(btnPanel);

        return panel;
    }

    private JComponent makeNativeLibsTablePanel() {

        // A single column bound to NATIVE_LIBRARY_PATH.
        final TableColumn COLUMNS[] = {
            new TableAttributeMapColumn(0, ContainerPlugin.NATIVE_LIBRARY_PATH, "Native Libraries", 100)};

        // The ".1" and ".2" suffixes give the two tables distinct identifier strings.
        m_nativeLibsTable = new JRowTable(COLUMNS, new String(getClass().getName() + ".1"));

        return new ExtendedJScrollPane(m_nativeLibsTable);
    }

    private JComponent makeDeploymentParamsTablePanel() {

        // Column 0 holds the name, and the add action searches that column for duplicates; column
        // 1 holds the value.
        final TableColumn COLUMNS[] = {new TableAttributeMapColumn(0, ConfigBeanModel.NAME, "Name", 50),
            new TableAttributeMapColumn(1, ContainerPlugin.VALUE, "Value", 50) };

        m_deploymentParamsTable = new JRowTable(COLUMNS, new String(getClass().getName() + ".2"));

        return new ExtendedJScrollPane(m_deploymentParamsTable);
    }

    public String getTypedResourceKey() {
        return "MF_CONTAINER.DEPLOY";
    }

    /**
     * Sets the name to a reserved value and makes the field read-only.
     */
    protected void setGlobalID(String globalID) {
        m_name.setText(globalID);
        m_name.setEditable(false);
    }

    /**
     * Needs initForm to have run, since refAdapter and its ReferenceToStringConverter are created
     * there; null is passed when no suffix applies.
     */
    protected void setSuffix(String suffix) {
        ((ReferenceToStringConverter)refAdapter.getViewValueConverter()).setSuffix(suffix);
    }

    /**
     * Returns true for exactly six types: the agent manager, directory service and broker types
     * and their backups. type must not be null, because the first test calls equals on it.
     */
    protected boolean isFTRestrictedType(String type) {
        if (!(type.equals("MF_AGENT_MANAGER")||
            type.equals("MF_BACKUP_AGENT_MANAGER")||
            type.equals("MF_DIRECTORY_SERVICE")||
            type.equals("MF_BACKUP_DIRECTORY_SERVICE")||
            "MQ_BROKER".equals(type)||
            "MQ_BACKUP_BROKER".equals(type))) {

            return false;
        }
        return true;
    }


    /**
     * Opens a component chooser and applies the chosen component to the name, the reference field
     * and the converter suffix.
     */
    class ComponentChooserAction extends BasicPluginAction {
        public ComponentChooserAction(IPlugin plugin) {
            super(plugin, "container.deploy.choose");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {

            IConfigServer server = ContainerDeployComponentPropSheet.this.getPluginContext().getConfigContext().getConfigServer();

            // Hides underscore-named elements, non-components and prototype templates.
            IPluginFilter filter = new DeployViewElementFilter();

            JPropSheetDialog dialog = new ComponentChooserDialog(
                ContainerDeployComponentPropSheet.this,
                "container.choose",
                ContainerDeployComponentPropSheet.this.getPluginContext(),
                server, filter, false);

            try {
                // The chooser edits an empty HashMap; the selection is read back from getModel
                // after the dialog closes.
                dialog.editInstance(getPlugin(), new HashMap(), false);
                dialog.setVisible(true);
                // A close command of 0 counts as acceptance; any other close leaves the fields
                // unchanged.
                if (dialog.getCloseCommand() == 0) {
                    Map selList = (HashMap)dialog.getModel();
                    if (selList != null && !selList.isEmpty()) {
                        // The selection maps path to type, and only the first key the iterator
                        // returns is used.
                        String path = (String)selList.keySet().iterator().next();
                        String type = (String)selList.get(path);
                        String role = ((ContainerPlugin)getPlugin()).getFaultTolerantRole();
                        // For example, a container with role "BACKUP" that is given
                        // MF_DIRECTORY_SERVICE throws here, and the catch shows
                        // "MF_DIRECTORY_SERVICE can't be deployed to this container. Container
                        // configured as BACKUP" without changing any field.
                        if ((role.equals("PRIMARY")||
                            role.equals("BACKUP")
                            ) && isFTRestrictedType(type)) {
                            String errorMsg = type + " can't be deployed to this container. Container configured as " + role;

                            throw new  Exception(errorMsg);
                        }

                        // Agent manager types lock the name to "AGENT MANAGER" and directory
                        // service types lock it to "DIRECTORY SERVICE"; every other type unlocks
                        // the name but keeps its text.
                        if (type.equals("MF_AGENT_MANAGER")||type.equals("MF_BACKUP_AGENT_MANAGER")) {
                            setGlobalID("AGENT MANAGER");
                        } else if (type.equals("MF_DIRECTORY_SERVICE")||type.equals("MF_BACKUP_DIRECTORY_SERVICE")) {
                            setGlobalID(PROTECTED_COMPONENT_NAME.get(1));
                        } else {
                            m_name.setEditable(true);
                        }
                        // Broker and directory service types get the "_Default" suffix on the
                        // displayed reference; other types clear the suffix.
                        if ("MQ_BROKER".equals(type)||"MQ_BACKUPBROKER".equals(type)||
                            type.equals("MF_DIRECTORY_SERVICE")||type.equals("MF_BACKUP_DIRECTORY_SERVICE")) {
                            setSuffix("_Default");
                        } else {
                            setSuffix(null);
                        }
                        // This runs after the rejection check, so a rejected component never
                        // reaches the reference field.
                        m_compView.setText(ReferenceToStringConverter.convertToView(path));
                    }
                }
            } catch (Exception e) {
                // Rejections and any other failure end here as a displayed message.
                MgmtConsole.displayMessage(4, "Error deploying component.", e, true);
            }
        }
    }

    /**
     * Decides which elements the component chooser shows.
     */
    class DeployViewElementFilter implements IPluginFilter {

        public boolean isPluginVisible(Object destination, Object pluginData) {

            try {
                Map map = (HashMap)pluginData;

                // A folder entry carries _FOLDER_NAME; any other entry takes its name from the
                // _ELEMENT_IDENTITY object.
                String name = (String)map.get("_FOLDER_NAME");
                if (name == null) {
                    name = ((IElementIdentity)map.get("_ELEMENT_IDENTITY")).getName();
                }
                // Keeps only the last path segment, so "/a/b/_x" gives "_x" and is hidden. With no
                // slash, lastIndexOf returns -1 and the whole name is kept.
                name = name.substring(name.lastIndexOf('/') + 1);

                // filter out elements with names starting with "_"
                if (name.startsWith("_")) {
                    return false;
                }

                String type = (String)map.get("TYPE");
                String cVersion = (String)map.get("CONFIG_VERSION");
                String pVersion = (String)map.get("PRODUCT_VERSION");

                // Entries without a TYPE are shown only when they are folders.
                if (type == null) {
                    if (!map.containsKey("_FOLDER_NAME")) {
                        return false;
                    }
                } else {
                    // The factory is looked up by type, config version and product version; if
                    // none is found, the element is hidden.
                    IConfigPluginFactory factory = m_context.getConfigContext().getPluginFactory(type, cVersion, pVersion);

                    if (factory == null) {
                        return false;
                    }
                    else if (!factory.getAttributes().isComponent()) {
                        // filter out containers etc.
                        return false;
                    }
                    else {
                        String templateType = (String) map.get( "TEMPLATE_TYPE" );

                        // Templates whose TEMPLATE_TYPE is "prototype", in any letter case, are
                        // hidden.
                        if ( templateType != null && templateType.equalsIgnoreCase( "prototype" )) {
                            return false;
                        }
                    }
                }

            } catch (Exception e) {
                // After an error the method falls through to return true, so an element that fails
                // to filter is still shown.
                MgmtConsole.displayMessage(4, "Error filtering components.", e, true);
            }

            return true;
        }
    }

    /**
     * Adds a deployment parameter row by editing a fresh entry map in a sub-dialog.
     */
    class AddDeploymentParameterAction extends BasicGuiAction {
        public AddDeploymentParameterAction() {
            super("JRowTableButtonPanel.add");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {

            try {
                ConfigBeanModel model = (ConfigBeanModel) ContainerDeployComponentPropSheet.this.getModel();
                IAttributeMap map = model.getData();
                JRowTable table = m_deploymentParamsTable;

                // create a new attr map for the entry and give to the dialog

                IAttributeMap parent = (IAttributeMap)
                    map.getAttribute(ContainerPlugin.DEPLOYMENT_PARAMETERS);

                // Creates the DEPLOYMENT_PARAMETERS map on the bean when it does not exist yet.
                if (parent == null) {
                    parent = map.createAttributeMap(ContainerPlugin.DEPLOYMENT_PARAMETERS.toString());
                }

                // The new entry is created under the parent map before the dialog opens, and its
                // attribute description becomes the dialog's type.
                IAttributeMap entry = parent.createAttributeMap("entry");
                IAttributeDescription type = entry.getAttributeDescription();

                AddDeploymentParameterDialog dlg = new AddDeploymentParameterDialog(ContainerDeployComponentPropSheet.this, type);

                dlg.editInstance(ContainerDeployComponentPropSheet.this.getPlugin(), new ConfigBeanModel(entry, type, ""), true);

                dlg.setVisible(true);

                if (dlg.getCloseCommand() == 0) {
                    IModelTableModel tableModel = (IModelTableModel)table.getModel();
                    String setName = ((ConfigBeanModel)dlg.getModel()).getViewName();

                    // Empty names are dropped without notice, and so are names for which findCell
                    // returns anything other than -1, which the code treats as a name already in
                    // the table.
                    if (setName.length() > 0 && tableModel.findCell(0, 0, setName) == -1){
                        int index = table.getRowCount();
                        // Inserts before the current last row: with 3 rows the new row goes to
                        // index 2, and with 0 rows it goes to index 0.
                        tableModel.insertRow(dlg.getModel(), index == 0 ? 0 : index - 1);
                    }
                }

            }
            catch (Exception e) {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                    "Failed to create deployment parameter definition",
                    e, true);
            }
        }
    }

    /**
     * Name/value editor used by both the add and the edit deployment parameter actions.
     */
    class AddDeploymentParameterDialog extends JConfigDialog {

        private JTextField m_name = new JTextField();
        private JTextField m_value = new JTextField();

        public AddDeploymentParameterDialog(JConfigDialog parent, IAttributeDescription type) {
            super(parent, "container.deployment.params", type);
        }

        public void initUI() throws Exception {
            JPartitionPanel panel = new JPartitionPanel("");

            panel.addRow("Name", m_name);
            panel.addRow("Value", m_value);

            panel.setBorder(panel.getPreferredBorder());

            JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null,0,0,0);

            toppanel.add(panel);

            getContentPane().add(toppanel);
        }

        public void initForm() throws Exception
        {
            createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, null);
            createJTextFieldAdapter(ContainerPlugin.VALUE, m_value, null);
        }

    }

    /**
     * Edits the selected deployment parameter row in place.
     */
    class EditDeploymentParameterAction extends BasicGuiAction {
        public EditDeploymentParameterAction() {
            super("JRowTableButtonPanel.edit");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            try {
                JRowTable table = m_deploymentParamsTable;
                IModelTableModel tableModel = (IModelTableModel)table.getModel();

                int selectedRow = table.getSelectedRow();

                // The row model is passed to the dialog itself, so the dialog edits that object
                // rather than a new one.
                ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(selectedRow);

                AddDeploymentParameterDialog dlg =
                    new AddDeploymentParameterDialog(ContainerDeployComponentPropSheet.this, rowModel.getType());

                dlg.editInstance(ContainerDeployComponentPropSheet.this.getPlugin(), rowModel, false);

                dlg.setVisible(true);

                if (dlg.getCloseCommand() == 0) {
                    tableModel = (IModelTableModel)table.getModel();
                    // On acceptance the row is deleted and the edited model reinserted at the same
                    // index, so it keeps its position.
                    tableModel.deleteRow(selectedRow);
                    tableModel.insertRow(dlg.getModel(), selectedRow);
                }

            } catch (Exception e) {

                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to edit deployment parameter definition", e, true);
            }
        }
    }

    /**
     * Same flow as AddDeploymentParameterAction, applied to the NATIVE_LIBRARIES map and table.
     */
    class AddNativeParameterAction extends BasicGuiAction {
        public AddNativeParameterAction() {
            super("JRowTableButtonPanel.add");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {

            try {
                ConfigBeanModel model = (ConfigBeanModel) ContainerDeployComponentPropSheet.this.getModel();
                IAttributeMap map = model.getData();
                JRowTable table = m_nativeLibsTable;

                // create a new attr map for the entry and give to the dialog

                IAttributeMap parent = (IAttributeMap)
                    map.getAttribute(ContainerPlugin.NATIVE_LIBRARIES);

                if (parent == null) {
                    parent = map.createAttributeMap(ContainerPlugin.NATIVE_LIBRARIES.toString());
                }

                IAttributeMap entry = parent.createAttributeMap("entry");
                IAttributeDescription type = entry.getAttributeDescription();

                AddNativeParameterDialog dialog =
                    new AddNativeParameterDialog(ContainerDeployComponentPropSheet.this, type);

                dialog.editInstance(ContainerDeployComponentPropSheet.this.getPlugin(), new ConfigBeanModel(entry, type, ""), true);

                dialog.setVisible(true);

                if (dialog.getCloseCommand() == 0) {
                    IModelTableModel tableModel = (IModelTableModel)table.getModel();
                    // For native entries the view name is the library path, because the dialog
                    // binds both the path and the name to m_libPath.
                    String setName = ((ConfigBeanModel)dialog.getModel()).getViewName();

                    if (setName.length() > 0 && tableModel.findCell(0, 0, setName) == -1){
                        int index = table.getRowCount();
                        tableModel.insertRow(dialog.getModel(), index == 0 ? 0 : index - 1);
                    }
                }

            }
            catch (Exception e) {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                    "Failed to create native library definition",
                    e, true);
            }
        }
    }

    /**
     * Library path editor with a browse button, used by both the add and the edit native library
     * actions.
     */
    class AddNativeParameterDialog extends JConfigDialog {

        private JTextField m_libPath = new JTextField();

        public AddNativeParameterDialog(JConfigDialog parent, IAttributeDescription type) {
            super(parent, "container.library.path", type);
        }

        public void initForm() throws Exception
        {
            createJTextFieldAdapter(ContainerPlugin.NATIVE_LIBRARY_PATH, m_libPath, null);
            // The same field feeds both NATIVE_LIBRARY_PATH and NAME, so each entry's name equals
            // its path.
            createJTextFieldAdapter(ConfigBeanModel.NAME, m_libPath, null);
        }

        public void initUI() throws Exception {
            JPartitionPanel panel = new JPartitionPanel("");

            JBrowseButton browseBtn = new JBrowseButton(new ChooseLibraryAction());

            panel.addRow("Path", new JComponent[]{m_libPath, browseBtn});

            panel.setBorder(panel.getPreferredBorder());

            JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null,0,0,0);

            toppanel.add(panel);

            getContentPane().add(toppanel);
        }

        /**
         * An os.name value that starts with "Windows" selects "*.dll"; any other value selects
         * "*.so".
         */
        private String getDefaultNativeFilter () {
            String osType = System.getProperty("os.name").toLowerCase();
            return osType.startsWith("windows")?"*.dll":"*.so";
        }

        /**
         * Browses the config server's files for a library and writes its sonicfs URL into
         * m_libPath.
         */
        class ChooseLibraryAction extends BasicGuiAction {

            /**
             * Filter choices offered in the file chooser.
             */
            String[] m_filters = new String[] {"*.dll", "*.so", "*.sl", "*.*"};

            public ChooseLibraryAction() {
                super("nativelibs.browse");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {

                IPlugin plugin = AddNativeParameterDialog.this.getPlugin();

                IConfigServer server = plugin.getPluginContext().getConfigContext().getConfigServer();

                IPluginFilter filter = new FileElementFilter();
                ((FileElementFilter)filter).setSelectedFilter(getDefaultNativeFilter());

                JPropSheetDialog dialog = new DSFileChooser(
                    AddNativeParameterDialog.this,
                    "nativelibs.choose",
                    AddNativeParameterDialog.this.getPluginContext(),
                    server, filter, m_filters, false);

                try {
                    dialog.editInstance(plugin, new HashMap(), false);
                    dialog.setVisible(true);

                    if (dialog.getCloseCommand() == 0) {
                        Map selList = (HashMap)dialog.getModel();
                        if (selList == null || selList.isEmpty()) {
                            // nothing selected
                        } else {
                            String path;
                            Iterator i = selList.keySet().iterator();
                            // Every selected key overwrites the field in turn, so only the last
                            // key the iterator returns remains.
                            while( i.hasNext() ) {
                                path = (String)i.next();
                                if ( path.startsWith("/") ) {
                                    path = path.substring( 1 );
                                }
                                m_libPath.setText( SONICFS_URL_PREFIX+path );
                            }
                        }
                    }
                } catch (Exception e) {
                    MgmtConsole.displayMessage(4, "Error deploying component.", e, true);
                }
            }
        }
    }

    /**
     * Same flow as EditDeploymentParameterAction, applied to the native libraries table.
     */
    class EditNativeParameterAction extends BasicGuiAction {
        public EditNativeParameterAction() {
            super("JRowTableButtonPanel.edit");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            try {
                JRowTable table = m_nativeLibsTable;
                IModelTableModel tableModel = (IModelTableModel)table.getModel();

                int selectedRow = table.getSelectedRow();

                ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(selectedRow);

                AddNativeParameterDialog dialog =
                    new AddNativeParameterDialog(ContainerDeployComponentPropSheet.this, rowModel.getType());

                dialog.editInstance(ContainerDeployComponentPropSheet.this.getPlugin(), rowModel, false);

                dialog.setVisible(true);

                if (dialog.getCloseCommand() == 0) {
                    tableModel.deleteRow(selectedRow);
                    tableModel.insertRow(dialog.getModel(), selectedRow);
                }

            } catch (Exception e) {

                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to edit native library definition", e, true);
            }
        }
    }

    /**
     * Takes a target Action and passes it to BasicGuiAction with this sheet's resource key.
     */
    class RemoveAction extends BasicGuiAction {
        public RemoveAction(Action target) {
            super("ContainerDeployComponentPropSheet.remove", target);
        }
    }
}
