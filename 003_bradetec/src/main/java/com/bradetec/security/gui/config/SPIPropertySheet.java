/*
 * Property dialog for editing one SPI entry. Its single General tab holds text fields for the name
 * and class name, a load-at-startup check box that appears only for management SPIs, and an
 * ordered classpath table. The constructor uses the authSPI flag to pick the resource key and the
 * name path. initUI builds the widgets, and initForm then binds them to model aspects. initForm
 * passes the m_classpathTable created during initUI to the list adapter, so initUI has to run
 * first. Inner actions add, edit, remove and reorder classpath rows by changing the table model.
 * AddClassPathDialog collects the paths through a file chooser that shows only directories and
 * archive files.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.PrimitiveListTableColumn;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPathField;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.PrimitiveListTableAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigPath;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;

import modelobjects.framework.EditRule;

/**
 *
 * Special properties page for SPI's.
 *
 */
public final class SPIPropertySheet extends JConfigTabbedDialog
{
    /**
     * Path of the SPI name attribute, chosen in the constructor from authSPI; here it is only used
     * to look up the label for the name field.
     */
    private IConfigPath m_spiPathName = null;

    /**
     * Attribute paths for the implementing class name and for the classpath list; CLASSPATH is
     * bound to the table through m_adapter in initForm.
     */
    public static final IConfigPath CLASS_NAME = ConfigFactory.createConfigPath("CLASS_NAME");
    public static final IConfigPath CLASSPATH = ConfigFactory.createConfigPath("CLASSPATH");

    private JTextField m_spiName    = new JTextField();
    private JTextField m_className   = new JTextField();
    /**
     * Shown and bound only when the dialog edits a management SPI.
     */
    private JCheckBox m_startup         = new JCheckBox();

    /**
     * Created in makeClasspathTable during initUI and null before then, which is why maCleanup
     * checks it.
     */
    protected JRowTable         m_classpathTable;
    /**
     * Links the CLASSPATH aspect to the table; the add, edit and move actions also use it to turn
     * path strings into row models.
     */
    protected PrimitiveListTableAspectAdapter m_adapter;

    /**
     * True for authentication SPIs, which have no load-at-startup option.
     */
    private boolean m_authSPI = false;

	public SPIPropertySheet(JMAFrame parent, IAttributeDescription type,
                            boolean authSPI)
    {
		// The base dialog's resource key depends on the SPI kind.
		super(parent, ( authSPI ? "authentication.auth_spis" : "authentication.mgmt_spis"), type);

        m_spiPathName = (authSPI ? AuthenticationSPIPlugin.AUTH_SPI_NAME : ManagementSPIPlugin.MGMT_SPI_NAME);
        m_authSPI = authSPI;
    }

	public void initUI() throws Exception
	{
        addTabPanel("General", makeGeneralPanel());
    }

    public void initForm() throws Exception
    {
        createJTextFieldAdapter(ConfigBeanModel.NAME, m_spiName, null);
        createJTextFieldAdapter(CLASS_NAME, m_className, null);

        // Mirrors makeGeneralPanel: the check box is both shown and bound only for management
        // SPIs.
        if (!m_authSPI)
        {
            createJCheckBoxAdapter(ManagementSPIPlugin.LOAD_AT_STARTUP, m_startup, null);
        }

        // Connects the table to the CLASSPATH model aspect through the form's edit mediator;
        // EditRule.ALWAYS keeps the list editable.
        m_adapter = new PrimitiveListTableAspectAdapter(getModelAspectId(CLASSPATH),
                                                        m_classpathTable,
                                                        EditRule.ALWAYS,
                                                        getEditForm().getModelEditMediator());

    }

	protected void maCleanup()
	{
		super.maCleanup();

        // Guards against cleanup running before initUI has created the table.
        if (m_classpathTable != null)
        {
            m_classpathTable.cleanup();
        }
    }

