/*
 * Provides the tabbed property dialog for editing a logger configuration. initUI lays out a
 * General tab and a Resources tab, and initForm binds each General field to a model attribute
 * through adapters on the dialog's shared mediator. The control-number field is checked again on
 * every edit. The evaluation-mode button stores a Boolean through a custom adapter and opens a
 * product-decoder dialog. Two browse buttons open choosers: one writes the selected Log4j file
 * path into its field, the other writes the selected collections-monitor name into the runtime-id
 * field.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.file.JSonicFileChooser;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JProductDecoderDialog;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.license.ProductDecoder;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.util.SonicFSFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.DependentFieldEditRule;
import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

/**
 * The UI fields are created when the dialog is constructed, so makeGeneralPanel and initForm work
 * on the same component instances. The same fields are both laid out and bound.
 */
public class LoggerPropSheet extends JConfigTabbedDialog
{
    /* UI fields */
    private JTextField m_name = new JTextField();
    private JTextField m_controlNumber = new JTextField();
    /**
     * The button gets no text or action here; EvalViewAspectAdapter installs a ButtonAction on it
     * when initForm runs.
     */
    private JButton m_evalMode = new JButton();
    /**
     * The resources panel is constructed with null and only receives this dialog through its own
     * initUI and initForm calls.
     */
    private JClassesPanel m_resources = new JClassesPanel( null );
    private JTextField m_runtimeId     = new JTextField();
    private JTextField m_pollInterval  = new JTextField();
    private JTextField m_lookbackPeriod = new JTextField();

    private JTextField m_filePath   = new JTextField();
    private JComboBox  m_logFormat  = new JComboBox();
    private JTextField m_textDelimiter = new JTextField();

    public LoggerPropSheet( JMAFrame parent, IAttributeDescription type )
    {
        // The constructor only passes "logger" and the attribute description to the superclass; no
        // components are laid out or bound here.
        super( parent, "logger", type );
    }

    public void initUI() throws Exception
    {
        // The resources panel is initialised before it is added as the second tab, and the General
        // panel is wrapped by JPartitionPanel.wrap before being added.
        m_resources.initUI( this );

        addTabPanel( "General",   JPartitionPanel.wrap( makeGeneralPanel() ) );
        addTabPanel( "Resources", m_resources );        
    }

