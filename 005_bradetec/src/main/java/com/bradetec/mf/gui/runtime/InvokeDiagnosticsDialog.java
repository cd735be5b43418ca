/*
 * Dialog where the user types or loads diagnostic instructions, runs them against the plugin, and
 * reads the returned status text. The upper text area holds the editable instructions and the
 * lower read-only area holds the results. After each change, enableActions recomputes which
 * toolbar and menu actions may be used. maInitialize calls initUI, which creates the text areas,
 * actions and chooser; every other method dereferences those, so initUI must run first.
 * runInstructions clears the results, locks the instructions, performs the remote "diagnose" call
 * through a SwingWorker, and writes the collected text into the results area in finished.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.SwingWorker;
import com.bradetec.mf.common.runtime.ICollectiveOpStatus;
import com.bradetec.mf.common.runtime.impl.CanonicalName;
import com.bradetec.mf.mgmtapi.runtime.IAgentManagerProxy;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class InvokeDiagnosticsDialog extends JMADialog {
    
    private JTextArea instructionTextArea = null;
    private JScrollPane instructionScrollPane = null;
    private JTextArea resultTextArea = null;
    private JScrollPane resultScrollPane = null;
    /**
     * Target of the diagnostics call; its plugin path also appears in the window title.
     */
    private AbstractRuntimePlugin plugin = null;
    private DignosticsFileChooser chooser = null;
    
    /**
     * These five actions are switched on and off together by enableActions and disableAllActions.
     */
    private CopyClipboardAction copyClipboardAction = null;
    private RunAction runAction = null;
    private ResetAction resetAction = null;
    private SaveAction saveAction = null;
    private OpenAction openAction = null;
    
    /**
     * These hold the instruction area's own ActionMap entries and are assigned only when
     * createMenuBar runs the create methods; until then they are null.
     */
    private Action cutAction = null;
    private Action copyAction = null;
    private Action pasteAction = null;
    
    private JSplitPane jSplitPane = null;
    private JProgressBar jProgressBar = null;
    /**
     * Package-private, unlike the other fields, and shown only while a run is in progress.
     */
    JLabel statusLabel = null;
    
    /**
     * Constructor
     * @param plugin
     */
    public InvokeDiagnosticsDialog(AbstractRuntimePlugin plugin) {        
        super(MgmtConsole.getMgmtConsole(), "diagnostics"); 
        this.plugin = plugin;
    }
    
    /**
     * Has a side effect: it sets the window title to the resource title plus " - " and the plugin
     * path. The value it returns is a different resource looked up by "dialog." + m_name +
     * ".title".
     */
    public String getTitle() {
        StringBuffer title = new StringBuffer();
        title.append(ResourceManager.getString(this.getClass(), 
                "dialog.diagnostics.title"));
        title.append(" - ").append(plugin.getPluginPath());
        setTitle(title.toString());
        return ResourceManager.getString(this.getClass(), 
                "dialog." + m_name + ".title");
    }
    
    /**
     * Creates the gui components
     */
    public void initUI() {
        instructionTextArea = new JTextArea();
        instructionTextArea.getDocument().addDocumentListener(new CustomDocumentListener(this));
        instructionScrollPane = new JScrollPane(instructionTextArea);
        // The minimum height of 70 lets the split pane shrink either area to that height, but no
        // further.
        instructionScrollPane.setPreferredSize(new Dimension(750, 250));
        instructionScrollPane.setMinimumSize(new Dimension(750, 70));
        
        resultTextArea = new JTextArea();
        resultTextArea.setEditable(false);
        resultScrollPane = new JScrollPane(resultTextArea);
        resultScrollPane.setPreferredSize(new Dimension(750, 250));
        resultScrollPane.setMinimumSize(new Dimension(750, 70));
        
        copyClipboardAction = new CopyClipboardAction(this);
        runAction = new RunAction(this);
        resetAction = new ResetAction(this);
        saveAction = new SaveAction(this);
        openAction = new OpenAction(this);
                
        // The chooser offers a ".txt" filter; the file it returns is read by setInstructions or
        // written by saveAsFile.
        chooser = new DignosticsFileChooser();
        chooser.addChoosableFileFilter(new CustomFileFilter(".txt"));
        
        // used to enable/disable edit menu cut/copy/paste
        resultTextArea.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                pasteAction.setEnabled(false);
            }
            public void focusLost(FocusEvent e) {}
        });
        
        // These listeners read pasteAction only when a focus event fires, which is after
        // createMenuBar has assigned it later in initUI.
        instructionTextArea.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                pasteAction.setEnabled(true);
            }
            public void focusLost(FocusEvent e) {}            
        });
        
        jSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        jSplitPane.setUI(new BasicSplitPaneUI() {
            public BasicSplitPaneDivider createDefaultDivider() {
                // Replaces the split pane's default divider with this subclass; its setBorder
                // override does not pass the border on to the superclass.
                return new BasicSplitPaneDivider(this) {
                    public void setBorder(Border b) {
                        b = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
                    }
                };
            }
        });
        jSplitPane.setTopComponent(createInstructionsPane());
        jSplitPane.setBottomComponent(createResultsPane());
        jSplitPane.setBorder(null);
        // A weight of 0.5 shares any extra height equally between the instructions and results
        // panes.
        jSplitPane.setResizeWeight(0.5);
        
        // Hidden until runInstructions shows it and switches it to indeterminate mode.
        jProgressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        jProgressBar.setVisible(false);
        statusLabel = new JLabel("Diagnostics in progress          ");
        statusLabel.setVisible(false);
        
        instructionTextArea.addCaretListener(new TextCaretListener(this));
        resultTextArea.addCaretListener(new TextCaretListener(this));
        
        setJMenuBar(createMenuBar());
        // Children are added in order: the toolbar, the split pane, then the progress row.
        JPartitionPanel panel = new JPartitionPanel(true, "p,r,p", null);
        panel.add(createToolBar());
        panel.add(jSplitPane);
        panel.add(createProgressPanel());
        super.getContentPane().add(panel);
        // This must come after the actions are created, because enableActions reads them. With
        // both areas empty, only Open ends up enabled.
        resetValues();
        setResizable(false);
    }

    public Dimension getMinimumSize() {
        return new Dimension(200, 200);
    }      
       
    private JPanel createInstructionsPane() {
        JPartitionPanel panel = new JPartitionPanel(false, "r", null);
        panel.setBorder(BorderFactory.createTitledBorder("Instructions"));
        panel.add(instructionScrollPane);
        return panel;
    }
    
    private JPanel createResultsPane() {
        JPartitionPanel panel = new JPartitionPanel(false, "r", null);
        panel.setBorder(BorderFactory.createTitledBorder("Diagnostic Status"));
        panel.add(resultScrollPane);
        return panel;
    }
    
    private JPanel createProgressPanel() {
        JPartitionPanel panel = new JPartitionPanel();
        // The empty JPanel comes first in the row, ahead of the status label and the progress bar.
        panel.addRow((String) null, JPartitionPanel.merge("r,p,p", false, 0, 0, 0, new JComponent[] 
        {new JPanel(), statusLabel ,jProgressBar}));
        return panel;
    }
    
    public String getInstructionText() {
        return instructionTextArea.getText();
    }
    
    /**
     * Sets the instruction text area editor pane with the contents of a file.
     * @param f the file to read
     */
    public void setInstructions(File f) {
        // The area is cleared first, so a missing or unreadable file leaves it empty, or holding
        // only the lines read before the error.
        instructionTextArea.setText("");
        FileReader fr = null;
        BufferedReader reader = null;
        
        try {
            fr= new FileReader(f);
            reader = new BufferedReader(fr);
            String line = reader.readLine();
            while (line != null) {
                // readLine strips line terminators, so each line is rewritten with "\n". The text
                // always ends with a newline, even when the file did not.
                instructionTextArea.append(line + "\n");
                line = reader.readLine();
            }
        }  catch (FileNotFoundException e) {
            e.printStackTrace();            
            logException(e);
        } catch (IOException e) {
            e.printStackTrace();
            logException(e);                
        } finally {
            // The FileReader and the BufferedReader are closed in separate try blocks, so a
            // failure closing one does not stop the attempt to close the other.
            try {
                if (fr != null) fr.close(); 
            } catch (IOException e) {
                logException(e);
            }
            try {
                if (reader != null) reader.close(); 
            } catch (IOException e) {               
                logException(e);
            }
        }      
    }
    
    /**
     * Writes a header line, the instructions, a second header, then the results with no trailing
     * newline. PrintWriter methods do not throw IOException, so only the FileWriter constructor
     * can reach the catch below.
     */
    public void saveAsFile(File f) { 
        PrintWriter out = null;
        
         try {
            // Create a PrintWriter wrapped around a new FileWriter
            out = new PrintWriter(new FileWriter(f));

            // Append the window content and a line separator to the file...
            out.println("--------------------Instructions -------------------- ");
            out.println(instructionTextArea.getText());
            out.println("---------------- Diagnostics Status ----------------- ");            
            out.print(resultTextArea.getText());
        } catch (IOException e) {
            logException(e);
        } finally {
            if (out != null) out.close();
        }
    }


    /**
     * Notify or log the Exception
     * @param e the Exception to notify or log.  
     */
    private void logException(Exception e) {
        // Reports the exception's toString() through the console's message notification, passing
        // severity code 4 and the exception itself.
        MgmtConsole.getMgmtConsole().notifyMessage(
                4, e.toString(), e, false);        
    }
    
    /**
     * setContents needs an owner, and this one ignores losing ownership.
     */
    private class copyOwner implements ClipboardOwner {
            public void lostOwnership(Clipboard clipboard, Transferable contents) {}
    }

    /**
     * Copies instructions and result window areas to clipboard
     */
    public void copyToClipboardAction() {
           
        // Uses the same layout as saveAsFile, but with explicit "\n" instead of println, so the
        // clipboard text does not depend on the platform line separator.
        StringBuffer copyText = new StringBuffer();
        copyText.append("--------------------Instructions -------------------- \n");
        copyText.append(instructionTextArea.getText() + "\n");
        copyText.append("---------------- Diagnostics Status ----------------- \n");            
        copyText.append(resultTextArea.getText());
        
        StringSelection data = new StringSelection(copyText.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        ClipboardOwner owner = new copyOwner();
        clipboard.setContents(data, owner);
    }
        
    /**
     * Clears the instructions and result text area
     */
    public void resetValues() {
        // Clearing both areas makes enableActions disable Reset, Run, Save and Copy, leaving only
        // Open enabled.
        instructionTextArea.setText("");
        resultTextArea.setText("");  
        enableActions();        
    }
    
    /**
     * Executes the instructions
     */
    public void runInstructions() {
                
        SwingWorker sw = new SwingWorker() {
            
            public Object construct() {                
                // Stays empty if the call throws before anything is appended; in that case an
                // empty string is returned and shown.
                StringBuffer statusText = new StringBuffer("");
                
                resultTextArea.setText(""); 
                instructionTextArea.setEditable(false);
                // Every action is disabled for the duration of the call, so a second run, open or
                // reset cannot start while one is pending.
                disableAllActions(); 
                
                try {                    
                    // A collection plugin is diagnosed through the agent manager for all of its
                    // members; any other plugin is diagnosed with a single invokeAction call.
                    if (plugin instanceof CollectionContainerPlugin) {

                        IAgentManagerProxy am = plugin.getPluginContext().getConnectionInfo().getAgentManager();
                        // The logical plugin path is converted to a storage path before the agent
                        // manager invoke uses it.
                        String storagePath = plugin.getPluginContext().getConnectionInfo().getAgentManagerConnection().logicalToStorage(plugin.getPluginPath());
                        // The connection timeout is multiplied by 750 to give the member timeout
                        // passed to the invoke; for example, a timeout of 20 gives 15000.
                        long collectiveMemberTimeout = (plugin.getPluginContext().getConnectionInfo().getTimeout()) * 750;												
                        ICollectiveOpStatus status = (ICollectiveOpStatus)
                                                     am.invoke(storagePath,                                                     		 
                                                     		             "diagnose", 
                                                     		             new Object[] {getInstructionText()},
                                                                         new String[] {String.class.getName()},
                                                                         new Boolean(true),
                                                                         new Long(collectiveMemberTimeout)
                                                             );                         

                        // One block is written per member, in status order. A successful member
                        // gets a banner line naming domain.container followed by its return value.
                        // A failed member gets a line saying it may be unreachable.
                        for (int i = 0; i < status.getCount(); i++) {
                            CanonicalName agentName = new CanonicalName(status.getComponentName(i)); 
                            if (status.operationIsSuccessful(i)) {
                                statusText.append("\n********************************* " + agentName.getDomainName() + '.' + agentName.getContainerName() + " *********************************\n");
                                statusText.append((Object) status.getReturnValue(i));                                                         
                            } else {
                                statusText.append("\nFailed to execute diagnostics instructions on container '" + agentName.getDomainName() + '.' + agentName.getContainerName() + "'; container may be unreachable.\n");                                    
                            }
                        }
                        // This early return still runs the finally block below before the text is
                        // handed back.
                        return statusText.toString();
                    } else {
                        // The (Object) cast selects StringBuffer.append(Object), so a null result
                        // is appended as the text "null".
                        statusText.append((Object) plugin.invokeAction(
                                          "diagnose", 
                                          new Object[] {getInstructionText()},
                                          new String[] {String.class.getName()})
                         );                                         
                    }
                } catch (Exception e) {
                    // On failure the message is reported with code 2. Any text appended before the
                    // exception, such as earlier members' output, is still returned.
                    MgmtConsole.getMgmtConsole().notifyMessage(
                            2, e.getMessage(), e, false);
                } finally {                     
                    // Runs on both success and failure, so the progress indicators are hidden and
                    // editing and the actions are restored even after an error.
                    jProgressBar.setVisible(false);
                    statusLabel.setVisible(false);
                    instructionTextArea.setEditable(true);
                    enableActions();
                }
                return statusText.toString();
            }
            
            public void finished() {                       
                // construct returns statusText.toString() on every path it can reach, so getValue
                // holds the text built there.
                resultTextArea.setText(getValue().toString());
                instructionTextArea.setEditable(true);
                runAction.setEnabled(true);
                jProgressBar.setVisible(false);
                statusLabel.setVisible(false);                
                // Because the results area now has text, this also enables Save and Copy whenever
                // the instructions are not blank.
                enableActions();
            }
            
        };
        // The status label and progress bar are shown before the worker starts.
        statusLabel.setVisible(true);
        jProgressBar.setVisible(true);
        jProgressBar.setIndeterminate(true);        
        sw.start();            
    }
    
    public JFileChooser getChooser() {
        return chooser;
    }    
    
    /**
     * Enable all actions dependending on text area contents
     */
    public void enableActions() {
        
        // Blank means empty after trim, so text such as "  \n" counts as blank.
        String instructions = instructionTextArea.getText();
        String results = resultTextArea.getText();
        
        // Reset needs at least one non-blank area, and Run needs non-blank instructions. Save and
        // the clipboard copy need both areas non-blank; Open is always enabled. For example,
        // instructions "x" with empty results enables Reset, Run and Open.
        resetAction.setEnabled(!("".equals(instructions.trim())) || 
                !("".equals(results.trim())));
        
        runAction.setEnabled(!("".equals(instructions.trim())));
        saveAction.setEnabled(!("".equals(instructions.trim())) && 
                !("".equals(results.trim())));
        
        // only clipboard copy when instructions and results are not blank
        copyClipboardAction.setEnabled(!("".equals(instructions.trim())) &&
                !("".equals(results.trim())));
        openAction.setEnabled(true);
            
    }
    
    /**
     * Disable all actions
     */
    public void disableAllActions() {
            
        // Cut, copy and paste are not touched here; only the five dialog actions are disabled.
        resetAction.setEnabled(false);        
        runAction.setEnabled(false);
        saveAction.setEnabled(false);
        copyClipboardAction.setEnabled(false);
        openAction.setEnabled(false);
            
    }        
    
    /**
     * Enable cut and copy actions for instruction text area 
     */ 
    public void enableEditActions(boolean enable) {
    	// Depends on createCutAction and createCopyAction having run during createMenuBar; before
    	// that, both fields are null.
    	cutAction.setEnabled(enable);
    	copyAction.setEnabled(enable);    
    }
       
    /**
     * Sets up the menubar
     */
    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        
        // The anonymous BasicGuiAction subclass only provides the menu's resource-based label.
        JMenu actionMenu = menuBar.add(
            new JMenu(new BasicGuiAction("ContainerPlugin.invokeDiagnostics.actionmenu") {}));                                                                    
        actionMenu.setMnemonic('A');       
        actionMenu.add(resetAction);
        actionMenu.add(openAction);
        actionMenu.add(saveAction);
        actionMenu.addSeparator();
        actionMenu.add(runAction);
        actionMenu.addSeparator();
        actionMenu.add(new CloseAction(this));
                
        JMenu editMenu = menuBar.add(
            new JMenu(new BasicGuiAction("ContainerPlugin.invokeDiagnostics.editmenu") {}));                                                                    
        editMenu.setMnemonic('E');       
        // These calls also assign cutAction, copyAction and pasteAction, which the focus listeners
        // and enableEditActions rely on.
        editMenu.add(createCutAction());
        editMenu.add(createCopyAction());
        editMenu.add(createPasteAction());
        editMenu.addSeparator();
        editMenu.add(copyClipboardAction);
                
        return menuBar;
    }
    
    /**
     * Sets up the toolbar
     */
    private JToolBar createToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.setRollover(true);  
        toolBar.add(resetAction);
        toolBar.add(openAction);
        toolBar.add(saveAction);
        toolBar.addSeparator();
        toolBar.add(runAction);
        toolBar.addSeparator();
        toolBar.add(copyClipboardAction);
        return toolBar;
    }
    
    public Action createCutAction() {                        
        // The action fetched from the text area's ActionMap is the text component's own clipboard
        // action. Only its name and mnemonic are changed here.
        cutAction = instructionTextArea.getActionMap().get("cut-to-clipboard");    
        cutAction.putValue(javax.swing.Action.NAME, 
                   ResourceManager.getString(this.getClass(), 
                   "action.ContainerPlugin.invokeDiagnostics.cut.name"));         
        cutAction.putValue(javax.swing.Action.MNEMONIC_KEY, new Integer('U'));
        return cutAction;   	
    }
    
    public Action createCopyAction() {                        
        copyAction = instructionTextArea.getActionMap().get("copy-to-clipboard");    
        copyAction.putValue(javax.swing.Action.NAME, 
                   ResourceManager.getString(this.getClass(), 
                   "action.ContainerPlugin.invokeDiagnostics.copy.name"));         
        copyAction.putValue(javax.swing.Action.MNEMONIC_KEY, new Integer('C'));
        return copyAction;   	
    }

    
    public Action createPasteAction() {                        
        pasteAction = instructionTextArea.getActionMap().get("paste-from-clipboard");    
        pasteAction.putValue(javax.swing.Action.NAME, 
                   ResourceManager.getString(this.getClass(), 
                   "action.ContainerPlugin.invokeDiagnostics.paste.name"));         
        pasteAction.putValue(javax.swing.Action.MNEMONIC_KEY, new Integer('P'));
        return pasteAction;   	
    }
    
    protected void maCleanup() { }
    
    /**
     * The UI is built here rather than in the constructor, so the plugin field is already set when
     * initUI runs.
     */
    protected void maInitialize() {                                   
        initUI();
    }
    
    public Action[] getButtonActions() {
        return null;
    }
	
}