    private JPanel makeGeneralPanel()
	{
        final JPartitionPanel panel = new JPartitionPanel(true, "p,r" , null);
		final JPartitionPanel innerPanel = new JPartitionPanel("");

		// The name and class name rows always appear; the startup row is added only when m_authSPI
		// is false.
		innerPanel.addRow(getResourceLabel(m_spiPathName), m_spiName);
        innerPanel.addRow(getResourceLabel(CLASS_NAME), m_className);
        if (!m_authSPI) {
		    innerPanel.addRow(getResourceLabel(ManagementSPIPlugin.LOAD_AT_STARTUP), m_startup);
        }

        panel.add(innerPanel);
        panel.add(makeClasspathPanel());

		return panel;
	}

    private JComponent makeClasspathTable()
    {
        // A single unsortable column, together with setSortedByColumn(-1, ...) below, keeps the
        // rows in list order, which matters because the move actions set the classpath order.
        RowTableColumn[] COLUMNS = {new PrimitiveListTableColumn(0, "Classpath", 100)};
        COLUMNS[0].setSortable(false);

		m_classpathTable = new JRowTable(COLUMNS, getClass().getName());
        ((ModelListTableModel)m_classpathTable.getModel()).setSortedByColumn(-1, false);

        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_classpathTable);
        // The viewport is sized to the column's preferred width and eight rows of height, so
        // 16-pixel rows give 128 pixels.
        m_classpathTable.setPreferredScrollableViewportSize( new Dimension( COLUMNS[0].getPreferredWidth(),
                                                                            8 * m_classpathTable.getRowHeight() ));
        return sp;
    }


    private JPanel makeClasspathPanel()
    {
        JComponent sp = makeClasspathTable();
        ClasspathButtonPanel btnPanel = new ClasspathButtonPanel(m_classpathTable);

        btnPanel.setAddAction(new AddAction());
        btnPanel.setEditAction(new EditAction());
        // The remove action wraps the panel's own remove action, which is passed as its target,
        // under this dialog's resource key.
        btnPanel.setRemoveAction(new RemoveAction(btnPanel.getRemoveAction()));

        Action moveUp = new MoveUpAction();
        Action moveDown = new MoveDownAction();
        btnPanel.addRemainder();
        btnPanel.addButton(moveUp);
        btnPanel.addButton(moveDown);

        // Both move buttons start disabled; ClasspathButtonPanel.updateState enables them from the
        // current selection.
        moveUp.setEnabled(false);
        moveDown.setEnabled(false);

        // The table spans grid columns 0 and 1 in row 1 and grows both ways; the button panel sits
        // in column 2 across rows 0 and 1 and stretches only vertically.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc   = new GridBagConstraints();
        gbc.anchor      = GridBagConstraints.WEST;
        gbc.insets      = new Insets(5, 5, 5, 5);
        gbc.gridx       = 0;
        gbc.gridy       = 1;
        gbc.gridwidth   = 2;
        gbc.weightx     = 1.0;
        gbc.weighty     = 1.0;
        gbc.fill        = GridBagConstraints.BOTH;
        panel.add(sp, gbc);

        gbc.gridx       = 2;
        gbc.gridy       = 0;
        gbc.gridwidth   = 1;
        gbc.gridheight  = 2;
        gbc.weightx     = 0;
        gbc.weighty     = 1.0;
        gbc.fill        = GridBagConstraints.VERTICAL;
        panel.add(btnPanel, gbc);

        return panel;
    }

    /**
     * Adds one or more paths from AddClassPathDialog, skipping any path already present in the
     * table.
     */
    class AddAction extends BasicGuiAction
    {
        public AddAction()
        {
            super("authentication.spi.classpath.add");
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Opened in multi-select mode, so several chosen files come back as one string joined
            // with ';'.
            AddClassPathDialog dialog = new AddClassPathDialog(SPIPropertySheet.this, "spi.classpath.add", true);
            dialog.setVisible(true);
            if (dialog.getCloseCommand() == JOptionPane.OK_OPTION)
            {
                String path = dialog.getPath();
                // Splitting on ';' turns "a.jar;b.jar" into two rows, whether the text was typed
                // or built by the chooser.
                StringTokenizer tokens = new StringTokenizer(path, ";");

                IModelTableModel model = (IModelTableModel)m_classpathTable.getModel();
                if (tokens.countTokens() > 0)
                {
                    while(tokens.hasMoreTokens())
                    {
                        String entry = tokens.nextToken();
                        // check if the user is trying add the same entry again.
                        if (model.findCell(0, 0, entry) == -1)
                        {
                            // New rows are appended at the end and then located again so the new
                            // row is selected; when several are added, the selection ends on the
                            // last one.
                            Object rowModel = m_adapter.createRowModelInstance(entry);
                            model.insertRow(rowModel, m_classpathTable.getRowCount());
                            int found = model.findCell(0, 0, entry);
                            if (found != -1)
                            {
                                m_classpathTable.getSelectionModel().setSelectionInterval(found, found);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the selected row's path with the edited text.
     */
    class EditAction extends BasicGuiAction
    {
        public EditAction()
        {
            super("authentication.spi.classpath.edit");
        }

        public void actionPerformed(ActionEvent evt)
        {
            IModelTableModel model = (IModelTableModel)m_classpathTable.getModel();
            int sel = m_classpathTable.getSelectedRow();

            PrimitiveListTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveListTableAspectAdapter.PrimitiveModel)model.getRowModel(sel);
            AddClassPathDialog dialog = new AddClassPathDialog(SPIPropertySheet.this, "spi.classpath.edit");
            dialog.setPath((String)rowModel.getValue());
            dialog.setVisible(true);

            if (dialog.getCloseCommand() == JOptionPane.OK_OPTION)
            {
                String path = dialog.getPath();
                // An empty or unchanged path leaves the row as it was.
                if (path.length() == 0 || rowModel.getValue().equals(path)) {
                    return;
                }
                int match = model.findCell(0,0, path);
                // If the new path already exists on another row, the edit is dropped with a beep
                // so the list keeps no duplicates.
                if (match != -1 && match != sel)
                {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }

                // The row model is replaced in the contents list directly, so the update event is
                // fired by hand to make the table show the change.
                model.getContents().set(sel, m_adapter.createRowModelInstance(path));
                ((ModelListTableModel)model).fireTableRowsUpdated(sel, sel);
            }
        }
    }

    /**
     * Passes the given action to BasicGuiAction as its target under this dialog's remove resource
     * key.
     */
    class RemoveAction extends BasicGuiAction
    {
        public RemoveAction(Action target) {
            super("authentication.spi.classpath.remove", target);
        }
    }

    /**
     * Small dialog with one path field and a browse button. OK is refused while the field is
     * empty, and callers read getPath once getCloseCommand reports OK_OPTION.
     */
    public final class AddClassPathDialog extends JMADialog
    {
        JPathField  m_classpath = new JPathField(32);
        Action m_okAction;

        /**
         * Set only after the base constructor has run; makeMainPanel reads it when building the
         * browse action, so it counts only if makeMainPanel runs after construction.
         */
        boolean m_multiSel = false;


        public AddClassPathDialog(JMADialog parent, String resource, boolean multiSel)
        {
            this(parent, resource);
            m_multiSel = multiSel;
        }

        public AddClassPathDialog(JMADialog parent, String resource)
        {
            super(parent, resource);
            // The default OK action is wrapped so that the empty-path check runs first.
            m_okAction = new OKAction(getDefaultOKAction());
        }

        public void maInitialize()
        {
            getContentPane().add( JPartitionPanel.wrap(makeMainPanel()) );
        }

        public void maCleanup()
        {
        }

        private JPanel makeMainPanel()
        {
            final JPartitionPanel panel = new JPartitionPanel();
            // The browse button fills the field from a file chooser, joining several picks with
            // ';' when m_multiSel is set.
            m_classpath.setButtonAction( new ClasspathAction(m_multiSel) );
            panel.setBorder(panel.getPreferredBorder());
            panel.addRow("Path", m_classpath);
            return panel;
        }

        public String getPath()
        {
            return m_classpath.getText();
        }

        public void setPath(String path)
        {
            m_classpath.setText(path);
        }

        /**
         * The only buttons offered are the validating OK wrapper and the default Cancel.
         */
        public Action[] getButtonActions()
        {
            List list = new ArrayList();
            list.add(m_okAction);
            list.add(getDefaultCancelAction());
            return (Action[])list.toArray(new Action[list.size()]);
        }

        class OKAction extends BasicGuiAction
        {
            public OKAction(Action target)
            {
                super("dialog.ok", target);
            }

            public void actionPerformed(ActionEvent evt)
            {
                // Empty text keeps the dialog open and shows a message; otherwise the wrapped
                // default OK behaviour runs.
                if (getPath().length() == 0)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, "Path can't be empty", true);
                    return;
                }
                super.actionPerformed(evt);
            }
        }


        class ClasspathAction extends BasicGuiAction {
            boolean m_multiSelect = false;
            ClasspathAction(boolean multiSel) {
                super("tool.prefs.log.file.browse");
                m_multiSelect = multiSel;
            }

            public void actionPerformed(ActionEvent evt) {
                JFileChooser chooser = new JFileChooser();
                chooser.setMultiSelectionEnabled(m_multiSelect);
                chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                // Only the archive filter is offered, because the accept-all filter is turned off
                // on the next line.
                chooser.setFileFilter(new LibFilesFilter());
                chooser.setAcceptAllFileFilterUsed(false);
                // The chooser starts at whatever path is already in the field.
                chooser.setSelectedFile( new File(m_classpath.getText()) );
                chooser.setApproveButtonText("OK");
                chooser.setDialogTitle("Choose classpath");

                // A save-style dialog, with its approve button relabelled "OK", serves as the
                // picker.
                int res = chooser.showSaveDialog(AddClassPathDialog.this);
                if (res == JFileChooser.APPROVE_OPTION) {
                    // In multi-select mode the full paths are joined with ';', so picking x.jar
                    // and y.zip gives "x.jar;y.zip", which AddAction splits back into rows.
                    if (m_multiSelect) {
                        File[] files = chooser.getSelectedFiles();
                        StringBuffer buf = new StringBuffer();
                        for (int i = 0; i < files.length; i++) {
                            if (i > 0) {
                                buf.append(';');
                            }
                            buf.append(files[i].getPath());
                        }
                        m_classpath.setText(buf.toString());
                    }
                    else {
                        m_classpath.setText(chooser.getSelectedFile().getPath());
                    }
                }
            }
        }

        /**
         * Directories always pass so the user can browse into them; files pass only with a jar,
         * war or zip extension, compared in lower case.
         */
        class LibFilesFilter extends FileFilter {
              public boolean accept(File file) {
                if (file.isDirectory()) {
                    return true;
                }

                String extension = getExtension(file);
                if (extension != null) {
                  if ("jar".equals(extension) ||
                      "war".equals(extension) ||
                      "zip".equals(extension)) {
                    return true;
                  } else {
                      return false;
                  }
                }
                return false;
            }

            public String getDescription() {
                return "Archive file(*.jar, *.war, *.zip)";
            }


            /**
             * Returns the lower-cased text after the last dot, so "LIB.JAR" gives "jar"; ".jar"
             * (dot first) and "lib." (dot last) both give null.
             */
            private String getExtension(File file) {
                String ext = null;
                String fileName = file.getName();
                int dotIndex = fileName.lastIndexOf('.');

                if ((dotIndex > 0) &&  (dotIndex < (fileName.length() - 1))) {
                    ext = fileName.substring(dotIndex+1).toLowerCase();
                }
                return ext;
            }
        }

    }

    class ClasspathButtonPanel extends JRowTableButtonPanel
    {
        public ClasspathButtonPanel(JRowTable table)
        {
            super(table, 5, 0, 0);
        }

        protected void updateState(ListSelectionModel selModel)
        {
            super.updateState(selModel);

            // A null selection model counts as nothing selected.
            int selCount = (selModel != null ? getSelectedRowCount(selModel) : 0);

            if (getMoveUpAction() != null) {
               // Move up is enabled only for exactly one selected row that is not the first, so
               // with rows 0 to 3, selecting row 0 disables it.
               getMoveUpAction().setEnabled(selCount == 1 && selModel.getMinSelectionIndex() > 0 );
            }
            if (getMoveDownAction() != null) {
               // Move down is enabled only for exactly one selected row above the last, so with
               // four rows, selecting row 3 disables it.
               getMoveDownAction().setEnabled( selCount == 1 && selModel.getMaxSelectionIndex() < getTable().getRowCount()-1 );
            }
        }

        private Action getMoveUpAction()
        {
            // The lookup key matches the key that MoveUpAction registers with.
            return (getAction("authentication.spi.classpath.moveup") != null ? getAction("authentication.spi.classpath.moveup") : null);
        }

        private Action getMoveDownAction()
        {
           return (getButton("authentication.spi.classpath.movedown") != null ? getButton("authentication.spi.classpath.movedown").getAction() : null);
        }
    }

    class MoveUpAction extends BasicGuiAction
    {
        public MoveUpAction()
        {
            super("authentication.spi.classpath.moveup");
        }

        /**
         * Removes the row above the selection and reinserts it at the old index of the last
         * selected row. With rows A,B,C,D and C selected, B is removed and put back at index 2,
         * giving A,C,B,D, and the selection then moves to C at index 1.
         */
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                IModelTableModel model = (IModelTableModel)m_classpathTable.getModel();
                int[] selRow = m_classpathTable.getSelectedRows();

                if ( selRow != null && selRow.length > 0 && selRow[0] > 0 )
                {
                    PrimitiveListTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveListTableAspectAdapter.PrimitiveModel)model.getRowModel(selRow[0]-1 );
                    String value = (String)rowModel.getValue();

                    model.deleteRow(selRow[0]-1);
                    model.insertRow(m_adapter.createRowModelInstance(value), selRow[selRow.length - 1]);
                    m_classpathTable.setRowSelectionInterval(selRow[0]-1, selRow[0]-1);
                }
            }
            catch (Exception e)
            {
                 // Any failure while changing the model is reported as a message instead of
                 // escaping the event handler.
                 MgmtConsole.getMgmtConsole().notifyMessage(4, 
                    "Unable to modify classpath order.", e, true);
            }
        }
    }

    class MoveDownAction extends BasicGuiAction
    {
        public MoveDownAction()
        {
            super("authentication.spi.classpath.movedown");
        }

        /**
         * Removes the row below the selection and reinserts it at the first selected index. With
         * rows A,B,C,D and B selected, C is removed and put back at index 1, giving A,C,B,D, and
         * the selection moves to B at index 2.
         */
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                IModelTableModel model = (IModelTableModel)m_classpathTable.getModel();
                int[] selRow = m_classpathTable.getSelectedRows();

                if ( selRow != null && selRow.length > 0 &&
                     selRow[selRow.length-1] < model.getRowCount()-1 )
                {
                    PrimitiveListTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveListTableAspectAdapter.PrimitiveModel)model.getRowModel(selRow[selRow.length-1]+1 );
                    String value = (String)rowModel.getValue();

                    model.deleteRow(selRow[selRow.length-1]+1);
                    int newSel = selRow[0];
                    model.insertRow(m_adapter.createRowModelInstance(value), newSel);
                    m_classpathTable.setRowSelectionInterval(selRow[0]+1, selRow[selRow.length-1]+1);
                }
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, 
                    "Unable to modify classpath order.", e, true);
            }
        }
    }

}