    public void initForm() throws Exception
    {
        // The resources panel is initialised before the General fields are bound to their model
        // attributes.
        m_resources.initForm( this );

        createJTextFieldAdapter( ConfigBeanModel.NAME, m_name,
                                 new ValidNameFromTextFieldConverter( 3 ) );

        // No converter is given, so the control number travels to and from the model as plain
        // text.
        createJTextFieldAdapter( LoggerPlugin.PRODUCT_INFORMATION_CONTROL_NUMBER, m_controlNumber, null );

        // Re-validates the control number against the product version on every edit
        m_controlNumber.getDocument().addDocumentListener( new DocumentListener()
        {
            // This no-argument helper holds the shared body of all three document callbacks. valid
            // starts true and becomes false only when the text is exactly 15 characters long and
            // constructing the decoder throws. A 14-character entry therefore keeps the normal
            // background and gets no tooltip.
            private void removeUpdate()
            {
                boolean valid = true;
                String pVersion = getPlugin().getAttributes().getProductVersion();
                // Text of any other length is never decoded, so partial input while typing is not
                // flagged.
                if ( m_controlNumber.getText().length() == 15 )
                {
                    try
                    {
                        // parsing the new control number - if failure caught
                        new LoggerProductDecoder( pVersion, m_controlNumber.getText() );
                    }
                    catch ( Exception e )
                    {
                        // The decode failure is reported to the console, and the field is then
                        // marked invalid.
                        MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                        valid = false;
                    }
                }
                // A valid value in an editable field gets the TextField.background colour, and a
                // valid value in a read-only field gets the Panel.background colour. Any invalid
                // value is shown pink, whether or not the field is editable.
                m_controlNumber.setBackground( valid ?
                                                   (m_controlNumber.isEditable() ?
                                                        UIManager.getColor( "TextField.background" ) :
                                                        UIManager.getColor( "Panel.background" )) :
                                                   Color.PINK );
                
                // The tooltip is cleared to null when the value is valid, so an earlier error
                // message does not stay after the value is corrected.
                m_controlNumber.setToolTipText( valid ? null : 
                                "Control Number is not valid for this v" + pVersion + " configuration" );
            }
            
            // Attribute changes, insertions and removals all run the same check, so every edit
            // re-validates against the current product version.
            public void changedUpdate( DocumentEvent evt ) { removeUpdate(); }
            public void insertUpdate( DocumentEvent evt )  { removeUpdate(); }
            public void removeUpdate( DocumentEvent evt )  { removeUpdate(); }
        } );

        // The adapter is not kept in a variable. Its constructor attaches a ButtonAction to
        // m_evalMode, with EditRule.ALWAYS and no converter, on this dialog's mediator.
        new EvalViewAspectAdapter( ModelAspectId.forName( LoggerPlugin.PRODUCT_INFORMATION_EVALUATION_MODE.
                                                          toString() ), m_evalMode, EditRule.ALWAYS, null, getMediator() );

        // These casts require the plugin to be an IConfigPlugin and its model to be a
        // ConfigBeanModel; otherwise a ClassCastException is thrown.
        IConfigPlugin cfgPlugin = (IConfigPlugin)getPlugin();
        ConfigBeanModel mdl = (ConfigBeanModel)cfgPlugin.getModel();
        ((IConfigBean)mdl.getData()).getConfigServer();
        // EditRule.NEVER keeps the runtime id from being typed in; the field is filled by the
        // Collections Monitor browse button instead.
        createJTextFieldAdapter( LoggerPlugin.COLLECTIONS_MONITOR_RUNTIME_ID, m_runtimeId,
                                 null ).setEditRule( EditRule.NEVER );
        // The poll interval and the lookback period both pass through IntToStringConverter, which
        // converts between the integer in the model and the text in the field.
        createJTextFieldAdapter( LoggerPlugin.COLLECTIONS_MONITOR_POLL_INTERVAL, m_pollInterval,
                                 new IntToStringConverter() );
        createJTextFieldAdapter( LoggerPlugin.MAX_LOOKBACK_PERIOD, m_lookbackPeriod,
                                 new IntToStringConverter() );

        createJTextFieldAdapter( LoggerPlugin.LOG4J_CONFIGURATION_FILE_PATH, m_filePath, null );
        createJComboBoxAdapter( LoggerPlugin.LOG_FORMAT, m_logFormat, null );
        // The delimiter's edit rule depends on the LOG_FORMAT aspect and the value "DELIMITED
        // TEXT", which ties whether the delimiter can be edited to the chosen log format.
        createJTextFieldAdapter( LoggerPlugin.L0G_TEXT_DELIMITER, m_textDelimiter, null ).setEditRule(
                new DependentFieldEditRule( getMediator(),
                                            ModelAspectId.forName(LoggerPlugin.LOG_FORMAT.toString()),
                                            "DELIMITED TEXT" ) );
    }

    /**
     * Browse action for the Log4j configuration file path; it is attached to the button next to
     * m_filePath in makeGeneralPanel.
     */
    private class FilePathAction extends BasicGuiAction
    {
        public FilePathAction()
        {
            super( "LoggerPropSheet.file-url" );
        }

        public void actionPerformed( ActionEvent evt )
        {
            // The chooser is built from the directory service and user name of the plugin
            // context's connection.
            JSonicFileChooser fc = new JSonicFileChooser( getPlugin().getPluginContext().
                                    getConnectionInfo().getDirectoryService(),
                                    getPlugin().getPluginContext().getConnectionInfo().getUserName() );

            fc.setDialogTitle( "Select Log4j Configuration File" );
            fc.addChoosableFileFilter( new Log4jFileFilter() );

            // The path field is overwritten only when the user approves a selection; cancelling
            // leaves the current text unchanged.
            if ( fc.showOpenDialog( LoggerPropSheet.this ) == JFileChooser.APPROVE_OPTION )
            {
                m_filePath.setText( fc.getSelectedFile().toURL() );
            }
        }

        /**
         * Directories are always accepted so the user can navigate. Files are matched by suffix
         * after lower-casing the full name, so "Log.PROPERTIES" is accepted and "log.xml" is
         * rejected.
         */
        class Log4jFileFilter extends JSonicFileChooser.SonicFileFilter
        {
            public boolean accept( SonicFSFile f )
            {
                return f.isDirectory() || f.getFullName().toLowerCase().endsWith( ".log4j" ) ||
                                          f.getFullName().toLowerCase().endsWith( ".properties" );
            }

            public String getDescription()
            {
                return "Log4j Configuration Files (*.log4j, *.properties)";
            }
        }
    }

    /**
     * Adapts a button as the view of a Boolean model aspect. The value is kept in m_eval, not in
     * the button, and the adapter's editable state is mapped onto whether the button is enabled.
     */
    private class EvalViewAspectAdapter extends ViewAspectAdapter {
        
        /**
         * m_eval is null until a value is set, and the string form of a null value is null.
         */
        private Boolean    m_eval;
        private JButton     m_viewComponent;

        public EvalViewAspectAdapter( ModelAspectId modelAspectId,
                                        JButton viewComponent, 
                                        EditRule editRule,
                                        ViewValueConverter viewValueConverter,
                                        ModelEditMediator modelEditMediator ) {
            super( modelAspectId, editRule, viewValueConverter, modelEditMediator );
            setViewComponent( viewComponent );
        }

        private void setViewComponent(JButton viewComponent) {
            m_viewComponent = viewComponent;
            m_viewComponent.setAction( new ButtonAction() );
        }
        
        public Component getViewComponent() {            
            return m_viewComponent;
        }

        
        
        public boolean isEditable() {
            return ( m_viewComponent.isEnabled() );
        }

        public void setEditable(boolean editable) {
            // setEnabled is called only when the requested state differs from the current one.
            if ( editable != m_viewComponent.isEnabled() ){
                m_viewComponent.setEnabled( editable );
            }
        }
        
        public Object getViewAspectValue() {
            return m_eval;
        }

        public String getViewAspectStringValue() {
            return ( getViewAspectValue() != null ? getViewAspectValue().toString() : null );
        }

  
        protected void setViewAspectValue(Object viewAspectValue)
                throws IllegalArgumentException {
            // A null value is ignored, so the previous m_eval is kept. A value of any type other
            // than Boolean throws with the aspect name and the actual class.
            if ( viewAspectValue != null ){
                if ( ! (viewAspectValue instanceof Boolean) ){
                    throw new IllegalArgumentException( getModelAspectId().getName() + " : " +
                            "invalid eval mode type - expecting Boolean, got "
                            +  viewAspectValue.getClass().getName() );
                }

                m_eval= (Boolean)viewAspectValue;
            }
        }

        protected void setViewAspectStringValue(String viewStringValue)
                throws IllegalArgumentException {
            if ( viewStringValue == null ){
                return;
            }
            
            // Parsing ignores case, so "TRUE" and "False" are accepted. A null string is ignored,
            // and any other text, such as "yes", throws.
            if ( "true".equals( viewStringValue.toLowerCase() ) ){
                m_eval= Boolean.TRUE;
                return;
            }
            if ( "false".equals( viewStringValue.toLowerCase() ) ){
                m_eval= Boolean.FALSE;
                return;
            }

            throw new IllegalArgumentException( getModelAspectId().getName()
                     + " : invalid boolean String (" + viewStringValue + ")" );
        }
     
        /**
         * Runs when the evaluation-mode button is pressed. It decodes the current control number
         * and, if that works, shows the product-decoder dialog with the current m_eval.
         */
        class ButtonAction extends BasicGuiAction{
            public ButtonAction(){
                super( "LoggerPropSheet.product-info");
            }
            
            public void actionPerformed(ActionEvent event) {
                // pd stays null if decoding throws, so after the error is reported the dialog is
                // never opened.
                ProductDecoder pd = null;
                try
                {
                    String pVersion = getPlugin().getAttributes().getProductVersion();
                    pd = new LoggerProductDecoder( pVersion, (String)m_controlNumber.getText() );
                }
                catch (Exception e)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(
                            3,
                            "Invalid control number specified.",
                            e, true);
                }
                
                if ( pd == null ) return;
                try
                {
                    JProductDecoderDialog dialog = new JProductDecoderDialog( LoggerPropSheet.this, pd, m_eval );
                    dialog.setVisible( true );
                    // The close command is read after setVisible returns. Only a close command of
                    // 0 copies the dialog's mode into m_eval and fires a change event; any other
                    // close discards the choice. dispose is skipped if the dialog throws.
                    if ( dialog.getCloseCommand() == 0 )
                    {
                        m_eval = dialog.isEvalMode();
                        fireChangeEvent();
                    }
                    dialog.dispose();
                }
                catch ( Exception e )
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(
                            4,
                            "Error in the Product Decoder form",
                            e, true);
                }
            }
        }
    }

    private JPanel makeGeneralPanel() 
    {
        // Three sections are stacked vertically by the "p,p,p" layout: the unnamed basic section,
        // then Logging, then Collections Monitor.
        JPartitionPanel pMain = new JPartitionPanel( true, "p,p,p", null );
        JPartitionPanel panel = new JPartitionPanel( "" );

        panel.addRow( getResourceLabel( ConfigBeanModel.NAME ),                                   m_name );
        panel.addRow( getResourceLabel( LoggerPlugin.PRODUCT_INFORMATION_CONTROL_NUMBER ),        m_controlNumber );
        // This row has no label; an empty JPanel is merged ahead of the evaluation-mode button
        // using the "r,p" column spec.
        panel.addRow( (String)null, JPartitionPanel.merge( "r,p", false, 0, 0, 0,
                                    new JComponent[] { new JPanel(), m_evalMode }) );

        // The log-format choices come from the LOG_FORMAT attribute's string enumeration; the
        // adapter created in initForm binds the selection.
        m_logFormat.setModel( new DefaultComboBoxModel<>( getStringEnumeration( LoggerPlugin.LOG_FORMAT ) ) );
        JPartitionPanel pLog = new JPartitionPanel( "Logging" );
        pLog.addRow( getResourceLabel( LoggerPlugin.LOG4J_CONFIGURATION_FILE_PATH ), new JComponent[] {
                                       m_filePath, new JBrowseButton( new FilePathAction() ) } );
        pLog.addRow( getResourceLabel( LoggerPlugin.LOG_FORMAT ),         m_logFormat );
        pLog.addRow( getResourceLabel( LoggerPlugin.L0G_TEXT_DELIMITER ), m_textDelimiter );

        JPartitionPanel pMonitor = new JPartitionPanel( "Collections Monitor" );
        // The runtime-id row pairs the read-only field with a browse button that runs
        // CollectionAddAction for this plugin.
        pMonitor.addRow( getResourceLabel( LoggerPlugin.COLLECTIONS_MONITOR_RUNTIME_ID ), new JComponent[]{
                        m_runtimeId, new JBrowseButton( new CollectionAddAction( (IConfigPlugin) getPlugin() ) ) } );
        pMonitor.addRow( getResourceLabel( LoggerPlugin.COLLECTIONS_MONITOR_POLL_INTERVAL ), m_pollInterval,
                                           getResourceUnit( "seconds" ) );
        pMonitor.addRow( getResourceLabel( LoggerPlugin.MAX_LOOKBACK_PERIOD ), m_lookbackPeriod,
                                           getResourceUnit( "minutes" ) );

        pMain.add( panel );
        pMain.add( pLog );
        pMain.add( pMonitor );
        return pMain;
    }

    /**
     * Decides chooser visibility from the TYPE, TEMPLATE_TYPE and _FOLDER_NAME keys of a map. An
     * entry with both a folder name and a type is hidden, and a folder entry with no type is
     * shown. Prototype templates are hidden. Everything else is shown only when TYPE equals
     * "MF_COLLECTION_MONITOR".
     */
    class RuntimeIdFilter implements IPluginFilter
    {
        public boolean isPluginVisible( Object destination, Object pluginData )
        {
            try
            {
                // pluginData must be a HashMap. Any exception inside the try block, including a
                // failed cast, is reported and then falls through to return true.
                Map m = (HashMap)pluginData;
                String type = (String)m.get( "TYPE" );
                String templateType = (String)m.get( "TEMPLATE_TYPE" );
                String name    = (String)m.get( "_FOLDER_NAME" );

                if ( name != null && type != null )
                {
                    return ( false );
                }
                
                if ( name != null )
                {
                    return true;
                }

                if ( templateType != null && templateType.equalsIgnoreCase( "prototype" ) )
                {
                    return false;
                }

                if ( type == null || !type.equals( "MF_COLLECTION_MONITOR" ) )
                {
                    return false;
                }
            }
            catch ( Exception e )
            {
                
                MgmtConsole.displayMessage( 4, "Error filtering components.", e, true);
            }

            return true;
        }
    }

    private class CollectionAddAction extends BasicPluginAction
    {
        public CollectionAddAction( IConfigPlugin plugin )
        {
            super( plugin, "LoggerPropSheet.runtime-id" );
        }

        public void actionPerformed( ActionEvent event )
        {
            // The chooser dialog is created before the wait cursor is set; the cursor is released
            // in the finally block even when the chooser fails.
            JPropSheetDialog dialog = new CollectionsMonitorChooser( MgmtConsole.getMgmtConsole() );

            JWaitCursor wc = new JWaitCursor( MgmtConsole.getMgmtConsole() );
            try
            {
                // The chooser edits a new empty HashMap, passing false as the third argument.
                dialog.editInstance( getPlugin(), new HashMap(), false );

                dialog.setVisible( true );   // blocks until the dialog is closed
                // Only a close command of 0 is acted on. The dialog's model must be a HashMap, and
                // the first key its iterator returns becomes the runtime id. An empty or null map
                // leaves the field unchanged.
                if ( dialog.getCloseCommand() == 0 )
                {
                    Map selMap = (HashMap)dialog.getModel();
                    if ( selMap != null && !selMap.isEmpty() )
                    {
                        String name = (String)selMap.keySet().iterator().next();
                        m_runtimeId.setText( name );
                    }
                }
            }
            catch ( Exception e )
            {
                MgmtConsole.getMgmtConsole().notifyMessage(
                        4,
                        "Chooser failed",
                        e, true);
            }
            finally
            {
                wc.release();
            }
        }
    }

}
